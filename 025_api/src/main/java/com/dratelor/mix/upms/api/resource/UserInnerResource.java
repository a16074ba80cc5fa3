/*
 * Declares Spring MVC routes for inner user calls: lookup by name condition, roles by user ID,
 * user info from a token, user by ID, and a lock status update. {id} binds exactly one path
 * segment, so multi-segment routes such as /query/name and /roles/{id} never fall to getUserById.
 * queryUserInfo mirrors UserResource.queryUserInfo, including its "ZH" language default.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.annoations.NoRepeatSubmit;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.user.QueryConditionBo;
import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserStatusBo;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Equals UpmsPathConstant.UserGroup.USER_INNER_PATH.
 */
@RequestMapping("v3/inner/upms/users")
public interface UserInnerResource {

    /**
     * @Title: queryByName
     * @Description: 根据用户名称或无名称查询用户
     */
    @PostMapping("/query/name")
    public Result queryByName(@RequestBody QueryConditionBo queryConditionBo);

    /**
     * @Title: getUserRoles
     * @Description: 根据用户ID查询用户下角色
     */
    @PostMapping("/roles/{id}")
    public Result getUserRoles(@PathVariable("id") String userId);

    /**
     * @Title: queryUserInfo
     * @Description: 查询用户信息
     */
    @PostMapping(value = "/query/user/info")
    public Result queryUserInfo(@RequestBody TokenBo tokenBo,@RequestParam(value = "language", defaultValue = "ZH") String language, BindingResult bindingResult);

    /**
     * getUserById
     *
     * @Title: getUserById
     * @Description: 获取用户
     * @param id
     */
    @NoRepeatSubmit
    @PostMapping("/{id}")
    public Result getUserById(@PathVariable("id") String id);
    
    @PostMapping("/lockuser/update/status")
	Result userLockUpdateStatus(@RequestBody UpdateUserStatusBo updateUserStatusBo);
}
