// Stand-in for the local crypto agent of the deployment: AES-GCM encrypt/decrypt over a Unix-domain socket; licence requests always refused.
package com.dratelor.mix.stubs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

/**
 * Serves one line {@code <op> <arg>} per connection and answers one line (see agent protocol).
 */
public class AmahAgent implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(AmahAgent.class);

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final Path socketPath;
    private final Path keyFile;
    private final SecureRandom random = new SecureRandom();
    private SecretKeySpec key;
    private ServerSocketChannel server;

    public AmahAgent(String socketPath, String keyFile) {
        this.socketPath = Path.of(socketPath);
        this.keyFile = Path.of(keyFile);
    }

    /** Loads or creates the key, opens the socket and serves it on a daemon thread. */
    public synchronized void start() throws IOException {
        key = new SecretKeySpec(loadOrCreateKey(), "AES");
        Files.deleteIfExists(socketPath);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socketPath));
        Thread thread = new Thread(this::serve, "amah-agent");
        thread.setDaemon(true);
        thread.start();
        log.info("crypto agent stand-in listening on {}", socketPath);
    }

    /** Closes the socket and deletes its file. */
    @Override
    public synchronized void close() {
        try {
            if (server != null) {
                server.close();
            }
            Files.deleteIfExists(socketPath);
        } catch (IOException e) {
            log.warn("closing crypto agent stand-in: {}", e.getMessage());
        }
    }

    private byte[] loadOrCreateKey() throws IOException {
        if (Files.exists(keyFile)) {
            return Files.readAllBytes(keyFile);
        }
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        if (keyFile.getParent() != null) {
            Files.createDirectories(keyFile.getParent());
        }
        Files.write(keyFile, bytes);
        return bytes;
    }

    private void serve() {
        ServerSocketChannel channel = server;
        while (channel.isOpen()) {
            try (SocketChannel client = channel.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(Channels.newInputStream(client), StandardCharsets.UTF_8));
                String line = in.readLine();
                if (line == null) {
                    continue;
                }
                OutputStream out = Channels.newOutputStream(client);
                out.write((answer(line) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                if (!channel.isOpen()) {
                    return;
                }
                log.warn("crypto agent stand-in request failed: {}", e.getMessage());
            }
        }
    }

    private String answer(String line) {
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "encrypt":
                try {
                    return "OK " + encode(encrypt(decode(arg)));
                } catch (Exception e) {
                    return "ERR invalid";
                }
            case "decrypt":
            case "config":
                try {
                    return "OK " + encode(decrypt(decode(arg)));
                } catch (Exception e) {
                    return "ERR invalid";
                }
            // Licence requests are refused whatever their argument, so any caller that asks this
            // agent for a licence always gets ERR refused.
            case "license":
                return "ERR refused";
            default:
                return "ERR unknown";
        }
    }

    private byte[] encrypt(byte[] plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain);
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, result, IV_LENGTH, sealed.length);
        return result;
    }

    private byte[] decrypt(byte[] data) throws Exception {
        if (data.length < IV_LENGTH + TAG_BITS / 8) {
            throw new IllegalArgumentException("too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    private static byte[] decode(String value) {
        return Base64.getUrlDecoder().decode(value);
    }

    private static String encode(byte[] value) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }
}
