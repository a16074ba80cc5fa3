package com.dratelor.mix.license.common.security;

import cn.hutool.core.codec.Base64;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding over data longer than one block, with the public key: LicenseVerify passes
 * only the decrypted Secret, the key that decrypts Esn; the issuer encrypted with the private key.
 */
public class RSACypto extends AbstractCrypto {

    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int PKCS1_PADDING_BYTES = 11;

    private final Key key;

    /**
     * @param publicKey  Base64 X.509 public key
     * @param privateKey not used: its caller passes null
     */
    public RSACypto(String publicKey, String privateKey) {
        try {
            this.key = KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("invalid RSA key", e);
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return doFinal(Cipher.ENCRYPT_MODE, data, blockBytes() - PKCS1_PADDING_BYTES);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return doFinal(Cipher.DECRYPT_MODE, data, blockBytes());
    }

    private int blockBytes() {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private byte[] doFinal(int mode, byte[] data, int chunk) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += chunk) {
                out.writeBytes(cipher.doFinal(data, offset, Math.min(chunk, data.length - offset)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
