package com.dratelor.mix.video.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.video.service.model.SpliceTaskDistribute;

import org.apache.ibatis.annotations.Mapper;

/**
 * @ClassName: SpliceTaskDistributeMapper
 * @Description:拼接任务分发表
 */
@Mapper
public interface SpliceTaskDistributeMapper extends BaseMapper<SpliceTaskDistribute> {
}
