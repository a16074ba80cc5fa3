/*
 * Listens for Redis key-expiry events and, when a user's lock key expires, sets that user back to
 * normal status through the middle service and clears the cached login-error count. The message
 * body holds only the name of the expired key, so the user id has to be recovered from the key
 * itself. The steps run in this order: decode the key, match the lock fragment, look up the user
 * by id, send a status update with NORMAL, then delete auth:login:error:count:<name>. Expiry
 * events for other keys are ignored.
 */
package com.dratelor.mix.auth.service.listener;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.auth.api.bo.UpdateUserStatusBo;
import com.dratelor.mix.auth.api.constant.UserConstant;
import com.dratelor.mix.auth.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.common.core.support.result.Result;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.KeyExpirationEventMessageListener;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.stereotype.Component;

/**
 *@functional 用户锁定到期监听
 **/
@Component
public class UserLockExpiredListener extends KeyExpirationEventMessageListener {
    private static final Logger log = LoggerFactory.getLogger(UserLockExpiredListener.class);
    @Autowired
    RedisTemplate redisTemplate;
    @Autowired
    MiddleResourceFeignClient userFeignClient;

    /**
     * Creates new {@link MessageListener} for {@code __keyevent@*__:expired} messages.
     */
    public UserLockExpiredListener(RedisMessageListenerContainer listenerContainer) {
        // Hands the container to the base class, which does the subscription. Events only arrive
        // if Redis is set to publish key-expiry notifications.
        super(listenerContainer);
    }

    @Override
    public void onMessage(Message message, byte[] pattern) {
           // The body is the expired key's name in UTF-8. The value itself cannot be read, because
           // the key is already gone.
           String redisKey = new String(message.getBody(),StandardCharsets.UTF_8);
           if(redisKey.contains("auth:user:locked:")){
               log.info("【The user is unfrozen when the lock expires 】lock redisKey is {} ", JSONUtil.toJsonStr(redisKey));
               //这样的话代表用户账号锁定过期
               //第四段为用户ID
               String[] redisKeySplit = redisKey.split(":");
               // The id is taken by position. For example, auth:user:locked:1001 splits into auth,
               // user, locked and 1001, so index 3 gives 1001.
               String userId = redisKeySplit[3];
               if(StringUtils.isNotBlank(userId)){
                   //获取当前用户信息
                   Result<AuthUser> authUserResult = userFeignClient.queryUserById(userId);
                   // The user is fetched again so the update uses the id the middle service
                   // returns, and so the name is known for the error-count key.
                   AuthUser authUser = authUserResult.getData();
                   log.info("【The user is unfrozen when the lock expires】authUser is {} ", JSONUtil.toJsonStr(authUser));
                   // A null user skips both the unlock and the counter reset, leaving only the end
                   // log line.
                   if(authUser!=null) {
                       UpdateUserStatusBo updateUserStatusBo = new UpdateUserStatusBo();
                       updateUserStatusBo.setStatus(UserConstant.Status.NORMAL);
                       // The update carries a one-element list holding this user's id.
                       updateUserStatusBo.setUserArray(Arrays.asList(authUser.getId()));
                       Result result = userFeignClient.userLockUpdateStatus(updateUserStatusBo);
                       String msg = result.getMsg();
                       // The reply is only logged, so a failed status update does not stop the
                       // counter deletion that follows.
                       log.info("【The user is unfrozen when the lock expires 】 return msg is {}", msg);
                       //删除登录错误次数key
                       redisTemplate.delete("auth:login:error:count:" + authUser.getName());
                   }
               }
               // Logged for every matching lock key, whether or not a user was found.
               log.info("【The user is unfrozen when the lock expires end】");
           }
    }
}
