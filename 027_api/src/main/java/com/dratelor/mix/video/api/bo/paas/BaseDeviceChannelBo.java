/*
 * Jackson-mapped, serializable description of one device channel that writes snake_case JSON names
 * and also accepts camelCase aliases when reading. Fields marked JsonIgnore are left out of JSON
 * in both directions, so they can only be filled in code.
 */
package com.dratelor.mix.video.api.bo.paas;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * @Description 设备 id 和通道号一起使用
 */
@Data
public class BaseDeviceChannelBo implements Serializable {

    /**
     * Checked only when bean validation runs on this object; with no JsonProperty it maps to JSON
     * under its own name.
     */
    @NotEmpty(message = "Channel ID cannot be empty")
    private String channelId;

    @JsonProperty("device_id")
    @JsonAlias("deviceSn")
    private String deviceSn;

    /**
     * The JSON name channel_id fills channelNumber, not channelId.
     */
    @JsonProperty("channel_id")
    @JsonAlias("channelNumber")
    private Integer channelNumber;

    @JsonProperty("channel_num")
    @JsonAlias("channelNum")
    private Integer channelNum;

    @JsonProperty("client_ip")
    private String clientIp;

    @JsonProperty("stream_uuid")
    private String streamUuid;

    @JsonProperty("network_type")
    private String networkType;

    @JsonProperty("push_network_type")
    private String pushNetworkType;


    @JsonIgnore
    //属性排除序列化
    private Integer channelStatus;

    @JsonIgnore
    private String channelName;

    @JsonIgnore
    private String cloudIdentity;

    @JsonIgnore
    private String cloudType;

    @JsonIgnore
    private String gbChannelId;

    @JsonIgnore
    private Integer addingMethod;


    /**
     * Unannotated, so through its Lombok accessors it maps to JSON as idc_id.
     */
    private String idc_id;

    public BaseDeviceChannelBo() {
    }
}
