/*
 * Base class for status-message processors, giving them the device and video-channel services plus
 * two lookups. Both lookups return only rows whose delete_status is DeleteEnum.NO, so soft-deleted
 * devices and channels are never found, updated or reconciled. A subclass that declares its own
 * deviceService field hides the inherited one, and these helpers still use the inherited field.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.service.BasicDeviceVideoChannelService;
import com.dratelor.mix.basic.service.service.DeviceService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class StatusChangeProcessorService {

    private static final Logger log = LoggerFactory.getLogger(StatusChangeProcessorService.class);

    /**
     * A lenient Jackson mapper for subclasses: unknown JSON properties are ignored when reading,
     * and objects with no serializable properties do not fail when writing.
     */
    protected ObjectMapper objectMapper = new ObjectMapper()
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    @Autowired
    protected DeviceService deviceService;

    @Autowired
    protected BasicDeviceVideoChannelService deviceVideoChannelService;

    /**
     * 根据Sn获取设备
     *
     * @param deviceSn
     * @return
     */
    public List<BasicDevice> getBasicDeviceBySn(String deviceSn) {
        // Returns every undeleted device with the given sn, which may be several rows or an empty
        // list, never only the first match.
        QueryWrapper<BasicDevice> basicDeviceQueryWrapper = new QueryWrapper<>();
        basicDeviceQueryWrapper.eq("sn", deviceSn);
        basicDeviceQueryWrapper.eq("delete_status", DeleteEnum.NO.getCode());
        List<BasicDevice> basicDeviceList = deviceService.list(basicDeviceQueryWrapper);
        return basicDeviceList;
    }

    /**
     * 根据设备id查询本地所有videoChannel
     *
     * @param device_id
     * @return
     */
    public List<BasicDeviceVideoChannel> getLocalVideoChannelList(String device_id) {
        // Returns every undeleted video channel of the given device id, or an empty list when it
        // has none.
        QueryWrapper<BasicDeviceVideoChannel> basicChannelQueryWrapper = new QueryWrapper<>();
        basicChannelQueryWrapper.eq("device_id", device_id);
        basicChannelQueryWrapper.eq("delete_status", DeleteEnum.NO.getCode());
        List<BasicDeviceVideoChannel> videoChannelList = deviceVideoChannelService.list(basicChannelQueryWrapper);
        return videoChannelList;
    }

}
