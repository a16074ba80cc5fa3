/*
 * Declares the inner splicing-task endpoints under /v3/inner/video/union/task: adding, paging,
 * deleting and fetching record playback of tasks, plus setting the storage threshold. The first
 * four validate their body with @Validated but take no BindingResult, so Spring rejects an invalid
 * body with MethodArgumentNotValidException before the implementation runs.
 */
package com.dratelor.mix.video.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.bo.splicing.PSplicingTaskQueryBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;

import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/inner/video")
public interface SplicingInnerTaskResource {


	@PostMapping("/union/task/add_task")
	Result addTask(@Validated @RequestBody SplicingTaskAddBo splicingTaskAddBo );


	@PostMapping("/union/task/find_page")
	Result findPage(@Validated @RequestBody PSplicingTaskQueryBo pSplicingTaskQueryBo);


    @PostMapping("/union/task/delete_task")
    Result deleteTask(@Validated @RequestBody SplicingTaskGetBo taskGetBo);

    
    /**
     * Spring fills the HttpServletRequest from the current request, not from the body, so the
     * implementation can read headers or the request URL.
     */
    @PostMapping("/union/task/get_record_playback")
    Result getRecordPlayback(@Validated @RequestBody SplicingTaskGetBo taskGetBo, HttpServletRequest request);


    /**
     * 内网设置存储阈值
     */
    @PostMapping("/union/task/storage_cfg/set_threshold")
    Result setthreshold(@RequestBody PSplicingSetThresholdBo pSplicingSetThresholdBo);
}
