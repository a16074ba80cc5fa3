/*
 * Handles the "platform_resource_finish" message, which marks the end of a lower platform's
 * resource report. When the message carries both a platform id and a task id, it packs them into a
 * TaskIssuedBo and passes that to TaskRetrieveInfoService.saveOrUpdateOrgAndDevice. getInstance
 * returns the same key as the class annotation.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.api.bo.task.TaskIssuedBo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeResourceReportStrategy;
import com.dratelor.mix.downward.service.service.TaskRetrieveInfoService;

import java.util.Arrays;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 下级平台资源上报完成,结束同步,任务结束
 */
@Slf4j
@Component
@CascadeResourceReportMethod(method = "platform_resource_finish")
public class CascadeResourceReportFinishHandler implements CascadeResourceReportStrategy {

    @Autowired
    private TaskRetrieveInfoService taskRetrieveInfoService;

    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[downlink-Synchronous FINISH] START msg is {}", JSONUtil.toJsonStr(param));

        // A missing param is the only case reported as false; blank ids further down still return
        // true, so nothing is done and the message counts as handled.
        if (param == null) {
            return false;
        }
        String cascadeId = param.getPlatform_id();
        String taskId = param.getTask_id();

        if (StringUtils.isNotBlank(cascadeId) && StringUtils.isNotBlank(taskId)) {
            // cascadeId和taskId都不为空才处理
            TaskIssuedBo taskIssuedBo = new TaskIssuedBo();
            // The platform id from the message is stored as the task's sip server id.
            taskIssuedBo.setSipServerId(cascadeId);
            taskIssuedBo.setTaskId(taskId);
            taskRetrieveInfoService.saveOrUpdateOrgAndDevice(taskIssuedBo);
        }
        log.info("[downlink-Synchronous FINISH] END ");
        return true;
    }

    @Override
    public List<String> getInstance() {
        // Kept identical to the method value in the class annotation.
        String addMethod = "platform_resource_finish";
        return Arrays.asList(addMethod);
    }
}
