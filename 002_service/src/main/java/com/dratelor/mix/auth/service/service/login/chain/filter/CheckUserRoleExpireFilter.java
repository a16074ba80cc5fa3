/*
 * Rejects a login unless at least one of the wrapper's user roles has no expiry date or one in the
 * future. One valid role is enough, and expired roles listed after it don't undo it. Failure
 * throws a MixException; there is no false return.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import com.dratelor.mix.auth.api.vo.UserRole;
import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import java.util.Date;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CheckUserRoleExpireFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public boolean process(UserWrapper userWrapper) {

        boolean roleExpire = false;
        // True means some role is still valid; a null or empty role list leaves it false, so the
        // login fails.
        if (null != userWrapper.getUserRoles()) {

            // The loop doesn't stop at the first valid role, but the flag is only ever set to
            // true, so the outcome is the same; e.g. roles expiring yesterday and tomorrow pass.
            for (UserRole role : userWrapper.getUserRoles()) {
                if (null != role.getExpireDate()) {
                    Date expireDate = role.getExpireDate();
                    if (expireDate.getTime() > System.currentTimeMillis()) {
                        roleExpire = true;
                    }
                } else {
                    roleExpire = true;
                }
            }
        }

        if (!roleExpire) {
            throw new MixException(BusinessErrorEnum.USER_ROLE_NOT_EXPIRE);
        }


        // doProcess hands the wrapper over to the next filter.
        return true;
    }
}
