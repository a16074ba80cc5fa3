/*
 * Exposes splicing-task operations for internal callers as a REST controller. Each endpoint
 * delegates to SplicingTaskService and returns that service's Result unchanged, so success and
 * error codes are decided by the service rather than wrapped here. Only the record playback
 * endpoint forwards the HTTP request.
 */
package com.dratelor.mix.video.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.bo.splicing.PSplicingTaskQueryBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;
import com.dratelor.mix.video.api.resource.SplicingInnerTaskResource;
import com.dratelor.mix.video.service.service.SplicingTaskService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 *
 * nvr 拼屏任务task
 *
 **/
@RestController
public class SplicingInnerTaskResourceImpl implements SplicingInnerTaskResource {
    @Autowired
    private SplicingTaskService splicingTaskService;
    /**
     * 添加拼屏任务
     *
     * @param splicingTaskAddBo 监控点集合 {@link SplicingTaskAddBo}
     * @return Result
     */
    @Override
    public Result addTask(SplicingTaskAddBo splicingTaskAddBo){
        return splicingTaskService.addTask(splicingTaskAddBo);
    }

    /**
     * 获取拼屏分页信息
     *
     * @param  pSplicingTaskQueryBo  参数 {@link PSplicingTaskQueryBo}
     * @return Result
     */
    @Override
    public Result findPage(PSplicingTaskQueryBo pSplicingTaskQueryBo){
        return splicingTaskService.findPage(pSplicingTaskQueryBo);
    }

    /**
     * 关闭或删除拼屏
     *
     * @param  splicingTaskGetBo  参数
     * @return Result
     */
    @Override
    public Result deleteTask(SplicingTaskGetBo splicingTaskGetBo){
        return splicingTaskService.deleteTask(splicingTaskGetBo);
    }

    /**
     * 回放看拼屏
     *
     * @param  splicingTaskGetBo  参数
     * @return Result
     */
    @Override
    public Result getRecordPlayback(SplicingTaskGetBo splicingTaskGetBo, HttpServletRequest request){
        // The raw servlet request is handed to the service along with the task parameters, and no
        // other endpoint in this controller passes it on.
        return splicingTaskService.getRecordPlayback(splicingTaskGetBo,request);
    }

    /**
     * 设置丢帧阈值
     *
     * @param pSplicingSetThresholdBo 参数 {@link PSplicingSetThresholdBo}
     *
     * @return Result
     */
    @Override
    public Result setthreshold(PSplicingSetThresholdBo pSplicingSetThresholdBo){
        // This makes the same service call as the threshold setter in SplicingTaskResourceImpl,
        // but without the BacktrackLogAnn annotation, so this internal path is not marked for that
        // logging aspect.
        return splicingTaskService.setthreshold(pSplicingSetThresholdBo);
    }
}
