/*
 * Runs this application's video jobs against one device that @BeforeAll creates through the middle
 * union and @AfterAll deletes. The PER_CLASS lifecycle lets those hooks be instance methods that
 * fill the sn, deviceId, channel and disabled fields each test reads. Inner job paths are called
 * through device() or inner() without a token or signature, and public paths through call() with
 * the admin's session. Some outcomes are checked straight in the database or Redis rather than
 * through an answer. All tests share this one device, its two channels and the channel's PTZ lock.
 */
package com.dratelor.mix.video.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * The video jobs on a device with two channels added through the middle union: channel 0 online and enabled,
 * channel 1 disabled.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class VideoJobsTest extends BusinessUnionTestBase {

    /**
     * The job name is appended to this prefix, as in /v3/inner/video/device/getLivestream.
     */
    private static final String DEVICE = "/v3/inner/video/device/";

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Autowired
    StringRedisTemplate redis;

    /**
     * The next four fields stay null until deviceWithTwoChannels has run.
     */
    private String sn;
    private String deviceId;
    private String channel;
    private String disabled;

    @BeforeAll
    void deviceWithTwoChannels() throws Exception {
        // The serial number takes the first eight hex characters of a random UUID, so each run
        // adds a new device to the same database.
        sn = "VID" + UUID.randomUUID().toString().substring(0, 8);
        // The last octet comes from nextInt(1, 255), giving 1 to 254, and the third octet from 0
        // to 255.
        String ip = "10.29." + ThreadLocalRandom.current().nextInt(256) + "." + ThreadLocalRandom.current().nextInt(1, 255);
        // videoInputChannelCount of 2 makes the middle union create two rows in
        // basic_device_video_channel, which the next query reads.
        deviceId = middle(login(), "/v3/basic/device/add", "{\"name\":\"" + sn + "\",\"sn\":\"" + sn + "\",\"addingMethod\":2,\"areaId\":\"1\",\"ip\":\""
                + ip + "\",\"port\":80,\"loginName\":\"admin\",\"loginPassword\":\"pw12345\",\"videoInputChannelCount\":2,\"streamMode\":1,"
                + "\"cloudIdentity\":\"SELF\",\"intranet\":\"1\"}").getJSONObject("data").getString("id");
        // Ordered by serial_number, so index 0 is serial 0, the channel in the live URL ending
        // /0/1, and index 1 is serial 1, which is disabled below.
        List<String> ids = jdbcTemplate.queryForList("select id from basic_device_video_channel where device_id = ? order by serial_number", String.class, deviceId);
        // the channels' online report, which dms sends over the message queue in a deployment
        jdbcTemplate.update("update basic_device_video_channel set channel_status = 1 where device_id = ?", deviceId);
        // Disables serial 1 only. Each test then expects code 7014 whenever it uses the disabled
        // id.
        middle(login(), "/v3/basic/device/enable_channel", "{\"sn\":\"" + sn + "\",\"serialNumberList\":[\"1\"],\"channelEnabled\":false}");
        channel = ids.get(0);
        disabled = ids.get(1);
    }

    @AfterAll
    void deleteDevice() throws Exception {
        // @AfterAll runs even when tests fail, so the device is removed after every run that got
        // past setup.
        middle(login(), "/v3/basic/device/delete", "{\"ids\":[\"" + deviceId + "\"]}");
    }

    /**
     * fields must be empty or start with a comma. For example, device("x", "c1", ",\"a\":1") posts
     * {"channelId":"c1","a":1} to the x job.
     */
    private JSONObject device(String job, String channelId, String fields) throws Exception {
        return inner(DEVICE + job, "{\"channelId\":\"" + channelId + "\"" + fields + "}");
    }

    /**
     * The data holds the lock's token on success. When a higher level already holds the lock, it
     * holds success false and the holder's userName instead.
     */
    private JSONObject ptzStart(String level) throws Exception {
        return device("ptzControlStart", channel, ",\"opLevel\":\"" + level + "\"").getJSONObject("data");
    }

    /**
     * params is spliced inside braces, so an empty string sends "params":{}.
     */
    private JSONObject ptz(String token, String method, String params) throws Exception {
        return device("ptz_control", channel, ",\"token\":\"" + token + "\",\"method\":\"" + method + "\",\"params\":{" + params + "}");
    }

    /**
     * minutes shifts from now, so -60 is an hour ago. The pattern differs by API: device APIs take
     * yyyy-MM-dd HH:mm:ss and the central and splice APIs take yyyyMMddHHmmss.
     */
    private static String time(int minutes, String pattern) {
        return LocalDateTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern(pattern));
    }

    @Test
    void commandsPassThroughToTheDeviceChannel() throws Exception {
        // The command is JSON carried as a string field. Each \\\" in Java source becomes \" in
        // the request body, which the application unescapes.
        String set = "{\\\"method\\\":\\\"ptz_preset_set\\\",\\\"param\\\":{\\\"presetno\\\":200,\\\"name\\\":\\\"gate\\\"}}";
        assertEquals(1000, device("sendCmd", channel, ",\"params\":\"" + set + "\"").getIntValue("code"));
        String get = "{\\\"method\\\":\\\"ptz_presets_get\\\",\\\"param\\\":{}}";
        // A preset set by the previous command must come back in the device's list, so the command
        // really reached the channel.
        assertTrue(device("sendCmd", channel, ",\"params\":\"" + get + "\"").getJSONObject("data").getString("presetsList").contains("gate"));
        // An unknown method comes back with code 1010 rather than 1000.
        assertEquals(1010, device("sendCmd", channel, ",\"params\":\"{\\\"method\\\":\\\"ptz_unknown\\\",\\\"param\\\":{}}\"").getIntValue("code"));
    }

    @Test
    void livePreviewAndIntercomAddressesAreBuiltForTheChannelButNotForADisabledOne() throws Exception {
        // Stream type 1 on serial 0 gives the path /live/<sn>/0/1 checked next.
        JSONObject live = device("getLivestream", channel, ",\"protocol\":\"rtsp\",\"streamType\":1").getJSONObject("data");
        assertEquals("rtsp://127.0.0.1:554/live/" + sn + "/0/1", live.getString("url"));
        // p2pUrl is itself a JSON string, so it is parsed a second time.
        assertEquals(sn, JSON.parseObject(live.getString("p2pUrl")).getJSONObject("url").getString("deviceSn"));
        assertEquals(7014, device("getLivestream", disabled, ",\"protocol\":\"rtsp\"").getIntValue("code"));

        String token = device("voice_intercom_control_start", channel, "").getJSONObject("data").getString("token");
        // A second start while the first token is held is refused with success false.
        assertFalse(device("voice_intercom_control_start", channel, "").getJSONObject("data").getBooleanValue("success"));
        assertEquals("ws://127.0.0.1:8080/talk/" + sn + "/0", device("voiceIntercom", channel, ",\"token\":\"" + token + "\",\"protocol\":\"ws\"")
                .getJSONObject("data").getString("url"));
        // A token other than the holder's gets 2019, the same code the PTZ test sees after a lock
        // is released.
        assertEquals(2019, device("voiceIntercom", channel, ",\"token\":\"other\"").getIntValue("code"));
        // Releases the intercom so later starts on this channel succeed.
        assertTrue(device("voice_intercom_control_stop", channel, ",\"token\":\"" + token + "\"").getBooleanValue("data"));
        assertEquals(7014, device("voiceIntercom", disabled, ",\"token\":\"" + token + "\"").getIntValue("code"));
    }

    @Test
    void ptzLockGoesToTheHigherLevelAndOnlyItsHolderUsesAndReleasesIt() throws Exception {
        // The alarm level takes the free lock. user_operate is then refused and told the holder is
        // 平台报警.
        String alarm = ptzStart("platform_alarm").getString("token");
        JSONObject user = ptzStart("user_operate");
        assertFalse(user.getBooleanValue("success"));
        assertEquals("平台报警", user.getString("userName"));
        // platform_cascade is granted the lock while the alarm token is held, and from then on the
        // alarm token is rejected with 7018.
        String cascade = ptzStart("platform_cascade").getString("token");
        assertEquals(7018, ptz(alarm, "ptz_move_stop", "").getIntValue("code"));
        assertEquals(1000, ptz(cascade, "ptz_move_stop", "").getIntValue("code"));
        // Stopping with the displaced alarm token answers false. Only the cascade token releases
        // the lock.
        assertFalse(device("ptzControlStop", channel, ",\"token\":\"" + alarm + "\"").getBooleanValue("data"));
        assertTrue(device("ptzControlStop", channel, ",\"token\":\"" + cascade + "\"").getBooleanValue("data"));
        // After release, the cascade token is no longer accepted either.
        assertEquals(2019, ptz(cascade, "ptz_move_stop", "").getIntValue("code"));
        // The disabled channel is refused even without an opLevel.
        assertEquals(7014, device("ptzControlStart", disabled, "").getIntValue("code"));
    }

    @Test
    void presetsAndPatrolsAreKeptOnTheDeviceAndInTheTables() throws Exception {
        String token = ptzStart("user_operate").getString("token");
        assertEquals(1000, ptz(token, "ptz_preset_set", "\"presetId\":1,\"presetName\":\"p1\"").getIntValue("code"));
        // Setting a preset id that already exists is refused with 7024. Renaming goes through
        // ptz_preset_update.
        assertEquals(7024, ptz(token, "ptz_preset_set", "\"presetId\":1,\"presetName\":\"other\"").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_preset_update", "\"presetId\":1,\"presetName\":\"door\"").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_preset_locate", "\"presetId\":1,\"movespeed\":5").getIntValue("code"));
        // Preset 99 was never set, so locating it fails with 7026.
        assertEquals(7026, ptz(token, "ptz_preset_locate", "\"presetId\":99,\"movespeed\":5").getIntValue("code"));
        assertTrue(ptz(token, "ptz_presets_get", "").getJSONObject("data").getJSONObject("result").getString("presetsList").contains("door"));

        // The patrol id comes from the device's own result, and every patrol call below reuses it.
        int patrol = ptz(token, "ptz_patrol_create", "\"patrolName\":\"line\",\"speed\":3").getJSONObject("data").getJSONObject("result").getIntValue("patrolId");
        assertEquals(1000, ptz(token, "ptz_patrol_add_node", "\"patrolId\":" + patrol + ",\"presetId\":1,\"presetStaySeconds\":5").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_patrol_update_node", "\"patrolId\":" + patrol + ",\"presetId\":1,\"presetStaySeconds\":8").getIntValue("code"));
        JSONObject line = ptz(token, "ptz_patrols_get", "").getJSONObject("data").getJSONObject("result").getJSONArray("patrolsList").getJSONObject(0);
        assertEquals("door", line.getJSONArray("presets").getJSONObject(0).getString("presetName"));
        // The node shows the preset's new name door and the stay time of 8 from the update, not
        // the 5 it was added with.
        assertEquals(8, line.getJSONArray("presets").getJSONObject(0).getIntValue("staySeconds"));
        assertEquals(1000, ptz(token, "ptz_patrol_locate", "\"patrolId\":" + patrol + ",\"patrolSpeed\":4").getIntValue("code"));
        // After ptz_patrol_locate, delete is refused with 7023 until ptz_patrol_stop has run.
        assertEquals(7023, ptz(token, "ptz_patrol_delete", "\"patrolId\":" + patrol).getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_patrol_stop", "\"patrolId\":" + patrol).getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_patrol_del_node", "\"patrolId\":" + patrol + ",\"presetId\":1,\"index\":0").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_patrol_update", "\"patrolId\":" + patrol + ",\"patrolName\":\"line2\",\"speed\":6").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_patrol_delete", "\"patrolId\":" + patrol).getIntValue("code"));
        // Once the last patrol is deleted the list key is absent, so get returns null rather than
        // an empty array.
        assertNull(ptz(token, "ptz_patrols_get", "").getJSONObject("data").getJSONObject("result").get("patrolsList"));
        assertEquals(1000, ptz(token, "ptz_preset_delete", "\"presetId\":1").getIntValue("code"));
        // The preset may stay in the table, but no row with delete_status 0 remains for this
        // device and preset 1.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from video_preset_info where device_sn = ? and preset_id = 1 and delete_status = 0", Integer.class, sn));
    }

    @Test
    void guardMoveFocusAndOtherPtzCommandsReachTheDevice() throws Exception {
        String token = ptzStart("user_operate").getString("token");
        // Preset 2 must exist before the guard can point at it. The result of setting it is not
        // asserted.
        ptz(token, "ptz_preset_set", "\"presetId\":2,\"presetName\":\"watch\"");
        assertEquals(1000, ptz(token, "ptz_guard_set", "\"presetId\":2,\"staySeconds\":30,\"guardName\":\"g\"").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_guard_action", "\"bstart\":true").getIntValue("code"));
        JSONObject guard = ptz(token, "ptz_guard_get", "").getJSONObject("data").getJSONObject("result");
        assertEquals(2, guard.getIntValue("presetId"));
        assertTrue(guard.getBooleanValue("isStart"));
        assertEquals(30, guard.getIntValue("staySeconds"));
        assertEquals(1000, ptz(token, "ptz_guard_pause", "\"bpause\":true").getIntValue("code"));
        // Pausing the guard makes isStart read false.
        assertFalse(ptz(token, "ptz_guard_get", "").getJSONObject("data").getJSONObject("result").getBooleanValue("isStart"));

        assertEquals(1000, ptz(token, "ptz_move_start", "\"leftRightTurn\":3,\"upDownTurn\":0,\"zoomInOut\":0").getIntValue("code"));
        // A leftRightTurn of 3 is reported back as panLeft 3.
        assertEquals(3, ptz(token, "ptz_move_stat_get", "").getJSONObject("data").getJSONObject("result").getIntValue("panLeft"));
        assertEquals(1000, ptz(token, "ptz_move_stop", "").getIntValue("code"));
        // After ptz_move_stop the reported movespeed is 0.
        assertEquals(0, ptz(token, "ptz_move_stat_get", "").getJSONObject("data").getJSONObject("result").getIntValue("movespeed"));
        assertEquals(1000, ptz(token, "ptz_fi_start", "\"focus\":1,\"iris\":0").getIntValue("code"));
        assertEquals(1000, ptz(token, "ptz_fi_stop", "").getIntValue("code"));
        // maxPreset is read from the device's ability answer.
        assertEquals(255, ptz(token, "ptz_ability_get", "").getJSONObject("data").getJSONObject("result").getIntValue("maxPreset"));
    }

    @Test
    void deviceRecordingsAreListedAndPlayedBackButNotOnADisabledChannel() throws Exception {
        // The window runs from an hour ago to one minute ahead and covers the files recorded since
        // @BeforeAll added the device.
        String window = ",\"startTime\":\"" + time(-60, "yyyy-MM-dd HH:mm:ss") + "\",\"endTime\":\"" + time(1, "yyyy-MM-dd HH:mm:ss") + "\"";
        JSONObject list = device("queryDeviceRecordings", channel, window + ",\"pageIndex\":1,\"pageSize\":10").getJSONObject("data");
        // the stand-in records in 10-minute files from the device's registration, so a run may span two
        assertTrue(list.getIntValue("recordFilesTotal") >= 1);
        // Playback by time window gives a URL under /playback/<sn>/0/.
        JSONObject play = device("getDeviceRecordingPlayback", channel, window + ",\"protocol\":\"rtsp\"").getJSONObject("data");
        assertTrue(play.getString("url").startsWith("rtsp://127.0.0.1:554/playback/" + sn + "/0/"));
        // by the name of the device's first file, as the device lists it
        String first = new RestTemplate().postForObject("http://localhost:29900/dms/v1/paas/dms/device/send_cmd?device_id=" + sn,
                JSON.parseObject("{\"method\":\"get_record_list\",\"param\":{\"channelid\":0}}"), JSONObject.class)
                .getJSONObject("result").getJSONArray("recordlist").getJSONObject(0).getString("fileName");
        // Asks for playback by filePath instead of a time window. The URL must carry that file
        // name.
        JSONObject byName = device("getDeviceRecordingPlayback", channel, ",\"filePath\":\"" + first + "\",\"protocol\":\"rtsp\"");
        assertTrue(byName.getJSONObject("data").getString("url").contains(first), byName.toJSONString());
        String before = ",\"startTime\":\"" + time(-120, "yyyy-MM-dd HH:mm:ss") + "\",\"endTime\":\"" + time(-60, "yyyy-MM-dd HH:mm:ss") + "\"";
        // This window ends an hour ago, before the device was added, so no recording covers it and
        // the code is 3208.
        assertEquals(3208, device("getDeviceRecordingPlayback", channel, before + ",\"protocol\":\"rtsp\"").getIntValue("code"));
        // Listing recordings on the disabled channel is refused like its other jobs.
        assertEquals(7014, device("queryDeviceRecordings", disabled, window).getIntValue("code"));
    }

    @Test
    void centralRecordingsAreQueriedForPermittedChannelsUpTo64() throws Exception {
        // The suffix closes the channels array and the body, so each request below only supplies
        // the channel entries.
        String window = "],\"startTime\":\"" + time(-60, "yyyyMMddHHmmss") + "\",\"endTime\":\"" + time(1, "yyyyMMddHHmmss") + "\"}";
        JSONObject files = call("/v3/video/storage/recordings/queryRecording/files", "{\"channels\":[{\"channelId\":\"" + channel + "\"}" + window);
        // One permitted channel with recordings in the window gives a total of 1.
        assertEquals(1, files.getJSONObject("data").getIntValue("total"));
        // A channel id that matches no channel gets 7002.
        assertEquals(7002, call("/v3/video/storage/recordings/queryRecording/files", "{\"channels\":[{\"channelId\":\"none\"}" + window).getIntValue("code"));
        // Sixty-five copies of the same channel is one more than the limit of 64 in the test name,
        // and the request is refused with 7012 whether or not ids repeat.
        String many = String.join(",", Collections.nCopies(65, "{\"channelId\":\"" + channel + "\"}"));
        assertEquals(7012, call("/v3/video/storage/recordings/queryRecording/files", "{\"channels\":[" + many + window).getIntValue("code"));
    }

    @Test
    void rtmpStreamIsPushedPlayedReportedEndedOnExpiryAndDeleted() throws Exception {
        JSONObject stream = inner("/v3/inner/video/rtmp/add_stream", "{\"liveTitle\":\"show\"}").getJSONObject("data");
        String id = stream.getString("liveId");
        assertEquals("rtmp://127.0.0.1:1935/live/" + id, stream.getString("livePushUrl"));
        // urlType 1 asks for the jvmp URL on port 9010.
        assertEquals("jvmp://127.0.0.1:9010/live/" + id, inner("/v3/inner/video/rtmp/get_live_stream", "{\"liveId\":\"" + id + "\",\"urlType\":1}")
                .getJSONObject("data").getString("url"));
        assertTrue(inner("/v3/inner/video/rtmp/find_page", "").getJSONObject("data").getString("pushTaskList").contains(id));

        // The report carries the live id as device_id and moves stream_status to 2.
        assertTrue(inner("/v3/inner/video/rtmp/stream_status_report", "{\"device_id\":\"" + id + "\"}").getBooleanValue("data"));
        String status = "select stream_status from rtmp_stream_info where live_id = ?";
        assertEquals(2, jdbcTemplate.queryForObject(status, Integer.class, id));
        // Shortening the key's life to one second makes the application see the stream end. The
        // loop below waits up to 100 × 100 ms, that is 10 seconds, for status 3.
        redis.expire("rtmp:" + id, 1, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && jdbcTemplate.queryForObject(status, Integer.class, id) != 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, jdbcTemplate.queryForObject(status, Integer.class, id));

        assertTrue(inner("/v3/inner/video/rtmp/delete_stream", "{\"liveId\":\"" + id + "\"}").getBooleanValue("data"));
        // After deletion the stream is unknown, and the code is 4002.
        assertEquals(4002, inner("/v3/inner/video/rtmp/get_live_stream", "{\"liveId\":\"" + id + "\",\"urlType\":1}").getIntValue("code"));
    }

    @Test
    void splicingTasksAreAddedFoundPlayedAndDeletedAndTheThresholdIsKept() throws Exception {
        // %s is filled with the device serial number. The single record spans the last five
        // minutes on channel 0.
        String record = "{\"record_list\":[{\"device_id\":\"%s\",\"channel_id\":0,\"start_time\":\"" + time(-5, "yyyyMMddHHmmss")
                + "\",\"end_time\":\"" + time(0, "yyyyMMddHHmmss") + "\"}],\"task_name\":\"splice\"}";
        String task = inner("/v3/inner/video/union/task/add_task", String.format(record, sn)).getJSONObject("data").getString("task_id");
        // A serial number that matches no device is refused with 7005.
        assertEquals(7005, inner("/v3/inner/video/union/task/add_task", String.format(record, "unknown")).getIntValue("code"));
        // A page size of 100 is used so the new task should appear on the first page.
        assertTrue(inner("/v3/inner/video/union/task/find_page", "{\"page_index\":1,\"page_size\":100}").getJSONObject("data").getString("tasks").contains(task));
        String playback = "{\"task_id\":\"" + task + "\",\"protocol\":\"jvmp\"}";
        assertEquals("jvmp://127.0.0.1:9010/splice/" + task, inner("/v3/inner/video/union/task/get_record_playback", playback).getJSONObject("data").getString("url"));
        assertEquals(1000, inner("/v3/inner/video/union/task/delete_task", "{\"task_id\":\"" + task + "\"}").getIntValue("code"));
        // A deleted task has no playback, and the code is 7034.
        assertEquals(7034, inner("/v3/inner/video/union/task/get_record_playback", playback).getIntValue("code"));

        // The threshold can be set through the signed public path and through the inner path. Both
        // change the one value that get_threshold returns.
        assertEquals(1000, call("/v3/video/union/task/storage_cfg/set_threshold", "{\"storage_threshold\":70}").getIntValue("code"));
        assertEquals(70, call("/v3/video/union/task/storage_cfg/get_threshold", "").getJSONObject("data").getIntValue("storageThreshold"));
        assertEquals(1000, inner("/v3/inner/video/union/task/storage_cfg/set_threshold", "{\"storage_threshold\":80}").getIntValue("code"));
        assertEquals(80, call("/v3/video/union/task/storage_cfg/get_threshold", "").getJSONObject("data").getIntValue("storageThreshold"));
        // 150 is rejected, and the stored value stays at the 80 set before.
        assertNotEquals(1000, call("/v3/video/union/task/storage_cfg/set_threshold", "{\"storage_threshold\":150}").getIntValue("code"));
        assertEquals(80, call("/v3/video/union/task/storage_cfg/get_threshold", "").getJSONObject("data").getIntValue("storageThreshold"));
    }

    @Test
    void videoConfigIsReadAndTheWatermarkUpdatedWithItsImage() throws Exception {
        // Only checks that the PTZ token lifetime is positive, without depending on its configured
        // value.
        assertTrue(call("/v3/video/config/get_config", "").getJSONObject("data").getJSONObject("ptzConfig").getIntValue("tokenExpireDuration") > 0);

        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A 4 by 4 black JPEG made in memory is enough for the upload.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        byte[] image = jpg.toByteArray();
        LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Without a filename, RestTemplate's form converter would not send this part as a file.
        form.add("file", new ByteArrayResource(image) {
            @Override
            public String getFilename() {
                return "mark.jpg";
            }
        });
        form.add("resourceType", "restricted");
        form.add("expireDays", "1");
        form.add("moduleName", "video");
        // fileSign is the SHA-256 hex of the exact bytes uploaded.
        form.add("fileSign", DigestUtils.sha256Hex(image));
        // The image goes straight to the middle union's inner upload path, unsigned. Its filePath
        // is what the watermark configuration stores.
        JSONObject stored = JSON.parseObject(new RestTemplate().postForObject(MIDDLE + "/v3/inner/file/upload_file", form, String.class)).getJSONObject("data");
        String path = stored.getString("filePath");

        assertEquals(1000, call("/v3/video/watermark/updateWatermarkConfig", "{\"isUse\":1,\"pictureUrl\":\"" + path + "\",\"pictureLocation\":\"2\"}").getIntValue("code"));
        // the update is recorded in the audit log through the middle union
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from backtrack_log where type = 'update' and resource_name = 'mix-business'"
                + " and request_uri = '/v3/video/watermark/updateWatermarkConfig' and user_id = '1' and request_param like ?", Integer.class, "%" + path + "%"));
        // The read-back gives the stored path as pictureDownUrl and the upload's image64 as
        // pictureUrl.
        JSONObject mark = inner("/v3/inner/video/watermark/getWatermarkConfig", "").getJSONObject("data");
        assertEquals(path, mark.getString("pictureDownUrl"));
        assertEquals(stored.getString("image64"), mark.getString("pictureUrl"));
        // isUse 0 is set through the inner path without a picture, and the public read confirms
        // the change.
        assertEquals(1000, inner("/v3/inner/video/watermark/updateWatermarkConfig", "{\"isUse\":0,\"pictureLocation\":\"1\"}").getIntValue("code"));
        assertEquals(0, call("/v3/video/watermark/getWatermarkConfig", "").getJSONObject("data").getIntValue("isUse"));
    }
}
