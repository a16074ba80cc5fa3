package com.dratelor.mix.video.api.bo.paas.dms;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotEmpty;

/**
 * 设备云端录像文件回放对象
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GetDeviceFileLiveBo extends BaseDeviceChannelBo {

    /**
     * 录像路径
     */
    @JsonProperty("file_path")
    @NotEmpty(message = "Cloud video file path cannot be empty")
    private String filePath;

    /**
     * 开始播放位置（毫秒）
     */
    @JsonProperty("start_pos")
    private Integer startPos;

    /**
     * 视频播放协议， rtsp(rtsp协议) ，socket(我司视频自定义协议的sub协议)
     */
    @JsonProperty("protocol_type")
    private String protocol;

}
