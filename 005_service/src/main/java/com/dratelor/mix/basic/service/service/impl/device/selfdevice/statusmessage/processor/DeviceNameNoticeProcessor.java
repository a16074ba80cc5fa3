/*
 * Copies a device-reported name onto every local device record with the reported serial number.
 * doProcessData parses the param JSON into DeviceNameNoticeMessageBo and finds the devices through
 * the inherited getBasicDeviceBySn. It sets name, realName and update time on each device and
 * saves it through deviceService. It then queues one modify_device RabbitMQ message per device, to
 * be sent after the transaction commits.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.DeviceMqBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.DeviceNameNoticeMessageBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * <p>
 * 设备名称变更通知
 * </p>
 */
@Component
public class DeviceNameNoticeProcessor extends StatusChangeProcessorService implements StatusChangeProcessor {
    private static final Logger log = LoggerFactory.getLogger(DeviceNameNoticeProcessor.class);
    @Autowired
    private RabbitTemplate rabbitTemplate;


    /**
     * 实现业务处理功能
     *
     * @param data 设备消息公共体
     */
    @Override
    @Transactional
    public void doProcessData(PassDeviceMessageBo data) {
        log.info("【Device name change  satrt】 message is {}", JSONUtil.toJsonStr(data));


        // A blank param returns early, so nothing is saved and no message is queued.
        String deviceData = data.getData().getParam();
        if (StringUtils.isBlank(deviceData)) {
            log.info("【Device name change message channels is null】");
            return;
        }

        DeviceNameNoticeMessageBo deviceNameNoticeMessageBo = JSONObject.parseObject(deviceData, new TypeReference<DeviceNameNoticeMessageBo>() {
        });
        log.info("【Device name change message】 syncDeviceInfoBySn in is {}", JSONUtil.toJsonStr(deviceNameNoticeMessageBo));

        String deviceSn = deviceNameNoticeMessageBo.getDevice_id();

        // An unknown serial ends processing without error; only a log line records it.
        List<BasicDevice> basicDeviceList = getBasicDeviceBySn(deviceSn);
        if (CollectionUtils.isEmpty(basicDeviceList)) {
            log.info("【Device name change end】basicDevice is null Device does not exist");
            return;
        }

        for (BasicDevice basicDevice : basicDeviceList) {
            // The same reported name goes to every matched record and is passed to both setters
            // unchanged, even when it is null.
            String deviceName = deviceNameNoticeMessageBo.getDevice_name();
            basicDevice.setName(deviceName);
            basicDevice.setRealName(deviceName);
            basicDevice.setUpdateTime(new Date());
            deviceService.updateById(basicDevice);
            // afterCommit keeps consumers from seeing a rename that was rolled back. The
            // DeviceMqBo is built at commit time from the updated device object, so it carries the
            // new name.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    // 构建保存数据的结果实体
                    DeviceMqBo deviceMqBo = new DeviceMqBo(basicDevice);
                    // 记录日志
                    log.info("Device name change mq:{}", JSONUtil.toJsonStr(deviceMqBo));
                    // 发送 RabbitMQ 数据
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("modify_device", CollectionUtil.newArrayList(deviceMqBo)));
                }
            });
        }


    }
}
