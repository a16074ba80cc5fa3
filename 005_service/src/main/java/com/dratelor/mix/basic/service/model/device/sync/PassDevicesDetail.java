/*
 * Holds one device's details under snake_case field names, with Lombok @Data generating accessors,
 * equals, hashCode and toString.
 */
package com.dratelor.mix.basic.service.model.device.sync;

import lombok.Data;

import java.util.List;

@Data
public class PassDevicesDetail {
    private String device_sn;
    private String device_name;
    private String device_type;
    private String firmware;
    private String manufacture;
    private String model_type;
    private String device_ip;
    private Integer device_port;
    private Integer device_status;
    private Integer region_id;
    private String dgw_ip;
    private Integer dgw_port;
    private Integer video_input_channels_count;
    /**
     * Each count field is stored apart from its matching list, and nothing here keeps the two
     * consistent.
     */
    private List<PassVideoInputChannelsInfo> video_input_channels_info;
    private Integer video_input_stream_count;
    private Integer video_output_channels_count;
    private Integer alarm_input_channels_count;
    private List<PassAlarmInputChannelsInfo> alarm_input_channels_info;
    /**
     * Uses alarm_out where the list below uses alarm_output, and the generated accessors follow
     * each name as written.
     */
    private Integer alarm_out_channels_count;
    private List<PassAlarmOutputChannelsInfo> alarm_output_channels_info;
    private Integer audio_input_channels_count;
    private Integer audio_output_channels_count;
    private List<String> ability;
}
