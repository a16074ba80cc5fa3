package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 修改设备所属区域业务对象
 *
 */
@Data
public class BasicDeviceMoveBo {

    /** 区域id */
    @NotBlank
    private String areaId;

    /** 设备id列表 */
    @NotEmpty
    private List<String> deviceIds;

}
