/*
 * String-level wrapper over the byte-level encrypt and decrypt of ICypto: encryptHex
 * Base64-encodes the encrypted bytes, decryptHex Base64-decodes before decrypting, and validate
 * hands hash checks to Pbkdf2Util.
 */
package com.dratelor.mix.license.common.security;

import cn.hutool.core.codec.Base64;

import com.dratelor.mix.license.common.util.Pbkdf2Util;

public abstract class AbstractCrypto implements ICypto {


    /**
     * 二进制内容加密，封装成Base64返回
     *
     * @param data
     * @return
     */
    public String encryptHex(byte[] data) {
        return Base64.encode(encrypt(data));
    }

    /**
     * 字符串内容加密，封装成Base64返回
     *
     * @param data
     * @return
     */
    public String encryptHex(String data) {
        // Both this method and decryptHex use the platform default charset, so text survives the
        // round trip only when both ends run with the same charset.
        return encryptHex(data.getBytes());
    }

    /**
     * Base64形式的加密内容进行解密
     *
     * @param data 解密数据
     * @return
     */
    public String decryptHex(String data) {
        byte[] dataByte = decrypt(Base64.decode(data));
        return new String(dataByte);
    }


    /**
     * 是否一致
     *
     * @param plainText
     * @param encrypt
     * @return
     */
    public boolean validate(String plainText, String encrypt) {
        try {
            // Any exception from Pbkdf2Util, for example on a malformed stored value, is reported
            // as a mismatch instead of being thrown.
            return Pbkdf2Util.validate(plainText, encrypt);
        } catch (Exception e) {
            return false;
        }
    }
}
