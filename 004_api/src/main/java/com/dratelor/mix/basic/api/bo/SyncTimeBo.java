package com.dratelor.mix.basic.api.bo;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 同步本地时间
 */
@Data
public class SyncTimeBo {

    /**
     * 时间来源服务ID
     */
    @NotBlank
    private String serverId;
}
