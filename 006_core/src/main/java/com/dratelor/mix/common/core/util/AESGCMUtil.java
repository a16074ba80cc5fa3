/*
 * Encrypts and decrypts strings with AES in GCM mode using a Base64-encoded key, and can create
 * such a key. encrypt lets the cipher pick a fresh 12-byte IV, puts the IV first, then the
 * ciphertext with its 16-byte tag, and Base64-encodes the whole. decrypt reverses that layout: the
 * first 12 bytes are the IV and the rest is authenticated and decrypted. Each method logs failures
 * and returns null instead of throwing, so callers must check for null.
 */
package com.dratelor.mix.common.core.util;

import cn.hutool.core.util.StrUtil;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>AES-GCM</p>
 *
 */
public class AESGCMUtil {
    private static final Logger log = LoggerFactory.getLogger(AESGCMUtil.class);
    private static final String KEY_ALGORITHM = "AES";
    /**
     * Key size in bits, so generateKey yields 16 key bytes, which Base64-encode to 24 characters.
     */
    private static final int KEY_LENGTH = 128;
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/GCM/NoPadding";


    // 生成AES-GCM密钥
    public static String generateKey() {
        try {
            // 创建AES密钥生成器
            KeyGenerator generator = KeyGenerator.getInstance(KEY_ALGORITHM);
            generator.init(KEY_LENGTH);
            // 生成AES-GCM密钥
            SecretKey secretKey = generator.generateKey();
            String gcmSecretKey = Base64.encodeBase64String(secretKey.getEncoded());
            return gcmSecretKey;
        } catch (NoSuchAlgorithmException e) {
            log.error("Key generation exception,error:", e);
        }
        // Reached only when the AES algorithm is unavailable.
        return null;
    }

    /**
     * aes-gcm 解密
     *
     * @param content 待解密文本
     * @param aesKey  密钥
     * @return
     */
    public static String decrypt(String content, String aesKey) {

        try {
            // Blank input returns null before the key is decoded, so a bad key is not detected on
            // this path.
            if (StrUtil.isBlank(content)) {
                log.info("Decryption failed, parameter is empty, content:{} ", content);
                return null;
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // The decoded key must be 16, 24 or 32 bytes or init throws, and the catch turns that
            // into null.
            SecretKey key = new SecretKeySpec(Base64.decodeBase64(aesKey), KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] message = Base64.decodeBase64(content);

            // The shortest valid message is 28 bytes (12-byte IV plus 16-byte tag), which is
            // exactly what an empty plaintext encrypts to.
            if (message.length < 12 + 16) {
                log.error("length is less than 28,content is {},message is {}", content, message);
                throw new IllegalArgumentException();
            }
            // 128-bit tag length, with the IV read from bytes 0 to 11 of the message.
            GCMParameterSpec params = new GCMParameterSpec(128, message, 0, 12);
            cipher.init(Cipher.DECRYPT_MODE, key, params);
            // Decrypts from byte 12 onward (ciphertext then tag). Example: a 33-byte message
            // passes 21 bytes and yields 5 plaintext bytes. A wrong key or altered data fails tag
            // verification and ends in the catch.
            byte[] decryptData = cipher.doFinal(message, 12, message.length - 12);
            // Uses the platform default charset, as encrypt's getBytes does, so both sides must
            // run with the same default.
            String decript = new String(decryptData);
            return decript;
        } catch (Exception e) {
            log.error("AESGCM256 Decrypted text processing failed,error:{}", e);
        }

        return null;
    }


    /**
     * @param content 待加密文本
     * @param aesKey  密钥
     * @return
     */
    public static String encrypt(String content, String aesKey) {

        try {
            if (StrUtil.isBlank(content)) {
                log.info("Encryption failed, parameter is empty, content:{}", content);
                return null;
            }
            SecretKey secretKey = new SecretKeySpec(Base64.decodeBase64(aesKey), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // No IV is supplied, so the cipher generates a random one on each call, and two
            // encryptions of the same text differ.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // 获取12字节IV
            byte[] iv = cipher.getIV();
            // Asserts are checked only when the JVM runs with assertions enabled.
            assert iv.length == 12; // 12bytes
            // 执行加密
            byte[] encryptData = cipher.doFinal(content.getBytes());
            assert encryptData.length == content.getBytes().length + 16; // tag is 16bytes

            // 拼接结果
            byte[] message = new byte[12 + content.getBytes().length + 16];
            System.arraycopy(iv, 0, message, 0, 12);
            // encryptData already ends with the tag, so one copy places both ciphertext and tag.
            System.arraycopy(encryptData, 0, message, 12, encryptData.length);

            return Base64.encodeBase64String(message);
        } catch (Exception e) {
            log.error("AESGCM256 Decrypted text processing failed,error:{}", e);
        }
        return null;
    }

}
