/*
 * Query filter for device channels that combines device fields with channel fields. Only
 * channelName is validated, and it is rejected beyond 60 characters.
 */
package com.dratelor.mix.open.api.vo.device;

import org.hibernate.validator.constraints.Length;

import lombok.Data;

@Data
public class DeviceChannelQueryVo {
    //设备名称
    private String deviceName;

    private String deviceId;

    private String deviceSn;

    private String deviceAreaId;

    private String deviceAreaName;

    /**
     * A null name passes, because Length only bounds values that are present.
     */
    @Length(max = 60,message = "通道名称最大为60")
    private String channelName;

    /**
     * 通道在相应设备中的标识
     */
    private String channelId;

    /**
     * 搜索类型
     */
    private String type;

    /**
     * 是否有效
     */
    private Boolean channelEnabled;

    private Integer addingMethod;
}
