/*
 * Describes an audio/video configuration record mapped to the video_config table, where each of
 * the five sections (capture, preview, playback, PTZ and talk) is stored as JSON in its own column
 * and turned back into an object by JacksonTypeHandler. autoResultMap = true makes MyBatis-Plus
 * build a result map that applies those type handlers when reading rows too, not only when
 * writing. equals and hashCode compare only the fields declared here, not the CommonModel ones,
 * because callSuper is false.
 */
package com.dratelor.mix.video.service.model.videoConfig;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.video.api.bo.videoConfig.CaptureConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PlaybackConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PreviewConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PtzConfig;
import com.dratelor.mix.video.api.bo.videoConfig.TalkConfig;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @description: 音视频配置类
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName(value = "video_config",autoResultMap = true)
public class VideoConfig extends CommonModel {

    /**
     * 抓拍配置
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private CaptureConfig captureConfig;

    /**
     * 预览配置
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private PreviewConfig previewConfig;

    /**
     * 回放配置
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private PlaybackConfig playbackConfig;

    /**
     * 云台控制
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private PtzConfig ptzConfig;

    /**
     * 喊话配置
     */
    @TableField(typeHandler = JacksonTypeHandler.class)
    private TalkConfig talkConfig;

    /* --------------------------------- setter ---------------------------------*/
    public VideoConfig setCaptureConfig(CaptureConfig captureConfig) {
        // Returns this so calls can be chained, e.g. new
        // VideoConfig().setCaptureConfig(c).setPtzConfig(p). Because a method with this name
        // exists, Lombok's @Data does not generate its own void setter for the field.
        this.captureConfig = captureConfig;
        return this;
    }

    public VideoConfig setPreviewConfig(PreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
        return this;
    }

    public VideoConfig setPlaybackConfig(PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
        return this;
    }

    /**
     * A null value here is passed to the type handler like any other field value.
     */
    public VideoConfig setPtzConfig(PtzConfig ptzConfig) {
        this.ptzConfig = ptzConfig;
        return this;
    }

    public VideoConfig setTalkConfig(TalkConfig talkConfig) {
        this.talkConfig = talkConfig;
        return this;
    }
}
