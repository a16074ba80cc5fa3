/*
 * Applies a channel up/down notice from a device to its stored video channels and to the device
 * record. doProcessData parses the param into ChannelStateNoticeMessageBo, finds local devices by
 * serial, and indexes each device's stored channels by serial number. Reported channels that match
 * are updated in place (name, status, audit fields), and unmatched ones are created through
 * insertMessageChannelInfo. The device is set online when a reported channel state equals the
 * ONLINE code, and its video input channel count is then refreshed. Each device's change is
 * broadcast to RabbitMQ only after the transaction commits.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.api.constant.StatusEnum;
import com.dratelor.mix.basic.service.model.device.BasicChannel;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.DeviceMqBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.ChannelStateNoticeMessageBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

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
 * 通道上下线通知
 * </p>
 */
@Component
public class ChannelStatusChangeProcessor extends StatusChangeProcessorService implements StatusChangeProcessor {

    private static final Logger log = LoggerFactory.getLogger(ChannelStatusChangeProcessor.class);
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
        log.info("【Channel state change  satrt】 message is {}", JSONUtil.toJsonStr(data));

        // A blank param leaves all channels and devices untouched and sends nothing.
        String deviceData = data.getData().getParam();
        if (StringUtils.isBlank(deviceData)) {
            log.info("【Channel state change message channels is null】");
            return;
        }

        ChannelStateNoticeMessageBo channelStateNoticeMessageBo = JSONObject.parseObject(deviceData, new TypeReference<ChannelStateNoticeMessageBo>() {
        });
        log.info("【Channel state change message】 syncDeviceInfoBySn in is {}", JSONUtil.toJsonStr(channelStateNoticeMessageBo));


        String deviceSn = channelStateNoticeMessageBo.getDevice_id();

        List<BasicDevice> basicDeviceList = getBasicDeviceBySn(deviceSn);
        if (CollectionUtils.isEmpty(basicDeviceList)) {
            log.info("【Channel state change end】basicDevice is null Device does not exist");
            return;
        }

