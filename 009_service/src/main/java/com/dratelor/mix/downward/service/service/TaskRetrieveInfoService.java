/*
 * Declares task records stored as BasicTaskRetrieveInfo: saving from a bo with a Result reply,
 * paging into view objects, and save-or-update calls driven by an issued task, an area code or a
 * device code. checkTaskStatusByCascadeId folds two sync states into one boolean, so callers
 * cannot tell which of the two failed.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.task.SaveTaskRetrieveInfoBo;
import com.dratelor.mix.downward.api.bo.task.TaskIssuedBo;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;
import com.dratelor.mix.downward.service.model.cascade.BasicTaskRetrieveInfo;

public interface TaskRetrieveInfoService extends IService<BasicTaskRetrieveInfo> {
    Result<?> saveTaskRetrieveInfo(SaveTaskRetrieveInfoBo saveTaskRetrieveInfoBo);

    Page<TaskRetrieveInfoPageVo> getPage(TaskRetrieveInfPageBo taskRetireveInfPage);

    void saveOrUpdateOrgAndDevice(TaskIssuedBo taskIssuedBo);
    void saveOrUpdateArea(String code);

    void saveOrUpdateDevice(String code);

    /**
     * 根据级联ID查询级联区域同步和通道同步状态
     * @param cascadeId
     * @return true-两种状态都为成功, false-其中一种状态不为成功
     */
    boolean checkTaskStatusByCascadeId(String cascadeId);
}
