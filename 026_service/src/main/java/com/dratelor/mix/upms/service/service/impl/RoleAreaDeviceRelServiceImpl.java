package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.RoleAreaDeviceRelMapper;
import com.dratelor.mix.upms.service.model.RoleAreaDeviceRel;
import com.dratelor.mix.upms.service.service.RoleAreaDeviceRelService;

import org.springframework.stereotype.Service;

/**
 * 角色与区域设备关联表 服务实现类
 *
 */
@Service
public class RoleAreaDeviceRelServiceImpl extends ServiceImpl<RoleAreaDeviceRelMapper, RoleAreaDeviceRel> implements RoleAreaDeviceRelService {

}
