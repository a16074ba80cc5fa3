/*
 * Scheduled job that marks retrieval tasks as failed once they have been running for ten minutes
 * or more. It loads every task in the running state and skips those started less than ten minutes
 * ago. For each remaining task it picks a branch by task type. That branch sets the area and
 * channel relations for the task's SIP server to failed, then writes the failed status to the task
 * record through a mapper. The downward cascade type and the third-party type use separate
 * services and mappers, and tasks of any other type are left running.
 */
package com.dratelor.mix.downward.service.task;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.TaskStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.TaskTypeEnum;
import com.dratelor.mix.downward.service.mapper.task.BasicThirdTaskInfoMapper;
import com.dratelor.mix.downward.service.mapper.task.TaskRetrieveInfoMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.model.cascade.BasicTaskRetrieveInfo;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @description 资源召回
 **/
@Component
public class TaskRetrieveTask {
    /**
     * Used only to log which branch is taking over a timed-out task.
     */
    private static final Logger log = LoggerFactory.getLogger(TaskRetrieveTask.class);

    /**
     * 下联区域服务
     */
    @Autowired
    private BasicGbdownwardCascadeAreaRelService areaRelService;

    /**
     * 下联通道服务
     */
    @Autowired
    private BasicGbdownwardCascadeChannelRelService channelRelService;

    /**
     * 数据操作
     */
    @Autowired
    private TaskRetrieveInfoMapper taskRetrieveInfoMapper;

    /**
     * 第三方平台区域服务
     */
    @Autowired
    private BasicThirdPlatformAreaRelService basicThirdPlatformAreaRelService;

    /**
     * 第三方平台通道服务
     */
    @Autowired
    private BasicThirdPlatformChannelRelService basicThirdPlatformChannelRelService;

    /**
     * Writes the task record for the third-party branch, while the downward cascade branch uses
     * taskRetrieveInfoMapper for the same step.
     */
    @Autowired
    private BasicThirdTaskInfoMapper basicThirdTaskInfoMapper;
    /**
    * @description: 若任务中心正在执行，且当前时间比开始时间大10min，则更改状态为失败，单位同步改为失败
    */
    @Scheduled(cron = "${task.retrieve.time}")
    public void updateTaskStatus(){
        //获取所有任务状态为执行中的数据
        List<BasicTaskRetrieveInfo> basicTaskRetrieveInfoList = taskRetrieveInfoMapper.selectList(
                new LambdaQueryWrapper<BasicTaskRetrieveInfo>().eq(BasicTaskRetrieveInfo::getTaskStatus, TaskStatusEnum.RUNNING.getCode())
        );
        // A null or empty result means nothing is running, so the run ends without any update.
        if(CollectionUtil.isNotEmpty(basicTaskRetrieveInfoList)){
            //遍历集合
            for(BasicTaskRetrieveInfo basicTaskRetrieveInfo : basicTaskRetrieveInfoList){
                // The server id is the key for every update below, so all area and channel
                // relations under that server are affected, not only those this task touched.
                String sipServerId = basicTaskRetrieveInfo.getSipServerId();
                // A task with no start time makes getTime throw a NullPointerException, which ends
                // this run before any later tasks are handled.
                Date startTime = basicTaskRetrieveInfo.getStartTime();
                //往后延长10分钟时间
                startTime.setTime(startTime.getTime() + 600 * 1000);
                // The same timestamp serves as the cut-off and as the end time set on the task.
                Date endTime = new Date();
                //若开始时间加10分钟仍晚于现在，则跳过
                int compareTo = endTime.compareTo(startTime);
                // Example: a task started at 10:00 and checked at 10:09 has a shifted start of
                // 10:10, so it is skipped. At exactly 10:10 the result is 0 and the task is marked
                // failed.
                if(compareTo < 0){
                    continue;
                }
                // Calling equals on the enum code means a null task type simply matches neither
                // branch.
                if(TaskTypeEnum.RESOURCES_RETRIEVAL.getCode().equals(basicTaskRetrieveInfo.getTaskType())){
                    log.info("----------------------------------------The task center execution status is changed to the lower-level link--------------------------------------------------");
                    //区域召回数据为失败
                    BasicGbdownwardCascadeAreaRel areaRel = new BasicGbdownwardCascadeAreaRel();
                    areaRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
                    // Rows whose gbCode equals the server id itself are excluded, so only the
                    // entries below that server are marked failed.
                    areaRelService.update(areaRel,
                             Wrappers.<BasicGbdownwardCascadeAreaRel>lambdaQuery().eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sipServerId)
                    .ne(BasicGbdownwardCascadeAreaRel::getGbCode, sipServerId));
                    //通道召回数据为失败
                    BasicGbdownwardCascadeChannelRel channelRel = new BasicGbdownwardCascadeChannelRel();
                    channelRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
                    // Unlike the area update, this channel update has no gbCode exclusion and
                    // covers every channel under the server.
                    channelRelService.update(channelRel, Wrappers.<BasicGbdownwardCascadeChannelRel>lambdaQuery()
                    .eq(BasicGbdownwardCascadeChannelRel::getSipServerId, sipServerId));
                    //更改任务为失败
                    basicTaskRetrieveInfo.setTaskStatus(TaskStatusEnum.FAIL.getCode());
                    // These setters change only the loaded object, and the mapper call below is
                    // given the id, server id and status, not this end time.
                    basicTaskRetrieveInfo.setEndTime(endTime);
                    //更新任务中心的召回资源状态
                    taskRetrieveInfoMapper.updateRetrieveNum(basicTaskRetrieveInfo.getId(), sipServerId, TaskStatusEnum.FAIL.getCode());
                    // Skips the type check below once this branch has handled the task.
                    continue;
                }
                // Same steps as the downward branch, but against the third-party area and channel
                // tables and mapper.
                if(TaskTypeEnum.IVS3800_RETRIEVE.getCode().equals(basicTaskRetrieveInfo.getTaskType())){
                    log.info("----------------------------------------The third-party cascaded task center execution status starts--------------------------------------------------");
                    // Only the retrieval status is set on this object, so the update leaves the
                    // other columns of matched rows unchanged.
                    BasicThirdPlatformAreaRel areaRel = new BasicThirdPlatformAreaRel();
                    areaRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
                    basicThirdPlatformAreaRelService.update(areaRel,
                            Wrappers.<BasicThirdPlatformAreaRel>lambdaQuery().eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId)
                                    .ne(BasicThirdPlatformAreaRel::getGbCode, sipServerId));
                    //更改通道为失败
                    BasicThirdPlatformChannelRel channelRel = new BasicThirdPlatformChannelRel();
                    // No gbCode filter is used here, matching the downward channel update.
                    channelRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
                    basicThirdPlatformChannelRelService.update(channelRel,
                            Wrappers.<BasicThirdPlatformChannelRel>lambdaQuery().eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId));
                    //更改任务为失败
                    basicTaskRetrieveInfo.setTaskStatus(TaskStatusEnum.FAIL.getCode());
                    basicTaskRetrieveInfo.setEndTime(endTime);
                    //更新任务中心的召回资源状态
                    basicThirdTaskInfoMapper.updateRetrieveNum(basicTaskRetrieveInfo.getId(), sipServerId, TaskStatusEnum.FAIL.getCode());
                }
            }
        }

    }
}
