/*
 * Integration tests post multipart uploads through MockMvc and JSON requests through the base
 * class's call helper. They check the answers, the files under upgrade.temp-path and the rows of
 * basic_upgrade_file. Upgrade packages are sent as numbered chunks that share an identifier and
 * are then merged. The chunk cleanup in UpgradeFileTask is called directly after update_time has
 * been back-dated. The ops program and open-API app tests add records with random keys, read them
 * back through the inner endpoints, and delete them.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.file.service.task.UpgradeFileTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.client.RestTemplate;

/**
 * File jobs (kept by the fss stand-in), upgrade-package chunks, and the ops app-release and open-API app jobs.
 */
class FileOpsJobsTest extends MiddleUnionTestBase {

    /**
     * Called directly, so the cleanup runs at once instead of waiting for its schedule.
     */
    @Autowired
    UpgradeFileTask upgradeFileTask;

    /**
     * Merged packages are written here, and chunks go under upgradePath + "temp/" + identifier;
     * because "temp/" is appended with no separator, the value has to end with one.
     */
    @Value("${upgrade.temp-path}")
    String upgradePath;

    /**
     * Sends the bytes as the "file" part, always typed text/plain, with a one-day expiry and the
     * token from login(). It answers the whole parsed response, so callers can read either the
     * code or the data.
     */
    private JSONObject upload(String uri, String name, byte[] content, String type, String sign) throws Exception {
        return JSON.parseObject(mockMvc.perform(multipart(uri).file(new MockMultipartFile("file", name, "text/plain", content))
                .param("resourceType", type).param("expireDays", "1").param("moduleName", "test").param("fileSign", sign)
                .header("X-Token", login())).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    @Test
    void uploadedFileIsServedByTokenAsBase64AndUntilDeleted() throws Exception {
        // A random UUID's text makes the stored content, and its sha256 sign, different on every
        // run.
        byte[] content = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
        String base64 = Base64.getEncoder().encodeToString(content);
        // The inner upload answers the stored content as base64 in image64; the public upload
        // answers a path under "download/".
        JSONObject stored = upload("/v3/inner/file/upload_file", "a.txt", content, "restricted", DigestUtils.sha256Hex(content)).getJSONObject("data");
        assertEquals(base64, stored.getString("image64"));
        String path = stored.getString("filePath");
        assertTrue(upload("/v3/file/upload_file", "b.txt", content, "public", DigestUtils.sha256Hex(content))
                .getJSONObject("data").getString("filePath").startsWith("download/"));

        // The download token for the path lets the GET endpoint return the raw bytes.
        String token = call("/v3/file/get_download_token", "{\"filePath\":\"" + path + "\",\"tokenExpireTime\":60}").getString("data");
        assertArrayEquals(content, mockMvc.perform(get("/v3/file/download_file").param("downloadToken", token)).andReturn().getResponse().getContentAsByteArray());
        assertEquals(base64, call("/v3/inner/file/get_service_image_url",
                "{\"serviceName\":\"video\",\"imageUrls\":[{\"id\":\"1\",\"url\":\"" + path + "\"}]}").getString("data"));
        // An empty imageUrls list is refused with the BASE_PARAM_FORMAT code.
        assertEquals(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), call("/v3/inner/file/get_service_image_url",
                "{\"serviceName\":\"video\",\"imageUrls\":[]}").getIntValue("code"));
        // The service download token comes straight from the file service on port 19900, outside
        // MockMvc, and it lets the path be fetched as base64.
        String serviceToken = new RestTemplate().postForObject("http://localhost:19900/fss/v1/paas/mfss/file/service_get_download_token",
                JSON.parseObject("{\"service_name\":\"video\"}"), JSONObject.class).getJSONObject("data").getString("service_download_token");
        String answer = mockMvc.perform(get("/v3/file/service_download_file").param("filePath", path).param("serviceDownloadToken", serviceToken))
                .andReturn().getResponse().getContentAsString();
        assertEquals(base64, JSON.parseObject(answer).getString("data"));

        assertEquals(1000, call("/v3/file/del_file", "{\"filePath\":\"" + path + "\"}").getIntValue("code"));
        // Once the file is deleted, asking for its download token is refused with 5221.
        assertEquals(5221, call("/v3/file/get_download_token", "{\"filePath\":\"" + path + "\",\"tokenExpireTime\":60}").getIntValue("code"));
    }

    @Test
    void pngUploadIsCompressedAndStored() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes an 8x8 blank RGB image as PNG bytes.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        JSONObject stored = upload("/v3/file/upload_file", "dot.png", png.toByteArray(), "restricted", DigestUtils.sha256Hex(png.toByteArray()));
        // On failure, the whole answer is shown as the message.
        assertEquals(1000, stored.getIntValue("code"), stored.toJSONString());
        assertFalse(stored.getJSONObject("data").getString("filePath").isEmpty());
        assertFalse(stored.getJSONObject("data").getString("image64").isEmpty());
    }

