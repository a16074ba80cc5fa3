package com.dratelor.mix.downward.service.mapper.cascade;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascade;

/**
 * 国标级联映射表Mapper接口
 *
 */
public interface BasicGbdownwardCascadeMapper extends BaseMapper<BasicGbdownwardCascade> {


}
