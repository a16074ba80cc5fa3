/*
 * One-way PBKDF2 form of the crypto base: encrypt returns the text from Pbkdf2Util.createHash as
 * bytes, so results are checked with validate.
 */
package com.dratelor.mix.license.common.security;

import com.dratelor.mix.license.common.util.Pbkdf2Util;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

//加密器
public class Pbkdf2Crypto extends AbstractCrypto {
    @Override
    public byte[] encrypt(byte[] data) {
        try {
            // The input bytes are read as a string in the default charset; if hashing throws, the
            // stack trace is printed and null is returned.
            String result = Pbkdf2Util.createHash(new String(data));
            return result.getBytes();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return new byte[0];
    }
}
