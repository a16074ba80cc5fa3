/*
 * Builds a device query result from a device record and its video channels, copying id, name,
 * online state and channel count and turning the device type into a code through DeviceTypeEnum.
 */
package com.dratelor.mix.basic.vo;

import cn.hutool.core.collection.CollectionUtil;

import com.dratelor.mix.common.core.constant.DeviceTypeEnum;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.stream.Collectors;

/**
* <p>
* 设备信息查询结果，由设备信息和视频通道信息组装
* </p>
*/
@Data
@NoArgsConstructor
public class QueryDeviceInfoByXwsVo {

    private String device_sn;
    private String device_name;
    private Integer online_state;
    private String device_type;
    private Integer video_input_channels_count;
    private List<DeviceChannel> video_input_channels;
    private List<DeviceChannel> video_output_channels;
    private List<DeviceChannel> audio_input_channels;
    /**
     * Both alarm counts start at 0, while the other count stays null unless set; the constructor
     * never fills the alarm, output or audio lists.
     */
    private Integer alarm_input_channels_count = 0;
    private List<DeviceChannel> alarm_input_channels;
    private Integer alarm_output_channels_count = 0;
    private List<DeviceChannel> alarm_output_channels;

    private String organization_name;



    /**
     * deviceInfoData must not be null; when data is null, video_input_channels stays null rather
     * than empty.
     */
    public QueryDeviceInfoByXwsVo(GetDeviceInfoVo deviceInfoData, GetDeviceVideoChannelsVo data) {
        this.device_sn = deviceInfoData.getDevice_id();
        this.device_name = deviceInfoData.getDevice_name();
        this.device_type = DeviceTypeEnum.getTypeCode(deviceInfoData.getDevice_type());
        this.video_input_channels_count = deviceInfoData.getChannel_cnt();
        if(data != null){
            this.video_input_channels = toCover(data.getVideo_channels());
        }
        this.online_state = deviceInfoData.getOnline_state();
    }

    /**
     * Maps each VideoChannel through the DeviceChannel constructor; a null or empty input gives a
     * new empty list.
     */
    private List<DeviceChannel> toCover(List<VideoChannel> video_channels) {
        if(CollectionUtil.isNotEmpty(video_channels)){
            List<DeviceChannel> collect = video_channels.stream().map(DeviceChannel::new).collect(Collectors.toList());
            return collect;
        }
        return CollectionUtil.newArrayList();
    }
}
