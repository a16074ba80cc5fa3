/*
 * Exercises the basic module's device endpoints end to end: adding devices by each adding method,
 * reading, updating, paging, moving and deleting them with their video channels, bulk ranges,
 * reboot logging, status messages over RabbitMQ, GB channel codes, server management and cluster
 * allocation. Each test draws its own serial numbers and IP addresses from random values so that
 * repeated runs against the same database and outside device service do not clash. Results are
 * checked through the JSON answers, through direct SQL on basic_device and
 * basic_device_video_channel, and through HTTP calls made straight to the outside service on port
 * 19900.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Device, channel, reboot, power, server and status-message jobs of the basic module, against the
 * stand-ins of the outside servers.
 */
class DeviceJobsTest extends MiddleUnionTestBase {

    @Autowired
    RabbitTemplate rabbitTemplate;

    @Autowired
    StringRedisTemplate stringRedisTemplate;

    /**
     * Prefix plus the first 8 characters of a random UUID, e.g. "DEV1a2b3c4d"; the prefix keeps
     * each test's devices apart when they are read back by sn.
     */
    private static String sn(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * An address no other run has used, in 10.<1-250>.<0-250>.<1-250>.
     */
    private static String ip() {
        java.util.Random random = new java.util.Random();
        return "10." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (1 + random.nextInt(250));
    }

    private JSONObject onvif(String sn, String ip) throws Exception {
        // Adds by addingMethod 2 with an IP, port 80, an admin login and two video input channels;
        // later tests rely on the device getting exactly two channel rows.
        return call("/v3/basic/device/add", "{\"name\":\"" + sn + "\",\"sn\":\"" + sn + "\",\"addingMethod\":2,\"areaId\":\"1\",\"ip\":\"" + ip
                + "\",\"port\":80,\"loginName\":\"admin\",\"loginPassword\":\"pw12345\",\"videoInputChannelCount\":2,\"streamMode\":1,\"cloudIdentity\":\"SELF\"}");
    }

    private JSONObject gb(String sn, String loginName) throws Exception {
        // Adds by addingMethod 3 with no IP; loginName is a parameter because the add checks it,
        // so that "short" answers 5075 while the sn itself is accepted.
        return call("/v3/basic/device/add", "{\"name\":\"gb\",\"sn\":\"" + sn + "\",\"addingMethod\":3,\"areaId\":\"1\",\"loginPassword\":\"pw12345\","
                + "\"videoInputChannelCount\":1,\"streamMode\":1,\"cloudIdentity\":\"SELF\",\"loginName\":\"" + loginName + "\"}");
    }

    @Test
    void eachAddMethodRunsItsStrategyAndItsChecks() throws Exception {
        String onvif = sn("ONVIF");
        assertEquals(1000, onvif(onvif, ip()).getIntValue("code"));
        // A second add with the same sn but a fresh address answers 5055.
        assertEquals(5055, onvif(onvif, ip()).getIntValue("code"));

        // The sn is the fixed 12-digit prefix plus the first 8 digits of System.nanoTime, 20
        // characters in all.
        String gb = "340200000013" + String.valueOf(System.nanoTime()).substring(0, 8);
        assertEquals(5075, gb(gb, "short").getIntValue("code"));
        assertEquals(1000, gb(gb, gb).getIntValue("code"));

        // Cloud adds (addingMethod 1) rely on sns the outside service already knows: CLOUD-1 is
        // accepted and CLOUD-OFF, registered there but disconnected, is refused; CLOUD-1 is
        // deleted again so later runs can add it anew.
        String cloud = "{\"name\":\"cloud\",\"addingMethod\":1,\"areaId\":\"1\",\"validateCode\":\"123\",\"cloudIdentity\":\"SELF\",\"sn\":\"";
        JSONObject added = call("/v3/basic/device/add", cloud + "CLOUD-1\"}");
        assertEquals(1000, added.getIntValue("code"));
        assertNotEquals(1000, call("/v3/basic/device/add", cloud + "CLOUD-OFF\"}").getIntValue("code"));
        call("/v3/basic/device/delete", "{\"ids\":[\"" + added.getJSONObject("data").getString("id") + "\"]}");

        // Methods 16 and 17 need only a name and an sn, and each must create one channel with
        // serial number 0 and abilities "ptz,talk"; expect polls, so the channel row may appear
        // after the answer.
        for (int method : new int[]{16, 17}) {
            String ball = sn("BALL");
            assertEquals(1000, call("/v3/basic/device/add", "{\"name\":\"" + ball + "\",\"sn\":\"" + ball + "\",\"addingMethod\":" + method + ",\"areaId\":\"1\"}").getIntValue("code"));
            expect(1, "select count(*) from basic_device_video_channel c join basic_device d on d.id = c.device_id where d.sn = ? and c.serial_number = 0 and c.support_ability = 'ptz,talk'", ball);
        }
    }

    @Test
    void deviceIsReadUpdatedPagedAndDeletedWithItsChannels() throws Exception {
        String sn = sn("DEV");
        JSONObject device = onvif(sn, ip()).getJSONObject("data");
        String id = device.getString("id");
        JSONObject got = call("/v3/basic/device/get", "{\"id\":\"" + id + "\"}").getJSONObject("data");
        // The device comes back with both channels; the first channel's id drives the channel
        // lookups below.
        assertEquals(2, got.getJSONArray("basicDeviceVideoChannels").size());
        String channel = got.getJSONArray("basicDeviceVideoChannels").getJSONObject(0).getString("id");

        assertEquals(id, call("/v3/basic/device/get_by_sns", "{\"ids\":[\"" + sn + "\"]}").getJSONArray("data").getString(0));
        assertEquals(sn, call("/v3/basic/device/channel_device_info", "{\"channelId\":\"" + channel + "\"}").getJSONObject("data").getString("deviceSn"));
        assertEquals(1, call("/v3/basic/device/find_channel_list_by_ids", "{\"ids\":[\"" + channel + "\"]}").getJSONArray("data").size());
        // The disable targets serial number 0 while the check reads the first listed channel, so
        // get must list serial 0 first.
        call("/v3/basic/device/enable_channel", "{\"sn\":\"" + sn + "\",\"serialNumberList\":[\"0\"],\"channelEnabled\":false}");
        assertFalse(jdbcTemplate.queryForObject("select channel_enabled from basic_device_video_channel where id = ?", Boolean.class, channel));

        // The fetched device is sent back as the update body with a new remark; the channel list
        // is removed first so only device fields travel.
        got.put("remark", "gate camera");
        got.remove("basicDeviceVideoChannels");
        assertEquals(1000, call("/v3/basic/device/update", got.toJSONString()).getIntValue("code"));
        JSONObject page = call("/v3/basic/device/page", "{\"pageNum\":1,\"pageSize\":10,\"sn\":\"" + sn + "\"}").getJSONObject("data");
        assertEquals("gate camera", page.getJSONArray("records").getJSONObject(0).getString("remark"));

        assertEquals(1000, call("/v3/basic/device/delete", "{\"ids\":[\"" + id + "\"]}").getIntValue("code"));
        // After the delete, get_by_sns answers null data rather than an empty list.
        assertTrue(call("/v3/basic/device/get_by_sns", "{\"ids\":[\"" + sn + "\"]}").getJSONArray("data") == null);
    }

    @Test
    void rebootIsLoggedAndDiscoveryPowerAndTimeAreAnswered() throws Exception {
        String sn = sn("RB");
        String ip = ip();
        onvif(sn, ip);
        call("/v3/basic/device/rebootDeviceByIds", "{\"sn\":[\"" + sn + "\"]}");
        // The reboot must leave at least one entry in the reboot log page.
        assertTrue(call("/v3/basic/device/rebootLogPage", "{\"pageNum\":1,\"pageSize\":50}").getJSONObject("data").getIntValue("total") > 0);
        String free = ip.substring(0, ip.lastIndexOf('.') + 1) + "252";
        register(sn("FREE"), "Onvif", free);
        // The range search spans the device's address up to .252 and must report the address
        // registered straight at the outside service but not the one of the device already in the
        // system.
        String found = call("/v3/basic/device/search_onvif_range", "{\"startIp\":\"" + ip + "\",\"endIp\":\"" + free + "\",\"accessProtocol\":\"Onvif\"}").toJSONString();
        assertTrue(found.contains("\"" + free + "\""), found);
        assertFalse(found.contains("\"" + ip + "\""), "a device in the system is left out");
        // The power list for classify "1" starts with live_preview.
        assertEquals("live_preview", call("/v3/basic/device/power/list", "{\"classify\":\"1\"}").getJSONArray("data").getJSONObject(0).getString("code"));

        assertEquals(1000, call("/v3/basic/server/query_time", "").getIntValue("code"));
        // A time string is accepted; an empty body answers 1001.
        assertEquals(1000, call("/v3/basic/server/server_timing", "{\"time\":\"2026-12-17 08:00:00\"}").getIntValue("code"));
        assertEquals(1001, call("/v3/basic/server/server_timing", "{}").getIntValue("code"));
        assertEquals(1000, call("/v3/basic/server/config/query", "{}").getIntValue("code"));
        // queryAll lists exactly one host server in this setup.
        assertEquals(1, call("/v3/basic/server/manage/queryAll", "").getJSONObject("data").getJSONArray("hostServerList").size());
    }

    private void publish(String type, String param) {
        // Routing key and message_type are both the type; param is serialized once more as a JSON
        // string, so {"a":1} travels as "{\"a\":1}" inside data; getBytes uses the platform
        // charset.
        rabbitTemplate.convertAndSend("device.status.exchange", type, ("{\"message_type\":\"" + type + "\",\"data\":{\"param\":"
                + JSONObject.toJSONString(param) + "}}").getBytes());
    }

    private void expect(Object expected, String sql, Object... args) throws InterruptedException {
        // Polls up to 50 times with 100 ms pauses, about 5 s, until the query gives the expected
        // value; the final assert repeats the query so a timeout fails with the last value seen.
        for (int i = 0; i < 50 && !expected.equals(jdbcTemplate.queryForObject(sql, expected.getClass(), args)); i++) {
            Thread.sleep(100);
        }
        // The result type is the expected value's class, so an int expected needs an integer
        // column and a string expected a text column.
        assertEquals(expected, jdbcTemplate.queryForObject(sql, expected.getClass(), args));
    }

    @Test
    void deviceStatusMessagesChangeTheStoredDeviceAndChannels() throws Exception {
        String sn = sn("MQ");
        onvif(sn, ip());
        // %s takes the column to read; the channel query picks serial number 1, and both skip
        // deleted devices by delete_status 0.
        String device = "select %s from basic_device where sn = ? and delete_status = 0";
        String channel = "select %s from basic_device_video_channel c join basic_device d on d.id = c.device_id where d.sn = ? and c.serial_number = 1 and d.delete_status = 0";

        // Each message is applied by a listener after the send returns, so every check waits
        // through expect; the messages rename the device, rename and bring up channel 1, then log
        // the device in and out.
        publish("device.status.device_name_notice", "{\"device_id\":\"" + sn + "\",\"device_name\":\"renamed\"}");
        expect("renamed", String.format(device, "name"), sn);
        publish("device.status.channel_name_notice", "{\"device_id\":\"" + sn + "\",\"video_channel\":[{\"channel_id\":1,\"channel_name\":\"gate\"}]}");
        expect("gate", String.format(channel, "c.name"), sn);
        publish("device.status.channel_state_notice", "{\"device_id\":\"" + sn + "\",\"video_channel\":[{\"channel_id\":1,\"channel_state\":1}]}");
        expect(1, String.format(channel, "c.channel_status"), sn);
        // login carries the device's full state with both channels, and device_status must become
        // 1; logout alone then sets it back to 0.
        publish("device.status.login", "{\"device_id\":\"" + sn + "\",\"device_name\":\"renamed\",\"device_type\":\"1\",\"ip\":\"10.8.8.8\",\"port\":\"80\","
                + "\"manufacture\":\"dratelor\",\"channel_cnt\":2,\"video_channel\":[{\"channel_id\":0,\"channel_state\":1},{\"channel_id\":1,\"channel_state\":1}]}");
        expect(1, String.format(device, "device_status"), sn);
        publish("device.status.logout", "{\"device_id\":\"" + sn + "\"}");
        expect(0, String.format(device, "device_status"), sn);
    }

    /** The id of the only device with this sn. */
    private String idOf(String sn) {
        // queryForObject throws when no row or more than one matches, so the sn must belong to
        // exactly one live device.
        return jdbcTemplate.queryForObject("select id from basic_device where sn = ? and delete_status = 0", String.class, sn);
    }

    private static String digits(int count) {
        // Builds count decimal digits, each 0..9, e.g. digits(4) gives "0371"; leading zeros stay
        // because the result is text.
        StringBuilder digits = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    /** POSTs a JSON body to a path of the stand-ins; answers theirs. */
    private static JSONObject postToStandIn(String path, String body) throws Exception {
        // A new HttpClient per call; the answer body is parsed as JSON whatever its status code.
        return JSONObject.parseObject(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:19900" + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body());
    }

    /** Registers a device at the stand-in directly, as the platform would know it. */
    private static void register(String sn, String protocol, String ip) throws Exception {
        // Registers one channel under the given access protocol and IP; a null ip is written as
        // the quoted text "null".
        postToStandIn("/dcgm/v1/paas/dcgm/third_device/add/" + sn, "{\"access_protocol\":\"" + protocol + "\",\"device_ip\":\"" + ip + "\",\"channel_num\":1}");
    }

    @Test
    void bulkAddsSaveEveryDeviceOfTheRange() throws Exception {
        // 11 fixed digits plus 8 random make a 19-digit base; appending 0 and 1 gives the two
        // 20-digit sns of the range.
        String gb = "34020000001" + digits(8);
        JSONObject range = call("/v3/basic/device/addGb", "{\"startSn\":\"" + gb + "0\",\"endSn\":\"" + gb + "1\",\"gbChannelId\":\""
                + gb + "0\",\"deviceNum\":\"2\",\"channelNum\":\"1\",\"loginPassword\":\"pw12345\"}");
        // The answer lists the range in order, so its second device has the sn ending in 1.
        assertEquals(gb + "1", range.getJSONArray("data").getJSONObject(1).getString("sn"));
        assertEquals(1, call("/v3/basic/device/get_by_sns", "{\"ids\":[\"" + gb + "1\"]}").getJSONArray("data").size());
        assertEquals(1, call("/v3/basic/device/page", "{\"pageNum\":1,\"pageSize\":10,\"sn\":\"" + gb + "1\"}").getJSONObject("data").getIntValue("total"));
        JSONObject gbFound = call("/v3/inner/basic/device/query_device_by_device_sn", "{\"deviceSn\":\"" + gb + "1\",\"channelNumber\":\"0\"}").getJSONObject("data");
        assertTrue(gbFound.getBooleanValue("channelEnabled"), "a GB channel is enabled when added");

        String batch = sn("BATCH");
        String device = "{\"name\":\"%s\",\"sn\":\"%s\",\"addingMethod\":2,\"areaId\":\"1\",\"ip\":\"%s\",\"port\":80,\"loginName\":\"admin\",\"loginPassword\":\"pw12345\","
                + "\"videoInputChannelCount\":%d,\"streamMode\":1,\"cloudIdentity\":\"SELF\"}";
        // Two ONVIF devices with 2 and 1 channels are saved in one call, so 3 channel rows are
        // expected for the pair.
        assertEquals(1000, call("/v3/basic/device/add_batch", "{\"basicDeviceBos\":[" + String.format(device, batch, batch, ip(), 2) + ","
                + String.format(device, batch + "b", batch + "b", ip(), 1) + "]}").getIntValue("code"));
        assertEquals(batch, call("/v3/basic/device/get", "{\"id\":\"" + idOf(batch) + "\"}").getJSONObject("data").getString("sn"));
        expect(3, "select count(*) from basic_device_video_channel c join basic_device d on d.id = c.device_id where d.sn in (?, ?)", batch, batch + "b");

        String onvif = sn("OB");
        String onvifIp = ip();
        // With startSn and sum 2 the batch makes sns startSn+"1" and startSn+"2", both at the same
        // IP and, as checked below, with one channel each.
        assertEquals(2, call("/v3/basic/device/add_batch_onvief", "{\"addingMethod\":2,\"areaId\":\"1\",\"ip\":\"" + onvifIp + "\",\"loginName\":\"admin\",\"loginPassword\":\"pw12345\",\"port\":\"80\",\"startSn\":\""
                + onvif + "\",\"sum\":\"2\",\"type\":\"1\"}").getJSONArray("data").size());
        assertEquals(2, call("/v3/basic/device/get_by_sns", "{\"ids\":[\"" + onvif + "1\",\"" + onvif + "2\"]}").getJSONArray("data").size());
        JSONObject batchOnvif = call("/v3/basic/device/get", "{\"id\":\"" + idOf(onvif + "1") + "\"}").getJSONObject("data");
        assertEquals(onvifIp, batchOnvif.getString("ip"));
        assertEquals(1, batchOnvif.getJSONArray("basicDeviceVideoChannels").size());

        // Both paths take the same body; 11 fixed digits, 4 random and "00001" make a 20-digit
        // startSn, and the second device, ending "00002", must have channelNum 2 channel rows.
        for (String path : new String[]{"/v3/basic/device/add_batch_gb", "/v3/inner/basic/device/add_batch_gb"}) {
            String prefix = "34020000001" + digits(4);
            JSONObject added = call(path, "{\"startSn\":\"" + prefix + "00001\",\"gbChannelId\":\"" + prefix + "00001\",\"deviceNum\":\"2\",\"channelNum\":\"2\",\"loginPassword\":\"pw12345\"}");
            assertEquals(prefix + "00002", added.getJSONArray("data").getJSONObject(1).getString("sn"));
            assertEquals(2, jdbcTemplate.queryForObject("select count(*) from basic_device_video_channel c join basic_device d on d.id = c.device_id where d.sn = ?", Integer.class, prefix + "00002"));
        }
    }

    @Test
    void listMoveAndInnerChannelQueriesFindTheDevice() throws Exception {
        String sn = sn("CH");
        String id = onvif(sn, ip()).getJSONObject("data").getString("id");
        JSONObject listed = call("/v3/basic/device/list", "{\"deviceIds\":[\"" + id + "\"]}").getJSONArray("data").getJSONObject(0);
        assertEquals(2, listed.getJSONArray("basicDeviceVideoChannels").size());
        String channel = listed.getJSONArray("basicDeviceVideoChannels").getJSONObject(0).getString("id");
        // The first channel's serial number keys the inner get_idc_id and
        // query_device_by_device_sn lookups below.
        int number = listed.getJSONArray("basicDeviceVideoChannels").getJSONObject(0).getIntValue("serialNumber");

        String area = "area-" + UUID.randomUUID().toString().substring(0, 8);
        call("/v3/basic/area/add", "{\"name\":\"" + area + "\",\"parentId\":\"1\",\"sort\":" + (100000 + new Random().nextInt(900000)) + "}");
        // The add's answer is not used; the new area's id is read from the table by its unique
        // name.
        String areaId = jdbcTemplate.queryForObject("select id from basic_area where name = ?", String.class, area);
        assertEquals(1000, call("/v3/basic/device/move", "{\"areaId\":\"" + areaId + "\",\"deviceIds\":[\"" + id + "\"]}").getIntValue("code"));

        String inner = "/v3/inner/basic/device/";
        assertEquals(sn, call(inner + "channel_device_info", "{\"channelId\":\"" + channel + "\"}").getJSONObject("data").getString("deviceSn"));
        assertEquals(channel, call(inner + "find_channel_list", "{\"channelIds\":[\"" + channel + "\"]}").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(sn, call(inner + "get_idc_id", "{\"channelDeviceBos\":[{\"deviceSn\":\"" + sn + "\",\"channelNum\":" + number + "}]}").getJSONArray("data").getJSONObject(0).getString("deviceSn"));
        assertEquals(2, call(inner + "get_channels", "{\"deviceSn\":\"" + sn + "\"}").getJSONArray("data").size());
        assertEquals(2, call(inner + "get_channel_list", "{\"deviceSn\":\"" + sn + "\",\"current\":1,\"size\":10}").getJSONObject("data").getIntValue("total"));
        JSONObject found = call(inner + "query_device_by_device_sn", "{\"deviceSn\":\"" + sn + "\",\"channelNumber\":\"" + number + "\"}").getJSONObject("data");
        // After the move the device lookup reports the new area's name and the channel's id.
        assertEquals(area, found.getString("deviceAreaName"));
        assertEquals(channel, found.getString("channelId"));

        String realSn = jdbcTemplate.queryForObject("select real_sn from basic_device_video_channel where id = ?", String.class, channel);
        // real_sn is kept when set and otherwise filled with sn + "-real"; connect_code is set
        // directly, so both reverse lookups below can find the device.
        jdbcTemplate.update("update basic_device_video_channel set real_sn = ?, connect_code = ? where id = ?", realSn == null ? sn + "-real" : realSn, sn + "-code", channel);
        assertEquals(sn, call(inner + "sn", "{\"realSn\":\"" + (realSn == null ? sn + "-real" : realSn) + "\"}").getJSONObject("data").getString("sn"));
        assertEquals(sn, call(inner + "getDeviceByConnectCode", "{\"connectCode\":\"" + sn + "-code\"}").getJSONObject("data").getString("sn"));
    }

    @Test
    void gbChannelIdsNamesAndCodesAreChanged() throws Exception {
        String gb = "340200000013" + digits(8);
        gb(gb, gb);
        String id = idOf(gb);
        String channelId = "340200000013" + digits(8);
        // The update answers an empty data list, and the device's single channel then holds the
        // new gb_channel_id.
        assertEquals(0, call("/v3/basic/device/update_gb_channel_id", "{\"deviceId\":\"" + id + "\",\"basicDeviceVideoChannelBos\":[{\"serialNumber\":0,\"gbChannelId\":\"" + channelId + "\"}]}").getJSONArray("data").size());
        assertEquals(channelId, jdbcTemplate.queryForObject("select gb_channel_id from basic_device_video_channel where device_id = ?", String.class, id));
        String onvif = idOf(onvifSn());
        assertNotEquals(1000, call("/v3/basic/device/update_gb_channel_id", "{\"deviceId\":\"" + onvif + "\",\"basicDeviceVideoChannelBos\":[]}").getIntValue("code"), "only GB devices");

        // names change on other than GB devices, the channels' on the task executor
        call("/v3/basic/device/update_device_name", "{\"deviceId\":\"" + onvif + "\",\"name\":\"gate\",\"deviceVideoChannelBoList\":[{\"serialNumber\":1,\"channelName\":\"gate lane\"}]}");
        // The channel rename is waited for through expect, while the device name is already
        // written when the call returns.
        expect(1, "select count(*) from basic_device_video_channel where device_id = ? and serial_number = 1 and name = 'gate lane'", onvif);
        assertEquals("gate", jdbcTemplate.queryForObject("select name from basic_device where id = ?", String.class, onvif));

        String channel = jdbcTemplate.queryForObject("select id from basic_device_video_channel where device_id = ?", String.class, id);
        String code = jdbcTemplate.queryForObject("select gb_channel_code from basic_device_video_channel where id = ?", String.class, channel);
        assertEquals(1000, call("/v3/basic/device/updateChannelGbCode", "{\"channelIds\":[\"" + channel + "\"],\"channelGbCode\":\"4403000000\"}").getIntValue("code"));
        // The new 10-character code replaces the first 10 characters of the stored code and the
        // rest is kept, e.g. "ABCDEFGHIJKLMN" becomes "4403000000KLMN".
        assertEquals("4403000000" + code.substring(10), jdbcTemplate.queryForObject("select gb_channel_code from basic_device_video_channel where id = ?", String.class, channel));
    }

    private String onvifSn() throws Exception {
        String sn = sn("NG");
        onvif(sn, ip());
        return sn;
    }

    @Test
    void xwsInfoCloudSeeSearchAndDeleteAllAskTheStandIn() throws Exception {
        String sn = sn("XWS");
        String ip = ip();
        // The device exists only at the outside service under PRIVATE; both xws info paths read
        // its channel count of 1 from there.
        register(sn, "PRIVATE", ip);
        for (String path : new String[]{"/v3/basic/device/get_device_info_by_xws", "/v3/inner/basic/device/get_device_info_by_xws"}) {
            assertEquals(1, call(path, "{\"deviceSn\":\"" + sn + "\"}").getJSONObject("data").getIntValue("video_input_channels_count"), path);
        }
        assertEquals(1000, call("/v3/basic/device/search_cloudsee_range", "{\"startIp\":\"" + ip + "\",\"endIp\":\"" + ip + "\"}").getIntValue("code"));
        // A one-address cloudsee range around the registered device answers 1000 and lists its sn.
        assertTrue(call("/v3/basic/device/search_cloudsee_range", "{\"startIp\":\"" + ip + "\",\"endIp\":\"" + ip + "\"}").toJSONString().contains(sn));

        String added = onvifSn();
        try {
            // delete_all answers 1000 and afterwards the outside service no longer knows the
            // device just added, yet its row stays with delete_status 0.
            assertEquals(1000, call("/v3/inner/basic/device/delete_all", "{}").getIntValue("code"));
            assertNotEquals(1000, call("/v3/basic/device/get_device_info_by_xws", "{\"deviceSn\":\"" + added + "\"}").getIntValue("code"));
            assertEquals(1, jdbcTemplate.queryForObject("select count(*) from basic_device where sn = ? and delete_status = 0", Integer.class, added));
        } finally {
            // the stand-in forgot every device: the cloud devices of the settings again, for the tests after this one
            register("CLOUD-1", "PRIVATE", "10.1.1.1");
            // CLOUD-OFF is registered and then disconnected, matching the refusal the add-method
            // test expects for it.
            register("CLOUD-OFF", "PRIVATE", null);
            postToStandIn("/dcgm/v1/paas/dms/device/do_disconnect_device", "{\"channels\":[{\"device_id\":\"CLOUD-OFF\"}]}");
        }
    }

    @Test
    void powerIsReadById() throws Exception {
        // live_preview is looked up by code to get its id, and reading that id must answer the
        // same code.
        String id = jdbcTemplate.queryForObject("select id from basic_device_power where code = 'live_preview'", String.class);
        String answer = call("/v3/basic/device/power/get?id=" + id, "").toJSONString();
        assertTrue(answer.contains("live_preview"), answer);
    }

    @Test
    void serverListIsKeptAtCmsAndTheLocalServerSwitchesThroughIt() throws Exception {
        String prefix = "/v3/basic/server/";
        // Type 1 lists server-1 and type 2 answers 1000; isactive for server id "no-devices"
        // answers true.
        assertTrue(call(prefix + "manage/query", "{\"type\":1}").toJSONString().contains("server-1"));
        assertEquals(1000, call(prefix + "manage/query", "{\"type\":2}").getIntValue("code"));
        assertTrue(call(prefix + "manage/isactive", "{\"serverId\":\"no-devices\"}").getBooleanValue("data"));
        String row = jdbcTemplate.queryForObject("select id from operation_server_list where server_id = 'server-1' and delete_status = 0", String.class);
        String name = jdbcTemplate.queryForObject("select name from operation_server_list where id = ?", String.class, row);
        String renamed = "Server " + digits(4);
        // server-1 is renamed to a random name, checked through queryAll, then given its old name
        // back so later tests see it unchanged.
        assertEquals(1000, call(prefix + "manage/update", "{\"id\":\"" + row + "\",\"serverId\":\"server-1\",\"name\":\"" + renamed + "\",\"isActive\":1}").getIntValue("code"));
        assertTrue(call(prefix + "manage/queryAll", "").toJSONString().contains(renamed));
        call(prefix + "manage/update", "{\"id\":\"" + row + "\",\"serverId\":\"server-1\",\"name\":\"" + name + "\",\"isActive\":1}");
        assertNotEquals(1000, call(prefix + "manage/delete", "{\"id\":\"" + row + "\",\"server_id\":\"server-1\"}").getIntValue("code"), "a master is kept");
        assertEquals("127.0.0.1", call("/v3/inner/basic/server/manage/getServer", "{\"idcId\":\"server-1\"}").getJSONObject("data").getString("serverLanIp"));
        // sync_local_time needs a serverId; an empty body answers 1001.
        assertEquals(1000, call(prefix + "sync_local_time", "{\"serverId\":\"server-1\"}").getIntValue("code"));
        assertEquals(1001, call(prefix + "sync_local_time", "{}").getIntValue("code"));

        JSONObject local = call(prefix + "config/query", "{}").getJSONObject("data");
        String config = "{\"serverId\":\"server-1\",\"type\":\"%s\",\"centerServerIp\":\"%s\",\"isBackup\":\"0\",\"mandatory\":%d,\"name\":\"%s\"}";
        String localName = local.getString("name");
        // The local config's name is changed, read back and restored the same way.
        assertEquals(1000, call(prefix + "update", String.format(config, "1", "127.0.0.1", 1, localName + "-2")).getIntValue("code"));
        assertEquals(localName + "-2", call(prefix + "config/query", "{}").getJSONObject("data").getString("name"));
        call(prefix + "update", String.format(config, "1", "127.0.0.1", 1, localName));
        // a role change holds the lock key for 120 s after success
        stringRedisTemplate.delete("server:manage:config");
        try {
            // a slave needs a new center that answers get_local_config; none does here, so the switch is refused
            assertNotEquals(1000, call(prefix + "update", String.format(config, "2", "127.0.0.1:1", 2, localName)).getIntValue("code"));
            assertEquals(1000, call(prefix + "update", String.format(config, "1", "localhost", 1, localName)).getIntValue("code"));
            JSONObject master = call(prefix + "config/query", "{}").getJSONObject("data");
            assertEquals(1, master.getIntValue("type"));
            assertEquals("127.0.0.1", master.getString("centerServerIp"));
        } finally {
            // Deleting the lock key again lets later tests change the role without waiting out its
            // life.
            stringRedisTemplate.delete("server:manage:config");
        }
    }

    @Test
    void devicesAreAllocatedToClusterServers() throws Exception {
        String sn = onvifSn();
        String id = idOf(sn);
        String prefix = "/v3/basic/clusterresourceallocation/";
        assertTrue(call(prefix + "getServerAndDeviceNum", "").toJSONString().contains("server-1"));
        assertEquals(1000, call(prefix + "getClusterDevice", "").getIntValue("code"));
        // The body is a bare JSON array of allocations, not an object; the sn's idc id then reads
        // back as server-1.
        assertEquals(1000, call(prefix + "saveDeviceIdcid", "[{\"idcId\":\"server-1\",\"deviceSn\":\"" + sn + "\",\"deviceId\":\"" + id + "\",\"addingMethod\":2}]").getIntValue("code"));
        assertEquals("server-1", call(prefix + "get_idcid_by_sn", "{\"deviceSn\":\"" + sn + "\"}").getJSONObject("data").getString("idcid"));
        // Allotting to CENTER must update both basic_device.idc_id and the device record at the
        // outside service.
        assertEquals(1000, call(prefix + "allotDeviceServer", "[{\"deviceId\":\"" + id + "\",\"idcId\":\"CENTER\"}]").getIntValue("code"));
        assertEquals("CENTER", jdbcTemplate.queryForObject("select idc_id from basic_device where id = ?", String.class, id));
        assertEquals("CENTER", postToStandIn("/dms/v1/paas/dms/device/get_device_info", "{\"device_id\":\"" + sn + "\"}").getJSONObject("data").getString("idc_id"));
        assertEquals(1000, call(prefix + "autoAllocation", "").getIntValue("code"));
    }
}
