/*
 * Jackson request body for both the get and set data-migration calls; the annotations map each
 * field to a snake_case key, and either day limit may be null.
 */
package com.dratelor.mix.basic.service.feign.paas.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class VideoMigrationBo {

    /**
     * 是否开启视频迁移
     */
    @JsonProperty(value = "enable_data_migration")
    private boolean isOpen;

    /**
     * 最大迁移视频天数
     */
    @JsonProperty(value = "max_recording_days_to_migrate")
    private Integer maxRecordingDays;

    /**
     * 最大迁移结束天数
     */
    @JsonProperty(value = "max_days_to_finish_migrate")
    private Integer maxFinishDays;

}
