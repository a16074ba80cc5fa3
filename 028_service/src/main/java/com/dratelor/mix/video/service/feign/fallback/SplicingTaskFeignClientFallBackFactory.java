/*
 * Builds a fallback splicing-task client through Spring Cloud OpenFeign's FallbackFactory, which
 * hands create the Throwable behind a failed call. Unlike a plain fallback bean, the factory sees
 * that cause, so it records it before returning an anonymous client. That client's five operations
 * (adding, playback lookup, deletion, querying and threshold setting) each ignore their argument
 * and return the same error Result.
 */
package com.dratelor.mix.video.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.bo.splicing.PSplicingTaskQueryBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;
import com.dratelor.mix.video.api.vo.PSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.video.api.vo.SplicingTaskAddVo;
import com.dratelor.mix.video.service.feign.SplicingTaskFeignClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * @Title:SplicingTaskFeignClientFallBackFactory
 * @Description: 拼接任务服务降级工厂
 */
@Component
public class SplicingTaskFeignClientFallBackFactory implements FallbackFactory<SplicingTaskFeignClient> {
    /**
     * A static logger shared by every client the factory creates; only create writes to it.
     */
    private static final Logger log = LoggerFactory.getLogger(SplicingTaskFeignClientFallBackFactory.class);

    /**
     * OpenFeign passes the failure cause to create; it is logged, and every method answers
     * BASE_TOP_SERVER.
     */
    @Override
    public SplicingTaskFeignClient create(Throwable cause) {
        // Passing cause as the last argument makes SLF4J log its stack trace, not just its
        // message. This runs once per create call, before any fallback method can be invoked.
        log.error("splicing service call failed", cause);
        // Each create call returns a fresh anonymous instance. It holds no state, so any two
        // instances behave the same.
        return new SplicingTaskFeignClient() {
            @Override
            public Result<SplicingTaskAddVo> addTask(SplicingTaskAddBo splicingTaskAddBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result<PSplicingTaskGetPlayUrlVo> getRecordPlayback(SplicingTaskGetBo splicingTaskGetBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result deleteTask(SplicingTaskGetBo splicingTaskGetBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result queryTask(PSplicingTaskQueryBo pSplicingTaskQueryBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result setthreshold(PSplicingSetThresholdBo pSplicingSetThresholdBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }
        };
    }
}
