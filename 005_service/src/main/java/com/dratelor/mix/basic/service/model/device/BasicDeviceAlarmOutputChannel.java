/*
 * Builds one persisted alarm output channel from one of three sources: device-reported sync info,
 * explicit field values, or a business object copied by matching property names. The constructors
 * fill different subsets of the shared channel fields, and only the sync-info constructor
 * explicitly enables the channel.
 */
package com.dratelor.mix.basic.service.model.device;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceAlarmOutputChannelBo;
import com.dratelor.mix.basic.service.model.device.sync.PassAlarmOutputChannelsInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.beans.BeanUtils;

/**
 * 报警输出通道
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("basic_device_alarm_output_channel")
public class BasicDeviceAlarmOutputChannel extends BasicChannel {

    public BasicDeviceAlarmOutputChannel() {
    }

    /**
     * Takes name, number and status from the device-reported channel info and sets the channel
     * enabled, so each channel created from sync data starts enabled.
     */
    public BasicDeviceAlarmOutputChannel(PassAlarmOutputChannelsInfo outputChannelsInfo) {
        this.setRealName(outputChannelsInfo.getChannel_name());
        this.setSerialNumber(outputChannelsInfo.getChannel_number());
        this.setChannelStatus(outputChannelsInfo.getChannel_status());
        this.setChannelEnabled(true);
    }

    /**
     * Sets only id, number, name and status; channelEnabled is not touched here, so it keeps
     * whatever value the parent class starts it with.
     */
    public BasicDeviceAlarmOutputChannel(String id, Integer serialNumber, String name, Integer status) {
        this.setId(id);
        this.setSerialNumber(serialNumber);
        this.setRealName(name);
        this.setChannelStatus(status);
    }

    /**
     * Copies every property whose name and type match from the business object into this channel.
     */
    public BasicDeviceAlarmOutputChannel(BasicDeviceAlarmOutputChannelBo basicDeviceAlarmOutputChannelBo) {
        BeanUtils.copyProperties(basicDeviceAlarmOutputChannelBo, this);
    }

}
