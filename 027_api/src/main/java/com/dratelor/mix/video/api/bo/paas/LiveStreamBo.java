package com.dratelor.mix.video.api.bo.paas;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.video.api.constant.ProtocolTypeEnum;

import lombok.Data;

/**
 * @Description 流服务
 */
@Data
public class LiveStreamBo extends BaseDeviceChannelBo {

    /**
     * 集群id
     */
    private String cluster_id = "center";

    /**
     * 码流类型
     */
    @JsonProperty("stream_type")
    @JsonAlias("streamType")
    private int streamType;

    /**
     * 主协议类型
     */
    @JsonProperty("protocol_type")
    @JsonAlias("protocol")
    private String protocol = ProtocolTypeEnum.WS.getValue();
}
