/*
 * Handles a third-party platform resource-report message whose annotation gives the method key
 * "platform_resource_finish". execute reads the message param and returns false if it is null; in
 * every other case it returns true. Only when both platform_id and task_id are non-blank does it
 * build a TaskIssuedBo, mapping the platform id to sipServerId, and pass it to
 * saveOrUpdateOrgAndDevice on the task-info service.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.api.bo.task.TaskIssuedBo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeResourceReportStrategy;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 第三方平台干预-同步结束处理类
 **/
@Component
@CascadeResourceReportMethod(method = "platform_resource_finish")
public class ThirdCascadeResourceReportFinishHandler implements ThirdCascadeResourceReportStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeResourceReportFinishHandler.class);

    @Autowired
    private ThirdTaskInfoService taskInfoService;

    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        // mqVo itself must be non-null, because getParam is called before any check.
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Synchronous FINISH] START msg is {}", JSONUtil.toJsonStr(param));
        if (param == null) {
            return false;
        }

        String cascadeId = param.getPlatform_id();
        String taskId = param.getTask_id();
        // A blank id on either side skips the save but still returns true, so a caller cannot tell
        // a skipped save from a completed one.
        if (StringUtils.isNotBlank(cascadeId) && StringUtils.isNotBlank(taskId)) {
            TaskIssuedBo taskIssuedBo = new TaskIssuedBo();
            taskIssuedBo.setSipServerId(cascadeId);
            taskIssuedBo.setTaskId(taskId);
            taskInfoService.saveOrUpdateOrgAndDevice(taskIssuedBo);
        }
        log.info("[Third-party platform intervention-Synchronous FINISH] END ");
        return true;
    }
}
