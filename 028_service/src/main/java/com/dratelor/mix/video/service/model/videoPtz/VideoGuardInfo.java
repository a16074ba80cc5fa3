package com.dratelor.mix.video.service.model.videoPtz;

import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 巡航定点信息
 */
@Data
@NoArgsConstructor
public class VideoGuardInfo extends CommonModel {
    /**
     * 设备序列号
     */
    private String deviceSn;
    /**
     * 通道号
     */
    private Integer channelId;

    /**
     * 定点名称
     */
    private String guardName;

    /**
     * 预置点ID
     */
    private Integer presetId;

    /**
     * 定点状态
     */
    private Integer guardStatus;

    /**
     * 有效时间（单位:s）
     */
    private Integer staySeconds;
}
