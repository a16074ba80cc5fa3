/*
 * Keeps failure counters in Redis, keyed by login name, around the AuthResourceImpl login method,
 * and disables accounts that fail too often. When login returns a successful Result, the
 * after-returning advice deletes the image captcha, the SMS code and every counter for that name.
 * When login throws a password error or an SMS-code error, the after-throwing advice increments
 * the matching counter and refreshes its expiry. Once the count reaches the configured threshold,
 * that advice disables the user through the user Feign client and writes a lock marker in Redis.
 * Both advices cast the first login argument to LoginBo.
 */
package com.dratelor.mix.auth.service.aop;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.api.bo.UpdateUserStatusBo;
import com.dratelor.mix.auth.api.bo.UserQueryBo;
import com.dratelor.mix.auth.api.constant.RedisConstant;
import com.dratelor.mix.auth.api.constant.UserConstant;
import com.dratelor.mix.auth.api.exception.LoginException;
import com.dratelor.mix.auth.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 登录处理
 */
@Component
@Aspect
public class LoginHandleAspect {
    private static final Logger log = LoggerFactory.getLogger(LoginHandleAspect.class);

    /**
     * Keys are built as prefix plus login name, so the same strings are used here for writing and
     * for clearing.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private MiddleResourceFeignClient userFeignClient;

    @Pointcut("execution(public * com.dratelor.mix.auth.service.resource.impl.AuthResourceImpl.login(..))")
    public void login() {
    }

    /**
     * Runs only when login returns normally. A returned Result with a non-success code leaves
     * every key untouched.
     */
    @AfterReturning(value = "login()", returning = "result")
    public void afterReturning(JoinPoint jp, Object result) {
        log.info("Login successful....");
        Object[] param = jp.getArgs();
        if (result instanceof Result && param != null && param.length > 0) {
            //判断当前非登录成功不处理
            Result loginResult = (Result) result;
            if (loginResult.getCode().intValue() == Result.SUCCESS.getCode().intValue()) {
                LoginBo loginBo = (LoginBo) param[0];
                // 密码错误次数
                String errorLoginKey = getKey("auth:login:error:count:", loginBo.getLoginName());
                // 输入验证码错误次数
                String errorCodeKey = getKey("auth:message:code:error:count:", loginBo.getLoginName());
                // 验证码信息
                String messageCodeKey = getKey("auth:message:code:", loginBo.getLoginName());
                // 获取验证码的次数
                String messageCodeCountKey = getKey("auth:message:code:count:", loginBo.getLoginName());
                // 图片验证码
                String imageId = loginBo.getImageId();
                // The image captcha key is built from the image id rather than the login name, so
                // it is deleted only when the request carried one.
                if (StringUtils.isNotBlank(imageId)) {
                    String imageCodeKey = "auth:image:code:" + imageId;
                    redisTemplate.delete(imageCodeKey);
                }

                // Clearing the counters on success means the next failure starts counting from one
                // again.
                redisTemplate.delete(messageCodeCountKey);
                // 删除输入短信验证码错误次数
                redisTemplate.delete(errorCodeKey);
                // 删除输入密码错误次数
                redisTemplate.delete(errorLoginKey);
                // 删除短信验证码缓存
                redisTemplate.delete(messageCodeKey);
            }
        }
    }

    /**
     * Only MixException and LoginException are inspected. A LoginException is first converted so
     * that both kinds are compared by code alone; any other exception or error code changes no
     * counter.
     */
    @AfterThrowing(value = "login()", throwing = "e")
    public void throwss(JoinPoint jp, Throwable e) {
        log.error("AfterThrowing：Executed when the method is abnormal.....");
        Object[] param = jp.getArgs();
        if (param != null && param.length > 0) {
            LoginBo loginBo = (LoginBo) param[0];
            // 账号密码错误时增加错误次数
            if (e instanceof MixException || e instanceof LoginException) {
                MixException exception;
                if (e instanceof LoginException) {
                    exception = loginExceptionToMixException((LoginException) e);
                } else {
                    exception = (MixException) e;
                }
                // Password errors and SMS-code errors keep separate counters but share one lock
                // threshold. The SMS key is built by plain concatenation and equals the
                // errorCodeKey that a successful login clears.
                if (exception.getCode().equals(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR.getCode())) {
                    // 密码错误次数 +1
                    String errorLoginKey = getKey("auth:login:error:count:", loginBo.getLoginName());
                    handleLockUser(loginBo, handleErrorCount(errorLoginKey));
                } else if (exception.getCode().equals(BusinessErrorEnum.MESSAGE_CODE_ERROR.getCode())) {
                    // 短信验证码错误次数 +1
                    int errorCount = handleErrorCount("auth:message:code:error:count:" + loginBo.getLoginName());
                    handleLockUser(loginBo, errorCount);
                }
            }
        }
    }

