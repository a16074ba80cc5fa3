/*
 * Delegates each composite streaming task operation to SplicingTaskFeignClient and returns the
 * remote Result exactly as received. No code or data checks happen here, so a failed remote Result
 * passes through and the caller must read its code. The playback lookup also attaches the URL of
 * the current incoming request as referer.
 */
package com.dratelor.mix.open.service.service.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskAddBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskGetBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskQueryBo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskQueryVo;
import com.dratelor.mix.open.api.vo.splicing.BSplicingTaskAddVo;
import com.dratelor.mix.open.service.feign.SplicingTaskFeignClient;
import com.dratelor.mix.open.service.service.SplicingTaskService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description: Composite streaming tasks-related business implementation
 */

@Service
public class SplicingTaskServiceImpl implements SplicingTaskService {

    /**
     * This is the sole collaborator; each method makes one call on it and passes the caller's
     * request object unchanged.
     */
    @Autowired
    private SplicingTaskFeignClient splicingTaskFeignClient;

    /**************************************************************************
     * Function:create composite streaming tasks
     * @param taskInBo
     * @return
     **************************************************************************/
    @Override
    public Result<BSplicingTaskAddVo> addTask(BSplicingTaskAddBo taskInBo) {
        // No error translation happens here, unlike the RTMP service, which throws on a
        // non-success code.
        Result<BSplicingTaskAddVo> taskAddVoResult = splicingTaskFeignClient.addTask(taskInBo);
        return taskAddVoResult;
    }



    /**************************************************************************
     * Function:Query streaming task
     * @param taskInBo
     * @return
     **************************************************************************/
    @Override
    public Result<BPSplicingTaskQueryVo> findPage(BSplicingTaskQueryBo taskInBo) {
        Result<BPSplicingTaskQueryVo> taskPageResult = splicingTaskFeignClient.findPage(taskInBo);
        return taskPageResult;
    }



    /**************************************************************************
     * Function:delete composite streaming tasks
     * @param taskBo
     * @return
     **************************************************************************/
    @Override
    public Result deleteTask(BSplicingTaskGetBo taskBo) {
        // The raw Result is returned, so callers get data with no declared type.
        Result deleteTaskResult = splicingTaskFeignClient.deleteTask(taskBo);
        return  deleteTaskResult;
    }


    /**************************************************************************
     * Function:get composite streaming playback address
     * @param taskBo
     * @return
     **************************************************************************/
    @Override
    public Result<BPSplicingTaskGetPlayUrlVo> getRecordPlayback(BSplicingTaskGetBo taskBo) {
        // The request comes from the thread-bound context, so calling this outside an HTTP request
        // fails with IllegalStateException. The value sent is the request URL, not a Referer
        // header.
        HttpServletRequest req = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String referer = String.valueOf(req.getRequestURL());
        // taskBo is passed through unchanged; only the referer is added.
        Result<BPSplicingTaskGetPlayUrlVo> urlVoResult = splicingTaskFeignClient.getRecordPlayback(taskBo,referer);
        return urlVoResult;
    }
}
