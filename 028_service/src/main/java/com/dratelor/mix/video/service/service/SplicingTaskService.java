package com.dratelor.mix.video.service.service;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.bo.splicing.PSplicingTaskQueryBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;

import javax.servlet.http.HttpServletRequest;

/**
 * Every method returns a full Result, which the resources pass through unchanged, so the
 * implementation owns the error codes. setthreshold is reached from both the logged public
 * resource and the unlogged inner one.
 */
public interface SplicingTaskService {
    /**
     * 添加回放拼屏任务
     *
     * @param SplicingTaskAddBo   参数 {@link SplicingTaskAddBo}
     * @return Result
     */
    Result addTask(SplicingTaskAddBo SplicingTaskAddBo);

    /**
     * 获取拼屏分页信息
     *
     * @param  pSplicingTaskQueryBo 参数  {@link PSplicingTaskQueryBo}
     * @return Result
     */
    Result findPage(PSplicingTaskQueryBo pSplicingTaskQueryBo);

    /**
     * 关闭或删除拼屏
     *
     * @param  splicingTaskGetBo 参数  {@link SplicingTaskGetBo}
     * @return Result
     */
    Result deleteTask(SplicingTaskGetBo splicingTaskGetBo);

    /**
     * 回放看拼屏
     *
     * @param  splicingTaskGetBo  参数
     * @return Result
     */
    Result getRecordPlayback(SplicingTaskGetBo splicingTaskGetBo, HttpServletRequest request);


    /**
     * 回放拼屏阈值设置
     * @param pSplicingSetThresholdBo 配置信息 {@link PSplicingSetThresholdBo}
     * @return Result
     */
    Result setthreshold(PSplicingSetThresholdBo pSplicingSetThresholdBo);

    /**
     * 获取丢帧阈值
     *
     * @return Result
     */
    Result getthreshold();
}
