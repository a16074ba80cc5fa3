/*
 * Applies user-edited names for a device and its video channels by comparing each new name with
 * the stored one and writing only those that differ. updateDeviceName writes the device row
 * synchronously through BasicDeviceMapper; updateChannelName matches incoming channels to the
 * device's existing channels by serial number and hands each comparison and write to the shared
 * middleTaskExecutor pool. Devices whose adding method equals the GB code are left untouched by
 * both methods. basicDeviceOld serves as the comparison baseline, so it must carry the currently
 * stored names and channels.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.task;

import com.dratelor.mix.basic.api.bo.device.UpdateDeviceNameBo;
import com.dratelor.mix.basic.api.vo.device.UpdateChannelNameResultVo;
import com.dratelor.mix.basic.service.mapper.BasicDeviceMapper;
import com.dratelor.mix.basic.service.mapper.BasicDeviceVideoChannelMapper;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * DeviceChannelNameTaskExecutor
 * </p>
 */
@Component
public class DeviceChannelNameTaskExecutor {
    private static final Logger log = LoggerFactory.getLogger(DeviceChannelNameTaskExecutor.class);

    @Autowired
    RabbitTemplate rabbitTemplate;

    /**
     * Shared pool for the per-channel tasks; their database writes run on pool threads, not on the
     * calling thread.
     */
    @Autowired
    private ThreadPoolTaskExecutor middleTaskExecutor;

    @Autowired
    private BasicDeviceVideoChannelMapper videoChannelMapper;

    @Autowired
    private BasicDeviceMapper basicDeviceMapper;

    /**
     * 修改设备名称
     *
     * @param updateDeviceNameBo 入参
     * @param basicDeviceOld     设备
     */
    public void updateDeviceName(UpdateDeviceNameBo updateDeviceNameBo, BasicDevice basicDeviceOld) {
        // Devices added via the GB protocol keep their names; the method returns without touching
        // the database.
        Integer addingMethod = basicDeviceOld.getAddingMethod();
        if (ProtocolAddMethodEnum.GB.getAddMethod().equals(addingMethod)) {
            return;
        }
        String newName = updateDeviceNameBo.getName();
        String oldName = basicDeviceOld.getName();
        // Blank and null names both become the empty string before comparing, so old null and new
        // "  " count as equal and nothing is written, while old "Cam" and new null stores "".
        if (StringUtils.isBlank(newName)) {
            newName = "";
        }
        if (StringUtils.isBlank(oldName)) {
            oldName = "";
        }
        if (!newName.equals(oldName)) {
            // Only id, name and realName are set on the update entity, and realName always
            // receives the same value as name.
            BasicDevice updateBasicDevice = new BasicDevice();
            updateBasicDevice.setId(basicDeviceOld.getId());
            updateBasicDevice.setName(newName);
            updateBasicDevice.setRealName(newName);
            basicDeviceMapper.updateById(updateBasicDevice);
        }
    }


    /**
     * 修改通道名称
     *
     * @param updateDeviceNameBo 入参
     * @param basicDeviceOld     设备
     * @return LIst 返回参数
     */
    @Transactional
    public List updateChannelName(UpdateDeviceNameBo updateDeviceNameBo, BasicDevice basicDeviceOld) {

        List<UpdateChannelNameResultVo> updateChannelNameResultVoList = new ArrayList<>();
        Integer addingMethod = basicDeviceOld.getAddingMethod();
        if (ProtocolAddMethodEnum.GB.getAddMethod().equals(addingMethod)) {
            return updateChannelNameResultVoList;
        }
        // Concurrent set because several pool threads may add channel ids to it at the same time.
        CopyOnWriteArraySet<String> channelIds = new CopyOnWriteArraySet<>();
        List<UpdateDeviceNameBo.DeviceVideoChannelBo> deviceVideoChannelBoList = updateDeviceNameBo.getDeviceVideoChannelBoList();

        List<BasicDeviceVideoChannel> oldVideoChannelList = basicDeviceOld.getBasicDeviceVideoChannels();

        // Keys old channels by serial number; Collectors.toMap throws IllegalStateException if two
        // stored channels share a serial number, and that happens on the calling thread before any
        // task is submitted.
        Map<Integer, BasicDeviceVideoChannel> oldVideoChannelInfo = oldVideoChannelList.stream().collect(Collectors.toMap(
                (videoChannelInfo) -> videoChannelInfo.getSerialNumber(),
                (videoChannelInfo) -> videoChannelInfo
        ));
        // One count per incoming channel; each task counts down exactly once in its finally block,
        // whether its update succeeded or threw.
        CountDownLatch latch = new CountDownLatch(deviceVideoChannelBoList.size());
        // 每个通道在线程池中异步更新名称，不等待结果
        deviceVideoChannelBoList.forEach(detail -> {
            middleTaskExecutor.submit(() -> {
                try {

                    Integer serialNumber = detail.getSerialNumber();
                    // A serial number absent from the old channels yields null here, so the next
                    // dereference throws inside the task and that channel gets no update.
                    BasicDeviceVideoChannel basicDeviceVideoChannel = oldVideoChannelInfo.get(serialNumber);
                    String newName1 = detail.getChannelName();
                    String oldName1 = basicDeviceVideoChannel.getName();
                    if (StringUtils.isBlank(newName1)) {
                        newName1 = "";
                    }
                    if (StringUtils.isBlank(oldName1)) {
                        oldName1 = "";
                    }
                    // The stored channel object is changed in place and written back, so the
                    // entity in basicDeviceOld's channel list also shows the new name afterward.
                    if (!newName1.equals(oldName1)) {
                        basicDeviceVideoChannel.setName(newName1);
                        basicDeviceVideoChannel.setRealName(newName1);
                        videoChannelMapper.updateById(basicDeviceVideoChannel);
                        channelIds.add(basicDeviceVideoChannel.getId());
                    }
                } catch (Exception e) {
                } finally {
                    latch.countDown();
                }
            });
        });
        return updateChannelNameResultVoList;
    }


}
