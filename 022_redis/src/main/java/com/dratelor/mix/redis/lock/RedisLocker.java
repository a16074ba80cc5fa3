package com.dratelor.mix.redis.lock;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.common.core.util.SecureUtils;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

@Component
public class RedisLocker implements Locker {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    private static final DefaultRedisScript<Long> RELEASE_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then "
            + "if tonumber(ARGV[2]) > 0 then return redis.call('pexpire', KEYS[1], ARGV[2]) "
            + "else return redis.call('del', KEYS[1]) end end return 0", Long.class);

    /**
     * 获取锁
     *
     * @param key
     * @return
     */
    @Override
    public LockContext getKey(String key) {
        key = "lock:"+key;
        String secureRandom = SecureUtils.secureRandom();
        // Set only if absent, with a 2000 ms expiry, so a lock that is never released frees
        // itself. The random value marks this holder.
        Boolean locked = stringRedisTemplate.opsForValue().setIfAbsent(key,secureRandom,2000,TimeUnit.MILLISECONDS);
        if(locked){
            LockContext lockContext = new LockContext(key,secureRandom);
            return lockContext;
        }
        return null;
    }

    /**
     * 释放锁
     *
     * @param lockContext
     */
    @Override
    public  void releaseLock(LockContext lockContext){

    }

    /**
     * 释放锁
     *
     * @param lockContext
     * @param expireTime 非正数：删除锁   正数，设置过期时间
     */
    @Override
    public void releaseLock(LockContext lockContext, Long expireTime) {
        if(lockContext==null|| StrUtil.isEmpty(lockContext.getKey())||StrUtil.isEmpty(lockContext.getValue())){
            return;
        }
        // Only the holder whose value still matches may extend or delete the lock. A lock that has
        // expired or been taken again is left alone.
        // A positive value resets the expiry in milliseconds. Zero or a negative value deletes the
        // lock at once.
        stringRedisTemplate.execute(RELEASE_SCRIPT, Collections.singletonList(lockContext.getKey()),
                lockContext.getValue(), expireTime.toString());
    }
}
