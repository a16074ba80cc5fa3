/*
 * Declares a Feign client on the mix-business-union service for spliced recording-playback tasks:
 * adding a task, paging through tasks, deleting one and getting its playback. Every route is a
 * POST under /v3/inner/video/union/task/ and sends a body marked @Validated. Deleting and playing
 * back both take a BSplicingTaskGetBo, so one task object can serve both calls. getRecordPlayback
 * also sends its seat argument as the Referer header of the request.
 */
package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskAddBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskGetBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskQueryBo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskQueryVo;
import com.dratelor.mix.open.api.vo.splicing.BSplicingTaskAddVo;
import com.dratelor.mix.open.service.feign.config.FeignLogConfig;
import com.dratelor.mix.open.service.feign.fallback.SplicingTaskFeignClientFallBackFactory;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * FeignLogConfig configures the client, and SplicingTaskFeignClientFallBackFactory builds the
 * fallback, so the fallback can see what made a call fail.
 */
@FeignClient(name = "mix-business-union", path = "/v3/inner/video", configuration = FeignLogConfig.class, fallbackFactory = SplicingTaskFeignClientFallBackFactory.class)
public interface SplicingTaskFeignClient {


    /**
     * 添加录像回放拼接任务
     */
    @PostMapping("/union/task/add_task")
    Result<BSplicingTaskAddVo> addTask(@Validated @RequestBody BSplicingTaskAddBo bSplicingTaskBo);

    /**
     * 查询分页录像回放拼接任务
     */
    @PostMapping("/union/task/find_page")
    Result<BPSplicingTaskQueryVo> findPage(@Validated @RequestBody BSplicingTaskQueryBo bSplicingTaskQueryBo);

    /**
     * 删除录像回放拼接任务
     */
    @PostMapping("/union/task/delete_task")
    Result deleteTask(@Validated @RequestBody BSplicingTaskGetBo task);

    /**
     * 点播拼接任务
     */
    @PostMapping("/union/task/get_record_playback")
    Result<BPSplicingTaskGetPlayUrlVo> getRecordPlayback(@Validated @RequestBody BSplicingTaskGetBo task, @RequestHeader(name = "Referer") String seat);

}
