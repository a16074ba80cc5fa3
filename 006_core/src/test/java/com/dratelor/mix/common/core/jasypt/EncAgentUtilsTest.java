/*
 * Tests the agent-based encryption helper against an AmahAgent stub listening on a Unix socket in
 * a temporary folder, including a JwtUtil token issued through it. A second test shows that when
 * nothing listens on the socket, both encrypt and decrypt return the fallback.
 */
package com.dratelor.mix.common.core.jasypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.dratelor.mix.common.core.util.JwtUtil;
import com.dratelor.mix.stubs.AmahAgent;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.test.util.ReflectionTestUtils;

class EncAgentUtilsTest {

    @TempDir
    Path dir;

    @Test
    void agentRoundTripAndTokenIssuedThroughIt() throws Exception {
        String socket = dir.resolve("agent.sock").toString();
        // try-with-resources stops the stub when the test ends, even if an assertion fails.
        try (AmahAgent agent = new AmahAgent(socket, dir.resolve("agent.key").toString())) {
            agent.start();
            // The plain text mixes ASCII and Chinese, so the round trip also covers multi-byte
            // UTF-8.
            String cipher = EncAgentUtils.encrypt(socket, "aes-key 密钥", "fallback");
            assertNotEquals("aes-key 密钥", cipher);
            assertEquals("aes-key 密钥", EncAgentUtils.decrypt(socket, cipher, "fallback"));
            assertEquals("aes-key 密钥", EncAgentUtils.getDecodeConfig(socket, cipher, "fallback"));

            JwtUtil jwtUtil = new JwtUtil();
            // JwtUtil is built by hand, so its private fields are set by reflection instead of
            // injection.
            ReflectionTestUtils.setField(jwtUtil, "amahAgentSocketPath", socket);
            ReflectionTestUtils.setField(jwtUtil, "salt", "salt");
            String token = jwtUtil.getToken("1001", "web", 60000L);
            // The token key is "auth:", then the client type, the user id and the token, joined by
            // colons.
            assertEquals("auth:web:1001:" + token, jwtUtil.getTokenKey(token));
        }
    }

    @Test
    void withoutAgentTheFallbackIsReturned() {
        // No agent was started on this path, so every call fails and returns the fallback.
        String socket = dir.resolve("none.sock").toString();
        assertEquals("fallback", EncAgentUtils.encrypt(socket, "plain", "fallback"));
        assertEquals("fallback", EncAgentUtils.decrypt(socket, "cipher", "fallback"));
    }
}
