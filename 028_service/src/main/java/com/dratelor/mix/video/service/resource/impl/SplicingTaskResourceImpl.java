/*
 * Exposes getting and setting the splicing frame-drop threshold as a REST controller. Each call
 * delegates to SplicingTaskService and returns its Result unchanged. Both endpoints carry
 * BacktrackLogAnn, tagged update or select under the same resource name, for the logging aspect.
 */
package com.dratelor.mix.video.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.resource.SplicingTaskResource;
import com.dratelor.mix.video.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.video.service.service.SplicingTaskService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 拼屏任务管理
 *
 **/
@RestController
public class SplicingTaskResourceImpl implements SplicingTaskResource {
    @Autowired
    private SplicingTaskService splicingTaskService;

    /**
     * 设置丢帧阈值
     *
     * @param  pSplicingSetThresholdBo  参数
     * @return Result
     */
    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-business")
    public Result setthreshold(PSplicingSetThresholdBo pSplicingSetThresholdBo){
        return splicingTaskService.setthreshold(pSplicingSetThresholdBo);
    }

    /**
     * 获取丢帧阈值
     *
     * @return Result
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-business")
    public Result getthreshold(){
        // Takes no parameters, so the threshold comes wholly from the service.
        return splicingTaskService.getthreshold();
    }
}
