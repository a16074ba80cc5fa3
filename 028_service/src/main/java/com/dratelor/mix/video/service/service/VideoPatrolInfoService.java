package com.dratelor.mix.video.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.video.service.model.videoPtz.VideoPatrolInfo;

/**
 * 视频巡航信息表 service 层接口
 */
public interface VideoPatrolInfoService extends IService<VideoPatrolInfo> {
}
