/*
 * Verifies request signatures, issues captchas and manages cached sessions, all against Redis. A
 * signature is valid when the SHA-256 hex of the request parts plus a configured salt equals the
 * supplied sign. Session lookups read the user JSON under a key derived from the token and extend
 * its expiry unless the URI is exempt. Logout removes the client type's refresh-token entries,
 * then the access-token entry.
 */
package com.dratelor.mix.auth.service.service.auth.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.kaptcha.Kaptcha;
import com.dratelor.mix.auth.api.bo.HttpSignBo;
import com.dratelor.mix.auth.api.bo.SignAuthBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.api.constant.RedisConstant;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.auth.service.service.auth.AuthService;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.JwtUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AuthServiceImpl implements AuthService {
    private static final Logger log = LoggerFactory.getLogger(AuthServiceImpl.class);
    @Autowired
    private RedisTemplate redisTemplate;
    @Value("${jwt.sign.salt}")
    private String salt;
    @Autowired
    private Kaptcha kaptcha;
    /**
     * Comma-separated URI list; requests to these paths read the session without extending it.
     */
    @Value("${global.un-refresh-token.uri}")
    private String unRefreshTokenUri;
    /**
     * Sliding session lifetime in milliseconds, as it is always applied with
     * TimeUnit.MILLISECONDS.
     */
    @Value("${auth.token_expire}")
    private Long AUTH_TOKEN_EXPIRE;
    @Autowired
    JwtUtil jwtUtil;

    @Override
    public boolean signAuth(SignAuthBo signAuthBo) {
        HttpSignBo httpSignBo = signAuthBo.getHttpSign();
        // Parts are joined with no separator in this order, then the salt, so GET, /a, date D and
        // an empty body hash as GET/aD plus the salt; a null part adds the text null.
        String signText = httpSignBo.getMethod() + httpSignBo.getUri() +
                httpSignBo.getDate() + httpSignBo.getBody() + salt;
        String newSign = DigestUtils.sha256Hex(signText);
        // A null sign throws NullPointerException instead of returning false.
        if(httpSignBo.getSign().equals(newSign)){
            return true;
        }
        return false;
    }

    @Override
    public void getImageCode(String imageId) {
        if(StringUtils.isBlank(imageId)){
            throw new MixException(BusinessErrorEnum.IMAGE_ID_NOT_EMPTY);
        }
        String imageCode = kaptcha.render();
        String aesKey = AESGCMUtil.generateKey();
        String encryptTokenKey = AESGCMUtil.encrypt(imageCode, aesKey);
        // The stored value holds the ciphertext and its key joined by @@, so whoever checks the
        // captcha must split on @@ to decrypt.
        imageCode = encryptTokenKey + "@@" + aesKey;
        redisTemplate.opsForValue().set("auth:image:code:" + imageId,
                imageCode, RedisConstant.AUTH_IMAGE_CODE_EXPIRE, TimeUnit.MILLISECONDS);
    }

    @Override
    public AuthUser queryCacheUser(TokenBo tokenBo) {
        String key = jwtUtil.getTokenKey(tokenBo.getToken());
        String userJsonStr = (String) redisTemplate.opsForValue().get(key);
        if(null == userJsonStr) {
            return null;
        }
        // 需要对这些uri不需要刷新token过期时间
        List<String> unRefreshTokenUriList =  Arrays.asList(unRefreshTokenUri.split(","));
        if(!unRefreshTokenUriList.contains(tokenBo.getRequestUri())) {
            // 刷新token过期时间
            redisTemplate.expire(key, AUTH_TOKEN_EXPIRE, TimeUnit.MILLISECONDS);
        }
        AuthUser cacheAuthUser = JSON.parseObject(userJsonStr, AuthUser.class);
        // 返回缓存获取用户，剔除密码加密盐信息
        cacheAuthUser.setPassword(null);
        cacheAuthUser.setSalt(null);
        return cacheAuthUser;
    }

    @Override
    public boolean logout(String token, String clientType) {
        String logoutClientType;
        // Android and iOS share one app slot, so logging out on either ends the other's refresh
        // token; a null clientType throws NullPointerException.
        if(clientType.equals("android") || clientType.equals("ios")){
            logoutClientType = "app";
        }else {
            logoutClientType = clientType;
        }
        String key = jwtUtil.getTokenKey(token);
        String userId = jwtUtil.getUserId(token);
        log.info("logout  userId= " + userId +",clientType=" + clientType);
        String userRefreshTokenKey = "auth:refresh:user:" + logoutClientType + ":" + userId;
        String refreshToken = (String) redisTemplate.opsForValue().get(userRefreshTokenKey);
        // When no refresh token is stored, this key ends in the text null.
        String refreshTokenKey = "auth:refresh:token:" + refreshToken;
        redisTemplate.delete(userRefreshTokenKey);
        log.info("logout  token= " + StringUtils.substring(token, 0, 5) + "**********"
                +",clientType=" + clientType + "删除用户refreshToken=" + StringUtils.substring(refreshToken, 0, 5) + "**********");
        redisTemplate.delete(refreshTokenKey);
        // The return value reflects only the access-token deletion; the two earlier delete results
        // are ignored.
        return redisTemplate.delete(key);
    }



    /**
     * Builds fixed message text around the code, stating a ten-minute validity.
     */
    private String buildMessage(String code) {
        return "【融视云】验证码" + code + "，有效期10分钟，请勿泄露给他人";
    }

    /**
     * 验证手机号
     */
    private boolean validPhone(String phone) throws PatternSyntaxException {
        // Accepts 11-digit numbers made of a three-digit prefix from the listed ranges and then
        // eight digits, so 13812345678 matches via 13[0-9]; the pattern is compiled on each call.
        String regExp = "^((13[0-9])|(14[5,7,9])|(15[0-3,5-9])|(166)|(17[3,5,6,7,8])" +
                "|(18[0-9])|(19[8,9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }


}
