/*
 * Lombok-generated accessors, equals and hashCode cover the four channel fields that subclasses
 * inherit.
 */
package com.dratelor.mix.basic.service.model.device.sync;

import lombok.Data;

@Data
public class PassBaseChannels {
    private Integer channel_number;
    private String channel_name;
    private Integer channel_status;
    private String deviceId;
}
