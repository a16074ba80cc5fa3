/*
 * Turns a device-online status message into database changes. The JSON param is parsed into a
 * login message, and every undeleted device with the message's device_id as its sn is updated in
 * turn. A device whose message code is "1001" only gets its status changed. Any other device gets
 * its name, type, counts, ip, port and manufacturer refreshed and is set ONLINE, and its video
 * channel rows are reconciled with the message's channel list. It is then saved again with a
 * channel count taken from its stored channels, and a cache-sync message is queued to go out only
 * after the transaction commits. The query helpers and deviceVideoChannelService come from the
 * base class.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.api.constant.StatusEnum;
import com.dratelor.mix.basic.api.vo.dict.BasicDictItemVo;
import com.dratelor.mix.basic.service.mapper.BasicDeviceVideoChannelMapper;
import com.dratelor.mix.basic.service.model.device.BasicChannel;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.DeviceMqBo;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.DeviceLoginMessageBo;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;
import com.dratelor.mix.common.core.constant.CloudDeviceTypeEnum;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.ArrayList;
import java.util.Date;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 设备上线处理
 */

@Component
public class DeviceOnlineProcessor extends StatusChangeProcessorService implements StatusChangeProcessor {


    private static final Logger log = LoggerFactory.getLogger(DeviceOnlineProcessor.class);

    /**
     * Used to map the message's device type and manufacturer text to dictionary codes.
     */
    @Autowired
    DictService dictService;
    /**
     * This field hides the inherited protected deviceService of the same name, so code in this
     * class uses this one while the base-class query methods use the inherited one.
     */
    @Autowired
    DeviceService deviceService;
    @Autowired
    BasicDeviceVideoChannelMapper basicDeviceVideoChannelMapper;

    /**
     * Socket path passed to EncAgentUtils.decrypt when the stored per-device AES key is decrypted.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;
    /**
     * Used only inside the after-commit callback, so no cache message goes out for a transaction
     * that rolls back.
     */
    @Autowired
    private RabbitTemplate rabbitTemplate;

