package com.dratelor.mix.operate.service.util;

import java.io.IOException;

/**
 * MAC list of this host for the server fingerprint, over the licence module's check.
 */
public class LicenseVerify {

    /**
     * MAC-shaped tokens of the OS listing, comma-joined like the licence Mac field.
     */
    public static String getMacAddressList() throws IOException, InterruptedException {
        return String.join(",", com.dratelor.mix.license.verify.LicenseVerify.getMacAddressList());
    }
}
