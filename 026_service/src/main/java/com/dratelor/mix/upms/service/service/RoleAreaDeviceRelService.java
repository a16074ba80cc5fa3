package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.RoleAreaDeviceRel;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface RoleAreaDeviceRelService extends IService<RoleAreaDeviceRel> {

}
