/*
 * Holds the mapping from message-type strings to the StatusChangeProcessor beans that handle them.
 * Spring calls setApplicationContext while creating this bean, which fetches five processor beans
 * by class and stores them under five fixed keys in a static map. The static getMessageStrategy
 * then only reads that map, so any lookup made before this bean is initialized returns null.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage;

import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.ChannelNameNoticeProcessor;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.ChannelStatusChangeProcessor;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.DeviceNameNoticeProcessor;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.DeviceOffLineProcessor;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.DeviceOnlineProcessor;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.StatusChangeProcessor;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 信息策略工厂
 * </p>
 */
@Component
public class MessageStrategyFactory implements ApplicationContextAware {

    /**
     * Static so DeviceStatusConsumer can call getMessageStrategy without injecting the factory;
     * setApplicationContext is the only writer.
     */
    private static Map<String, StatusChangeProcessor> MESSAGE_STRATEGY_MAP = new HashMap<>();

    /**
     * Instance fields rather than constants; they are already set when setApplicationContext runs,
     * because field initializers run during construction.
     */
    String ONLINE_STATUS = "device.status.login";
    String OFFLINE_STATUS = "device.status.logout";
    String CHANNEL_STATUS = "device.status.channel_state_notice";
    String CHANNEL_NAME = "device.status.channel_name_notice";
    String DEVICE_NAME = "device.status.device_name_notice";
    /**
     * 根据 messageType 类型来获取对应的数据处理类的实例，
     *
     */
    public static StatusChangeProcessor getMessageStrategy(String messageType) {
        // Returns null for any unregistered key, which the consumer treats as no handler.
        StatusChangeProcessor messageStrategy = MESSAGE_STRATEGY_MAP.get(messageType);
        return messageStrategy;
    }

    /**
     * 向map中设置策略类，map的key 建议是以 传入策略参数为名字 messageType 和策略类的实现方法
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // getBean by class throws a BeansException if a processor class has no bean or more than
        // one, which aborts creation of this factory.
        MESSAGE_STRATEGY_MAP.put(ONLINE_STATUS, applicationContext.getBean(DeviceOnlineProcessor.class));
        MESSAGE_STRATEGY_MAP.put(OFFLINE_STATUS, applicationContext.getBean(DeviceOffLineProcessor.class));
        MESSAGE_STRATEGY_MAP.put(CHANNEL_STATUS, applicationContext.getBean(ChannelStatusChangeProcessor.class));
        MESSAGE_STRATEGY_MAP.put(CHANNEL_NAME, applicationContext.getBean(ChannelNameNoticeProcessor.class));
        MESSAGE_STRATEGY_MAP.put(DEVICE_NAME, applicationContext.getBean(DeviceNameNoticeProcessor.class));
    }
}
