package com.dratelor.mix.video.service.mapper.videoConfig;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.videoConfig.VideoConfig;

/**
 * @ClassName: VideoConfigMapper
 * @Description: 视频配置
 */
public interface VideoConfigMapper extends BaseMapper<VideoConfig> {
}
