/*
 * Fallback for PaasCsgClientFeign. Each method ignores its argument and returns the shared
 * Result.FAILURE constant, so callers get a failed result, not an exception, when the remote call
 * fails.
 */
package com.dratelor.mix.basic.service.feign.csg.fallback;

import com.dratelor.mix.basic.service.feign.csg.PaasCsgClientFeign;
import com.dratelor.mix.basic.service.feign.csg.bo.CsgRecordingsChannelsBo;
import com.dratelor.mix.basic.service.feign.csg.bo.MoveVideoListVo;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.HashMap;

import org.springframework.stereotype.Component;

@Component
public class PaasCsgFeignFallback implements PaasCsgClientFeign {
    @Override
    public Result<HashMap> moveIdcId(MoveVideoListVo devices) {
        return Result.FAILURE;
    }

    @Override
    public Result recordingsStop(CsgRecordingsChannelsBo csgRecordingsChannelsBo) {
        return Result.FAILURE;
    }
}
