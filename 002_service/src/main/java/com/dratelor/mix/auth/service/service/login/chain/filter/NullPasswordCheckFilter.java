/*
 * Rejects a login whose submitted credential is null or the empty string.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class NullPasswordCheckFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public final boolean process(UserWrapper userWrapper) {
        // StrUtil.isEmpty treats only null and "" as empty, so a credential made only of spaces
        // passes this check.
        if (StrUtil.isEmpty(userWrapper.getLoginBo().getCredential())) {
            // Uses the generic account/password error, so a missing password looks the same to the
            // caller as a wrong one.
            throw new MixException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR);
        }

        return true;

    }

}
