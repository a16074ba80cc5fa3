package com.dratelor.mix.ops.service.service.impl;

import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.ops.service.mapper.OpsLowerGbConfMapper;
import com.dratelor.mix.ops.service.model.OpsLowerGbConf;

import org.springframework.stereotype.Service;

/**
 * 国标配置表
 */
@Service
public class OpsLowerGbConfServiceImpl extends ServiceImpl<OpsLowerGbConfMapper, OpsLowerGbConf> implements IService<OpsLowerGbConf> {

}
