package com.dratelor.mix.common.core.password;

import com.dratelor.mix.common.core.util.RSAUtil2;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.RandomStringUtils;

public class PasswordUtil {

    /**
     * 生成密码 salt 的默认长度
     *
     * @return private salt String
     */
    public static String generatePrivateSalt() {
        return generatePrivateSalt(10);
    }

    /**
     * 生成密码 salt，返回指定长度
     *
     * @param length
     * @return private salt String
     */
    public static String generatePrivateSalt(int length) {
        // Uses letters and digits only; a negative length throws IllegalArgumentException.
        return RandomStringUtils.randomAlphanumeric(length);
    }

    /**
     * 利用私钥解码出明文密码
     *
     * @param base64Password Base64 加密过的密文密码
     * @param privKey BASE64 格式私钥
     */
    public static String getPlainPassword(String base64Password, String privKey) {
        try {
            // The decoded bytes become a String in the platform default charset before RSA
            // decryption.
            return RSAUtil2.decrypt(new String(Base64.decodeBase64(base64Password.getBytes())), privKey);
        } catch (Exception e) {
            // Any failure, including a null input, ends in a null return.
            e.printStackTrace();
        }
        // 此处返回 null
        return null;
    }

}
