/*
 * Declares one POST endpoint, /v3/open/live/get_live_stream, that takes a validated LiveStreamBo
 * and returns a LiveStreamVo.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.live.LiveStreamBo;
import com.dratelor.mix.open.api.vo.live.LiveStreamVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/live")
public interface VideoLiveResource {

    /**
     * RTMPResource uses the same get_live_stream sub-path, but the different class prefix keeps
     * the two routes apart.
     */
    @PostMapping(value = "/get_live_stream")
    Result<LiveStreamVo> liveStream(@Valid @RequestBody LiveStreamBo liveStreamBo, BindingResult bindingResult);
}
