/*
 * Brings up the services the union tests need. A static block starts the stubs application inside
 * this JVM on port 29900 and launches the middle union as a child java process on port 29100, then
 * waits until that process accepts connections. Spring runs this application on port 29200 from
 * the @SpringBootTest properties. The ports and the agent socket path appear both in those
 * properties and in the static code, so they must stay equal. Subclasses reach the middle union
 * over HttpClient with middle(), and reach this application through MockMvc with call() (signed,
 * as the admin) or inner() (bare).
 */
package com.dratelor.mix.video.union;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.stubs.StubsApplication;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The started mix-business-union with the stand-ins of stubs/ in the same JVM and the real mix-middle-union
 * started from its jar, all on ports and a socket of their own; requests go through the filters as a client's
 * would, with a session from the middle union's login.
 */
@SpringBootTest(classes = BusinessUnionApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=29200", "spring.cloud.discovery.client.simple.instances.mix-middle-union[0].uri=http://localhost:29100",
        "global.elb.inside.dms=http://localhost:29900/dms", "global.elb.inside.mrs=http://localhost:29900/mrs",
        "global.elb.inside.meg=http://localhost:29900/meg", "pass.damah-agent-socket-path=${java.io.tmpdir}/mix-test2-agent.sock"})
@AutoConfigureMockMvc
public abstract class BusinessUnionTestBase {

    // This must match the discovery uri in the @SpringBootTest properties and the --server.port
    // given to the child process. Change all three together.
    protected static final String MIDDLE = "http://localhost:29100";

    static {
        // Built by hand from java.io.tmpdir so it equals the pass.damah-agent-socket-path property
        // that Spring resolves for this application. The stubs and the middle union then share one
        // agent socket with it.
        String socket = "--pass.damah-agent-socket-path=" + System.getProperty("java.io.tmpdir") + "/mix-test2-agent.sock";
        // Port 29900 is the base of every global.elb.inside url, both in the properties above and
        // in the arguments startMiddleUnion passes.
        StubsApplication.main(new String[]{"--server.port=29900", socket});
        // This blocks until port 29100 answers, so the middle union is up before any test sends it
        // a request.
        startMiddleUnion(socket);
    }

    @Autowired
    protected MockMvc mockMvc;

    // Read from this application's configuration; sign mixes it into every signature for both
    // applications.
    @Value("${jwt.sign.salt}")
    private String salt;

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    // Static, so one login serves every test class that runs in the same JVM.
    private static String adminToken;

