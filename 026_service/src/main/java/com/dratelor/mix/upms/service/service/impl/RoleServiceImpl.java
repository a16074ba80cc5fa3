package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.RoleMapper;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.service.RoleService;

import org.springframework.stereotype.Service;

/**
 * 角色 服务实现类
 */
@Service
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> implements RoleService {

}
