package com.dratelor.mix.video.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoPatrolInfoMapper;
import com.dratelor.mix.video.service.model.videoPtz.VideoPatrolInfo;
import com.dratelor.mix.video.service.service.VideoPatrolInfoService;

import org.springframework.stereotype.Service;

/**
 * 视频巡航信息实现类
 *
 **/
@Service
public class VideoPatrolInfoServiceImpl extends ServiceImpl<VideoPatrolInfoMapper, VideoPatrolInfo> implements VideoPatrolInfoService {

}
