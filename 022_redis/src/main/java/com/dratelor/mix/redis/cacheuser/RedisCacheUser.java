/*
 * Looks up a logged-in user cached in Redis under a key derived from the request token, extends
 * that key's expiry unless the request URI is configured as exempt, and returns the parsed user
 * with password and salt cleared.
 */
package com.dratelor.mix.redis.cacheuser;

import com.alibaba.fastjson.JSON;
import com.dratelor.mix.common.core.model.cacheuser.AuthUser;
import com.dratelor.mix.common.core.model.cacheuser.TokenBo;
import com.dratelor.mix.common.core.util.JwtUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 获取缓存用户信息
 */
@Component
public class RedisCacheUser {

    private static final Logger log = LoggerFactory.getLogger(RedisCacheUser.class);

    @Autowired
    private RedisTemplate redisTemplate;

    @Value("${global.un-refresh-token.uri}")
    private String unRefreshTokenUri;

    /**
     * Read as milliseconds when the key's expiry is reset.
     */
    @Value("${auth.token_expire}")
    private Long AUTH_TOKEN_EXPIRE;

    @Resource
    JwtUtil jwtUtil;

    /**
     * 查询缓存信息
     *
     * @param tokenBo
     */
    public AuthUser queryCacheUser(TokenBo tokenBo) {

        // 获取Redis中的key
        String tokenKey = jwtUtil.getTokenKey(tokenBo.getToken());

        // Redis中获取用户信息
        String userJsonStr = (String) redisTemplate.opsForValue().get(tokenKey);
        // A missing or already expired key yields null and skips the expiry refresh.
        if (null == userJsonStr) {
            return null;
        }

        // Exact comma-split match with no trimming: "/a,/b" exempts "/a" but not "/a/x" or " /b".
        List<String> unRefreshTokenUriList = Arrays.asList(unRefreshTokenUri.split(","));
        if (!unRefreshTokenUriList.contains(tokenBo.getRequestUri())) {
            // 更新token过期时间
            redisTemplate.expire(tokenKey, AUTH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);
        }
        AuthUser cacheAuthUser = JSON.parseObject(userJsonStr, AuthUser.class);
        // Credentials are blanked so callers never receive them.
        cacheAuthUser.setPassword(null);
        cacheAuthUser.setSalt(null);

        return cacheAuthUser;
    }
}
