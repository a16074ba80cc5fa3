/*
 * Declares the task-center HTTP endpoints under the TASK_CENTER path. Two POST routes save a GB
 * retrieval task and a third-party retrieval task. A paged query returns TaskRetrieveInfoPageVo
 * rows wrapped in Result.
 */
package com.dratelor.mix.downward.api.resource;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.task.SaveBasicThirdTaskInfoBo;
import com.dratelor.mix.downward.api.bo.task.SaveTaskRetrieveInfoBo;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.constant.DownwardPathConstant;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @desc 检索任务信息 接口层
 */
@RequestMapping(DownwardPathConstant.TASK_CENTER)
public interface TaskRetrieveInfoResource {

    /**
     * 保存 国标检索信息
     */
    @PostMapping("/save_searching")
    Result<?> save(@RequestBody SaveTaskRetrieveInfoBo bo);

    @RequestMapping("/page")
    Result<Page<TaskRetrieveInfoPageVo>> page(@RequestBody TaskRetrieveInfPageBo bo);

    /**
     * 保存 第三方检索信息
     */
    @PostMapping("/save_third_searching")
    Result<?> saveThird(@RequestBody SaveBasicThirdTaskInfoBo bo);

}