    /**
     * 处理设备在线逻辑
     *
     * @param data
     */
    @Override
    @Transactional
    public void doProcessData(PassDeviceMessageBo data) {

        // A blank param ends processing before any lookup or write, so the message leaves no trace
        // beyond this return.
        String deviceParam = data.getData().getParam();
        if (StringUtils.isBlank(deviceParam)) {
            return;
        }
        log.info("【Equipment online start】  message is :{}", JSONUtil.toJsonStr(deviceParam));

        DeviceLoginMessageBo deviceLoginMessageBo = (DeviceLoginMessageBo) JSONObject.parseObject(data.getData()
                .getParam(), new TypeReference<DeviceLoginMessageBo>() {}, new Feature[0]);

        log.info("【Equipment online start】 syncDeviceInfoBySn in is {}", JSONUtil.toJsonStr(deviceLoginMessageBo));
        // Several rows can share one sn, and each is processed independently inside the loop
        // below.
        List<BasicDevice> basicDeviceList = getBasicDeviceBySn(deviceLoginMessageBo.getDevice_id());

        if (CollectionUtils.isEmpty(basicDeviceList)) {
            log.info("【Equipment online end】basicDevice is null Device does not exist");
            return;
        }
        for (BasicDevice basicDevice : basicDeviceList) {
            // The code belongs to the message rather than the device, so in practice every matched
            // device takes the same branch.
            String code = data.getData().getCode();
            // Every device found for the sn is marked as a username/password error and the rest of
            // this loop pass is skipped, so no cache message is registered for it.
            if (StringUtils.isNotBlank(code) && "1001".equals(code)) {
                log.info("【Equipment online -- The user name and password are incorrect start】 ");
                basicDevice.setDeviceStatus(StatusEnum.USERNAME_PASSWORD_ERROR.getCode());
                deviceService.updateById(basicDevice);
                log.info("【Equipment online -- The user name and password are incorrect end】 ");
                continue;
            }

            // 设备名称
            String deviceName = deviceLoginMessageBo.getDevice_name();
            basicDevice.setName(deviceName);
            basicDevice.setRealName(deviceName);
            // 通道数
            Integer channel_cnt = deviceLoginMessageBo.getChannel_cnt();
            if (null != channel_cnt) {
                basicDevice.setVideoInputChannelCount(channel_cnt);
            }
            // 设备类型
            List<BasicDictItem> dictItemList = dictService.getDictItem("deviceType");
            String deviceType = deviceLoginMessageBo.getDevice_type();
            if (StringUtils.isNotBlank(deviceType)) {
                for (BasicDictItem basicDictItem : dictItemList) {
                    if (basicDictItem.getNameEn().equalsIgnoreCase(deviceType)) {
                        basicDevice.setType(basicDictItem.getCode());
                    }
                    //如果添加方式为XWS，并且通道数为2
                    if (basicDevice.getAddingMethod().equals(ProtocolAddMethodEnum.XWS.getAddMethod()) &&
                            (basicDevice.getVideoInputChannelCount() != null && basicDevice.getVideoInputChannelCount() == 2)) {
                        //将设备型号转为双光源
                        basicDevice.setType(CloudDeviceTypeEnum.EYES_IPC.getCode());
                    }
                }
            }
            //当前有加IP的，也有不加IP的
            String aesKey = basicDevice.getAesKey();
            // The message IP is stored only for devices that have a stored AES key; for the others
            // the IP in the message is ignored and the stored IP is kept.
            if (StringUtils.isNotBlank(aesKey)) {
                //对称密钥解密
                aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
                // ip
                String ip = deviceLoginMessageBo.getIp();
                if (StringUtils.isNotBlank(ip)) {
                    // The IP is saved encrypted with AES-GCM under the decrypted per-device key,
                    // never as plain text.
                    ip = AESGCMUtil.encrypt(ip, aesKey);
                    basicDevice.setIp(ip);
                }
            }
            // 端口
            String port = deviceLoginMessageBo.getPort();
            if (StringUtils.isNotBlank(port)) {
                // A non-numeric port makes Integer.parseInt throw NumberFormatException, which
                // ends the whole call and rolls the transaction back.
                basicDevice.setPort(Integer.parseInt(port));
            }
            // 设备厂商
            String manufacture = deviceLoginMessageBo.getManufacture();
            if (StringUtils.isNotBlank(manufacture)) {
                BasicDictItemVo basicDictItemVo = dictService
                        .queryItem("devideManufacturer", manufacture.toLowerCase());
                if (basicDictItemVo != null) {
                    basicDevice.setManufacturer(basicDictItemVo.getCode());
                }
            }

            // 告警通道数
            DeviceLoginMessageBo.Alarm alarm = deviceLoginMessageBo.getAlarm();
            // A null alarm block or a null count leaves the stored alarm channel counts unchanged.
            if (alarm != null) {
                Integer alarm_input = alarm.getAlarm_input();
                if (alarm_input != null) {
                    basicDevice.setAlarmInputChannelCount(alarm_input);
                }
                Integer alarm_output = alarm.getAlarm_output();
                if (alarm_output != null) {
                    basicDevice.setAlarmOutChannelCount(alarm_output);
                }
            }
            // 修改设备信息公共属性
            basicDevice.setUpdateTime(new Date());
            basicDevice.setUpdateUser(CurrentUserUtil.currentUserId());
            basicDevice.setDeviceStatus(StatusEnum.ONLINE.getCode());
            // This first save persists the refreshed fields and the ONLINE status before the
            // channels are touched; the channel count is overwritten by a second save further
            // down.
            deviceService.updateById(basicDevice);

            // 设备状态 为上线且有通道集合
            List<DeviceLoginMessageBo.VideoChannel> messageVideoChannelList = deviceLoginMessageBo.getVideo_channel();
            String deviceId = basicDevice.getId();
            // An empty or absent channel list in the message means the device has no channels, so
            // every undeleted local channel row is removed.
            if (CollectionUtils.isEmpty(messageVideoChannelList)) {
                // 消息中通道个数为0，判断如果本地有通道信息，则删除
                List<BasicDeviceVideoChannel> videoChannelList = getLocalVideoChannelList(deviceId);
                if (CollectionUtil.isNotEmpty(videoChannelList)) {
                    List<String> deleteVideoChannelIdList = videoChannelList.stream()
                            .map(basicDeviceVideoChannel ->
                                    basicDeviceVideoChannel.getId())
                            .collect(Collectors.toList());
                    deviceVideoChannelService.removeByIds(deleteVideoChannelIdList);
                }
            } else {
                // 根据设备ID查询本地所有视频通道信息
                List<BasicDeviceVideoChannel> videoChannelList = getLocalVideoChannelList(deviceId);

                // Reconciliation matches local serialNumber against message channel_id. Example:
                // local {1,2,3} and message {2,3,4} update 2 and 3, remove 1 and insert 4.
                if (CollectionUtils.isNotEmpty(videoChannelList)) {
                    // 将list转map 不修改messageVideoChannelList里面的数据
                    Map<Integer, DeviceLoginMessageBo.VideoChannel> messageVideoChannelMap =
                            messageVideoChannelList.stream().collect(
                                    Collectors.toMap(DeviceLoginMessageBo.VideoChannel::getChannel_id,
                                            Function.identity()));
                    // 消息通道ID
                    Set<Integer> messageVideoChannelIdList = messageVideoChannelMap.keySet();
                    // 需要更新的通道
                    List<BasicDeviceVideoChannel> updateVideoChannelList = new ArrayList<>();
                    // 需要删除的通道
                    List<BasicDeviceVideoChannel> deleteVideoChannelList = new ArrayList<>();
                    // 本地通道集合有 并且消息体里面的通道集合中有
                    for (BasicDeviceVideoChannel basicDeviceVideoChannel : videoChannelList) {
                        Integer serialNumber = basicDeviceVideoChannel.getSerialNumber();
                        if (messageVideoChannelIdList.contains(serialNumber)) {
                            basicDeviceVideoChannel.getChannelStatus();
                            // 消息体里面的通道信息
                            DeviceLoginMessageBo.VideoChannel messageVideoChannel = messageVideoChannelMap
                                    .get(serialNumber);
                            String messageChannelName = messageVideoChannel.getChannel_name();
                            // 通道状态
                            Integer messageChannelState = messageVideoChannel.getChannel_state();
                            String messageChannelAbility = "";
                            // Only "ptz" and "talk" survive into the ability string, joined with
                            // commas after the leading comma is cut. Example:
                            // ["ptz","audio","talk"] builds ",ptz,talk" and is stored as
                            // "ptz,talk"; no matching ability stores "".
                            if (messageVideoChannel.getChannel_ability() != null && messageVideoChannel
                                    .getChannel_ability().length > 0) {
                                String[] channelAbilityArr = messageVideoChannel.getChannel_ability();
                                if (channelAbilityArr.length > 0) {
                                    for (String channelAbility : channelAbilityArr) {
                                        //如果有ptz,talk能力，逗号分隔
                                        if (channelAbility.equals("ptz") || channelAbility.equals("talk")) {
                                            messageChannelAbility = messageChannelAbility + "," + channelAbility;
                                        }
                                    }
                                    if (messageChannelAbility.length() > 0) {
                                        messageChannelAbility = messageChannelAbility
                                                .substring(1, messageChannelAbility.length());
                                    }
                                }

                            }

                            basicDeviceVideoChannel.setName(messageChannelName);
                            basicDeviceVideoChannel.setRealName(messageChannelName);
                            basicDeviceVideoChannel.setChannelStatus(messageChannelState);
                            basicDeviceVideoChannel.setDeviceAbility(messageChannelAbility);
                            basicDeviceVideoChannel.setUpdateTime(new Date());
                            basicDeviceVideoChannel.setUpdateUser(CurrentUserUtil.currentUserId());
                            // 如果消息体里面的realSn不为空才更新realSn
                            if (StringUtils.isNotEmpty(messageVideoChannel.getReal_sn())) {
                                basicDeviceVideoChannel.setRealSn(messageVideoChannel.getReal_sn());
                            }
                            updateVideoChannelList.add(basicDeviceVideoChannel);
                            // Each matched channel is saved as soon as it is rebuilt, and it is
                            // also kept in updateVideoChannelList so the insert pass below can
                            // skip it.
                            deviceVideoChannelService.updateById(basicDeviceVideoChannel);
                        } else {
                            deleteVideoChannelList.add(basicDeviceVideoChannel);
                        }
                    }

                    // Local channels whose serial number is absent from the message are removed by
                    // id in one call.
                    if (CollectionUtils.isNotEmpty(deleteVideoChannelList)) {
                        List<String> deleteVideoChannelIdList = deleteVideoChannelList.stream()
                                .map(basicDeviceVideoChannel ->
                                        basicDeviceVideoChannel.getId())
                                .collect(Collectors.toList());
                        deviceVideoChannelService.removeByIds(deleteVideoChannelIdList);
                    }

                    // 已经更新完通道信息的集合
                    List<Integer> localSerialNumberList = updateVideoChannelList.stream()
                            .map(BasicChannel::getSerialNumber).collect(Collectors.toList());
                    for (Integer messageVideoChannelId : messageVideoChannelIdList) {
                        // 本地已经更新过的  不需要在插入数据
                        if (!localSerialNumberList.contains(messageVideoChannelId)) {
                            // 新增通道
                            DeviceLoginMessageBo.VideoChannel messageVideoChannel = messageVideoChannelMap
                                    .get(messageVideoChannelId);
                            insertMessageChannelInfo(deviceId, messageVideoChannel);
                        }
                    }
                } else {
                    // 数据库为空的情况下 新增数据
                    for (DeviceLoginMessageBo.VideoChannel messageVideoChannel : messageVideoChannelList) {
                        insertMessageChannelInfo(deviceId, messageVideoChannel);
                    }
                }
            }

            // 视频通道数取设备下的通道个数
            BasicDevice deviceById = deviceService.getDeviceById(basicDevice.getId());
            basicDevice.setVideoInputChannelCount(deviceById.getBasicDeviceVideoChannels().size());
            deviceService.updateById(basicDevice);
            // 缓存同步
            BasicDevice finalBasicDevice = basicDevice;
            // The callback is registered once for each device, and each fires only after a
            // successful commit; registering needs active transaction synchronization, which the
            // @Transactional boundary provides.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    final DeviceMqBo deviceMqBo = new DeviceMqBo(finalBasicDevice);
                    log.info("Equipment online MQ:{}", JSONUtil.toJsonStr(deviceMqBo));
                    // Each message wraps a single device in a "modify_device" CacheBo built from
                    // the device state as it stood at the end of its loop pass.
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange",
                            "saas.device.manage.basic", new CacheBo("modify_device", CollectionUtil.newArrayList(deviceMqBo)));
                }
            });
        }
    }

    /**
     * 本地数据库没有需要插入消息体里面的通道信息
     *
     * @param deviceId
     * @param messageVideoChannel
     */
    private void insertMessageChannelInfo(String deviceId,
                                          DeviceLoginMessageBo.VideoChannel messageVideoChannel) {
        // Builds and saves one new channel row from a message channel that has no local match.
        BasicDeviceVideoChannel basicDeviceVideoChannel = new BasicDeviceVideoChannel();
        basicDeviceVideoChannel.setSerialNumber(messageVideoChannel.getChannel_id());
        basicDeviceVideoChannel.setDeviceId(deviceId);
        // The GB channel id is set only when non-blank, leaving the new row's default otherwise.
        if (StringUtils.isNotBlank(messageVideoChannel.getGb_channel_id())) {
            basicDeviceVideoChannel.setGbChannelId(messageVideoChannel.getGb_channel_id());
        }
        basicDeviceVideoChannel.setName(messageVideoChannel.getChannel_name());
        basicDeviceVideoChannel.setRealName(messageVideoChannel.getChannel_name());
        // New rows always start enabled, not deleted and of the gun channel type, whatever the
        // message says.
        basicDeviceVideoChannel.setChannelEnabled(true);
        Integer messsageChannelState = messageVideoChannel.getChannel_state();
        basicDeviceVideoChannel.setChannelStatus(messsageChannelState);
        String[] channelAbilityArr = messageVideoChannel.getChannel_ability();
        String messageChannelAbility = "";
        // Unlike the update path, every ability is kept here, not only ptz and talk. Example:
        // ["ptz","audio"] becomes "ptz,audio", and a null or empty array gives "".
        if (channelAbilityArr != null && channelAbilityArr.length > 0) {
            for (String channelAbility : channelAbilityArr) {
                messageChannelAbility = messageChannelAbility + "," + channelAbility;
            }
            messageChannelAbility = messageChannelAbility.substring(1, messageChannelAbility.length());
        }
        basicDeviceVideoChannel.setDeviceAbility(messageChannelAbility);
        basicDeviceVideoChannel.setChannelType(DeviceEnum.CHANNEL_TYPE_GUN.getCode());
        basicDeviceVideoChannel.setDeleteStatus(false);
        basicDeviceVideoChannel.setCreateTime(new Date());
        basicDeviceVideoChannel.setCreateUser(CurrentUserUtil.currentUserId());
        // realSn is copied even when null or empty, unlike the update path, which keeps the old
        // value in that case.
        basicDeviceVideoChannel.setRealSn(messageVideoChannel.getReal_sn());
        log.info("【Equipment online If no channel information exists locally, insert the channel information into the message】 syncDeviceInfoBySn in is {}",
                JSONUtil.toJsonStr(basicDeviceVideoChannel));
        deviceVideoChannelService.save(basicDeviceVideoChannel);
    }

}
