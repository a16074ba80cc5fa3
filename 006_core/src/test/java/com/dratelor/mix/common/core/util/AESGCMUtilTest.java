package com.dratelor.mix.common.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Checks that decrypt restores text encrypted under the same generated key and returns null, not
 * an exception, under another key.
 */
class AESGCMUtilTest {

    @Test
    void decryptGivesBackWhatWasEncryptedAndOnlyUnderItsKey() {
        String key = AESGCMUtil.generateKey();
        String cipher = AESGCMUtil.encrypt("device-password", key);
        assertNotNull(cipher);
        assertEquals("device-password", AESGCMUtil.decrypt(cipher, key));
        assertNull(AESGCMUtil.decrypt(cipher, AESGCMUtil.generateKey()));
    }
}
