/*
 * Rejects a login whose user status equals the disabled status constant, logging the login name
 * before throwing.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import com.dratelor.mix.auth.api.constant.UserConstant;
import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DisableUserCheckFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public final boolean process(UserWrapper userWrapper) {
        // Compares int values, not the boxed objects, so equal statuses match even when they are
        // different Integer instances; a null user or status throws NullPointerException here.
        if (userWrapper.getUser().getStatus().intValue() == UserConstant.Status.DISABLED.intValue()) {
            log.info("【User is disabled】{}", userWrapper.getLoginBo().getLoginName());
            // A disabled account raises the same USER_LOCKED error as the locked-user check.
            throw new MixException(BusinessErrorEnum.USER_LOCKED);
        }

        return true;
    }

}
