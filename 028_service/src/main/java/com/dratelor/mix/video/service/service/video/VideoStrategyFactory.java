/*
 * Spring component that maps provider codes to VideoHandleStrategy beans so callers can pick a
 * strategy by code. The map is filled once, when Spring hands over the application context, and is
 * only read afterwards.
 */
package com.dratelor.mix.video.service.service.video;

import com.dratelor.mix.video.service.common.LiveStreamEnum;
import com.dratelor.mix.video.service.service.video.handleImpl.SelfVideoHandleStategyImpl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class VideoStrategyFactory implements ApplicationContextAware {
    private Map<String, VideoHandleStrategy> videoHandleStrategyMap = new HashMap<>();

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
        // init must run after the context is stored because it looks the beans up through it.
        init();
    }

    private void init() {
        videoHandleStrategyMap.put(LiveStreamEnum.SELF.getCode(), applicationContext.getBean(SelfVideoHandleStategyImpl.class));
    }

    public VideoHandleStrategy getVideoHandleStrategy(String strategyCode) {
        // An unregistered or null code returns null; only the SELF code has an entry.
        return videoHandleStrategyMap.get(strategyCode);
    }
}
