/*
 * Marks a device and its video channels offline when the device reports a logout. doProcessData
 * parses the param JSON into DeviceLogoutMessageBo and finds every local device with that serial.
 * Each device gets status OFFLINE plus update audit fields. Each of its stored channels is also
 * set to OFFLINE, except those whose status is UNDEFINE, and the changed channels are batch-saved.
 * A modify_device message per device goes to RabbitMQ once the transaction commits.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.api.constant.StatusEnum;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.DeviceMqBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.DeviceLogoutMessageBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.ArrayList;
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
 * 设备下线
 * </p>
 */
@Component
public class DeviceOffLineProcessor extends StatusChangeProcessorService implements StatusChangeProcessor {

    private static final Logger log = LoggerFactory.getLogger(DeviceOffLineProcessor.class);
    @Autowired
    private RabbitTemplate rabbitTemplate;


    /**
     * Replaces every space with "T" and appends "+08:00"; for example, "a b" becomes "aTb+08:00".
     * Blank input, or input without a space, returns null.
     */
    private static String parseTime(String str) {
        if (StringUtils.isNotBlank(str) && str.indexOf(" ") > -1) {
            str = str.replace(" ", "T");
            str = str + "+08:00";
            return str;
        } else {
            return null;
        }
    }

    /**
     * 实现业务处理功能
     *
     * @param data 设备消息公共体
     */
    @Override
    @Transactional
    public void doProcessData(PassDeviceMessageBo data) {
        log.info("【Synchronous device offline  satrt】 message is {}", JSONUtil.toJsonStr(data));


        // A blank param returns before any device is touched.
        String deviceData = data.getData().getParam();
        if (StringUtils.isBlank(deviceData)) {
            log.info("【Synchronous device offline  end】 message is null");
            return;
        }

        DeviceLogoutMessageBo deviceLogoutMessageBo = JSONObject.parseObject(deviceData, new TypeReference<DeviceLogoutMessageBo>() {
        });
        log.info("【Synchronous device offline message】 syncDeviceInfoBySn in is {}", JSONUtil.toJsonStr(deviceLogoutMessageBo));

        String deviceSn = deviceLogoutMessageBo.getDevice_id();
        // Several local records may share the serial; each is taken offline separately.
        List<BasicDevice> basicDeviceList = getBasicDeviceBySn(deviceSn);
        if (CollectionUtils.isEmpty(basicDeviceList)) {
            log.info("【Synchronous device offline end】basicDevice is null Device does not exist");
            return;
        }

        for (BasicDevice basicDevice : basicDeviceList) {

            basicDevice.setUpdateTime(new Date());
            // The update user is whatever CurrentUserUtil reports on the thread handling this
            // message.
            basicDevice.setUpdateUser(CurrentUserUtil.currentUserId());
            basicDevice.setDeviceStatus(StatusEnum.OFFLINE.getCode());
            deviceService.updateById(basicDevice);

            // 如果有视频通道需要设置为离线
            List<BasicDeviceVideoChannel> videoChannelList = getLocalVideoChannelList(basicDevice.getId());
            if (CollectionUtils.isNotEmpty(videoChannelList)) {
                List<BasicDeviceVideoChannel> updateVideoChannelList = new ArrayList<>();
                for (BasicDeviceVideoChannel basicDeviceVideoChannel : videoChannelList) {
                    // Channels in UNDEFINE status keep that status and are left out of the batch.
                    // Channels with a null status are still set offline.
                    if (basicDeviceVideoChannel.getChannelStatus() != null && basicDeviceVideoChannel.getChannelStatus().equals(StatusEnum.UNDEFINE.getCode())) {
                        continue;
                    }
                    basicDeviceVideoChannel.setChannelStatus(StatusEnum.OFFLINE.getCode());

                    updateVideoChannelList.add(basicDeviceVideoChannel);

                }

                // The changed channels of this device are written in one batch call rather than
                // one save per channel.
                deviceVideoChannelService.saveOrUpdateBatch(updateVideoChannelList);
            }


            // 事务提交后发送设备变更消息
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    DeviceMqBo deviceMqBo = new DeviceMqBo(basicDevice);
                    // 记录日志
                    log.info("The device is offline. The mq write is written:{}", JSONUtil.toJsonStr(deviceMqBo));
                    // 发送 RabbitMQ 数据
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("modify_device", CollectionUtil.newArrayList(deviceMqBo)));
                }
            });

        }


    }
}
