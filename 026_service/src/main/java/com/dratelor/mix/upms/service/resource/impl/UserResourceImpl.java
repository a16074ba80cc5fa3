/*
 * REST endpoints for the current user and other users. They cover profile lookup by the caller's
 * own id or by a list of ids, changing and resetting passwords, assembling full user info from a
 * token, and checking menu access. Most calls delegate to UserService, and every answer is wrapped
 * in Result. queryUserInfo and checkMenu share one injected AuthUserBuilder. An AuthUserDirector
 * fills that builder first, and only then is userBuilder.build() read. If request binding fails,
 * only the first error's default message is returned.
 */
package com.dratelor.mix.upms.service.resource.impl;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.upms.api.bo.user.CheckMenuBo;
import com.dratelor.mix.upms.api.bo.user.ResetUserPasswordBo;
import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserPwdBo;
import com.dratelor.mix.upms.api.bo.user.UserIdBos;
import com.dratelor.mix.upms.api.resource.UserResource;
import com.dratelor.mix.upms.api.vo.user.CheckMenuVo;
import com.dratelor.mix.upms.api.vo.user.UserInfoVo;
import com.dratelor.mix.upms.api.vo.user.UserMenuVo;
import com.dratelor.mix.upms.service.rabbit.InitUtil;
import com.dratelor.mix.upms.service.service.UserRoleRelService;
import com.dratelor.mix.upms.service.service.UserService;
import com.dratelor.mix.upms.service.service.impl.builder.AuthUserBuilder;
import com.dratelor.mix.upms.service.service.impl.builder.director.AuthUserDirector;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserResourceImpl implements UserResource {

    /**
     * Used only by queryUserInfo, to log the assembled user info as JSON.
     */
    private final static Logger log = LoggerFactory.getLogger(UserResourceImpl.class);

    @Autowired
    UserRoleRelService userRoleRelService;
    @Autowired
    InitUtil initUtil;
    @Autowired
    private UserService userService;

    /**
     * This single injected instance is filled by AuthUserDirector and then read through build(),
     * in both queryUserInfo and checkMenu.
     */
    @Autowired
    private AuthUserBuilder userBuilder;


    /**
     * 获取当前用户信息
     *
     * @return 当前的Vo
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result getUserInfo() {
        // The id comes from the current user context rather than from the request, so this
        // endpoint takes no parameter.
        String id = CurrentUserUtil.currentUserId();

        return Result.success(userService.get(id));
    }


    /**
     * 根据多个id查询用户信息
     *
     * @param idBos userIds
     * @return Result
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result getUserByIds(UserIdBos idBos) {
        return Result.success(userService.findUserInfo(idBos.getIds()));
    }

    /**
     * 更新用户密码
     *
     * @param updateUserPwdBo
     */
    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-upms")
    public Result updateUserPassword(@RequestBody @Valid UpdateUserPwdBo updateUserPwdBo, BindingResult result) {
        // Only the first binding error's default message is returned, and updateUserPwd is not
        // called when validation fails.
        if (result.hasErrors()) {
            return Result.error(((ObjectError) result.getAllErrors().get(0)).getDefaultMessage());
        }
        return Result.success(userService.updateUserPwd(updateUserPwdBo));
    }

    
    /**
     * 重置用户密码
     */
    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-upms")
    public Result resetUserPassword(ResetUserPasswordBo bo, BindingResult bindingResult) {
        // The boolean returned by resetUserPwd becomes the success payload.
        return Result.success(userService.resetUserPwd(bo));
    }

    /**
     * 查询用户信息
     *
     * @param language 语言
     * @param result   绑定结果
     * @return 返回查询结果
     */

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result queryUserInfo(TokenBo bo, String language, BindingResult result) {
        if (result.hasErrors()) {
            return Result.error(((ObjectError) result.getAllErrors().get(0)).getDefaultMessage());
        }
        // The director fills userBuilder from the token and language. userBuilder.build() is read
        // only after that, so these steps must keep their order.
        AuthUserDirector authUserDirector = new AuthUserDirector(userBuilder);
        authUserDirector.build(bo, language);
        UserInfoVo build = userBuilder.build();
        log.info("【Get the current user information】{}", JSONUtil.toJsonStr(build));
        return Result.success(build);
    }
    /**
     * 菜单权限限制
     */
    @Override
    public Result<CheckMenuVo> checkMenu(String token,@Valid  CheckMenuBo checkMenuBo) {
        AuthUserDirector authUserDirector = new AuthUserDirector(userBuilder);
        // The English language value is always used here, because only menu addresses are read
        // from the result.
        authUserDirector.build(new TokenBo(token), LanguageTypeEnum.EN.getValue());
        UserInfoVo build = userBuilder.build();

        // flag becomes true when any second-level menu address contains menuPath as a substring,
        // and top-level addresses are never checked. For example, menuPath "/user" matches the
        // address "/system/user/list".
        boolean flag = false;
        List<UserMenuVo> menuArray = build.getMenuArray();
        for (UserMenuVo userMenuVo : menuArray) {
            List<UserMenuVo> children = userMenuVo.getChildren();
            for (UserMenuVo child : children) {
                if (child.getAddress().contains(checkMenuBo.getMenuPath())) {
                    flag = true;
                    // This exits only the inner loop. The outer loop keeps scanning, but flag can
                    // no longer turn false.
                    break;
                }
            }
        }
        return Result.success(new CheckMenuVo(flag));
    }

}