    @Test
    void uploadRefusesANameWithoutExtensionOrAWrongSign() throws Exception {
        byte[] content = "x".getBytes(StandardCharsets.UTF_8);
        // A name without an extension, and a sign ("0") that does not match the content's sha256,
        // are both refused with 5224.
        assertEquals(5224, upload("/v3/file/upload_file", "noextension", content, "public", DigestUtils.sha256Hex(content)).getIntValue("code"));
        assertEquals(5224, upload("/v3/file/upload_file", "a.txt", content, "public", "0").getIntValue("code"));
    }

    /**
     * With empty content, no file part is sent, and the tests use that request as a probe that
     * reports uploaded chunk numbers or skipUpload. chunkSize is the real length, while totalSize
     * is always sent as "9".
     */
    private JSONObject chunk(String sign, String name, int number, byte[] content) throws Exception {
        var request = multipart("/v3/file/upgrade/upload_file");
        if (content.length > 0) {
            request.file(new MockMultipartFile("file", name, "application/octet-stream", content));
        }
        request.param("identifier", sign).param("filename", name).param("chunkNumber", String.valueOf(number))
                .param("chunkSize", String.valueOf(content.length)).param("totalSize", "9").header("X-Token", login());
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Counts the chunk rows recorded for the identifier.
     */
    private Integer uploads(String sign) {
        return jdbcTemplate.queryForObject("select count(*) from basic_upgrade_file where file_sign = ?", Integer.class, sign);
    }

    @Test
    void upgradeChunksMergeInOrderAndAMissingChunkIsRefused() throws Exception {
        String sign = UUID.randomUUID().toString().replace("-", "");
        String name = "pkg-" + sign + ".exe";
        chunk(sign, name, 1, "MZ1".getBytes(StandardCharsets.UTF_8));
        chunk(sign, name, 2, "234".getBytes(StandardCharsets.UTF_8));
        // The probe lists chunks 1 and 2; the comparison uses a set, so their order does not
        // matter.
        assertEquals(Set.of(1, 2), new HashSet<>(chunk(sign, name, 1, new byte[0]).getJSONObject("data").getJSONArray("uploaded").toJavaList(Integer.class)));
        // The merge joins the chunks by number, "MZ1" then "234", into "MZ1234"; it then removes
        // the chunk rows, and a later probe answers skipUpload.
        JSONObject merged = call("/v3/file/upgrade/merge", "{\"chunkTotal\":2,\"fileSign\":\"" + sign + "\",\"fileName\":\"" + name + "\"}");
        File file = new File(upgradePath, name);
        assertEquals("MZ1234", Files.readString(file.toPath()));
        assertTrue(merged.getJSONObject("data").getString("filePath").endsWith(name));
        assertEquals(0, uploads(sign));
        assertTrue(chunk(sign, name, 1, new byte[0]).getJSONObject("data").getBooleanValue("skipUpload"), "a merged package is not sent again");
        // The merged file is removed because the second identifier reuses the same file name.
        file.delete();

        String other = UUID.randomUUID().toString().replace("-", "");
        chunk(other, name, 1, "MZ1".getBytes(StandardCharsets.UTF_8));
        // Merging with chunkTotal 2 when only chunk 1 was sent is refused with 8003.
        assertEquals(8003, call("/v3/file/upgrade/merge", "{\"chunkTotal\":2,\"fileSign\":\"" + other + "\",\"fileName\":\"" + name + "\"}").getIntValue("code"));
        new File(upgradePath, name).delete();
        chunk(other, name, 1, "MZ1".getBytes(StandardCharsets.UTF_8));
        assertEquals(1, uploads(other));
        // Deleting by identifier removes both the chunk rows and the identifier's temp directory.
        assertEquals(1000, call("/v3/file/upgrade/delete", "{\"fileSign\":\"" + other + "\"}").getIntValue("code"));
        assertEquals(0, uploads(other));
        assertFalse(new File(upgradePath + "temp/" + other).exists());
    }

    @Test
    void cleanUpTaskDropsChunksUntouchedForLongerThanTheLimit() throws Exception {
        String sign = UUID.randomUUID().toString().replace("-", "");
        chunk(sign, "old.exe", 1, "MZ".getBytes(StandardCharsets.UTF_8));
        // Back-dates the chunk by two days, so the cleanup treats it as stale and removes its row
        // and temp directory.
        jdbcTemplate.update("update basic_upgrade_file set update_time = now() - interval 2 day where file_sign = ?", sign);
        upgradeFileTask.cleanUpgradeFileChunk();
        assertEquals(0, uploads(sign));
        assertFalse(new File(upgradePath + "temp/" + sign).exists());
    }

    @Test
    void appReleaseIsAddedListedUpdatedAndDeleted() throws Exception {
        // Picks a random appType from 100000 to 899999, so that getAppInfo finds only this run's
        // release.
        int type = 100000 + (int) (Math.random() * 800000);
        String version = "v" + UUID.randomUUID().toString().substring(0, 8);
        call("/v3/ops/program/add_program", "{\"appType\":" + type + ",\"version\":\"" + version + "\",\"channges\":\"c\",\"downloadPath\":\"/nowhere/a.apk\"}");
        JSONObject page = call("/v3/ops/program/query", "{\"version\":\"" + version + "\",\"pageNum\":1,\"pageSize\":10}").getJSONObject("data");
        String id = page.getJSONArray("list").getJSONObject(0).getString("id");

        // The update and set_upper calls each answer 1 in data. After set_upper, getAppInfo for
        // the type returns the updated download path.
        assertEquals(1, call("/v3/ops/program/update_program", "{\"id\":\"" + id + "\",\"appType\":" + type + ",\"version\":\"" + version
                + "\",\"channges\":\"d\",\"downloadPath\":\"/nowhere/b.apk\"}").getIntValue("data"));
        assertEquals(1, call("/v3/ops/program/set_upper", "{\"id\":\"" + id + "\",\"appType\":" + type + "}").getIntValue("data"));
        JSONObject info = call("/v3/inner/ops/program/getAppInfo", "{\"appType\":" + type + "}").getJSONObject("data");
        assertEquals("/nowhere/b.apk", info.getString("downloadPath"));

        // Delete takes a bare JSON array of ids. Afterwards, the query finds nothing and
        // getAppInfo answers no data.
        call("/v3/ops/program/delete_program", "[\"" + id + "\"]");
        assertTrue(call("/v3/ops/program/query", "{\"version\":\"" + version + "\",\"pageNum\":1,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("list").isEmpty());
        assertNull(call("/v3/inner/ops/program/getAppInfo", "{\"appType\":" + type + "}").get("data"));
    }

    @Test
    void docPathIsTheStoredChineseOne() throws Exception {
        assertEquals("docs/zh/", call("/v3/ops/program/get_doc_path", "").getJSONObject("data").getString("path"));
    }

    @Test
    void openApiAppChecksItsSecretAndNamesStayUnique() throws Exception {
        String name = "app-" + UUID.randomUUID().toString().substring(0, 8);
        // The add answers the generated appKey and appSecret, and adding the same name again is
        // refused with 5104.
        JSONObject keys = call("/v3/ops/app/add", "{\"name\":\"" + name + "\",\"limitIps\":\"127.0.0.1\"}").getJSONObject("data");
        assertEquals(5104, call("/v3/ops/app/add", "{\"name\":\"" + name + "\"}").getIntValue("code"));
        JSONObject page = call("/v3/ops/app/page", "{\"name\":\"" + name + "\",\"pageNum\":1,\"pageSize\":10}").getJSONObject("data");
        String id = page.getJSONArray("records").getJSONObject(0).getString("id");

        String key = keys.getString("appKey");
        // The inner lookup returns the app only when the secret matches; with a wrong secret, data
        // is null.
        JSONObject app = call("/v3/inner/ops/app/get", "{\"appKey\":\"" + key + "\",\"appSecret\":\"" + keys.getString("appSecret") + "\"}");
        assertEquals("127.0.0.1", app.getJSONObject("data").getString("limitIps"));
        assertNull(call("/v3/inner/ops/app/get", "{\"appKey\":\"" + key + "\",\"appSecret\":\"wrong\"}").get("data"));
        assertEquals(1000, call("/v3/ops/app/delete", "{\"ids\":[\"" + id + "\"]}").getIntValue("code"));
        assertTrue(call("/v3/ops/app/page", "{\"name\":\"" + name + "\",\"pageNum\":1,\"pageSize\":10}").getJSONObject("data").getJSONArray("records").isEmpty());
    }
}