    /**
     * loginException 转 mixException
     */
    private MixException loginExceptionToMixException(LoginException loginException) {
        return new MixException(loginException.getCode(), loginException.getMessage());
    }

    /**
     * 处理错误次数
     */
    private int handleErrorCount(String key) {
        // 获取错误次数
        // A missing key counts as the first failure, and a stored "2" becomes 3. A non-numeric
        // stored value makes the increment fail.
        Long newCount = redisTemplate.opsForValue().increment(key, 1L);
        // The expiry is set again after each increment, so the window runs from the latest
        // failure. Failures spaced just under the expiry period apart keep adding up, while a
        // longer gap lets the key vanish and the next failure counts as one.
        int errorCount = newCount.intValue();
        // 设置错误次数及缓存时间
        redisTemplate.expire(key,
                RedisConstant.AUTH_ERROR_COUNT_EXPIRE,
                TimeUnit.MILLISECONDS);
        return errorCount;
    }

    /**
     * 冻结用户
     */
    private void handleLockUser(LoginBo loginBo, int errorCount) {
        String telephone=null;
        String userId= null;
        // The user lookup happens before the threshold test, so it runs on every counted failure.
        Result<AuthUser> userResult = userFeignClient.queryByName(new UserQueryBo(loginBo.getLoginName()));
        if (userResult.getCode().intValue() == Result.SUCCESS.getCode().intValue()  && userResult.getData()!=null) {
            AuthUser authUser = userResult.getData();
            telephone=authUser.getPhone();
        }
        // An exception thrown from an after-throwing advice replaces the login's original one, so
        // an unknown login name always surfaces as the account/password error.
        if (userResult.getData()==null){
            // 用户不存在时返回 用户名或者密码错误
            throw new MixException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR);
        }else {
            // 用户id
            userId=userResult.getData().getId();
        }

        // 如果错误次数超过阈值则冻结用户
        if (errorCount >= RedisConstant.AUTH_USER_ERROR_LOGIN_COUNT) {
            // If the threshold were 5, failures one to four would only raise the count, and the
            // fifth and each later failure within the window would disable the user again.
            log.info("【Enter the wrong password more than five times】Freeze start");
            UpdateUserStatusBo updateUserStatusBo=new UpdateUserStatusBo();
            updateUserStatusBo.setStatus(UserConstant.Status.DISABLED);
            updateUserStatusBo.setUserArray(Arrays.asList(userId));

            // The status update is sent before the Redis lock marker is written. If this Feign
            // call throws, no marker is set, and its exception replaces the login's own.
            userFeignClient.userLockUpdateStatus(updateUserStatusBo);
            log.info("【Enter the wrong password more than five times】Freeze end");

            // 记录用户登录锁定
            log.info("【Enter the wrong password more than five times】redis Freeze start ，key is {}", JSONUtil.toJsonStr("auth:user:locked:" + userId));
            // The lock marker is keyed by user id, not login name, and expires after
            // AUTH_USER_LOCKED_EXPIRE milliseconds.
            redisTemplate.opsForValue().set(
                    "auth:user:locked:" + userId,
                    "1",
                    RedisConstant.AUTH_USER_LOCKED_EXPIRE,
                    TimeUnit.MILLISECONDS);
            log.info("【Enter the wrong password more than five times】redis Freeze end ");
        }
    }

    /**
     * key值获取
     */
    private String getKey(String keyPrefix, String loginName) {
        return keyPrefix + loginName;
    }
}
