/*
 * Task retrieval records, through a mapper on the same entity with the same methods as the
 * third-party task mapper: paged listing, updating the retrieve count together with the status,
 * and two counts for one cascade.
 */
package com.dratelor.mix.downward.service.mapper.task;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;
import com.dratelor.mix.downward.service.model.cascade.BasicTaskRetrieveInfo;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 任务记录信息表 Mapper 接口
 * </p>
 *
 */
public interface TaskRetrieveInfoMapper extends BaseMapper<BasicTaskRetrieveInfo> {

 Page<TaskRetrieveInfoPageVo> getPage(TaskRetrieveInfPageBo taskRetrieveInfPageBo);

    void updateRetrieveNum(@Param("taskId") String taskId, @Param("sipServerId") String sipServerId,@Param("taskStatus") Integer taskStatus);

    int exCount(String gbLevelCascadeId);

    /**
     * The Java parameter is upCascadeSipId, but the SQL binds the value as sipServerId.
     */
    int countStatusIsExecuting(@Param("sipServerId") String upCascadeSipId);
}
