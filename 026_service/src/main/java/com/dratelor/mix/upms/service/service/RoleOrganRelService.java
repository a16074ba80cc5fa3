package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.RoleOrganRel;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface RoleOrganRelService extends IService<RoleOrganRel> {

}
