package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.BasicWeakPwd;

/**
 * 默认口令表 Mapper 接口
 */
public interface BasicWeakPwdMapper extends BaseMapper<BasicWeakPwd> {
}
