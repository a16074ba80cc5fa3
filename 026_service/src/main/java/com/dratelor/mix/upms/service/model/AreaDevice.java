package com.dratelor.mix.upms.service.model;

import lombok.Data;

/**
 * A device of an area in the permission trees.
 */
@Data
public class AreaDevice {

    private String deviceId;

    private String deviceName;

    private String sn;

    // 设备分类
    private String classify;

    // 业务类型
    private String businessType;

    // 设备扩展信息 (JSON, may hold "position")
    private String deviceExtend;

    // 位置, taken from deviceExtend
    private String position;

    private boolean hasAuth;
}
