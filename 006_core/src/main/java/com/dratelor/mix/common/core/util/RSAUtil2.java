/*
 * Decrypts one RSA cipher block with a private key, where both the cipher text and the key arrive
 * as Base64 text.
 */
package com.dratelor.mix.common.core.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) decryption with a Base64 PKCS#8 private key, as jwt.rsa.privkey holds it.
 */
public class RSAUtil2 {

    /**
     * The MIME decoder skips line breaks and other non-alphabet characters, so wrapped Base64 is
     * accepted for both inputs.
     */
    public static String decrypt(String base64Cipher, String base64PrivateKey) throws Exception {
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64PrivateKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // One doFinal over the whole input handles a single RSA block only; the recovered bytes
        // are read as UTF-8.
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64Cipher)), StandardCharsets.UTF_8);
    }
}
