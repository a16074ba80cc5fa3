package com.dratelor.mix.video.service.mapper.videoPtz;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.videoPtz.VideoPatrolInfo;

/**
 * @ClassName: VideoPatrolInfoMapper
 * @Description: 巡航信息
 */
public interface VideoPatrolInfoMapper extends BaseMapper<VideoPatrolInfo> {
}
