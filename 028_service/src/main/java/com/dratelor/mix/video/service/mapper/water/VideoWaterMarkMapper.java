/*
 * Watermark records get the standard MyBatis-Plus CRUD methods, and @Mapper lets MyBatis register
 * this interface as a mapper.
 */
package com.dratelor.mix.video.service.mapper.water;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.water.VideoWaterMark;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface VideoWaterMarkMapper extends BaseMapper<VideoWaterMark> {
}
