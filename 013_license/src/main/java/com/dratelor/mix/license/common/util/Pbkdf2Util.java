/*
 * Derives and checks PBKDF2 password hashes. createHash draws a fresh random salt, derives a key
 * with the fixed constants and joins count, salt and hash with colons. validate splits such a
 * string and derives again with that string's own count, salt and length, so strings made with
 * other settings still check. Both derive through pbkdf2.
 */
package com.dratelor.mix.license.common.util;

import cn.hutool.core.util.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2WithHmacSHA1 hashes stored as {@code iterations:saltHex:hashHex}, the same format as the
 * common Pbkdf2Util.
 */
public class Pbkdf2Util {

    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final int ITERATIONS = 1000;
    private static final int SALT_BYTES = 16;
    /**
     * 64 bytes become 128 hex characters in the stored string, and the 16-byte salt becomes 32.
     */
    private static final int HASH_BYTES = 64;

    public static String createHash(String plain) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[SALT_BYTES];
        // A fresh salt on every call makes the stored strings for one password differ, so two of
        // them can only be compared through validate.
        new SecureRandom().nextBytes(salt);
        byte[] hash = pbkdf2(plain.toCharArray(), salt, ITERATIONS, HASH_BYTES);
        return ITERATIONS + ":" + HexUtil.encodeHexStr(salt) + ":" + HexUtil.encodeHexStr(hash);
    }

    /**
     * Iterations, salt and hash length are read from the stored value; a malformed value throws a
     * runtime exception.
     */
    public static boolean validate(String plain, String stored) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String[] parts = stored.split(":");
        int iterations = Integer.parseInt(parts[0]);
        byte[] salt = HexUtil.decodeHex(parts[1]);
        byte[] hash = HexUtil.decodeHex(parts[2]);
        byte[] test = pbkdf2(plain.toCharArray(), salt, iterations, hash.length);
        return MessageDigest.isEqual(hash, test);
    }

    private static byte[] pbkdf2(char[] plain, byte[] salt, int iterations, int bytes)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The spec takes the key length in bits, so 64 bytes gives 512.
        PBEKeySpec spec = new PBEKeySpec(plain, salt, iterations, bytes * 8);
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
    }
}
