/*
 * Each public call opens a fresh Unix-socket connection through ask and turns a missing or refused
 * answer into the caller's fallback. encrypt Base64url-encodes the plain text before sending and
 * returns the agent's value unchanged. decrypt and getDecodeConfig send their argument as is and
 * Base64url-decode the value that comes back.
 */
package com.dratelor.mix.common.core.jasypt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the local crypto agent on the Unix socket pass.damah-agent-socket-path: one line
 * "&lt;op&gt; &lt;value&gt;" out, one line "OK &lt;value&gt;" or "ERR &lt;reason&gt;" back; plain texts
 * travel as Base64url. When the agent cannot be reached or refuses, the fallback is returned.
 */
public class EncAgentUtils {

    private static final Logger log = LoggerFactory.getLogger(EncAgentUtils.class);

    private static final String OK = "OK ";

    public static String encrypt(String socketPath, String plain, String fallback) {
        // A null plain text would throw in encode, so it returns the fallback without contacting
        // the agent.
        if (plain == null) {
            return fallback;
        }
        String answer = ask(socketPath, "encrypt " + encode(plain));
        return answer == null ? fallback : answer;
    }

    public static String decrypt(String socketPath, String cipher, String fallback) {
        // Only an OK answer is decoded; the fallback is returned as given. An answer that is not
        // valid Base64url throws IllegalArgumentException from decode, outside ask's catch.
        String answer = ask(socketPath, "decrypt " + cipher);
        return answer == null ? fallback : decode(answer);
    }

    public static String getDecodeConfig(String socketPath, String cipher, String fallback) {
        String answer = ask(socketPath, "config " + cipher);
        return answer == null ? fallback : decode(answer);
    }

    private static String encode(String plain) {
        // Without padding, "ab" becomes "YWI" rather than "YWI="; the URL alphabet uses - and _ in
        // place of + and /.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String value) {
        // Java's Base64 decoders accept the value with or without trailing = padding.
        return new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /**
     * The value of an OK answer, else null.
     */
    private static String ask(String socketPath, String request) {
        // With no socket path there is nothing to connect to, so every public method ends in its
        // fallback.
        if (socketPath == null) {
            return null;
        }
        // try-with-resources closes the connection after each request, so no channel is shared
        // between calls.
        try (SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            channel.connect(UnixDomainSocketAddress.of(socketPath));
            ByteBuffer buffer = ByteBuffer.wrap((request + "\n").getBytes(StandardCharsets.UTF_8));
            // A single write may send only part of the buffer, so it repeats until every byte
            // including the newline is out.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            // Only the first line is read; readLine returns once a newline arrives or the agent
            // closes the connection.
            String answer = new BufferedReader(new InputStreamReader(Channels.newInputStream(channel), StandardCharsets.UTF_8)).readLine();
            // "OK abc" gives "abc"; "ERR x", an empty line or a connection closed before any line
            // gives null.
            return answer != null && answer.startsWith(OK) ? answer.substring(OK.length()).trim() : null;
        } catch (Exception e) {
            // Connection and I/O failures are logged at warn with the message only and become
            // null, so callers get their fallback instead of an exception.
            log.warn("amah agent {} not reached: {}", socketPath, e.getMessage());
            return null;
        }
    }
}
