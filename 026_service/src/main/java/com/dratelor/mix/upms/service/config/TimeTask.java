/*
 * Runs the user-role expiry job once a day by delegating to InitUtil.userRoleExpired. The cron
 * fields are second, minute and hour, so "0 1 0" fires at 00:01:00 server time every day.
 */
package com.dratelor.mix.upms.service.config;

import cn.hutool.core.date.DateUtil;

import com.dratelor.mix.upms.service.rabbit.InitUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 定时任务，用于用户角色有效期过期处理定时任务。
 */
@Component
public class TimeTask {

    private static final Logger log = LoggerFactory.getLogger(TimeTask.class);

    @Autowired
    InitUtil initUtil;

    /**
     * 每天0点1分, 处理用户角色有效期到期
     */
    @Scheduled(cron = "0 1 0 * * ?")
    private void userRoleExpired() {
        // DateUtil.now() gives the current time as a formatted string for the log.
        log.info("The user role expires and the scheduled task is executed. Procedure:{}", DateUtil.now());
        initUtil.userRoleExpired(1);
    }
}
