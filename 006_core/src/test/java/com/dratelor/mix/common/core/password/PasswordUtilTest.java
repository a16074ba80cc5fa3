/*
 * Tests the login password path: RSA cipher text wrapped twice in Base64 is turned back into plain
 * text by PasswordUtil.getPlainPassword, and the plain text plus a private salt is hashed and
 * checked with Pbkdf2Util.
 */
package com.dratelor.mix.common.core.password;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratelor.mix.common.core.util.Pbkdf2Util;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

class PasswordUtilTest {

    @Test
    void loginPasswordIsDecryptedWithThePrivateKeyAndValidatedAgainstItsHash() throws Exception {
        KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // A fresh key pair for each run; getEncoded on an RSA private key gives its PKCS#8 form.
        String privateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
        String once = Base64.getEncoder().encodeToString(cipher.doFinal("Admin@123".getBytes(StandardCharsets.UTF_8)));
        // getPlainPassword expects this double Base64 encoding; handing it the single-encoded text
        // yields null, as the next assertions show.
        String sent = Base64.getEncoder().encodeToString(once.getBytes(StandardCharsets.UTF_8));

        String plain = PasswordUtil.getPlainPassword(sent, privateKey);
        assertEquals("Admin@123", plain);
        assertNull(PasswordUtil.getPlainPassword(once, privateKey));

        String salt = PasswordUtil.generatePrivateSalt();
        // The salt is appended to the password before hashing, so validation must append the same
        // salt; changing the case of one letter fails.
        String hash = Pbkdf2Util.createHash(plain + salt);
        assertTrue(Pbkdf2Util.validate("Admin@123" + salt, hash));
        assertFalse(Pbkdf2Util.validate("admin@123" + salt, hash));
    }
}
