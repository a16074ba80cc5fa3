/*
 * Declares the third-party counterpart of the task retrieval service. It stores the same
 * BasicTaskRetrieveInfo entity and reuses the same page bo and view, differing in taking a
 * SaveBasicThirdTaskInfoBo to save. Its status check is keyed by platform id and folds both sync
 * states into one boolean.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.task.SaveBasicThirdTaskInfoBo;
import com.dratelor.mix.downward.api.bo.task.TaskIssuedBo;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;
import com.dratelor.mix.downward.service.model.cascade.BasicTaskRetrieveInfo;

public interface ThirdTaskInfoService extends IService<BasicTaskRetrieveInfo> {

    Result<?> saveTaskRetrieveInfo(SaveBasicThirdTaskInfoBo saveBasicThirdTaskInfoBo);

    Page<TaskRetrieveInfoPageVo> getPage(TaskRetrieveInfPageBo taskRetireveInfPage);

    void saveOrUpdateOrgAndDevice(TaskIssuedBo taskIssuedBo);
    void saveOrUpdateArea(String code);

    void saveOrUpdateDevice(String code);

    /**
     * 根据三方平台ID查询级联区域同步和通道同步状态
     * @param cascadeId
     * @return true-两种状态都为成功, false-其中一种状态不为成功
     */
    boolean checkTaskStatusByCascadeId(String cascadeId);
}
