/*
 * Declares Spring MVC routes for inner area-permission calls: area IDs for a user, an area
 * permission check, and role-to-area lookup. Bodies marked @Valid without a following
 * BindingResult fail validation before the method runs.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.area.RoleAreaBo;
import com.dratelor.mix.upms.api.bo.role.AreaIdsQueryBo;
import com.dratelor.mix.upms.api.bo.user.UserAuthChannelBo;

import java.util.Set;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Same value as UpmsPathConstant.AreaGroup.AREA_INNER_PATH; getRoleAreaIds repeats the public
 * AreaRoleResource endpoint, with the same signature, under this inner prefix.
 */
@RequestMapping("v3/inner/upms/area_roles")
public interface AreaRoleInnerResource {

    /**
     * @Description 获取用户下管理中心
     * @param areaIdsQueryBo
     */
	@PostMapping("area_ids_with_user")
    Result areaIdsWithUser(@RequestBody @Valid AreaIdsQueryBo areaIdsQueryBo);
	
    /**
     * 验证用户是否有区域的权限
     * 
     * @param userAuthChannelBo
     */
    @PostMapping("is_auth_area")
    Result<Boolean>  isAuthArea(@RequestBody @Valid UserAuthChannelBo userAuthChannelBo);
    
    /**
	 * 通过角色id列表获取对应区域树
	 * 
	 * @param roleAreaBo
	 */
    @PostMapping("get_role_area_ids")
	public Result<Set<String>> getRoleAreaIds(@RequestBody RoleAreaBo roleAreaBo);
}
