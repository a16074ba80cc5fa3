/*
 * Tests app tokens and the token filter. A token issued for the app's key and secret lasts 7200
 * seconds, and each issue raises a per-app counter in Redis. The counter set to 1000 blocks
 * further issues. The last test checks that app info turns a released program's relative download
 * path into a full URL.
 */
package com.dratelor.mix.open.union;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * App tokens of the ops apps, the token filter and the app information.
 */
class TokenJobsTest extends OpenTestBase {

    @Autowired
    StringRedisTemplate redis;

    @Test
    void tokenIsIssuedForTheAppsKeyAndSecretAndCountedPerDay() throws Exception {
        assertEquals(7200, getToken(appSecret).getJSONObject("data").getIntValue("expire"));
        assertEquals(BusinessErrorEnum.AK_OR_SK_INVALID.getCode(), getToken("wrong").getIntValue("code"));

        // The counter key is open: followed by the app id, which the ops app lookup returns for
        // the same key and secret.
        String counter = "open:" + middle("/v3/inner/ops/app/get", "{\"appKey\":\"" + appKey + "\",\"appSecret\":\"" + appSecret + "\"}")
                .getJSONObject("data").getString("id");
        int count = Integer.parseInt(redis.opsForValue().get(counter));
        getToken(appSecret);
        assertEquals(count + 1, Integer.parseInt(redis.opsForValue().get(counter)));
        // Forces the limit, then restores the count left by the issue above; the one-hour expiry
        // also bounds how long a failed run leaves the limit in place.
        redis.opsForValue().set(counter, "1000", 1, TimeUnit.HOURS);
        assertEquals(BusinessErrorEnum.EXCEEDED_THE_MAXIMUM_NUMBER_OF_TOKEN_ACQUISITIONS.getCode(), getToken(appSecret).getIntValue("code"));
        redis.opsForValue().set(counter, String.valueOf(count + 1), 1, TimeUnit.HOURS);
    }

    @Test
    void callsWithoutAValidTokenAreRefused() throws Exception {
        // A call with no token is refused as an illegal request, and a forged token is refused as
        // an invalid token.
        assertEquals(BusinessErrorEnum.BASE_REQUEST_ILLEGAL.getCode(), open("", "/v3/open/video/getWatermarkConfig", "").getIntValue("code"));
        assertEquals(BusinessErrorEnum.TOKEN_INVALID.getCode(), open("forged", "/v3/open/video/getWatermarkConfig", "").getIntValue("code"));
    }

    @Test
    void appInfoAnswersTheReleasedProgramAtThisServersAddress() throws Exception {
        // The type changes from run to run, so a program of the same type from an earlier run
        // doesn't answer.
        int type = 10000 + (int) (System.nanoTime() % 1000000);
        middle("/v3/ops/program/add_program", "{\"appType\":" + type + ",\"version\":\"9." + type + "\",\"channges\":\"open\",\"downloadPath\":\"app/open.apk\"}");
        String id = middle("/v3/ops/program/query", "{\"pageNum\":1,\"pageSize\":1,\"version\":\"9." + type + "\"}")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        middle("/v3/ops/program/set_upper", "{\"id\":\"" + id + "\",\"appType\":" + type + "}");
        // The relative path added above comes back joined to a host and port.
        assertEquals("http://localhost:80/app/open.apk", open("/v3/open/app/info", "{\"appType\":" + type + "}").getJSONObject("data").getString("downloadPath"));
        assertEquals(BusinessErrorEnum.OPEN_APP_INFO_ERROR.getCode(), open("/v3/open/app/info", "{\"appType\":-1}").getIntValue("code"));
    }
}
