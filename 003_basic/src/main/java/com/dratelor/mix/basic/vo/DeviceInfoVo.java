/*
 * Holds one device's record as a plain bean: identity, network address, firmware, per-kind channel
 * counts, status and a list of ability strings. Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.dratelor.mix.basic.vo;

import java.util.List;

import lombok.Data;

@Data
public class DeviceInfoVo {
    private String device_sn;
    private Integer adding_method;
    private String device_name;
    private String device_type;
    private String device_manufacturer;
    private String firmware_version;
    private String model_type;
    private String device_ip;
    private Integer device_port;
    /**
     * Each count sits beside a separate channel string, and nothing here keeps the two in
     * agreement.
     */
    private Integer video_input_channels_count;
    private String video_input_channels;
    private Integer video_output_channels_count;
    private Integer audio_input_channels_count;
    private Integer audio_output_channels_count;
    private Integer alarm_input_channels_count;
    private String alarm_input_channels;
    private Integer alarm_output_channels_count;
    private String alarm_output_channels;
    private Integer device_status;
    private List<String> ability;
}
