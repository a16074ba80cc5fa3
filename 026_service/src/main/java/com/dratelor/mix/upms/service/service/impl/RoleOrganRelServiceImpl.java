package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.RoleOrganRelMapper;
import com.dratelor.mix.upms.service.model.RoleOrganRel;
import com.dratelor.mix.upms.service.service.RoleOrganRelService;

import org.springframework.stereotype.Service;

/**
 * 角色组织机构关联表 服务实现类
 *
 */
@Service
public class RoleOrganRelServiceImpl extends ServiceImpl<RoleOrganRelMapper, RoleOrganRel> implements RoleOrganRelService {


}
