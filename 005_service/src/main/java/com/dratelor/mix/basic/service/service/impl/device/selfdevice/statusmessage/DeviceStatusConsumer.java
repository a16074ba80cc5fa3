/*
 * Consumes device status messages from RabbitMQ and dispatches each one to a StatusChangeProcessor
 * looked up in MessageStrategyFactory. The listener parses the JSON body into a
 * PassDeviceMessageBo and hands it to doProcessor, which first tries message_type alone as the
 * lookup key and, failing that, message_type joined to data.method with a dot. A message matching
 * neither key is dropped without error.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor.StatusChangeProcessor;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 设备状态消息 处理
 * </p>
 */
@Component
public class DeviceStatusConsumer implements InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(DeviceStatusConsumer.class);

    @Autowired
    private List<StatusChangeProcessor> statusChangeProcessors;

    /**
     * Declares the queue and binds it to the topic exchange with pattern device.status.*, where *
     * matches exactly one word: device.status.login is delivered, device.status.a.b is not.
     */
    @RabbitListener(
            bindings =
            @QueueBinding(value =
            @Queue("saas.device.status.middle.queue"),
                    exchange =
                    @Exchange(
                            name = "device.status.exchange",
                            type = "topic"
                    )
                    ,
                    key = "device.status.*"
            ))
    public void processLogin(Message message) throws Exception {
        try {
            // The body is decoded as UTF-8. Any exception, including a
            // parse failure, is caught below, so the listener always returns normally.
            PassDeviceMessageBo deviceRoot = JSONObject.parseObject(new String(message.getBody(), StandardCharsets.UTF_8), new TypeReference<PassDeviceMessageBo>() {
            }, new Feature[0]);
            doProcessor(deviceRoot);
            log.info("【Message information end】");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doProcessor(PassDeviceMessageBo deviceRoot) {
        // The injected processor list is only checked for emptiness; dispatch goes through the
        // factory's static map, not through this list.
        if (CollectionUtils.isEmpty(statusChangeProcessors)) {
            return;
        }
        String messageType = deviceRoot.getMessage_type();
        log.info("【Message type 】 messageType:{}", JSONUtil.toJsonStr(messageType));
        // Example: type device.status.login is found directly; a type T with no direct entry and
        // data.method M is retried as "T.M".
        StatusChangeProcessor messageStrategy = MessageStrategyFactory.getMessageStrategy(messageType);
        if (null != messageStrategy) {
            messageStrategy.doProcessData(deviceRoot);
        } else {
            // getData() must be non-null on this path; otherwise the exception rises to
            // processLogin's catch block.
            String method = deviceRoot.getData().getMethod();
            messageType = messageType + "." + method;
            messageStrategy = MessageStrategyFactory.getMessageStrategy(messageType);
            if (null != messageStrategy) {
                messageStrategy.doProcessData(deviceRoot);
            }
        }
    }

    /**
     * Runs once after injection and only writes a debug log line.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        log.debug("Example Start device status synchronization");
    }
}
