package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.RoleMenuRelMapper;
import com.dratelor.mix.upms.service.model.RoleMenuRel;
import com.dratelor.mix.upms.service.service.RoleMenuRelService;

import org.springframework.stereotype.Service;

/**
 * 角色与菜单关联表 服务实现类
 */
@Service
public class RoleMenuRelServiceImpl extends ServiceImpl<RoleMenuRelMapper, RoleMenuRel> implements RoleMenuRelService {

}
