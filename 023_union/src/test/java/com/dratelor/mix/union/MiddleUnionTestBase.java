package com.dratelor.mix.union;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.util.Pbkdf2Util;
import com.dratelor.mix.stubs.StubsApplication;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The started mix-middle-union (on a port of its own, for the calls it makes to itself) with the stand-ins of
 * stubs/ in the same JVM, apart from the ports and socket of an application started by hand; requests go
 * through the filters as a logged-in, signing client's would.
 */
@SpringBootTest(classes = MiddleUnionApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=19100", "spring.cloud.discovery.client.simple.instances.mix-middle-union[0].uri=http://localhost:19100",
        "spring.cloud.discovery.client.simple.instances.mix-auth[0].uri=http://localhost:19100",
        "global.elb.inside.dms=http://localhost:19900/dms", "global.elb.inside.dcgm=http://localhost:19900/dcgm",
        "global.elb.inside.csg=http://localhost:19900/csg", "global.elb.inside.cms=http://localhost:19900/cms",
        "global.elb.inside.fss=http://localhost:19900/fss", "pass.damah-agent-socket-path=${java.io.tmpdir}/mix-test-agent.sock"})
@AutoConfigureMockMvc
public abstract class MiddleUnionTestBase {

    static {
        StubsApplication.main(new String[]{"--server.port=19900", "--pass.damah-agent-socket-path=" + System.getProperty("java.io.tmpdir") + "/mix-test-agent.sock",
                "--stubs.dms.cloud-devices=CLOUD-1@10.1.1.1", "--stubs.dms.offline-cloud-devices=CLOUD-OFF"});
    }

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Value("${jwt.sign.salt}")
    private String salt;

    private static String adminToken;

    /** The served public key, fetched once. */
    private static String publicKey;

    /**
     * The admin's session, logged in once through the auth job as a pc client.
     */
    protected String login() throws Exception {
        if (adminToken == null) {
            adminToken = login("admin", "Admin@123").getJSONObject("data").getString("token");
        }
        return adminToken;
    }

    /**
     * Logs in as a client does: the password RSA-encrypted with the served public key, Base64 twice.
     */
    protected JSONObject login(String name, String password) throws Exception {
        return login(name, password, "\"clientType\":\"pc\"");
    }

    protected JSONObject login(String name, String password, String clientFields) throws Exception {
        return call("", "/v3/auth/login", "{\"loginName\":\"" + name + "\",\"credential\":\"" + credential(password)
                + "\"," + clientFields + ",\"loginType\":\"USERNAME_PASSWORD\"}", null);
    }

    /**
     * A password as a client sends it to auth and upms: RSA with the served public key, Base64 twice.
     */
    protected String credential(String password) throws Exception {
        if (publicKey == null) {
            publicKey = call("", "/v3/auth/get_public_key", "", null).getJSONObject("data").getString("publicKey");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
        String once = Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(once.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A user with the password Right@123, with the admin role or none; its id is also its name.
     */
    protected String newUser(boolean admin) throws Exception {
        String id = "user-" + UUID.randomUUID().toString().substring(0, 8);
        jdbcTemplate.update("insert into upms_user(id, name, password, salt, status, multi_login, default_pwd) values (?, ?, ?, 'salt', 0, 1, 0)",
                id, id, Pbkdf2Util.createHash("Right@123salt"));
        if (admin) {
            jdbcTemplate.update("insert into upms_user_role_rel(id, user_id, role_id) values (?, ?, '1')", id, id);
        }
        return id;
    }

    protected JSONObject call(String uri, String body) throws Exception {
        return call(login(), uri, body, null);
    }

    /**
     * POSTs the JSON body with X-Token, X-Date and the X-Sign of SignAuthFilter (a wrong sign when
     * signSalt is given).
     */
    protected JSONObject call(String token, String uri, String body, String signSalt) throws Exception {
        String date = String.valueOf(System.currentTimeMillis());
        String sign = sign(uri.split("\\?")[0], date, body, signSalt);
        String answer = mockMvc.perform(post(uri).contentType(MediaType.APPLICATION_JSON).content(body)
                        .header("X-Token", token).header("X-Date", date).header("X-Sign", sign))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer);
    }

    protected String sign(String path, String date, String body, String signSalt) {
        return DigestUtils.sha256Hex("POST" + path + date + DigestUtils.sha256Hex(body) + (signSalt == null ? salt : signSalt));
    }
}
