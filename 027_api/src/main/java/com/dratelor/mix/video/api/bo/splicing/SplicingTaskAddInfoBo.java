/*
 * One list entry naming a device and channel with string start and end times.
 */
package com.dratelor.mix.video.api.bo.splicing;

import lombok.Data;

@Data
public class SplicingTaskAddInfoBo {

    private String device_id;

    private Integer channel_id;

    private String start_time;

    private String end_time;
}
