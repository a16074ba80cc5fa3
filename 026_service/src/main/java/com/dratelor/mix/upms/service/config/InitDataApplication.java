/*
 * Rebuilds data once at startup: Spring calls afterPropertiesSet after injecting initUtil, which
 * rebuilds the area tree and then the area tree with devices and channels.
 */
package com.dratelor.mix.upms.service.config;

import com.dratelor.mix.upms.service.rabbit.InitUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 系统启动加载一遍配置
 **/
@Component
public class InitDataApplication implements InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(InitDataApplication.class);

    @Autowired
    InitUtil initUtil;

    /**
     * An exception thrown by either rebuild fails this bean's creation and skips the success log.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

        //重构电网树
        initUtil.reGenerateAreaTree();

        //重构电网下的设备、通道区域树
        initUtil.reGenerateAreaChannelTree();


        log.info("<<<<<<<<<<<<<<<<<<Data initialization succeeded. Procedure>>>>>>>>>>>>>>>>>>>");
    }
}
