/*
 * Base of a singly linked chain of login checks: each filter's process decides pass or fail, and
 * doProcess walks forward only while checks pass. Shared state travels in the UserWrapper, whose
 * Redis template also backs the failed-login counter read here.
 */
package com.dratelor.mix.auth.service.service.login.chain;

import java.util.HashMap;
import java.util.Map;

/**
 * User login filter abstract operation.
 *
 */
 public abstract class UserLoginAbstractCheckFilter {

    private UserLoginAbstractCheckFilter nextFilter;

    public UserLoginAbstractCheckFilter getNextFilter() {
        return nextFilter;
    }

    public void setNextFilter(UserLoginAbstractCheckFilter nextFilter) {
        this.nextFilter = nextFilter;
    }

    /**
     * Stops at the first false and returns it; recursion depth equals the chain length.
     */
    public boolean doProcess(UserWrapper userWrapper) {
        boolean result = process(userWrapper);
        if(result && getNextFilter() != null) {
            return getNextFilter().doProcess(userWrapper);
        }else {
           return result;
        }
    }

    public abstract boolean process(UserWrapper userWrapper);

    public String getKey(String keyPrefix,String loginName) {
        return keyPrefix+loginName;
    }

    /**
     * 获取登陆错误次数map
     */
    public Map<String,Integer> getErrorMap(String key,UserWrapper userWrapper) {
        String errorLoginKey = getKey(key,userWrapper.getLoginBo().getLoginName());
        Map<String,Integer> errorMap = new HashMap<String, Integer>(2);
        String errorCountStr = (String) userWrapper.getRedisTemplate().opsForValue().get(errorLoginKey);
        // Returns the next attempt number without writing it: a stored 2 gives 3 and an absent
        // value gives 1; a non-numeric value throws NumberFormatException.
        errorMap.put("errorLoginCount", (errorCountStr != null)?Integer.parseInt(errorCountStr)+1:1);
        return errorMap;
    }
}
