package com.dratelor.mix.redis.lock;

/**
 * Callers must keep the LockContext from getKey, because a lock can only be released through it.
 */
public interface Locker {

    /**
     * 获取锁
     *
     * @param key
     * @return
     */
    LockContext getKey(String key);


    /**
     * 释放锁
     *
     * @param lockContext
     */
    void releaseLock(LockContext lockContext);


    /**
     * 释放锁
     *
     * @param lockContext
     */
    void releaseLock(LockContext lockContext,Long expireTime);
}
