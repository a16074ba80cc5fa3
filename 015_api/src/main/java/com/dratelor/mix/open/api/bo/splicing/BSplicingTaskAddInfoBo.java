/*
 * Describes one recording segment of a splicing task: device, sub-channel and start and end times,
 * with Lombok-generated accessors.
 */
package com.dratelor.mix.open.api.bo.splicing;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BSplicingTaskAddInfoBo {
    /**
     * 设备码
     */
    private String device_id;

    /**
     * 子通道码
     */
    private Integer channel_id;

    /**
     * 开始时间
     */
    private String start_time;

    /**
     * 结束时间
     */
    private String end_time;

}
