/*
 * Serves internal auth endpoints. It deletes all cached login tokens of one user, and passes token
 * lookups and sign checks to AuthService. Each answer is wrapped in a success Result.
 */
package com.dratelor.mix.auth.service.resource.impl;

import com.dratelor.mix.auth.api.bo.SignAuthBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.api.resource.AuthInnerResource;
import com.dratelor.mix.auth.service.service.auth.AuthService;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AuthInnerResourceImpl implements AuthInnerResource {

    @Autowired
    private AuthService authService;
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public Result deleteToken(String userId) {
        // A set merges the matches of the app, pc and web prefixes. For example, user 42 loses
        // every auth:app:42:*, auth:pc:42:* and auth:web:42:* key.
        Set<String> keys = new HashSet<>();
        keys.addAll(redisTemplate.keys("auth:app:" + userId + ":*"));
        keys.addAll(redisTemplate.keys("auth:pc:" + userId + ":*"));
        keys.addAll(redisTemplate.keys("auth:web:" + userId + ":*"));
        // The count returned by the Redis delete becomes the data. Keys under any other
        // client-type prefix are not touched.
        return Result.success(redisTemplate.delete(keys));
    }

    @Override
    public Result queryCacheUser(TokenBo tokenBo) {
        // AuthService's answer is wrapped as is, with no check of its own here.
        return Result.success(authService.queryCacheUser(tokenBo));
    }

    @Override
    public Result sign(SignAuthBo signAuthBo) {
        return Result.success(authService.signAuth(signAuthBo));
    }
}
