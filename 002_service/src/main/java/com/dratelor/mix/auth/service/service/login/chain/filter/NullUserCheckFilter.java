/*
 * Rejects a login when no user was loaded into the wrapper; the log line carries no login name.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class NullUserCheckFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public final boolean process(UserWrapper userWrapper) {
        //判断用户是否存在
        if (null == userWrapper.getUser()) {
            log.info("【User null】");
            // Reports ACCOUNT_PASSWORD_ERROR rather than a separate not-found error, so an unknown
            // account and a wrong password give the same response.
            throw new MixException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR);
        }
        return true;

    }

}
