package com.dratelor.mix.common.core.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratelor.mix.common.core.model.sign.HttpSign;
import com.dratelor.mix.common.core.model.sign.SignAuth;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Checks that signAuth accepts a sign computed from the request fields plus the salt, and rejects
 * it once the body hash changes.
 */
class SignUtilTest {

    @Test
    void signMatchesOnlyTheSignedRequest() {
        SignUtil signUtil = new SignUtil();
        ReflectionTestUtils.setField(signUtil, "salt", "salt");
        HttpSign httpSign = new HttpSign();
        httpSign.setMethod("POST");
        httpSign.setUri("/v3/basic/device/add");
        httpSign.setDate("Thu, 17 Dec 2026 06:00:00 GMT");
        httpSign.setBody(DigestUtils.sha256Hex("{\"sn\":\"A1\"}"));
        // Expected sign: SHA-256 hex of method, URI, date, body hash and salt, concatenated in
        // that order with no separators.
        httpSign.setSign(DigestUtils.sha256Hex("POST/v3/basic/device/addThu, 17 Dec 2026 06:00:00 GMT"
                + DigestUtils.sha256Hex("{\"sn\":\"A1\"}") + "salt"));
        SignAuth signAuth = new SignAuth();
        signAuth.setHttpSign(httpSign);
        assertTrue(signUtil.signAuth(signAuth));

        // Only the body digest changes, so the stored sign no longer matches and the check must
        // fail.
        httpSign.setBody(DigestUtils.sha256Hex("{\"sn\":\"A2\"}"));
        assertFalse(signUtil.signAuth(signAuth));
    }
}
