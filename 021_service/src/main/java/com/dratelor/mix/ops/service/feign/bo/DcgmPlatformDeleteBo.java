package com.dratelor.mix.ops.service.feign.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: 删除级联平台
 */
@Data
@Accessors(chain = true)
public class DcgmPlatformDeleteBo {

    /**
     * 级联平台ID列表
     */
    @JsonProperty("platform_id_list")
    private List<String> platformIdList;
}
