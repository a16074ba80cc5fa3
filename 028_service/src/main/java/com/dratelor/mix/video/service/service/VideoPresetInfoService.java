package com.dratelor.mix.video.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.video.service.model.videoPtz.VideoPresetInfo;

/**
 * 视频预置点信息表 service 层接口
 */
public interface VideoPresetInfoService extends IService<VideoPresetInfo> {
}
