/*
 * Declares the operations on composite streaming tasks: creating a task, querying a page of tasks,
 * deleting a task and fetching a playback address. Every method returns the platform's Result
 * wrapper, so callers read success or failure from its code.
 */
package com.dratelor.mix.open.service.service;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskAddBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskGetBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskQueryBo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskQueryVo;
import com.dratelor.mix.open.api.vo.splicing.BSplicingTaskAddVo;

/**
 * Delete and playback lookup take the same request type, BSplicingTaskGetBo. deleteTask returns a
 * raw Result, so its data carries no declared type.
 */
public interface SplicingTaskService {

    /**************************************************************************
     * Function:create composite streaming tasks
     * Parameter:param taskInBo
     * Return:Result<BSplicingTaskAddVo>
     **************************************************************************/
    Result<BSplicingTaskAddVo> addTask(BSplicingTaskAddBo taskInBo);

    /**************************************************************************
     * Function:Query streaming task
     * Parameter:param taskInBo
     * Return:Result<BPSplicingTaskQueryVo>
     **************************************************************************/
    Result<BPSplicingTaskQueryVo> findPage(BSplicingTaskQueryBo taskInBo);

    /**************************************************************************
     * Function:delete composite streaming tasks
     * Parameter:param taskBo
     * Return:Result
     **************************************************************************/
    Result deleteTask(BSplicingTaskGetBo taskBo);

    /**************************************************************************
     * Function:get composite streaming playback address
     * Parameter:param taskBo
     * Return:Result<BPSplicingTaskGetPlayUrlVo>
     **************************************************************************/
    Result<BPSplicingTaskGetPlayUrlVo> getRecordPlayback(BSplicingTaskGetBo taskBo);

}
