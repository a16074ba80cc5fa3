package com.dratelor.mix.video.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoPresetInfoMapper;
import com.dratelor.mix.video.service.model.videoPtz.VideoPresetInfo;
import com.dratelor.mix.video.service.service.VideoPresetInfoService;

import org.springframework.stereotype.Service;

/**
 * 视频预制点信息实现类
 *
 **/
@Service
public class VideoPresetInfoServiceImpl extends ServiceImpl<VideoPresetInfoMapper, VideoPresetInfo> implements VideoPresetInfoService {


}
