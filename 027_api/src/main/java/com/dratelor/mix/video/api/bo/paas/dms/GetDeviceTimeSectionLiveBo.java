/*
 * Time-range playback request for a device channel, with snake_case JSON keys.
 */
package com.dratelor.mix.video.api.bo.paas.dms;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备录像按时间段回放对象, filled by copyProperties from DeviceRecordPlayBo.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class GetDeviceTimeSectionLiveBo extends BaseDeviceChannelBo {

    /**
     * Only start_time is read from JSON here, because there is no alias for startTime.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * The Java name protocol matches DeviceRecordPlayBo, so copyProperties fills it, while JSON
     * uses protocol_type.
     */
    @JsonProperty("protocol_type")
    private String protocol;
}
