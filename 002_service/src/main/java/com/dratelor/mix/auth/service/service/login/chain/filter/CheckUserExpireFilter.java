/*
 * Rejects a login unless the wrapped user has no expiry date or one still in the future. When the
 * check fails it throws a MixException. It reads only getUser from the wrapper. process never
 * returns false, so a failure shows up only as that exception.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CheckUserExpireFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public boolean process(UserWrapper userWrapper) {

        // Despite its name, true here means the user is still valid; a null user leaves it false,
        // so the login is rejected.
        boolean userExpire = false;
        if (null != userWrapper.getUser()) {
            AuthUser user = userWrapper.getUser();
            if (null != user.getExpireDate()) {
                Date expireDate = user.getExpireDate();
                // The expiry must be strictly later than now, so an expiry equal to the current
                // millisecond counts as expired.
                if (expireDate.getTime() > System.currentTimeMillis()) {
                    userExpire = true;
                }
            } else {
                userExpire = true;
            }
        }

        if (!userExpire) {
            throw new MixException(BusinessErrorEnum.USER_NOT_EXPIRE);
        }

        return true;

    }

}
