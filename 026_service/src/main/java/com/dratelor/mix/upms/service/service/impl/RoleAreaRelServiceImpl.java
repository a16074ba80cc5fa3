package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.RoleAreaRelMapper;
import com.dratelor.mix.upms.service.model.RoleAreaRel;
import com.dratelor.mix.upms.service.service.RoleAreaRelService;

import org.springframework.stereotype.Service;

/**
 * 角色与区域关联表 服务实现类
 *
 */
@Service
public class RoleAreaRelServiceImpl extends ServiceImpl<RoleAreaRelMapper, RoleAreaRel> implements RoleAreaRelService {

}
