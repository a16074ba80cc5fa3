package com.dratelor.mix.video.api.bo.rtmp;

import lombok.Data;

/**
 * RTMP推流信息详情实体类
 *
 */
@Data
public class RTMPStreamInfoBo {
    //以下是第一部分字段
    private String  service_name;//部署名称
    /**
     * Snake_case field names make the JSON keys match without JsonProperty.
     */
    private String  service_ip;//部署服务器IP
    private Integer service_port;//部署服务器端口号
    private String  idc_id;//服务部署标识
    private String  device_id;//设备id
    private Integer channel_id;//通道id(从0开始)

    /**
     * Left unset, it stays 0, the first stream.
     */
    private Integer stream_id = 0;//流id(从0开始)
    private String stream_uuid;//流全局唯一id

    //以下是第二部分字段
    private String  status;//当前流状态
    private String  status_desc;//当前流状态说明
    private String  status_time;// 当前流状态产生时间
}
