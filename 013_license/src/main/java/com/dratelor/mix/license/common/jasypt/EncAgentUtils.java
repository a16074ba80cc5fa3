package com.dratelor.mix.license.common.jasypt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Client of the local crypto agent for the licence Secret: one line {@code license <cipher>} out,
 * one line answer back.
 */
public class EncAgentUtils {

    private static final String OK = "OK ";

    /**
     * Returns the plain text only on an OK answer.
     */
    public static String decrypt(String socketPath, String cipher, String fallback) {
        // Never returns the input or the fallback: without a real licence agent the Secret stays null and no licence passes.
        if (socketPath == null || cipher == null) {
            return null;
        }
        try (SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            channel.connect(UnixDomainSocketAddress.of(socketPath));
            ByteBuffer request = ByteBuffer.wrap(("license " + cipher + "\n").getBytes(StandardCharsets.UTF_8));
            while (request.hasRemaining()) {
                channel.write(request);
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(Channels.newInputStream(channel), StandardCharsets.UTF_8));
            String answer = reader.readLine();
            if (answer == null || !answer.startsWith(OK)) {
                return null;
            }
            return new String(Base64.getUrlDecoder().decode(answer.substring(OK.length()).trim()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
