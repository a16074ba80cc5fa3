/*
 * Holds the same three data-migration keys as VideoMigrationBo, but maps them through fastjson's
 * JSONField names and keeps both day limits as strings.
 */
package com.dratelor.mix.basic.service.feign.paas.bo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class VideoMigrationInfoBo {

    /**
     * 是否开启视频迁移
     */
    @JSONField(name = "enable_data_migration")
    private boolean ipOpen;

    /**
     * 最大迁移视频天数
     */
    @JSONField(name = "max_recording_days_to_migrate")
    private String maxRecordingDays;

    /**
     * 最大迁移结束天数
     */
    @JSONField(name = "max_days_to_finish_migrate")
    private String maxFinishDays;

}
