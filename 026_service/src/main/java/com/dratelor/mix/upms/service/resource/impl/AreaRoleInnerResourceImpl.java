/*
 * Exposes internal area-permission endpoints that hand their request objects straight to
 * AreaRoleService and wrap each answer in a successful Result. No checking or reshaping happens
 * here, so behaviour on null or unknown ids comes from the service.
 */
package com.dratelor.mix.upms.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.area.RoleAreaBo;
import com.dratelor.mix.upms.api.bo.role.AreaIdsQueryBo;
import com.dratelor.mix.upms.api.bo.user.UserAuthChannelBo;
import com.dratelor.mix.upms.api.resource.AreaRoleInnerResource;
import com.dratelor.mix.upms.service.service.AreaRoleService;

import java.util.Set;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AreaRoleInnerResourceImpl implements AreaRoleInnerResource {


    @Autowired
    private AreaRoleService areaRoleService;

    @Override
    public Result areaIdsWithUser(AreaIdsQueryBo areaIdsQueryBo) {
        return Result.success(areaRoleService.areaIdsWithUser(areaIdsQueryBo));
    }


    @Override
    public Result<Boolean> isAuthArea(@Valid UserAuthChannelBo bo) {
        // The area authorization answer is the Boolean from the service's isAuthChannel check on
        // the same bo.
        return Result.success(areaRoleService.isAuthChannel(bo));
    }
    
    /**
     * <br>Description: 获取角色下面的区域id</br>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result<Set<String>> getRoleAreaIds(RoleAreaBo roleAreaBo) {
        // The user id and area id are read from the body, so a null roleAreaBo throws
        // NullPointerException before the service is reached.
        return Result.success(areaRoleService.getRoleAreaIds(roleAreaBo.getUserId(), roleAreaBo.getAreaId()));
    }
}
