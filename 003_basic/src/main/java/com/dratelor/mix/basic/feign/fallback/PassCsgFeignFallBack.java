package com.dratelor.mix.basic.feign.fallback;

import com.dratelor.mix.basic.bo.CsgRecordingsChannelsBo;
import com.dratelor.mix.basic.feign.PassCsgFeign;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.stereotype.Component;

/**
 * Used when a PassCsgFeign call fails: answers BASE_TOP_SERVER instead of throwing.
 */
@Component
public class PassCsgFeignFallBack implements PassCsgFeign {

    /**
     * The channel list is ignored and nothing is logged, so no recording is stopped.
     */
    @Override
    public Result recordingsStop(CsgRecordingsChannelsBo csgRecordingsChannelsBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
