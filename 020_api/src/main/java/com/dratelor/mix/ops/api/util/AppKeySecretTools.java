/*
 * Generates 32-character lowercase alphanumeric app keys, with a fixed prefix, and app secrets.
 */
package com.dratelor.mix.ops.api.util;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;

public class AppKeySecretTools {
    private static final int APPKEY_LENGTH = 32;
    private static final int APPSECRET_LENGTH = 32;
    private static final String APPKEY_PREFIX = "jaws";
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    public static String genAppKey() {
        // Prefix length is subtracted so keys total 32: 4 prefix plus 28 random.
        return APPKEY_PREFIX + RandomStringUtils.randomAlphanumeric(APPKEY_LENGTH - APPKEY_PREFIX.length()).toLowerCase();
    }

    public static String genAppSecret() {
        // Zero bounds with letters and digits enabled draw ASCII letters and digits before
        // lowercasing.
        return RandomStringUtils.random(APPSECRET_LENGTH, 0, 0, true, true, null, SECURE_RANDOM).toLowerCase();
    }
}
