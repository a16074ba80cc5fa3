/*
 * Drives the auth module's login, token refresh, logout, captcha and lockout flows through MockMvc
 * as a client would, and checks the answer codes and data. Where an outcome lives outside the
 * answer, the tests read it directly from Redis or from the upms_user table. Tokens from a login
 * are reused for later signed calls made through the base class helpers, and the lockout test
 * shortens a Redis key's life to see the lock lifted.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.util.AESGCMUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Login, session and captcha jobs of the auth module, as a client calls them.
 */
class AuthJobsTest extends MiddleUnionTestBase {

    @Autowired
    StringRedisTemplate stringRedisTemplate;

    /**
     * Posts a JSON body without token or sign headers and parses the UTF-8 answer; the inner
     * endpoints and the token refresh are called this way.
     */
    private JSONObject inner(String uri, String body) throws Exception {
        return JSON.parseObject(mockMvc.perform(post(uri).contentType("application/json").content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    @Test
    void loginGivesASessionThatLastsUntilLogout() throws Exception {
        JSONObject login = login("admin", "Admin@123").getJSONObject("data");
        String token = login.getString("token");
        // The same token resolves to admin both through the signed user-info call and through the
        // inner cache lookup, which takes the token in the body instead of a header.
        assertEquals("admin", call(token, "/v3/auth/user/info", "", null).getJSONObject("data").getString("name"));
        assertEquals("admin", inner("/v3/inner/auth/cache/user", "{\"token\":\"" + token + "\",\"requestUri\":\"/x\"}")
                .getJSONObject("data").getString("name"));

        JSONObject refreshed = inner("/v3/auth/refresh/token", "{\"refreshToken\":\"" + login.getString("refreshToken") + "\",\"clientType\":\"pc\"}");
        // A call made with the refreshed token answers 1000, so the new token is accepted as a
        // session of its own.
        assertEquals(1000, call(refreshed.getJSONObject("data").getString("token"), "/v3/basic/area/areas_list", "", null).getIntValue("code"));

        // Logout is built by hand to send X-Token, clientType, X-Date and X-Sign; the sign is made
        // over the logout path, date "1" and an empty body, matching the X-Date header.
        String answer = mockMvc.perform(post("/v3/auth/logout").header("X-Token", token).header("clientType", "pc")
                        .header("X-Date", "1").header("X-Sign", sign("/v3/auth/logout", "1", "", null)))
                .andReturn().getResponse().getContentAsString();
        assertTrue(JSON.parseObject(answer).getBooleanValue("data"));
        // After logout the old token gets 2001, the same code a request with no session gets.
        assertEquals(2001, call(token, "/v3/basic/area/areas_list", "", null).getIntValue("code"));
    }

    @Test
    void webLoginNeedsTheCaptchaOfItsImage() throws Exception {
        // A non-empty imageId gives a JPEG and stores its code in Redis under
        // auth:image:code:img-1, which the test reads further down; an empty imageId answers 2015
        // instead.
        MockHttpServletResponse image = mockMvc.perform(get("/v3/auth/image/code").param("imageId", "img-1")).andReturn().getResponse();
        assertEquals("image/jpeg", image.getContentType());
        assertEquals(2015, JSON.parseObject(mockMvc.perform(get("/v3/auth/image/code").param("imageId", ""))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8)).getIntValue("code"));
        // The stored value is two parts joined by "@@", passed in that order to AESGCMUtil.decrypt
        // to get the plain code.
        String[] stored = stringRedisTemplate.opsForValue().get("auth:image:code:img-1").split("@@");
        String code = AESGCMUtil.decrypt(stored[0], stored[1]);
        String web = "\"clientType\":\"web\",\"imageId\":\"img-1\",\"imageCode\":\"";
        // The code with an extra "x" answers 2009.
        assertEquals(2009, login("admin", "Admin@123", web + code + "x\"").getIntValue("code"));
        assertEquals(2009, login("admin", "Admin@123", web + code + "\"").getIntValue("code"), "a wrong guess spends the image");

        // A fresh image for img-1 replaces the stored code, and a login with its decrypted value
        // then answers 1000.
        mockMvc.perform(get("/v3/auth/image/code").param("imageId", "img-1"));
        stored = stringRedisTemplate.opsForValue().get("auth:image:code:img-1").split("@@");
        assertEquals(1000, login("admin", "Admin@123", web + AESGCMUtil.decrypt(stored[0], stored[1]) + "\"").getIntValue("code"));
    }

    @Test
    void wrongPasswordsAnswer2004AndTheFifthLocksTheUserUntilTheLockExpires() throws Exception {
        String id = newUser(true);

        JSONObject wrong = login(id, "Wrong@123");
        assertEquals(2004, wrong.getIntValue("code"));
        // The first wrong password reports errorLoginCount 1 in the answer's data.
        assertEquals(1, wrong.getJSONObject("data").getIntValue("errorLoginCount"));
        // Four more wrong attempts make five in all; after them upms_user.status is 1 and even the
        // right password answers 2006.
        for (int i = 0; i < 4; i++) {
            login(id, "Wrong@123");
        }
        assertEquals(1, jdbcTemplate.queryForObject("select status from upms_user where id = ?", Integer.class, id));
        assertEquals(2006, login(id, "Right@123").getIntValue("code"));

        // Shortening the lock key's life to 1 s and waiting 3 s lets it expire; the status is then
        // expected back at 0 and the right password to log in again.
        stringRedisTemplate.expire("auth:user:locked:" + id, 1, TimeUnit.SECONDS);
        Thread.sleep(3000);
        assertEquals(0, jdbcTemplate.queryForObject("select status from upms_user where id = ?", Integer.class, id));
        assertEquals(1000, login(id, "Right@123").getIntValue("code"));
    }

    @Test
    void innerJobsCheckASignAndDropAUsersSessions() throws Exception {
        // A sign of "bad" over this request is rejected with data false.
        JSONObject sign = inner("/v3/inner/auth/sign", "{\"httpSign\":{\"method\":\"POST\",\"uri\":\"/x\",\"date\":\"1\",\"body\":\"b\",\"sign\":\"bad\"}}");
        assertEquals(false, sign.getBoolean("data"));
        String id = newUser(true);
        String token = login(id, "Right@123").getJSONObject("data").getString("token");
        // Deleting the user's tokens answers a count above zero, and the token issued just before
        // is then refused with 2001.
        assertTrue(inner("/v3/inner/auth/delete/token?userId=" + id, "").getIntValue("data") > 0);
        assertEquals(2001, call(token, "/v3/basic/area/areas_list", "", null).getIntValue("code"));
    }
}
