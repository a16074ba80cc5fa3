/*
 * Area and device messages each call their update service's deal method with a null argument,
 * while user and role messages share one handler that deletes every Redis key under the user cache
 * prefix. Each handler wraps its work in try/catch and only logs failures, so no exception reaches
 * the listener container. Queues, exchanges and bindings are declared by the annotations, and the
 * methods share no state beyond the injected beans.
 */
package com.dratelor.mix.upms.service.rabbit;

import com.dratelor.mix.basic.api.constant.CacheMqConstant;
import com.dratelor.mix.common.core.constant.RedisConstant;
import com.dratelor.mix.upms.service.rabbit.Impl.CacheUpdateAreaServiceImpl;
import com.dratelor.mix.upms.service.rabbit.Impl.CacheUpdateDeviceServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Listens on four topic exchanges and rebuilds or drops the matching cache for any message whose routing key
 * falls under the bound pattern. The message body is only logged and never parsed.
 */
@Component
public class CacheMqConsumer {

    private static final Logger log = LoggerFactory.getLogger(CacheMqConsumer.class);

    /**
     * Injected concrete implementation; the consumer calls only its deal method.
     */
    @Autowired
    CacheUpdateAreaServiceImpl cacheUpdateAreaService;

    @Autowired
    CacheUpdateDeviceServiceImpl cacheUpdateDeviceService;

    @Autowired
    StringRedisTemplate redisTemplate;

    /**
     * 通过对saas.area.manage.#这一类消息进行监听
     * 区域管理接收到区域相关信息时，单独维护一份区域缓存
     */
    @RabbitListener(
            bindings = @QueueBinding(
                    exchange = @Exchange(name = "saas.area.manage.exchange", type = "topic"),
                    key = "saas.area.manage.#",      //绑定key
                    value = @Queue("saas.area.manage.basic.queue") //队列 name值
            )
    )
    public void processAreaMq(Message message) throws Exception {
        // Any exception, including a Redis or database failure inside deal, is logged with its
        // stack trace and swallowed, so the listener returns normally.
        try{
            log.info("The zone cache receives messages:{}", message);
            // The message is not forwarded, so deal always receives null from this path and must
            // cope with a null argument.
            cacheUpdateAreaService.deal(null);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 通过对saas.device.manage.#这一类消息进行监听
     * 设备管理接收到设备相关信息时，单独维护一份设备信息缓存
     */
    @RabbitListener(
            bindings = @QueueBinding(
                    exchange = @Exchange(name = "saas.device.manage.exchange", type = "topic"),
                    key = "saas.device.manage.#",      //绑定key
                    value = @Queue("saas.device.manage.basic.queue") //队列 name值
            )
    )
    public void processDeviceMq(Message message) throws Exception {
        try{
            log.info("The device caches received messages:{}", message);
            // Same contract as the area path: a null argument, with the device service deciding
            // what to refresh.
            cacheUpdateDeviceService.deal(null);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 用户变更（登录、冻结、删除）及角色变更时清除用户权限缓存，下次读取时从数据库重建
     */
    @RabbitListener(
            bindings = @QueueBinding(
                    exchange = @Exchange(name = CacheMqConstant.CACHE_USER_EXCHANGE, type = "topic"),
                    key = CacheMqConstant.CACHE_USER_KEY,
                    value = @Queue(CacheMqConstant.CACHE_USER_QUEUE)
            )
    )
    @RabbitListener(
            bindings = @QueueBinding(
                    exchange = @Exchange(name = CacheMqConstant.CACHE_ROLE_EXCHANGE, type = "topic"),
                    key = CacheMqConstant.CACHE_ROLE_KEY,
                    value = @Queue(CacheMqConstant.CACHE_ROLE_QUEUE)
            )
    )
    public void processUserRoleMq(Message message) throws Exception {
        // Both bindings above deliver to this one method, so a user change and a role change have
        // the same effect.
        try{
            log.info("The user permission cache receives messages:{}", message);
            // keys collects every key starting with the prefix, and delete removes them in one
            // call. The body is not parsed, so all users' entries are dropped, not only the
            // affected user's.
            redisTemplate.delete(redisTemplate.keys(RedisConstant.CACHE_USER + "*"));
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
    }

}
