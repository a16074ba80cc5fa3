/*
 * Builds random strings from a new SecureRandom on each call. secureRandom turns 16 random bytes
 * into 32 uppercase hex characters. secureNumLen turns each random byte into two octal digits. The
 * class cannot be instantiated.
 */
package com.dratelor.mix.common.core.util;

import java.security.SecureRandom;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  secureRandom
 */
public final class SecureUtils {
    private static final Logger log = LoggerFactory.getLogger(SecureUtils.class);
    /**
     * Number of random bytes; each becomes two hex characters.
     */
    private static final Integer LENGTH = 16;
    private static final Integer LENGTH_12 = 6;

    /**
     * 生成32位安全随机数, 只包含数字和大写字母
     *
     * @return
     */
    public static String secureRandom() {
        byte[] bytes = new byte[LENGTH];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(bytes);
        StringBuilder builderByte = new StringBuilder(LENGTH * 2);
        for (byte aByte : bytes) {
            // & 0xFF maps the signed byte to 0 to 255. For example, byte -1 gives "ff" and byte 10
            // gives "a", which is padded to "0a".
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            builderByte.append(hex);
        }
        // Only the letters a to f are changed by the upper-casing.
        return builderByte.toString().toUpperCase(Locale.getDefault());
    }


    /**
     * 生成由八进制数字组成的安全随机串, 每个随机字节取两位
     *
     * @param num 期望长度(奇数时向下取偶)
     * @return
     */
    public static String secureNumLen(int num) {
        SecureRandom secureRandom = new SecureRandom();

        StringBuilder builderByte = new StringBuilder(num * 2);

        // Uses num / 2 bytes at two digits each, so num 7 gives 6 digits, num 0 or 1 gives "", and
        // a negative num throws.
        byte[] bytes = new byte[num / 2];
        secureRandom.nextBytes(bytes);
        for (byte aByte : bytes) {
            // Keeps the low six bits. For example, 74 & 0x3F is 10, which is "12" in octal.
            String hex = Integer.toOctalString(aByte & 0x3F);
            // Values 0 to 7 give one digit and are padded, so 5 becomes "05".
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            // The & 0x3F mask gives 0..63, so every value fits in two octal digits, e.g. 63 gives
            // "77"; digits are only ever 0 to 7.
            if (hex.length() > 2) {
                hex = hex.substring(0, 2);
            }
            builderByte.append(hex);
        }
        return builderByte.toString().toUpperCase(Locale.getDefault());
    }


    /**
     * 禁止new
     */
    private SecureUtils() {
        // Throws even when the constructor is reached through reflection.
        throw new UnsupportedOperationException(
            "This is a utility class and cannot be instantiated");
    }
}
