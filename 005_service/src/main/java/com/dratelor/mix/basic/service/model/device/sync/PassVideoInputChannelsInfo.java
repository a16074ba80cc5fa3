/*
 * A video-input channel entry that adds a serial, error text and an ability list to the inherited
 * channel fields.
 */
package com.dratelor.mix.basic.service.model.device.sync;

import com.dratelor.mix.basic.vo.DeviceChannelDetail;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Because callSuper is true, equality also compares the inherited channel fields, such as
 * channel_number.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class PassVideoInputChannelsInfo extends PassBaseChannels {

    private String device_sn;
    private String error_message;
    private List<String> ability;

    public PassVideoInputChannelsInfo() {
    }

    /**
     * Copies only name, number and status, leaving the other fields null; a null argument throws
     * NullPointerException.
     */
    public PassVideoInputChannelsInfo(DeviceChannelDetail deviceChannelDetail) {
        this.setChannel_name(deviceChannelDetail.getChannel_name());
        this.setChannel_number(deviceChannelDetail.getChannel_number());
        this.setChannel_status(deviceChannelDetail.getChannel_status());
    }
}
