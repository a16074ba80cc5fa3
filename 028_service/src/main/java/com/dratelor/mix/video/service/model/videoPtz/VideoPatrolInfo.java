package com.dratelor.mix.video.service.model.videoPtz;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.video.service.handler.PatrolPresetJsonTypeHandler;
import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * @description: 巡航配置
 */
@ToString
@Data
@TableName(value = "video_patrol_info",autoResultMap = true)
public class VideoPatrolInfo extends CommonModel {

    /**
     * 设备序列号
     */
    private String deviceSn;
    /**
     * 通道号
     */
    private Integer channelId;

    /**
     * 巡航id
     */
    private Integer patrolId;

    /**
     * 巡航名称
     */
    private String patrolName;

    /**
     * 巡航速度
     */
    private Integer speed;

    /**
     * 是否定巡状态
     */
    private Integer isCruise;
    /**
     * 巡航预置点
     */
    @TableField(typeHandler = PatrolPresetJsonTypeHandler.class,value = "presets")
    private List<PatrolPresetInfoPo> presets;

}
