/*
 * Decrypts configuration values for Jasypt by passing the ciphertext to
 * EncAgentUtils.getDecodeConfig together with the socket path taken from the
 * pass.damah-agent-socket-path property.
 */
package com.dratelor.mix.common.core.jasypt;

import org.jasypt.encryption.StringEncryptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @ClassName CustomStringEncryptor
 * @Description 自定义配置文件解密实现类
 */
@Component
public class CustomStringEncryptor implements StringEncryptor {

    private static final Logger log = LoggerFactory.getLogger(CustomStringEncryptor.class);

    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    @Override
    public String encrypt(String message) {
        String exMsg = "encrypt method is not implemented.";
        log.error(exMsg);
        // Encryption always logs an error and fails with UnsupportedOperationException, so only
        // decrypt can be used.
        throw new UnsupportedOperationException(exMsg);
    }

    @Override
    public String decrypt(String encryptedMessage) {
        // The ciphertext is passed as both the second and the third argument, and the agent's
        // result is returned unchanged.
        String decryptResult = EncAgentUtils.getDecodeConfig(amahAgentSocketPath, encryptedMessage, encryptedMessage);
        return decryptResult;
    }

}
