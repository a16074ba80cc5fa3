/*
 * Implements the public login endpoints: handing out the JWT public key, logging in, returning
 * user info, refreshing a token and logging out, plus an image code request. Login chooses a
 * strategy by login type, issues a JWT and a refresh token, and writes three Redis entries. The
 * token key holds the user JSON, auth:refresh:token:<refresh> holds the user id, and
 * auth:refresh:user:<client>:<id> holds the current refresh token. Refresh finds the user through
 * the second entry. For users without multi-login, older tokens on the same client type are
 * removed first, and android and ios share the client type app.
 */
package com.dratelor.mix.auth.service.resource.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.dratelor.mix.auth.api.bo.CacheBo;
import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.api.bo.RefreshTokenBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.api.constant.RedisConstant;
import com.dratelor.mix.auth.api.resource.AuthResource;
import com.dratelor.mix.auth.api.util.LocalDateTimeUtil;
import com.dratelor.mix.auth.api.vo.GetPublicKeyVo;
import com.dratelor.mix.common.core.annoations.NoAuthority;
import com.dratelor.mix.common.core.annoations.NoSign;
import com.dratelor.mix.auth.api.vo.UserInfoVo;
import com.dratelor.mix.auth.api.vo.UserTokenVo;
import com.dratelor.mix.auth.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.auth.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.auth.service.service.auth.AuthService;
import com.dratelor.mix.auth.service.service.login.UserLoginService;
import com.dratelor.mix.auth.service.service.login.factory.LoginStrategyFactory;
import com.dratelor.mix.common.core.aop.annotation.LogAspect;
import com.dratelor.mix.common.core.aop.builder.impl.BasicLogContentBuilder;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.JwtUtil;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录退出实现
 */
@RestController
public class AuthResourceImpl implements AuthResource {
    private static final Logger log = LoggerFactory.getLogger(AuthResourceImpl.class);
    @Autowired
    RabbitTemplate rabbitTemplate;
    @Autowired
    private LoginStrategyFactory loginStrategyFactory;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private AuthService authService;

    @Autowired
    private MiddleResourceFeignClient userFeignClient;

    /**
     * Lifetime of access tokens and of the cached token and user-info entries, applied in
     * milliseconds below. It is also passed to jwtUtil.getToken.
     */
    @Value("${auth.token_expire}")
    private Long AUTH_TOKEN_EXPIRE;

    @Autowired
    JwtUtil jwtUtil;
    
    /**
     * RSA public key text, returned unchanged by getPublicKey.
     */
    @Value("${jwt.rsa.pubkey}")
    private String PUB_KEY;


    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-auth")
    @NoAuthority
    @NoSign
    public Result getPublicKey() {
        GetPublicKeyVo getPublicKeyVo = new GetPublicKeyVo();
        getPublicKeyVo.setPublicKey(PUB_KEY);
        return Result.success(getPublicKeyVo);
    }

