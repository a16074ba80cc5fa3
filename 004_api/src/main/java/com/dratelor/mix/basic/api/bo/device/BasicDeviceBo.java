package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备: the fields and validation groups of UpdateDeviceBo, plus type, validateCode, updateCache.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BasicDeviceBo extends UpdateDeviceBo {

    /**
     * 设备类型
     */
    private String type;

    /**
     * 设备验证码(云设备添加时作为密码)
     */
    private String validateCode;

    /**
     * 是否更新cache
     */
    private Boolean updateCache = true;
}
