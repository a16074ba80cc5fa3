/*
 * Request body for adding a GB device: a SIP auth password, a channel count and the list of
 * channels.
 */
package com.dratelor.mix.basic.bo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 添加国标设备请求
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddGBDeviceBo {

    private String sip_auth_password;

    private Integer channel_total;

    private List<GBDeviceChannelBo> channels;

    /**
     * Lombok makes two channel entries equal when both channel_index and channel_id match.
     */
    @Data
    @EqualsAndHashCode
    public static class GBDeviceChannelBo {

        private Integer channel_index;

        private String channel_id;

    }

}
