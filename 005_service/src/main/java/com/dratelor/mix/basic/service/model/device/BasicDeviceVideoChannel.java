/*
 * Builds persisted video channel rows from device-reported sync info, explicit values, or a
 * business object, adding location, capability and type fields to the shared channel data. A list
 * of capabilities is stored as one comma-joined string in deviceAbility. The sync-info form and
 * the two-argument business-object form explicitly enable the channel, while the other
 * constructors leave channelEnabled as it is.
 */
package com.dratelor.mix.basic.service.model.device;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.annotation.TableName;
import com.google.common.base.Joiner;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.service.model.device.sync.PassVideoInputChannelsInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * 设备通道
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("basic_device_video_channel")
public class BasicDeviceVideoChannel extends BasicChannel implements Serializable {

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 支持能力集
     */
    private String supportAbility;

    /**
     * 设备能力集
     */
    private String deviceAbility;

    /**
     * 通道类型
     */
    private String channelType;

    /**
     * 真实sn
     */
    private String realSn;

    public BasicDeviceVideoChannel(String longitude) {
        this.longitude = longitude;
    }

    public BasicDeviceVideoChannel() {
    }

    /**
     * Maps the reported channel and joins its ability list with commas, e.g. ["A", "B"] gives
     * "A,B"; a null or empty list skips the join and leaves deviceAbility null.
     */
    public BasicDeviceVideoChannel(PassVideoInputChannelsInfo passVideoInputChannelsInfo) {
        this.setChannelStatus(passVideoInputChannelsInfo.getChannel_status());
        this.setRealName(passVideoInputChannelsInfo.getChannel_name());
        this.setSerialNumber(passVideoInputChannelsInfo.getChannel_number());
        this.setChannelEnabled(true);
        if (CollectionUtil.isNotEmpty(passVideoInputChannelsInfo.getAbility())) {
            this.setDeviceAbility(Joiner.on(",").join(passVideoInputChannelsInfo.getAbility()));
        }
    }

    /**
     * Same mapping as the sync-info form, but from explicit values and without enabling the
     * channel.
     */
    public BasicDeviceVideoChannel(String id, Integer serialNumber, String realName, Integer status, List<String> ability) {
        this.setId(id);
        this.setSerialNumber(serialNumber);
        this.setRealName(realName);
        this.setChannelStatus(status);
        if (CollectionUtil.isNotEmpty(ability)) {
            this.setDeviceAbility(Joiner.on(",").join(ability));
        }
    }

    /**
     * Copies every property whose name and type match from the business object.
     */
    public BasicDeviceVideoChannel(BasicDeviceVideoChannelBo basicDeviceVideoChannelBo) {
        BeanUtils.copyProperties(basicDeviceVideoChannelBo, this);
    }

    /**
     * Builds a new channel from chosen fields of the business object rather than copying it all:
     * the serial number is fixed at 0, the channel is enabled, and both ability strings are taken
     * as given.
     */
    public BasicDeviceVideoChannel(BasicDeviceVideoChannelBo basicDeviceVideoChannelBo, String code) {
        this.setSerialNumber(0);
        this.setName(basicDeviceVideoChannelBo.getName());
        this.setChannelStatus(basicDeviceVideoChannelBo.getChannelStatus());
        String channelType = basicDeviceVideoChannelBo.getChannelType();
        // A null, empty or whitespace-only type falls back to the ball channel type code, so
        // channelType is never left blank.
        if(StringUtils.isBlank(channelType)){
            channelType = DeviceEnum.CHANNEL_TYPE_BALL.getCode();
        }
        this.setChannelType(channelType);
        this.setSupportAbility(basicDeviceVideoChannelBo.getSupportAbility());
        this.setDeviceAbility(basicDeviceVideoChannelBo.getDeviceAbility());
        this.setChannelEnabled(true);
    }
}
