package com.dratelor.mix.video.service.mapper.videoPtz;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.videoPtz.VideoPresetInfo;

/**
 * @ClassName: VideoPresetInfoMapper
 * @Description: 预置位信息
 */
public interface VideoPresetInfoMapper extends BaseMapper<VideoPresetInfo> {
}
