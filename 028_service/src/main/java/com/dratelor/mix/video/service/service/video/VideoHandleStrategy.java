/*
 * Declares the per-provider video operations: fetching a live stream address, listing recordings
 * stored on a device, fetching a recording playback address and opening a voice intercom channel.
 * Each takes a request object and returns a view object, and callers obtain an implementation from
 * VideoStrategyFactory by provider code rather than choosing one directly.
 */
package com.dratelor.mix.video.service.service.video;

import com.dratelor.mix.video.api.bo.paas.DeviceRecordBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordPlayBo;
import com.dratelor.mix.video.api.bo.paas.LiveStreamBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.vo.DeviceRecordPlayVo;
import com.dratelor.mix.video.api.vo.DeviceRecordVo;
import com.dratelor.mix.video.api.vo.LiveStreamVo;
import com.dratelor.mix.video.api.vo.VoiceIntercomVo;

public interface VideoHandleStrategy {
    /**
    * @Description 根据不同的视频服务商处理相对应的实时流
    **/
    LiveStreamVo handleVideoLiveStreamByProtocol(LiveStreamBo liveStreamBo);


    /**
     * @Description 根据不同的视频服务商显示获取设备存储信息
     **/
    DeviceRecordVo handleDeviceRecording(DeviceRecordBo deviceRecordBo);

    /**
     * @Description 根据不同的视频服务商显示获取录像播放地址
     **/
    DeviceRecordPlayVo handleDeviceRecordPlay(DeviceRecordPlayBo deviceRecordPlayBo);

    /**
     * 语音对讲
     */
    VoiceIntercomVo voiceIntercomControl(VoiceIntercomBo voiceIntercomBo);

}
