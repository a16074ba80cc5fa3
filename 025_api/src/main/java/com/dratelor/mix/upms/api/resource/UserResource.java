/*
 * Declares Spring MVC routes for the public user API: current user info, users by IDs, password
 * change and reset, user info from a token, and a menu permission check. Password change and reset
 * pair @Valid with BindingResult so failures land there, while checkMenu has no BindingResult and
 * fails validation before running. queryUserInfo binds language from a request parameter and uses
 * "ZH" when it is absent.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.user.CheckMenuBo;
import com.dratelor.mix.upms.api.bo.user.ResetUserPasswordBo;
import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserPwdBo;
import com.dratelor.mix.upms.api.bo.user.UserIdBos;
import com.dratelor.mix.upms.api.vo.user.CheckMenuVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Equals UpmsPathConstant.UserGroup.USER_PATH; checkMenu reads the X-Token header named by
 * HeaderConstant.TOKEN, and required = true rejects a request that lacks it before the method is
 * invoked, while menuBo passes only with a non-empty menuPath.
 */
@RequestMapping("/v3/upms/users")
public interface UserResource {

    /**
     * getUserInfo
     *
     * @Description 用户信息
     */
    @PostMapping("/info")
    public Result getUserInfo();

    /**
     * getUserByIds
     *
     * @param userIdBos
     */
    @PostMapping("getUserByIds")
    public Result getUserByIds(@RequestBody UserIdBos userIdBos);

    /**
     * @Description 修改用户密码
     * @param updateUserPwdBo
     * @param bindingResult
     */
    @PostMapping("/update/password")
    public Result updateUserPassword(@RequestBody @Valid UpdateUserPwdBo updateUserPwdBo, BindingResult bindingResult);

    /**
     * @Description 重置用户密码
     * @param resetUserPasswordBo
     * @param bindingResult
     */
    @PostMapping("/reset/password")
    public Result resetUserPassword(@RequestBody @Valid ResetUserPasswordBo resetUserPasswordBo, BindingResult bindingResult);

    /**
     * @Title: queryUserInfo
     * @Description: 查询用户信息
     */
    @PostMapping(value = "/query/user/info")
    public Result queryUserInfo(@RequestBody TokenBo tokenBo,@RequestParam(value = "language", defaultValue = "ZH") String language, BindingResult bindingResult);

    /**
     * @Description 检测用户是否拥有操作权限
     * @param token
     * @param menuBo
     */
    @PostMapping("/check/menu")
    public Result<CheckMenuVo> checkMenu(@RequestHeader(value = "X-Token", required = true) String token,
                                         @RequestBody @Valid CheckMenuBo menuBo);

}
