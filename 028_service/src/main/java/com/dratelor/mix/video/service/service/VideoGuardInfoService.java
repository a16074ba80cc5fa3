package com.dratelor.mix.video.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.video.service.model.videoPtz.VideoGuardInfo;

/**
 * 云台视频哨兵表 service 层接口
 */
public interface VideoGuardInfoService extends IService<VideoGuardInfo> {
}
