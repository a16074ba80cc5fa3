/*
 * Internal user endpoints that query users by condition, list a user's roles, build the user info
 * for a token, fetch a user by id and update the lock status. Most delegate directly to
 * UserService or UserRoleRelService. queryUserInfo alone checks validation errors and assembles
 * its answer through a director driving the injected builder.
 */
package com.dratelor.mix.upms.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.user.QueryConditionBo;
import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.api.bo.user.UpdateUserStatusBo;
import com.dratelor.mix.upms.api.resource.UserInnerResource;
import com.dratelor.mix.upms.api.vo.user.UserInfoVo;
import com.dratelor.mix.upms.service.service.UserRoleRelService;
import com.dratelor.mix.upms.service.service.UserService;
import com.dratelor.mix.upms.service.service.impl.builder.AuthUserBuilder;
import com.dratelor.mix.upms.service.service.impl.builder.director.AuthUserDirector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserInnerResourceImpl implements UserInnerResource {

	private static final Logger log = LoggerFactory.getLogger(UserInnerResourceImpl.class);

	@Autowired
	UserRoleRelService userRoleRelService;

	@Autowired
	private UserService userService;
	@Autowired
	private AuthUserBuilder userBuilder;

	/**
	 * <br>Description: 根据条件查询用户</br>
	 */
	@Override
	public Result queryByName(@RequestBody QueryConditionBo queryConditionBo) {
		// Only the condition string is taken from the body and passed to the service.
		return Result.success(userService.queryByName(queryConditionBo.getCondition()));
	}

	/**
	 * <br> 根据用户id获取用户角色信息</br>
	 */
	@Override
	public Result getUserRoles(String id) {
		return Result.success(userRoleRelService.queryUserRoles(id));
	}

	@Override
	public Result queryUserInfo(TokenBo tokenBo, String language, BindingResult result) {

		if (result.hasErrors()){
			// Only the first validation error's default message is returned, even when several
			// fields fail.
			return Result.error(result.getAllErrors().get(0).getDefaultMessage());
		}
		// The director runs the builder steps on the injected builder from the token and language.
		// userBuilder.build() must come after director.build, because it reads the values those
		// steps filled into that same instance.
		AuthUserDirector director = new AuthUserDirector(userBuilder);
		director.build(tokenBo, language);
		UserInfoVo userInfoVo = userBuilder.build();
		return Result.success(userInfoVo);
	}

	/**
	 * <br>Description: 根据id查询用户信息</br>
	 */
	@Override
	public Result getUserById(String id) {
		return Result.success(userService.get(id));
	}

	@Override
	public Result userLockUpdateStatus(UpdateUserStatusBo updateUserStatusBo) {
		// The status change in the body goes to the service, and its return value is wrapped in
		// success.
		return Result.success(userService.userLockUpdateStatus(updateUserStatusBo));
	}
}
