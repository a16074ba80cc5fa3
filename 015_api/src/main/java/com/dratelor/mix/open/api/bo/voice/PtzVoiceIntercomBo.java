/*
 * Request body for a voice intercom on a device channel, carrying the serial, channel, token and
 * requested protocol. Serial and channel use the same JSON names, aliases and limits as the PTZ
 * token requests. The token follows the same 20 to 36 character rule of letters, digits and
 * hyphens.
 */
package com.dratelor.mix.open.api.bo.voice;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.open.api.util.StringContains;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.hibernate.validator.constraints.Length;

@Data
@NoArgsConstructor
public class PtzVoiceIntercomBo {

    /**
     * 设备sn
     */
    @NotBlank
    @JsonProperty(value = "device_id")
    @JsonAlias("deviceSn")
    @Length(max = 64, message = "The maximum SN of the device must not exceed 64 bits")
    @Pattern(regexp = "^[A-Za-z0-9_#]+$", message = "SN can only be a combination of numbers, letters, #, and _")
    private String deviceSn;

    /**
     * 通道编号
     */
    @NotNull(message = "Channel number cannot be empty")
    @JsonProperty(value = "channel_id")
    @JsonAlias("channelNum")
    @Max(value = 512, message = "通道号最大为512")
    @Min(value = 0, message = "通道号最小为0")
    private Integer channelNum;

    /**
     * 话权token
     */
    @NotBlank(message = "token不能为空")
    @Length(min = 20, max = 36, message = "token参数长度不符合规范")
    @Pattern(regexp = "^[A-Za-z0-9-]+$", message = "token格式为数字、字母、-组合")
    private String token;

    /**
     * 指令请求方协议
     */
    @StringContains(limitValues = {"jvmp", "https_flv", "rtmp", "https_hls", "rtsp"}, message = "不支持该协议")
    private String protocol = "jvmp";

}
