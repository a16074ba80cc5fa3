/*
 * Maps a device record and its video input channels from snake_case JSON keys onto camelCase
 * properties. The aliases apply when reading, and writing uses the JsonProperty names. Each nested
 * channel entry is bound as a DeviceChannel through that class's own aliases.
 */
package com.dratelor.mix.open.api.vo.device;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.common.core.model.CommonModel;

import java.util.List;

import lombok.Data;

@Data
public class QueryDeviceInfoByXwsVo extends CommonModel {

    /**
     * 设备序列号
     */
    @JsonProperty("sn")
    @JsonAlias("device_sn")
    private String sn;

    /**
     * 设备名称
     */
    @JsonAlias("device_name")
    @JsonProperty("name")
    private String name;

    /**
     * 设备状态
     */
    @JsonAlias("online_state")
    @JsonProperty("deviceStatus")
    private Integer deviceStatus;

    /**
     * 设备类型
     */
    @JsonAlias("device_type")
    @JsonProperty("type")
    private String type;

    /**
     * 视频输入通道总数
     */
    @JsonProperty("videoInputChannelCount")
    @JsonAlias("video_input_channels_count")
    private Integer videoInputChannelCount;


    /**
     * 通道集
     */
    @JsonAlias("video_input_channels")
    @JsonProperty("basicDeviceVideoChannelBos")
    private List<DeviceChannel> basicDeviceVideoChannelBos;

}