        for (BasicDevice basicDevice : basicDeviceList) {

            // 判断是否有视频通道信息
            List<ChannelStateNoticeMessageBo.VideoChannel> messageVideoChannelList = channelStateNoticeMessageBo.getVideo_channel();
            // The reported list is shared by all matched devices, so an empty one ends the whole
            // method rather than skipping one device.
            if (CollectionUtils.isEmpty(messageVideoChannelList)) {
                return;
            }

            Set<String> channelIdSet = new HashSet<>();
            List<BasicDeviceVideoChannel> localVideoChannelList = getLocalVideoChannelList(basicDevice.getId());

            // 变化通道信息
            Map<Integer, BasicDeviceVideoChannel> localVideoChannelMap = localVideoChannelList.stream().collect(Collectors.toMap(BasicChannel::getSerialNumber, Function.identity()));
            for (ChannelStateNoticeMessageBo.VideoChannel messageVideoChannel : messageVideoChannelList) {
                // Reported channels with no stored counterpart fall to the else branch and become
                // new rows.
                if (localVideoChannelMap.keySet().contains(messageVideoChannel.getChannel_id())) {
                    BasicDeviceVideoChannel basicDeviceVideoChannel = localVideoChannelMap.get(messageVideoChannel.getChannel_id());

                    if (messageVideoChannel.getChannel_state() != null && messageVideoChannel.getChannel_state() == 2) {
                        channelIdSet.add(basicDeviceVideoChannel.getId());
                    }
                    String channel_name = messageVideoChannel.getChannel_name();
                    basicDeviceVideoChannel.setName(channel_name);
                    basicDeviceVideoChannel.setRealName(channel_name);
                    // A null state is stored as null on the channel and leaves the device status
                    // unchanged.
                    Integer xxzChannelState = messageVideoChannel.getChannel_state();
                    // Only the online case touches the device status here; any other reported
                    // state leaves the device as it was.
                    if (xxzChannelState != null && xxzChannelState.equals(StatusEnum.ONLINE.getCode())) {
                        basicDevice.setDeviceStatus(StatusEnum.ONLINE.getCode());
                        deviceService.updateById(basicDevice);
                    }
                    basicDeviceVideoChannel.setChannelStatus(xxzChannelState);
                    basicDeviceVideoChannel.setUpdateUser(CurrentUserUtil.currentUserId());
                    basicDeviceVideoChannel.setUpdateTime(new Date());
                    // The GB channel id is cleared on every update, whereas
                    // insertMessageChannelInfo copies gb_channel_id when it is present.
                    basicDeviceVideoChannel.setGbChannelId(null);

                    deviceVideoChannelService.updateById(basicDeviceVideoChannel);
                } else {
                    // New channels are saved in the same transaction as the updates.
                    insertMessageChannelInfo(basicDevice.getId(), messageVideoChannel);
                }
            }
            // The count comes from the device as returned by getDeviceById after the updates and
            // inserts above, rather than from localVideoChannelList, so it is not limited to the
            // channels loaded before the loop.
            BasicDevice deviceById = deviceService.getDeviceById(basicDevice.getId());
            basicDevice.setVideoInputChannelCount(deviceById.getBasicDeviceVideoChannels().size());
            // This save stores the refreshed count together with any online status set during the
            // loop.
            deviceService.updateById(basicDevice);

            // 打印对应的日志记录
            log.info("【Channel state change end】");

            // Deferring the send to afterCommit means consumers never see channel states that were
            // rolled back; one message is registered per device.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    // 构建保存数据的结果实体
                    DeviceMqBo deviceMqBo = new DeviceMqBo(basicDevice);
                    // 记录日志
                    log.info("Channel state change mq:{}", JSONUtil.toJsonStr(deviceMqBo));
                    // 发送 RabbitMQ 数据
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("modify_device", CollectionUtil.newArrayList(deviceMqBo)));
                }
            });

        }

    }

    /**
     * 插入设备上报的通道信息
     *
     * @param localDeviceId       设备ID
     * @param messageVideoChannel 消息体通道信息
     */
    private void insertMessageChannelInfo(String localDeviceId, ChannelStateNoticeMessageBo.VideoChannel messageVideoChannel) {
        // Builds an enabled, not-deleted channel row from the reported data: the serial number
        // comes from channel_id, both names from channel_name, and the status from channel_state.
        BasicDeviceVideoChannel basicDeviceVideoChannel = new BasicDeviceVideoChannel();
        basicDeviceVideoChannel.setSerialNumber(messageVideoChannel.getChannel_id());
        basicDeviceVideoChannel.setDeviceId(localDeviceId);
        // A blank gb_channel_id leaves the GB id unset instead of storing an empty string.
        if (StringUtils.isNotBlank(messageVideoChannel.getGb_channel_id())) {
            basicDeviceVideoChannel.setGbChannelId(messageVideoChannel.getGb_channel_id());
        }
        basicDeviceVideoChannel.setName(messageVideoChannel.getChannel_name());
        basicDeviceVideoChannel.setRealName(messageVideoChannel.getChannel_name());
        basicDeviceVideoChannel.setChannelEnabled(true);
        Integer messsageChannelState = messageVideoChannel.getChannel_state();
        basicDeviceVideoChannel.setChannelStatus(messsageChannelState);

        // The abilities are joined with commas. For example, ["a","b"] builds ",a,b", and
        // substring(1) drops the leading comma to give "a,b"; a null or empty array stores "".
        String[] channelAbilityArr = messageVideoChannel.getChannel_ability();
        String messageChannelAbility = "";
        if (channelAbilityArr != null && channelAbilityArr.length > 0) {
            for (String channelAbility : channelAbilityArr) {
                messageChannelAbility = messageChannelAbility + "," + channelAbility;
            }
            messageChannelAbility = messageChannelAbility.substring(1, messageChannelAbility.length());
        }

        basicDeviceVideoChannel.setDeviceAbility(messageChannelAbility);
        basicDeviceVideoChannel.setDeleteStatus(false);
        basicDeviceVideoChannel.setCreateTime(new Date());
        basicDeviceVideoChannel.setCreateUser(CurrentUserUtil.currentUserId());
        log.info("【If no channel information exists on the local device when the device goes online, insert the channel information into the message】 syncDeviceInfoBySn in is {}", JSONUtil.toJsonStr(basicDeviceVideoChannel));
        // The insert runs inside the caller's transaction, so it is rolled back with the other
        // changes if a later step fails.
        deviceVideoChannelService.save(basicDeviceVideoChannel);
    }
}
