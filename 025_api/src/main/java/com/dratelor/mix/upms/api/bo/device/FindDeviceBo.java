package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;

@Data
public class FindDeviceBo {

    /** 用户id, blank means the current user */
    private String userId;

    /** 区域id */
    private String areaId;

    /** 设备名称, matched with LIKE */
    private String deviceName;
}
