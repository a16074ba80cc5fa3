/*
 * Groups five video configuration sections (capture, preview, playback, PTZ and talk) into one
 * value object.
 */
package com.dratelor.mix.video.api.vo.videoConfig;

import com.dratelor.mix.video.api.bo.videoConfig.CaptureConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PlaybackConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PreviewConfig;
import com.dratelor.mix.video.api.bo.videoConfig.PtzConfig;
import com.dratelor.mix.video.api.bo.videoConfig.TalkConfig;
import lombok.Data;

@Data
public class GetConfigVo {

    private CaptureConfig captureConfig;

    private PreviewConfig previewConfig;

    private PlaybackConfig playbackConfig;

    private PtzConfig ptzConfig;

    private TalkConfig talkConfig;


}