    @Override
    @BacktrackLogAnn(type = "login", resourceName = "mix-auth")
    @LogAspect(firstMenuCode = "basic_data", secondMenuCode = "user_manage", thirdMenuCode = "login", logType = "login", moduleName = "基础数据中心_用户登录", mainCode = "basic_data", subCode = "user_auth", contentBuilder = BasicLogContentBuilder.class)
    @NoAuthority
    @NoSign
    public Result login(@RequestBody @Valid LoginBo loginBo, BindingResult result, HttpServletRequest request) {
        // Validation failures return only the first error's message, before any login work is
        // done.
        if (result.hasErrors()) {
            return Result.error(result.getAllErrors().get(0).getDefaultMessage());
        }
        //1.执行登录逻辑
        UserLoginService userLoginService = loginStrategyFactory.getInstance(loginBo.getLoginType());
        // The strategy chosen by loginType authenticates the request. The returned user supplies
        // the id and the multiLogin flag used below.
        AuthUser user = userLoginService.login(loginBo, request);
        //2.缓存用户ID
        CurrentUserUtil.setCurrentUserId(user.getId());
        //3. 登录获取token,android和ios统一为app端
        String clientType = loginBo.getClientType();
        // Mobile clients are folded into app, so android and ios share one token prefix and one
        // refresh slot; ios, for example, gives auth:app:<id>:* keys. clientType must not be null
        // here.
        if (clientType.equals("android") || clientType.equals("ios")) {
            clientType = "app";
        }

        // 获取用户token
        String token = jwtUtil.getToken(user.getId(), clientType, AUTH_TOKEN_EXPIRE);
        // The user is serialized once and stored as the value of the key derived from the new
        // token.
        String userJson = JSON.toJSONString(user);
        String tokenKey = jwtUtil.getTokenKey(token);

        //4.判断用户是否允许多端登录,不允许，在登录之前，先删除token
        if (user.getMultiLogin() == 0) {
            //不支持多端登录
            //删除当前端之前的登录信息
            //删除token
            Set<String> keys = redisTemplate.keys("auth:" + clientType + ":" + user.getId() + ":*");
            // Removes every earlier token of this user on the same client type, that is every key
            // matching auth:<client>:<id>:*. Sessions on other client types stay.
            redisTemplate.delete(keys);
            //删除refreshToken
            String userRefreshTokenKey = "auth:refresh:user:" + clientType + ":" + user.getId();
            // The old refresh token is found through the per-user slot so its reverse entry can be
            // deleted as well. If the slot is empty, the key becomes auth:refresh:token:null and
            // the delete removes nothing.
            String refreshToken = (String) redisTemplate.opsForValue().get(userRefreshTokenKey);
            String refreshTokenKey = "auth:refresh:token:" + refreshToken;
            redisTemplate.delete(refreshTokenKey);
            log.info("login user" + loginBo.getLoginName() + ",terminal："+loginBo.getClientType() + "login");

            // The slot is removed last, after its value has been used to find the reverse entry.
            redisTemplate.delete(userRefreshTokenKey);
        }
        //5。token缓存到redis
        redisTemplate.opsForValue().set(tokenKey, userJson, AUTH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);

        // 生成refreshToken
        String refreshToken = jwtUtil.getRefreshToken(user.getId());

        // 缓存refreshToken
        if (redisTemplate.opsForValue().get("auth:refresh:token:" + refreshToken) == null) {
            // The reverse entry maps the refresh token to the user id for refreshToken. It is only
            // written when absent, so an existing entry keeps its remaining lifetime.
            redisTemplate.opsForValue().set("auth:refresh:token:" + refreshToken, user.getId(),
                    RedisConstant.REFRESH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);
        }

        // 缓存user id对应的refreshToken
        String userRefreshTokenKey = "auth:refresh:user:" + clientType + ":" + user.getId();
        // The per-user slot is always overwritten, so it points at the newest refresh token for
        // this client type.
        redisTemplate.opsForValue().set(userRefreshTokenKey, refreshToken,
                RedisConstant.REFRESH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);

        // The login event carries the login name and the current time with its zone offset.
        Map<String, String> map = new HashMap<>();
        map.put("name", loginBo.getLoginName());
        map.put("loginTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
        log.info("User login mq writes:{}", JSONUtil.toJsonStr(map));

        // Published as a CacheBo of type user_login holding a one-element list. An exception from
        // the send would propagate after the tokens are already stored.
        rabbitTemplate.convertAndSend("saas.user.manage.exchange", "saas.user.manage", new CacheBo("user_login", CollectionUtil.newArrayList(map)));
        // Only the first five characters of each token are logged, followed by asterisks.
        log.info("login user=" + loginBo.getLoginName() + ";terminal："+loginBo.getClientType() + ";token=" + StringUtils.substring(token, 0, 5) + "**********" + ";refreshToken=" + StringUtils.substring(refreshToken, 0, 5) + "**********");
        return Result.success(new UserTokenVo(token, refreshToken, LocalDateTimeUtil.formatTime(LocalDateTime.now())));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-auth")
    public Result userInfo(@RequestHeader("X-Token") String token, @RequestHeader(value = "lang", defaultValue = "ZN") String language) {
        // The cache is kept per token and language, so one token asked in ZN and in another
        // language gets two entries. ZN applies when no lang header is sent.
        String userInfoKey = "auth:user:info:" + token + ":" + language;

        String userInfoVoJson = (String) redisTemplate.opsForValue().get(userInfoKey);
        // A cache hit returns the parsed JSON directly, without calling the middle service.
        if (StrUtil.isNotEmpty(userInfoVoJson)) {
            return Result.success(JSONUtil.parse(userInfoVoJson));
        }

        log.info("Get user information parameters：{},language:{}",JSONUtil.toJsonStr(new TokenBo(token)),language);
        Result<UserInfoVo> userInfoVoResult = userFeignClient.queryUserInfo(new TokenBo(token), language);
        // A non-success code or empty data is treated as a missing user.
        if (!userInfoVoResult.getCode().equals(Result.SUCCESS.getCode()) || userInfoVoResult.getData() == null) {
            throw new MixException(BusinessErrorEnum.USER_NOT_EXIST);
        }
        // The info is cached for the token lifetime, and the remote Result is then returned
        // unchanged.
        redisTemplate.opsForValue().set(userInfoKey, JSONUtil.toJsonStr(userInfoVoResult.getData()),
                AUTH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);
        return userInfoVoResult;
    }


    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-auth")
    @NoAuthority
    @NoSign
    public Result refreshToken(@RequestBody RefreshTokenBo refreshTOkenBo) {
        // The refresh token is checked only through its reverse entry. If that entry has expired,
        // or was deleted at a later login without multi-login, the call fails with
        // REFRESH_TOKEN_EXPIRE.
        String refreshTokenKey = "auth:refresh:token:" + refreshTOkenBo.getRefreshToken();
        String userId = (String) redisTemplate.opsForValue().get(refreshTokenKey);
        if (StrUtil.isEmpty(userId)) {
            throw new MixException(BusinessErrorEnum.REFRESH_TOKEN_EXPIRE);
        }

        String clientType;
        // Uses the same mobile mapping as login. A missing clientType throws NullPointerException
        // here.
        if (refreshTOkenBo.getClientType().equals("android") || refreshTOkenBo.getClientType().equals("ios")) {
            clientType = "app";
        } else {
            clientType = refreshTOkenBo.getClientType();
        }

        Result<AuthUser> userResult = userFeignClient.queryUserById(userId);
        // intValue compares the codes as numbers, because == on boxed Integers would compare
        // identity.
        if (userResult.getCode().intValue() == Result.SUCCESS.getCode().intValue()) {
            AuthUser authUser = userResult.getData();
            // A new access token is issued, but the refresh token is reused. Neither refresh entry
            // is rewritten, so the refresh token keeps its original expiry.
            String token = jwtUtil.getToken(authUser.getId(), clientType, AUTH_TOKEN_EXPIRE);
            String userJson = JSON.toJSONString(authUser);
            String tokenKey = jwtUtil.getTokenKey(token);
            // Unlike login, only older access tokens are removed here, and the refresh entries
            // stay.
            if (authUser.getMultiLogin() == 0) {
                //不支持多端登录
                //删除当前端之前的登录信息
                //删除token
                Set<String> keys = redisTemplate.keys("auth:" + clientType + ":" + authUser.getId() + ":*");
                redisTemplate.delete(keys);
            }
            redisTemplate.opsForValue().set(tokenKey, userJson, AUTH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);
            return Result.success(new UserTokenVo(token, refreshTOkenBo.getRefreshToken(), LocalDateTimeUtil.formatTime(LocalDateTime.now())));
        }
        // Reached for any lookup reply whose code is not the success code.
        throw new MixException(BusinessErrorEnum.USER_NOT_EXIST);
    }

    @Override
    @BacktrackLogAnn(type = "logout", resourceName = "mix-auth")
    @LogAspect(firstMenuCode = "basic_data", secondMenuCode = "user_manage", thirdMenuCode = "logout", logType = "logout", moduleName = "基础数据中心_用户退出", mainCode = "basic_data", subCode = "user_auth", contentBuilder = BasicLogContentBuilder.class)
    public Result logout(@RequestHeader("X-Token") String token,@RequestHeader("clientType") String clientType) {
        // Token and client type come from headers. The value AuthService returns becomes the data
        // of the success Result.
        return Result.success(authService.logout(token,clientType));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-auth")
    @NoAuthority
    @NoSign
    public void getImageCode(String imageId, HttpServletRequest request) {
        // No Result is returned, and AuthService receives only the image id.
        authService.getImageCode(imageId);
    }
}
