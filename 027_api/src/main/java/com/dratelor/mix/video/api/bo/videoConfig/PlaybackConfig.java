/*
 * Holds playback settings, and Bean Validation cascades into the nested playback objects and
 * stream entries.
 */
package com.dratelor.mix.video.api.bo.videoConfig;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 回放配置
 */
@Data
public class PlaybackConfig {

    @NotBlank
    private String hiddenVideoType;

    @Valid
    private RecordPlayBack recordPlayBack;

    @Valid
    private ImmediatelyPlayback immediatelyPlayback;

    /**
     * Must hold at least one entry.
     */
    @Valid
    @NotEmpty
    private List<TerminalStream> previewPullStream;


}
