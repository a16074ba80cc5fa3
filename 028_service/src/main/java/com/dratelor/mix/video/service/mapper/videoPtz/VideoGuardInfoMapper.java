package com.dratelor.mix.video.service.mapper.videoPtz;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.videoPtz.VideoGuardInfo;

/**
 * @ClassName: VideoGuardInfoMapper
 * @Description: 守望信息
 */
public interface VideoGuardInfoMapper extends BaseMapper<VideoGuardInfo> {
}
