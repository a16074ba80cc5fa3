package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.RoleMenuRel;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface RoleMenuRelService extends IService<RoleMenuRel> {

}
