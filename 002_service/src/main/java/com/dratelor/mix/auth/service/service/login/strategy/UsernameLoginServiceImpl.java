/*
 * Logs a user in by name: the user is fetched from a remote resource service, then that user's
 * roles are fetched, and both are handed to a chain of login check filters. The filters also
 * receive the login request, the Redis template, the HTTP request and a private key that Spring
 * fills from configuration. After the chain's handle call returns, the method returns the user
 * record as it was fetched. A new chain is built for every call.
 */
package com.dratelor.mix.auth.service.service.login.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.api.bo.UserQueryBo;
import com.dratelor.mix.auth.api.vo.UserRole;
import com.dratelor.mix.auth.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.auth.service.service.login.UserLoginService;
import com.dratelor.mix.auth.service.service.login.chain.UserLoginFilterChain;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.auth.service.service.login.chain.filter.CheckUserExpireFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.CheckUserRoleExpireFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.DisableUserCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.ImageCodeCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.LockedUserCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.NullPasswordCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.NullUserCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.filter.PasswordCheckFilter;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class UsernameLoginServiceImpl implements UserLoginService {
    private static final Logger log = LoggerFactory.getLogger(UsernameLoginServiceImpl.class);

    @Autowired
    private MiddleResourceFeignClient userFeignClient;
    @Autowired
    private RedisTemplate redisTemplate;
    @Value("${jwt.rsa.privkey}")
    private String PRIVATE_KEY;

    @Override
    public AuthUser login(LoginBo loginBo, HttpServletRequest request) {
        //查询用户
        Result<AuthUser> result = userFeignClient.queryByName(new UserQueryBo(loginBo.getLoginName()));
        // The user stays null when the lookup result is not a success or has no data, and that
        // null is still passed to the filter chain below.
        AuthUser user = null;
        log.info("【User name Password Login Query user information】result {}",result.getCode());
        // Both codes are compared with intValue, so equal numbers match even when they are
        // different boxed objects.
        if(result.getCode().intValue() == Result.SUCCESS.getCode().intValue()&&null != result.getData()){
            user = result.getData();
        }

        //查询用户角色
        List<UserRole> userRoles = new ArrayList<>();
        // Roles are only requested for a user with an id; otherwise the role list stays empty.
        if(null != user && null != user.getId()){
            Result roleResult = userFeignClient.queryUserRoles(user.getId());
            // A failed role lookup is only logged, and its data is still parsed below.
            if(!roleResult.getCode().equals(Result.SUCCESS.getCode())){
                log.error("roleResult=" + JSON.toJSONString(roleResult));
            }

            // The payload is written to a JSON string and parsed back, which turns whatever the
            // remote client returned into a JSONArray of generic elements.
            JSONArray roleArray = JSON.parseArray(JSON.toJSONString(roleResult.getData()));
            if(null != roleArray){
                roleArray.forEach(item -> {
                    // Each element goes through the same string round trip so that it can be bound
                    // to a UserRole.
                    UserRole role = JSON.parseObject(JSON.toJSONString(item), UserRole.class);
                    userRoles.add(role);
                });
            }
        }

        //登录拦截链
        UserLoginFilterChain userLoginFilterChain = new UserLoginFilterChain();
        // The filters are added in this order, starting with the image code check and ending with
        // the two expiry checks.
        userLoginFilterChain.addFilter(new ImageCodeCheckFilter());
        userLoginFilterChain.addFilter(new NullUserCheckFilter());
        userLoginFilterChain.addFilter(new LockedUserCheckFilter());
        userLoginFilterChain.addFilter(new DisableUserCheckFilter());
        userLoginFilterChain.addFilter(new NullPasswordCheckFilter());
        userLoginFilterChain.addFilter(new PasswordCheckFilter());
        userLoginFilterChain.addFilter(new CheckUserRoleExpireFilter());
        userLoginFilterChain.addFilter(new CheckUserExpireFilter());
        // The wrapper carries everything the filters may need, so the filters take no constructor
        // arguments.
        userLoginFilterChain.handle(new UserWrapper(user, userRoles, loginBo, redisTemplate, request, PRIVATE_KEY));
        return user;
    }
}
