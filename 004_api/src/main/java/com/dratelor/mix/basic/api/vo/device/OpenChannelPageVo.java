/*
 * Describes one channel row of a paged listing, tied to its device by deviceSn and deviceId;
 * Lombok's @Data generates accessors.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

@Data
public class OpenChannelPageVo {

    private String deviceSn;

    /**
     * Boxed Integer, so it can stay null when unset.
     */
    private Integer serialNumber;

    private String channelName;

    //通道类型
    private String channelType;

    //通道状态
    private Integer channelStatus;

    //通道添加方式
    private String addingMethod;

    //通道id
    private String channelId;

    private String deviceId;

    //通道国标编码
    private String gbChannelCode;

    private String deviceAbility;
}
