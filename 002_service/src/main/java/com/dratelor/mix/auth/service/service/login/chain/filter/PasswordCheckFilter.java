/*
 * Checks the submitted password. The credential is decrypted with the wrapper's private key
 * through PasswordUtil, the user's salt is appended, and Pbkdf2Util.validate compares the result
 * with the stored hash. A mismatch and each caught failure on the way all become the same
 * LoginException. That exception carries the map getErrorMap builds from the login error count key
 * prefix and the wrapper.
 */
package com.dratelor.mix.auth.service.service.login.chain.filter;

import com.dratelor.mix.auth.api.exception.LoginException;
import com.dratelor.mix.auth.service.service.login.chain.UserLoginAbstractCheckFilter;
import com.dratelor.mix.auth.service.service.login.chain.UserWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.password.PasswordUtil;
import com.dratelor.mix.common.core.util.Pbkdf2Util;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PasswordCheckFilter extends UserLoginAbstractCheckFilter {

    @Override
    public UserLoginAbstractCheckFilter getNextFilter() {
        return super.getNextFilter();
    }

    @Override
    public final boolean process(UserWrapper userWrapper) {
        try {
            // Any IllegalArgumentException, NullPointerException, NoSuchAlgorithmException or
            // InvalidKeySpecException raised here or in validate is caught below.
            String plainPassword = PasswordUtil.getPlainPassword(userWrapper.getLoginBo().getCredential(), userWrapper.getPrivKey());
            // The salt goes after the plain password, e.g. "pw" with salt "s1" gives "pws1";
            // validate only succeeds if the stored hash was made the same way.
            String plain = plainPassword + userWrapper.getUser().getSalt();

            if (!Pbkdf2Util.validate(plain, userWrapper.getUser().getPassword())) {
                // The log names the account but never the password.
                log.info("【Cryptographic check】,{} Password error", userWrapper.getLoginBo().getLoginName());
                throw new LoginException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR, getErrorMap("auth:login:error:count:", userWrapper));
            }

        } catch (IllegalArgumentException e) {
            // Each catch logs the login name with the exception message and throws the same error
            // as a mismatch, so callers can't tell a bad password from a decryption failure.
            log.info("【Cryptographic check】{}", userWrapper.getLoginBo().getLoginName() + e.getMessage());
            throw new LoginException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR, getErrorMap("auth:login:error:count:", userWrapper));
        } catch (NullPointerException e) {
            log.info("【Cryptographic check】{}", userWrapper.getLoginBo().getLoginName() + e.getMessage());
            throw new LoginException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR, getErrorMap("auth:login:error:count:", userWrapper));
        } catch (NoSuchAlgorithmException e) {
            log.info("【Cryptographic check】{}", userWrapper.getLoginBo().getLoginName() + e.getMessage());
            throw new LoginException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR, getErrorMap("auth:login:error:count:", userWrapper));
        } catch (InvalidKeySpecException e) {
            log.info("【Cryptographic check】{}", userWrapper.getLoginBo().getLoginName() + e.getMessage());
            throw new LoginException(BusinessErrorEnum.ACCOUNT_PASSWORD_ERROR, getErrorMap("auth:login:error:count:", userWrapper));
        }
        return true;

    }

}
