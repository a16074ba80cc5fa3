/*
 * Spring REST controller for task retrieve records. It saves and pages GB tasks through
 * TaskRetrieveInfoService and saves third-party tasks through ThirdTaskInfoService. Both save
 * endpoints return the service's own Result, so the service alone decides success or failure. The
 * page endpoint wraps the page it gets in Result.success.
 */
package com.dratelor.mix.downward.service.resource.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.task.SaveBasicThirdTaskInfoBo;
import com.dratelor.mix.downward.api.bo.task.SaveTaskRetrieveInfoBo;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.resource.TaskRetrieveInfoResource;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;
import com.dratelor.mix.downward.service.service.TaskRetrieveInfoService;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TaskRetrieveInfoResourceImpl implements TaskRetrieveInfoResource {

    /**
     * Backs save and page.
     */
    @Autowired
    private TaskRetrieveInfoService taskCenterService;

    /**
     * Backs saveThird only.
     */
    @Autowired
    private ThirdTaskInfoService thirdTaskInfoService;



    @BacktrackLogAnn(type = "add", resourceName = "mix-downward")
    @Override
    public Result<?> save(SaveTaskRetrieveInfoBo saveBasicTaskInfoBo) {
        Result<?> result = taskCenterService.saveTaskRetrieveInfo(saveBasicTaskInfoBo);
        return result;
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-downward")
    @Override
    public Result<Page<TaskRetrieveInfoPageVo>> page(TaskRetrieveInfPageBo taskRetrieveInfPageBo) {
        Page<TaskRetrieveInfoPageVo> taskCenterPageVoPage = taskCenterService.getPage(taskRetrieveInfPageBo);
        return Result.success(taskCenterPageVoPage);
    }

    @BacktrackLogAnn(type = "add", resourceName = "mix-downward")
    @Override
    public Result<?> saveThird(SaveBasicThirdTaskInfoBo saveBasicTaskInfoBo) {
        // saveThird follows the same flow as save but takes a SaveBasicThirdTaskInfoBo and goes to
        // the other service, whose Result is likewise passed through untouched.
        Result<?> result = thirdTaskInfoService.saveTaskRetrieveInfo(saveBasicTaskInfoBo);
        return result;
    }
}
