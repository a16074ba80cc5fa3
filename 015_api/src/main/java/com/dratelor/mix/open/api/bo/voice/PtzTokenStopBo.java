/*
 * Request body for stopping PTZ token use. It uses the same device serial and channel rules as the
 * start request, plus the token itself, so a stop names the device, channel and token together.
 */
package com.dratelor.mix.open.api.bo.voice;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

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
public class PtzTokenStopBo {

    /**
     * 设备sn
     */
    @NotBlank
    @JsonProperty(value = "device_id")
    @JsonAlias("deviceSn")
    @Length(max = 64, message = "设备sn最大不得超过64位")
    @Pattern(regexp = "^[A-Za-z0-9_#]+$", message = "sn只能为数字、字母、#、_组合")
    private String deviceSn;

    /**
     * 通道编号
     */
    @NotNull(message = "通道编号不能为空")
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
}
