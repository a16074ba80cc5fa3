/*
 * Computes the SHA-256 digest of everything left in a stream and returns it as a 64-character
 * lowercase hex string.
 */
package com.dratelor.mix.common.core.util;

import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * hex sha256工具类
 */
public class HexShaUtil {
    private static final Logger log = LoggerFactory.getLogger(HexShaUtil.class);


    public static String getInputStreamHexSha(InputStream inputStream) {
        String shaHex = null;
        // Read failures and a null stream are logged and give null. The stream is read to its end
        // but is not closed here.
        try {
            //将输入流转换为SHA-256格式
            shaHex = DigestUtils.sha256Hex(inputStream);
        } catch (Exception e) {
            log.error("HexShaUtil getInputStream e="+e.getMessage(),e);
        }
        return shaHex;
    }

}
