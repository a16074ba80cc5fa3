/*
 * Contract for PTZ control processors: take one control request and return its result wrapped in
 * Result.
 */
package com.dratelor.mix.video.service.service.ptzcontrol;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;

public interface PtzControlService {
    Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo);

}
