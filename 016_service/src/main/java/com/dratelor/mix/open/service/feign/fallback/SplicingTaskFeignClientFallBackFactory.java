/*
 * Builds the fallback used when a splicing task call fails. create logs the cause and returns a
 * new anonymous SplicingTaskFeignClient whose four methods each return
 * Result.error(BASE_TOP_SERVER). The factory is a component, so it is found as a bean; it holds no
 * state, and each create call stands alone.
 */
package com.dratelor.mix.open.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskAddBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskGetBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskQueryBo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskQueryVo;
import com.dratelor.mix.open.api.vo.splicing.BSplicingTaskAddVo;
import com.dratelor.mix.open.service.feign.SplicingTaskFeignClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * 拼接任务服务降级工厂: callers read the code without a null check, so each method answers
 * BASE_TOP_SERVER.
 */
@Component
public class SplicingTaskFeignClientFallBackFactory implements FallbackFactory<SplicingTaskFeignClient> {
    private static final Logger log = LoggerFactory.getLogger(SplicingTaskFeignClientFallBackFactory.class);

    @Override
    public SplicingTaskFeignClient create(Throwable cause) {
        // The cause goes only to the log, because the results handed back do not include it.
        log.error("splicing task call failed", cause);
        return new SplicingTaskFeignClient() {
            @Override
            public Result<BSplicingTaskAddVo> addTask(BSplicingTaskAddBo bSplicingTaskBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result<BPSplicingTaskQueryVo> findPage(BSplicingTaskQueryBo bSplicingTaskQueryBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            // deleteTask returns a raw Result, so its error is untyped.
            @Override
            public Result deleteTask(BSplicingTaskGetBo task) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            // The seat and the task body are ignored, and no play URL or status comes back.
            @Override
            public Result<BPSplicingTaskGetPlayUrlVo> getRecordPlayback(BSplicingTaskGetBo task, String seat) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }
        };
    }
}
