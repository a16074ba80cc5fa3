/*
 * Declares POST endpoints under /v3/open/voice for voice intercom: a control start that returns a
 * PtzTokenVo, the intercom call itself returning a VoiceIntercomVo, and a control stop.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.voice.PtzTokenStartBo;
import com.dratelor.mix.open.api.bo.voice.PtzTokenStopBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomBo;
import com.dratelor.mix.open.api.vo.voice.PtzTokenVo;
import com.dratelor.mix.open.api.vo.voice.VoiceIntercomVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/voice")
public interface VoiceTalkResource {

    @PostMapping(value = "/voice_intercom_control_start")
    Result<PtzTokenVo> voiceIntercomControlStart(@RequestBody @Valid PtzTokenStartBo ptzTokenStartBo, BindingResult bindingResult);

    /**
     * Unlike its neighbours, this path is written in camelCase as /voiceIntercom, so clients must
     * match that spelling exactly.
     */
    @PostMapping(value = "/voiceIntercom")
    Result<VoiceIntercomVo> voiceIntercom(@RequestBody @Valid PtzVoiceIntercomBo ptzVoiceIntercomBo, BindingResult bindingResult);

    /**
     * Returns Result<Object>, so the stop response carries no typed payload in this interface.
     */
    @PostMapping(value = "/voice_intercom_control_stop")
    Result<Object> voiceIntercomControlStop(@RequestBody @Valid PtzTokenStopBo ptzTokenStopBo, BindingResult bindingResult);

}
