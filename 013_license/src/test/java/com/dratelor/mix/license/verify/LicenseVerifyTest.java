/*
 * Checks that LicenseVerify, built from three licence lines and a socket where no agent listens,
 * reports LICENSE_ERROR from verifyEndDate.
 */
package com.dratelor.mix.license.verify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dratelor.mix.license.common.exception.BusinessErrorEnum;
import com.dratelor.mix.license.common.jasypt.EncAgentUtils;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseVerifyTest {

    @Test
    void endDateIsRefusedWithoutLicenceAgent(@TempDir Path dir) {
        // The socket path lies in an empty temporary directory, so nothing answers on it.
        String socket = dir.resolve("agent.sock").toString();
        // The Secret value here is the same string that the decrypt call below takes as its input.
        List<String> lines = List.of("PlatformName=MixCloud", "Secret=c2VjcmV0", "Esn=ZXNu");
        LicenseVerify verify = new LicenseVerify(lines, "baseline", socket);

        // The Secret is not handed back as its own plain text when no agent answers.
        assertNull(EncAgentUtils.decrypt(socket, "c2VjcmV0", "c2VjcmV0"));
        assertEquals(BusinessErrorEnum.LICENSE_ERROR.getCode(), verify.verifyEndDate().getCode());
    }
}
