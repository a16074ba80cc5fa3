package com.dratelor.mix.basic.vo;

import lombok.Data;

import java.util.List;

/**
 * 获取某台设备所有通道信息
 */
@Data
public class GetDeviceVideoChannelsVo {
    /**
     * 设备通道信息
     */
    private List<VideoChannel> video_channels;
}
