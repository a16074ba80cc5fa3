package com.dratelor.mix.upms.api.vo.device;

import lombok.Data;

/**
 * A device found by find_device, copied by name from the device entity.
 */
@Data
public class FindDeviceVo {

    private String id;

    private String name;

    private String sn;

    private String type;

    private String classify;

    private String businessType;

    private Integer addingMethod;

    private String areaId;

    private Integer deviceStatus;

    private String cloudIdentity;

    private String longitude;

    private String latitude;
}
