/*
 * Holds channel and device details in snake_case fields that match the JSON keys as written, so
 * the Lombok accessors keep the underscores, as in getDevice_id.
 */
package com.dratelor.mix.video.api.vo.paas.dms;

import lombok.Data;

import java.util.List;

@Data
public class GetChannelInfoVo {
    private String device_id;
    private Integer channel_id;
    private String channel_name;
    private Integer channel_state;
    private String device_type;
    private String firmware;
    private Integer device_update;
    private List<String> channel_ability;
    private String model;
    private String manufacture;
}
