/*
 * Checks a request signature. The HttpSign's method, URI, date and body are joined with the
 * configured salt, without separators. The lowercase hex SHA-256 of that string must equal the
 * sent sign.
 */
package com.dratelor.mix.common.core.util;

import com.dratelor.mix.common.core.model.sign.HttpSign;
import com.dratelor.mix.common.core.model.sign.SignAuth;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SignUtil {
    @Value("${jwt.sign.salt}")
    private String salt;

    public boolean signAuth(SignAuth signAuth) {
        HttpSign httpSign = signAuth.getHttpSign();
        // A null field appears as the text "null". The comparison is case-sensitive, so an
        // uppercase hex sign does not match.
        String sb = httpSign.getMethod() + httpSign.getUri() + httpSign.getDate() + httpSign.getBody() + salt;
        String newSign = DigestUtils.sha256Hex(sb);
        if (newSign.equals(httpSign.getSign())) {
            return true;
        }else {
            return false;
        }
    }
}