    /** The middle union from a copy of its jar (a rebuild may replace the jar meanwhile), its output in target/; stopped when the JVM ends. */
    private static void startMiddleUnion(String socket) {
        String stubs = "=http://localhost:29900/";
        String discovery = "--spring.cloud.discovery.client.simple.instances.";
        File log = new File("target/mix-middle-union-29100.log");
        try {
            // The path is relative to the working directory, so the tests must run from the
            // 029_union module directory. The process then runs the copy in target/.
            Path jar = Files.copy(Path.of("../023_union/target/mix-middle-union.jar"), Path.of("target/mix-middle-union.jar"), StandardCopyOption.REPLACE_EXISTING);
            // Discovery maps both mix-middle-union and mix-auth to the middle union's own address
            // and maps mix-business-union back to this application on 29200. Stdout and stderr are
            // merged into the log file.
            Process process = new ProcessBuilder("java", "-jar", jar.toAbsolutePath().toString(),
                    "--server.port=29100", discovery + "mix-middle-union[0].uri=" + MIDDLE, discovery + "mix-auth[0].uri=" + MIDDLE,
                    discovery + "mix-business-union[0].uri=http://localhost:29200", "--global.elb.inside.dms" + stubs + "dms",
                    "--global.elb.inside.dcgm" + stubs + "dcgm", "--global.elb.inside.csg" + stubs + "csg",
                    "--global.elb.inside.cms" + stubs + "cms", "--global.elb.inside.fss" + stubs + "fss", socket)
                    .directory(new File("target")).redirectErrorStream(true).redirectOutput(log).start();
            // Asks the process to stop and allows it 20 seconds to exit. If it is still alive, or
            // the wait is interrupted, the process is killed.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                process.destroy();
                try {
                    if (!process.waitFor(20, TimeUnit.SECONDS)) {
                        process.destroyForcibly();
                    }
                } catch (InterruptedException e) {
                    process.destroyForcibly();
                }
            }));
            // Polls every 500 ms for at most 90 seconds while the process lives. The sleep runs
            // only after a failed connect, because a successful connect returns at once.
            for (long end = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < end && process.isAlive(); Thread.sleep(500)) {
                try (Socket ignored = new Socket("localhost", 29100)) {
                    return;
                } catch (java.io.IOException notYet) {
                    // still starting
                }
            }
            // Reached on timeout or when the process exits early. The process is killed so it does
            // not linger, and the log path points to the cause.
            process.destroyForcibly();
            throw new IllegalStateException("mix-middle-union did not start, see " + log.getAbsolutePath());
        } catch (java.io.IOException | InterruptedException e) {
            // Thrown from the static initializer, this surfaces as ExceptionInInitializerError,
            // and every subclass then fails to load.
            throw new IllegalStateException(e);
        }
    }

    /** The admin's session, logged in once at the middle union as a pc client (password RSA-encrypted, Base64 twice). */
    protected String login() throws Exception {
        // Only the first call logs in. Later calls reuse the token without checking whether it has
        // expired.
        if (adminToken == null) {
            // The token is empty here, because no session exists yet.
            String publicKey = middle("", "/v3/auth/get_public_key", "").getJSONObject("data").getString("publicKey");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The middle union hands out the public key as Base64 of its X.509 encoding.
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            String once = Base64.getEncoder().encodeToString(cipher.doFinal("Admin@123".getBytes(StandardCharsets.UTF_8)));
            // The cipher text is Base64-encoded, and that Base64 text is encoded again before it
            // is sent as the credential.
            String credential = Base64.getEncoder().encodeToString(once.getBytes(StandardCharsets.UTF_8));
            adminToken = middle("", "/v3/auth/login", "{\"loginName\":\"admin\",\"credential\":\"" + credential
                    + "\",\"clientType\":\"pc\",\"loginType\":\"USERNAME_PASSWORD\"}").getJSONObject("data").getString("token");
        }
        return adminToken;
    }

    /** A signed POST to the middle union. */
    protected JSONObject middle(String token, String uri, String body) throws Exception {
        // X-Date is epoch milliseconds. The same string goes into the signature, so the header and
        // the signature must use one value.
        String date = String.valueOf(System.currentTimeMillis());
        HttpRequest request = HttpRequest.newBuilder(URI.create(MIDDLE + uri)).header("Content-Type", "application/json")
                .header("X-Token", token).header("X-Date", date).header("X-Sign", sign(uri, date, body))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return JSON.parseObject(HTTP.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body());
    }

    /** A signed POST of the admin to this application. */
    protected JSONObject call(String uri, String body) throws Exception {
        String date = String.valueOf(System.currentTimeMillis());
        // The signature covers the path only, without host or port, exactly as middle() signs it.
        return JSON.parseObject(mockMvc.perform(post(uri).contentType(MediaType.APPLICATION_JSON).content(body)
                        .header("X-Token", login()).header("X-Date", date).header("X-Sign", sign(uri, date, body)))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** A POST to an inner path of this application, which the filters let pass. */
    protected JSONObject inner(String uri, String body) throws Exception {
        // No X-Token, X-Date or X-Sign header is sent. A public path called this way would get no
        // session.
        return JSON.parseObject(mockMvc.perform(post(uri).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private String sign(String uri, String date, String body) {
        // For uri /a, date 1 and body {}, the hash input is POST/a1, then sha256Hex of {}, then
        // the salt. An empty body is hashed too.
        return DigestUtils.sha256Hex("POST" + uri + date + DigestUtils.sha256Hex(body) + salt);
    }
}
