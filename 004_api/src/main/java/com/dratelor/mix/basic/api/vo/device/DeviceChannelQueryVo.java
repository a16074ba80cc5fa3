/*
 * Carries one row that combines device fields with channel fields; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

/**
 * 联表查询，返回给前端的VO
 *
 */
@Data
public class DeviceChannelQueryVo {

    private String deviceName;
    private String deviceId;
    private String deviceSn;
    private String deviceAreaId;
    private String deviceAreaName;
    private String channelName;
    private String channelId;
    private String type;
    private Integer addingMethod;
    /**
     * Boxed Boolean, so the flag can be null when unset.
     */
    private Boolean channelEnabled;
    private String idcId;

}
