/*
 * Request body bundling optional capture, preview, playback, PTZ and talk settings; @Data
 * generates accessors, equals and toString.
 */
package com.dratelor.mix.video.api.bo.videoConfig;

import javax.validation.Valid;

import lombok.Data;

@Data
public class UpdateConfigBo {

    @Valid
    private CaptureConfig captureConfig;
    @Valid
    private PreviewConfig previewConfig;
    @Valid
    private PlaybackConfig playbackConfig;
    @Valid
    private PtzConfig ptzConfig;
    private TalkConfig talkConfig;

}
