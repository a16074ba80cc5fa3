/*
 * Serves the video configuration stored as one row with id "1", read through VideoConfigMapper on
 * every call with no caching. getConfig copies that row into a GetConfigVo and, when the row is
 * missing, returns a built-in default object instead. getPtzConfig and getTalkConfig have no such
 * fallback and return null for a missing row, so their callers must handle null themselves.
 */
package com.dratelor.mix.video.service.service.impl;

import com.dratelor.mix.video.api.bo.videoConfig.CaptureConfig;
import com.dratelor.mix.video.api.bo.videoConfig.ImmediatelyPlayback;
import com.dratelor.mix.video.api.bo.videoConfig.PlaybackConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PreviewConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PtzConfig;
import com.dratelor.mix.video.api.bo.videoConfig.RecordPlayBack;
import com.dratelor.mix.video.api.bo.videoConfig.TalkConfig;
import com.dratelor.mix.video.api.constant.RecordSorceEnum;
import com.dratelor.mix.video.api.vo.videoConfig.GetConfigVo;
import com.dratelor.mix.video.service.mapper.videoConfig.VideoConfigMapper;
import com.dratelor.mix.video.service.model.videoConfig.VideoConfig;
import com.dratelor.mix.video.service.service.VideoConfigService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 视频配置信息实现类
 **/
@Service
public class VideoConfigServiceImp implements VideoConfigService {
    private static final Logger log = LoggerFactory.getLogger(VideoConfigServiceImp.class);

    /**
     * Primary key of the single configuration row; all three public methods read this same row.
     */
    private final String ID = "1";


    @Autowired
    private VideoConfigMapper videoConfigMapper;


    @Override
    public GetConfigVo getConfig() {
        // Each call queries the database again, so a changed row is seen on the next call.
        VideoConfig videoConfig = this.getVideoConfig();
        GetConfigVo vo = new GetConfigVo();
        if (videoConfig == null) {
            log.error("get video config is null!");
            return getDefaultConfig();
        }
        // Spring's copyProperties copies only properties whose names match and whose types are
        // assignable, so a GetConfigVo property with no counterpart in VideoConfig stays null.
        BeanUtils.copyProperties(videoConfig, vo);
        return vo;
    }


    /**
     * 获取默认配置信息
     */
    private GetConfigVo getDefaultConfig() {
        // Builds a fresh object per call, so a caller that changes it does not alter later
        // defaults; the preview config is left with no fields set.
        GetConfigVo getConfigVo = new GetConfigVo();
        CaptureConfig captureConfig = new CaptureConfig();
        PreviewConfig previewConfig = new PreviewConfig();
        PlaybackConfig playbackConfig = new PlaybackConfig();
        RecordPlayBack recordPlayBack = new RecordPlayBack();
        TalkConfig talkConfig = new TalkConfig();
        // Both recorded and immediate playback default to the central-storage record source code.
        recordPlayBack.setDefaultRecordSorce(RecordSorceEnum.CENTER_STORAGE.getCode());
        playbackConfig.setRecordPlayBack(recordPlayBack);
        ImmediatelyPlayback immediatelyPlayback = new ImmediatelyPlayback();
        immediatelyPlayback.setDefaultRecordSorce(RecordSorceEnum.CENTER_STORAGE.getCode());
        playbackConfig.setImmediatelyPlayback(immediatelyPlayback);

        PtzConfig ptzConfig = new PtzConfig();
        //设置token过期时间默认值
        ptzConfig.setTokenExpireDuration(5);

        // Default capture count is 3.
        captureConfig.setCaptureNum(3);
        //设置对讲时长默认值
        talkConfig.setTalkIntercomDuration(3);
        // Half duplex flag defaults to 1, alongside a talk duration of 3 and a PTZ token expiry of
        // 5.
        talkConfig.setIsHalfDuplex(1);
        getConfigVo.setCaptureConfig(captureConfig);
        getConfigVo.setPreviewConfig(previewConfig);
        getConfigVo.setPlaybackConfig(playbackConfig);
        getConfigVo.setPtzConfig(ptzConfig);
        getConfigVo.setTalkConfig(talkConfig);
        return getConfigVo;
    }

    /**
     * 获取配置信息
     */
    private VideoConfig getVideoConfig() {
        return videoConfigMapper.selectById(ID);
    }

    //获取云台配置
    @Override
    public PtzConfig getPtzConfig() {
        // Unlike getConfig there is no fallback here: a missing row yields null rather than the
        // defaults built in getDefaultConfig.
        VideoConfig config = this.getVideoConfig();
        if (config == null) {
            log.error("get config is null ");
            return null;
        }
        return config.getPtzConfig();
    }

    /**
     * 获取对讲配置信息
     */
    @Override
    public TalkConfig getTalkConfig() {
        // Same rule as getPtzConfig: a missing row gives null, not the talk defaults of
        // getDefaultConfig.
        VideoConfig config = this.getVideoConfig();
        if (config == null) {
            log.error("get config is null ");
            return null;
        }
        return config.getTalkConfig();
    }

}
