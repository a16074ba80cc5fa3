/*
 * Applies a device-reported channel rename to the stored video channels of that device, then
 * announces the change. doProcessData parses the JSON param into ChannelNameNoticeMessageBo and
 * looks up every local device record with the reported serial through the inherited
 * getBasicDeviceBySn. For each device it loads the stored channels with getLocalVideoChannelList
 * and matches them to reported channels by comparing serial number with channel_id. Each match
 * gets the new name in both name fields and is saved through deviceVideoChannelService. After the
 * surrounding transaction commits, one modify_device message per device is published to RabbitMQ.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.DeviceMqBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.ChannelNameNoticeMessageBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;

import java.util.ArrayList;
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
 * 通道名称变更通知
 * </p>
 */
@Component
public class ChannelNameNoticeProcessor extends StatusChangeProcessorService implements StatusChangeProcessor {

    private static final Logger log = LoggerFactory.getLogger(ChannelNameNoticeProcessor.class);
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
        log.info("【Channel name change  satrt】 message is {}", JSONUtil.toJsonStr(data));


        // A blank param means there is nothing to apply, so the method returns before any database
        // work and sends no message.
        String deviceData = data.getData().getParam();
        if (StringUtils.isBlank(deviceData)) {
            log.info("【Channel name change message channels is null】");
            return;
        }

        ChannelNameNoticeMessageBo channelNameNoticeMessageBo = JSONObject.parseObject(deviceData, new TypeReference<ChannelNameNoticeMessageBo>() {
        });
        log.info("【Channel name change message Message information】 syncDeviceInfoBySn in is {}", JSONUtil.toJsonStr(channelNameNoticeMessageBo));


        String deviceSn = channelNameNoticeMessageBo.getDevice_id();

        // Several local records can share one serial, so each one is updated in turn with the same
        // reported channels.
        List<BasicDevice> basicDeviceList = getBasicDeviceBySn(deviceSn);
        if (CollectionUtils.isEmpty(basicDeviceList)) {
            log.info("【Channel name change end】basicDevice is null Device does not exist");
            return;
        }

        for (BasicDevice basicDevice : basicDeviceList) {

            List<ChannelNameNoticeMessageBo.VideoChannel> messageVideoChannelList = channelNameNoticeMessageBo.getVideo_channel();
            // The reported list is the same for every device, so an empty one ends the whole
            // method, not just this iteration, and registers no message.
            if (CollectionUtils.isEmpty(messageVideoChannelList)) {
                return;
            }

            List<BasicDeviceVideoChannel> localVideoChannelList = getLocalVideoChannelList(basicDevice.getId());

            List<String> channelIds = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(localVideoChannelList)) {

                // Every stored channel is compared against every reported channel. If two reported
                // entries carry the same channel_id, both are written in order, so the later name
                // is the one left on the channel.
                for (BasicDeviceVideoChannel basicDeviceVideoChannel : localVideoChannelList) {
                    for (ChannelNameNoticeMessageBo.VideoChannel messageVideoChannel : messageVideoChannelList) {
                        Integer serialNumber = basicDeviceVideoChannel.getSerialNumber();
                        Integer channelId = messageVideoChannel.getChannel_id();
                        if (serialNumber.equals(channelId)) {
                            String channel_name = messageVideoChannel.getChannel_name();
                            basicDeviceVideoChannel.setName(channel_name);
                            basicDeviceVideoChannel.setRealName(channel_name);
                            // Each matching channel is saved on its own inside the surrounding
                            // transaction, so a failure rolls back all renames of this call.
                            deviceVideoChannelService.updateById(basicDeviceVideoChannel);
                            channelIds.add(basicDeviceVideoChannel.getId());
                        }
                    }
                }

            }

            // 打印对应的日志记录
            log.info("【Channel name change end】");
            // The message is deferred to afterCommit so consumers only hear about renames that
            // were stored; on rollback nothing is sent. A device with no stored or no matching
            // channels still gets a message.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    // 构建保存数据的结果实体
                    DeviceMqBo deviceMqBo = new DeviceMqBo(basicDevice);
                    // 记录日志
                    log.info("Channel name change mq writes:{}", JSONUtil.toJsonStr(deviceMqBo));
                    // 发送 RabbitMQ 数据
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("modify_device", CollectionUtil.newArrayList(deviceMqBo)));
                }
            });
        }

    }

}
