package com.dratelor.mix.common.core.util;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * Password hashes, in the same format as the licence module's Pbkdf2Util, which does the work.
 */
public class Pbkdf2Util {

    public static String createHash(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return com.dratelor.mix.license.common.util.Pbkdf2Util.createHash(password);
    }

    public static boolean validate(String password, String correctHash) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return com.dratelor.mix.license.common.util.Pbkdf2Util.validate(password, correctHash);
    }
}
