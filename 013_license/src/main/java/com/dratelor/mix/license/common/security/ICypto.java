package com.dratelor.mix.license.common.security;

/**
 * Byte-level cipher contract used under AbstractCrypto's Base64 wrappers.
 */
public interface ICypto {
    /**
     * 加密数据
     *
     * @param data 加密数据
     * @return
     */
    byte[] encrypt(byte[] data);


    /**
     * 解密数据
     *
     * @param data 解密数据
     * @return
     */
    byte[] decrypt(byte[] data);


}
