package com.dratelor.mix.auth.api.resource;

import com.dratelor.mix.auth.api.bo.SignAuthBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.api.constant.AuthPathConstant;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 权限内部服务
 */
@RequestMapping(AuthPathConstant.AuthGroup.AUTH_INNER_PATH)
public interface AuthInnerResource {

    /**
     * 校验签名
     * @param signAuthBo {@link SignAuthBo}
     */
    @PostMapping("/sign")
    Result sign(@RequestBody SignAuthBo signAuthBo);

    /**
     * 根据token从缓存中获取用户信息
     * @param tokenBo {@link TokenBo}
     */
    @PostMapping("/cache/user")
    Result queryCacheUser(@RequestBody TokenBo tokenBo);

    /**
     * 删除Token
     *
     * @param token
     */
    @PostMapping("/delete/token")
    Result deleteToken(@RequestParam String token);
}
