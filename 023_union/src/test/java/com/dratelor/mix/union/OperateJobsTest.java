/*
 * Drives the operate module's licence, SSL-certificate and server-info endpoints through MockMvc
 * under the admin session of MiddleUnionTestBase. Most requests go through the signed call();
 * upload sends its multipart file with the token header alone. The licence tests depend on
 * operation_license holding no row, so one test empties the table and deletes its own row again
 * when it ends.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.support.result.Result;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Licence, SSL-certificate and server-fingerprint jobs of the operate module. No licence verifies here.
 */
class OperateJobsTest extends MiddleUnionTestBase {

    /**
     * Returns only the answer's code, so each refusal reason can be compared as a number.
     */
    private int upload(String name, String content) throws Exception {
        String answer = mockMvc.perform(multipart("/v3/operat/license/upload")
                        .file(new MockMultipartFile("file", name, "text/plain", content.getBytes(StandardCharsets.UTF_8)))
                        .param("licenseName", name).header("X-Token", login()))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer).getIntValue("code");
    }

    @Test
    void licenceUploadIsRefusedWithItsReason() throws Exception {
        // Three inputs, three codes: a .dat file holding the four keys gives 8100, an empty .dat
        // file 8101, and a .txt name 8102.
        assertEquals(8100, upload("mix.dat", "PlatformName=MixCloud\nSign_Product=x\nSecret=x\nEsn=x\n"));
        assertEquals(8101, upload("mix.dat", ""));
        assertEquals(8102, upload("mix.txt", "PlatformName=MixCloud\n"));
    }

    @Test
    void aStoredLicenceThatDoesNotDecryptIsNotTakenAsValid() throws Exception {
        // With the table empty, get answers 8103 and query has no data; the same delete at the end
        // leaves that state for other tests.
        jdbcTemplate.update("delete from operation_license");
        assertEquals(8103, call("/v3/operat/license/get", "").getIntValue("code"));
        assertNull(call("/v3/operat/license/query", "").get("data"));

        // The stored info is plain text that does not decrypt, so query leaves licenceInfoVo null
        // and warn reports isRead as false.
        jdbcTemplate.update("insert into operation_license(id, license_name, license_json, license_info) values ('1', 'mix.dat', '{}', ?)",
                "PlatformName=MixCloud\nSecret=abc\nEsn=def");
        JSONObject query = call("/v3/operat/license/query", "").getJSONObject("data");
        assertNull(query.get("licenseInfoVo"));
        assertFalse(call("/v3/operat/license/warn", "").getJSONObject("data").getBooleanValue("isRead"));
        jdbcTemplate.update("delete from operation_license");
    }

    @Test
    void certificatePathAndServerFingerprintAreAnswered() throws Exception {
        assertEquals("/data/ssl/ca.crt", call("/v3/operat/ssl/download", "").getJSONObject("data").getString("path"));
        assertEquals("/data/ssl/ca.crt", call("/v3/inner/operat/ssl/download", "").getJSONObject("data").getString("path"));

        // The token "no-session" belongs to no login; the decoded value splits on "|" into exactly
        // three parts.
        String serverInfo = call("no-session", "/v3/operat/conf/get_server_info", "", null).getJSONObject("data").getString("server_info");
        String[] parts = new String(Base64.getDecoder().decode(serverInfo), StandardCharsets.UTF_8).split("\\|");
        assertEquals(3, parts.length);
        // A colon-separated MAC of six lowercase hex pairs, e.g. "0a:1b:2c:3d:4e:5f", optionally
        // followed by a comma and more text.
        assertTrue(parts[1].matches("([0-9a-f]{2}:){5}[0-9a-f]{2}(,.*)?"));
        assertNull(Result.SUCCESS.getData());
    }
}
