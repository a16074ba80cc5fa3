package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.dict.BasicDictClassify;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 字典分类表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface BasicDictClassifyMapper extends BaseMapper<BasicDictClassify> {

}
