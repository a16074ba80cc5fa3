/*
 * Represents one video channel of a device. On input Jackson accepts either the snake_case
 * aliases, such as channel_number, or the camelCase names, and output uses the camelCase names.
 * channelEnabled has no alias and stays true when absent.
 */
package com.dratelor.mix.open.api.vo.device;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class DeviceChannel {



    /**
     * 通道号
     */
    @JsonAlias("channel_number")
    @JsonProperty("serialNumber")
    private Integer serialNumber;

    /**
     * 通道名
     */
    @JsonAlias("channel_name")
    @JsonProperty("name")
    private String name;

    /**
     * 通道状态
     */
    @JsonAlias("channel_status")
    @JsonProperty("channelStatus")
    private Integer channelStatus;

    /**
     * 该通道是否有效
     */
    private Boolean channelEnabled = true;


}
