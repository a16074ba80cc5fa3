/*
 * Declares POST endpoints under /v3/open/ptz that start and stop PTZ control; start returns a
 * typed PtzControlStartVo, while stop returns an untyped Result.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.ptz.PtzControlFinishBo;
import com.dratelor.mix.open.api.bo.ptz.PtzControlStartBo;
import com.dratelor.mix.open.api.vo.ptz.PtzControlStartVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * PtzResource declares this same prefix, so any sub-path added here must not repeat one declared
 * there.
 */
@RequestMapping(value = "/v3/open/ptz")
public interface PtzControlResource {

    @PostMapping(value = "/ptz_control_start")
    Result<PtzControlStartVo> start(@Valid @RequestBody PtzControlStartBo ptzControlStartBo, BindingResult bindingResult);

    @PostMapping(value = "/ptz_control_stop")
    Result finish(@Valid @RequestBody PtzControlFinishBo ptzControlFinishBo, BindingResult bindingResult);
}
