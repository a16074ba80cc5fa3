package com.dratelor.mix.video.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoGuardInfoMapper;
import com.dratelor.mix.video.service.model.videoPtz.VideoGuardInfo;
import com.dratelor.mix.video.service.service.VideoGuardInfoService;

import org.springframework.stereotype.Service;

/**
 * 视频守望信息实现类
 **/
@Service
public class VideoGuardInfoServiceImpl extends ServiceImpl<VideoGuardInfoMapper, VideoGuardInfo> implements VideoGuardInfoService {


}
