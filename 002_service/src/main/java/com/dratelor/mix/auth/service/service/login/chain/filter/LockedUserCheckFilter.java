/*
 * Rejects a login when Redis holds "1" under the locked key built from the user's id, logging the
 * login name.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class LockedUserCheckFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public final boolean process(UserWrapper userWrapper) {
        // Needs a non-null user, since its id forms the key; the value is cast to String, so any
        // other stored type fails with ClassCastException.
        String locked = (String) userWrapper.getRedisTemplate().opsForValue().get("auth:user:locked:" + userWrapper.getUser().getId());

        // Any value other than "1", or no entry at all, lets the login through.
        if (null != locked && locked.equals("1")) {
            log.info("【User locked】{}", userWrapper.getLoginBo().getLoginName());
            throw new MixException(BusinessErrorEnum.USER_LOCKED);
        }
        return true;
    }

}
