package com.dratelor.mix.union;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.util.JwtUtil;
import com.dratelor.mix.stubs.StubsApplication;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The started mix-middle-union (on its port, for the calls it makes to itself) with the stand-ins of
 * stubs/ in the same JVM; requests go through the filters as a logged-in, signing client's would.
 */
@SpringBootTest(classes = MiddleUnionApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
public abstract class MiddleUnionTestBase {

    static {
        StubsApplication.main(new String[0]);
    }

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JwtUtil jwtUtil;

    @Autowired
    protected StringRedisTemplate stringRedisTemplate;

    @Value("${jwt.sign.salt}")
    private String salt;

    /**
     * A session of the admin user as auth stores it at login.
     */
    protected String login() {
        String token = jwtUtil.getToken("1", "web", 600000L);
        stringRedisTemplate.opsForValue().set(jwtUtil.getTokenKey(token), "{\"id\":\"1\",\"name\":\"admin\",\"level\":1}",
                10, TimeUnit.MINUTES);
        return token;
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
        String sign = DigestUtils.sha256Hex("POST" + uri.split("\\?")[0] + date + DigestUtils.sha256Hex(body) + (signSalt == null ? salt : signSalt));
        String answer = mockMvc.perform(post(uri).contentType(MediaType.APPLICATION_JSON).content(body)
                        .header("X-Token", token).header("X-Date", date).header("X-Sign", sign))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer);
    }
}
