package com.dratelor.mix.video.api.bo.rtmp;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * RTMP推流对象
 *
 */
@Data
public class RTMPStream {

    /**
     * 设备号
     */
    @JsonProperty("device_id")
    private String deviceID;


    /**
     * 网络类型 1_LTE_4G、2_WIFI、3_WCDMA_3G、4_EDGE_2G、5_2_5G_GPRS
     */
    @JsonProperty("network_type")
    private String networkType;


    /**
     * 视频播放协议， rtsp(rtsp协议) ，socket(我司视频自定义协议的sub协议)
     */
    @JsonProperty("protocol_type")
    private String protocolType;
}
