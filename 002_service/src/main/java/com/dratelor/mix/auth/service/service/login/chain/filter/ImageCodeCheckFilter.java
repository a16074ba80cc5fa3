/*
 * Verifies the image captcha for web logins only. The typed code and its id must both be present.
 * checkCode then compares the code with the one cached in Redis under that id. The cached value
 * holds an encrypted code and its key joined by "@@", and it is decrypted with AESGCMUtil before
 * the comparison. After a check that doesn't fail early, the cache entry is deleted, so each
 * captcha can be used once.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.util.AESGCMUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 图形验证码校验过滤器
 */
public class ImageCodeCheckFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public final boolean process(UserWrapper userWrapper) {

        // Other client types skip the check entirely; a null client type throws
        // NullPointerException, because equals is called on it.
        if (userWrapper.getLoginBo().getClientType().equals("web")) {
            String imageCode = userWrapper.getLoginBo().getImageCode();
            if (StrUtil.isEmpty(imageCode)) {
                throw new MixException(BusinessErrorEnum.IMAGE_CODE_NOT_EMPTY);
            }

            String imageId = userWrapper.getLoginBo().getImageId();
            if (StrUtil.isEmpty(imageId)) {
                throw new MixException(BusinessErrorEnum.IMAGE_ID_NOT_EMPTY);
            }



            checkCode(imageCode, userWrapper.getRedisTemplate(), userWrapper.getLoginBo(), userWrapper.getRequest());

        }

        return true;

    }

    private void checkCode(String imageCode, RedisTemplate redisTemplate, LoginBo loginBo, HttpServletRequest request) {

        // The key is built from the login's image id; a missing or expired entry yields a null
        // value, which is rejected just below.
        String cacheCode = (String) redisTemplate.opsForValue().get("auth:image:code:" + loginBo.getImageId());
        //校验验证码是否正确
        if (StringUtils.isNotEmpty(loginBo.getImageCode())) {

            if (StringUtils.isBlank(cacheCode)) {
                throw new MixException(BusinessErrorEnum.IMAGE_CODE_ERROR);
            }

            // Example: a cached "X@@K" splits into the encrypted part "X" and the key "K".
            if (!cacheCode.contains("@@")) {
                throw new MixException(BusinessErrorEnum.IMAGE_CODE_ERROR);
            }

            String[] cacheCodeArr = cacheCode.split("@@");


            String cacheCodeEnc = cacheCodeArr[0];
            String aesKey = cacheCodeArr[1];

            cacheCode = AESGCMUtil.decrypt(cacheCodeEnc, aesKey);

            if (StringUtils.isBlank(cacheCode)) {
                throw new MixException(BusinessErrorEnum.IMAGE_CODE_ERROR);
            }

            // Exact, case-sensitive comparison. On a mismatch the entry is deleted before
            // throwing, so a wrong guess uses up the captcha and a new one must be fetched.
            if (!imageCode.equals(cacheCode)) {
                redisTemplate.delete("auth:image:code:" + loginBo.getImageId());
                throw new MixException(BusinessErrorEnum.IMAGE_CODE_ERROR);
            }


        }
        // Reached only after a match; deleting the entry here makes the same captcha fail on any
        // retry.
        String imageCodeKey = "auth:image:code:" + loginBo.getImageId();
        redisTemplate.delete(imageCodeKey);

    }
}
