package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Device, channel, reboot, power, server and status-message jobs of the basic module, against the
 * stand-ins of the outside servers.
 */
class DeviceJobsTest extends MiddleUnionTestBase {

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Autowired
    RabbitTemplate rabbitTemplate;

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
        return call("/v3/basic/device/add", "{\"name\":\"" + sn + "\",\"sn\":\"" + sn + "\",\"addingMethod\":2,\"areaId\":\"1\",\"ip\":\"" + ip
                + "\",\"port\":80,\"loginName\":\"admin\",\"loginPassword\":\"pw12345\",\"videoInputChannelCount\":2,\"streamMode\":1,\"cloudIdentity\":\"SELF\"}");
    }

    @Test
    void eachAddMethodRunsItsStrategyAndItsChecks() throws Exception {
        String onvif = sn("ONVIF");
        assertEquals(1000, onvif(onvif, ip()).getIntValue("code"));
        assertEquals(5055, onvif(onvif, ip()).getIntValue("code"));

        String gb = "340200000013" + String.valueOf(System.nanoTime()).substring(0, 8);
        String gbBody = "{\"name\":\"gb\",\"sn\":\"" + gb + "\",\"addingMethod\":3,\"areaId\":\"1\",\"loginPassword\":\"pw12345\",\"videoInputChannelCount\":1,\"streamMode\":1,\"cloudIdentity\":\"SELF\",\"loginName\":\"";
        assertEquals(5075, call("/v3/basic/device/add", gbBody + "short\"}").getIntValue("code"));
        assertEquals(1000, call("/v3/basic/device/add", gbBody + gb + "\"}").getIntValue("code"));

        String cloud = "{\"name\":\"cloud\",\"addingMethod\":1,\"areaId\":\"1\",\"validateCode\":\"123\",\"cloudIdentity\":\"SELF\",\"sn\":\"";
        assertEquals(1000, call("/v3/basic/device/add", cloud + "CLOUD-1\"}").getIntValue("code"));
        assertNotEquals(1000, call("/v3/basic/device/add", cloud + "CLOUD-OFF\"}").getIntValue("code"));
        call("/v3/basic/device/delete", "{\"ids\":[\"CLOUD-1\"]}");
    }

    @Test
    void deviceIsReadUpdatedPagedAndDeletedWithItsChannels() throws Exception {
        String sn = sn("DEV");
        JSONObject device = onvif(sn, ip()).getJSONObject("data");
        String id = device.getString("id");
        JSONObject got = call("/v3/basic/device/get", "{\"id\":\"" + id + "\"}").getJSONObject("data");
        assertEquals(2, got.getJSONArray("basicDeviceVideoChannels").size());
        String channel = got.getJSONArray("basicDeviceVideoChannels").getJSONObject(0).getString("id");

        assertEquals(id, call("/v3/basic/device/get_by_sns", "{\"ids\":[\"" + sn + "\"]}").getJSONArray("data").getString(0));
        assertEquals(sn, call("/v3/basic/device/channel_device_info", "{\"channelId\":\"" + channel + "\"}").getJSONObject("data").getString("deviceSn"));
        assertEquals(1, call("/v3/basic/device/find_channel_list_by_ids", "{\"ids\":[\"" + channel + "\"]}").getJSONArray("data").size());
        call("/v3/basic/device/enable_channel", "{\"sn\":\"" + sn + "\",\"serialNumberList\":[\"0\"],\"channelEnabled\":false}");
        assertFalse(jdbcTemplate.queryForObject("select channel_enabled from basic_device_video_channel where id = ?", Boolean.class, channel));

        got.put("remark", "gate camera");
        got.remove("basicDeviceVideoChannels");
        assertEquals(1000, call("/v3/basic/device/update", got.toJSONString()).getIntValue("code"));
        JSONObject page = call("/v3/basic/device/page", "{\"pageNum\":1,\"pageSize\":10,\"sn\":\"" + sn + "\"}").getJSONObject("data");
        assertEquals("gate camera", page.getJSONArray("records").getJSONObject(0).getString("remark"));

        assertEquals(1000, call("/v3/basic/device/delete", "{\"ids\":[\"" + id + "\"]}").getIntValue("code"));
        assertTrue(call("/v3/basic/device/get_by_sns", "{\"ids\":[\"" + sn + "\"]}").getJSONArray("data") == null);
    }

    @Test
    void rebootIsLoggedAndDiscoveryPowerAndTimeAreAnswered() throws Exception {
        String sn = sn("RB");
        String ip = ip();
        onvif(sn, ip);
        call("/v3/basic/device/rebootDeviceByIds", "{\"sn\":[\"" + sn + "\"]}");
        assertTrue(call("/v3/basic/device/rebootLogPage", "{\"pageNum\":1,\"pageSize\":50}").getJSONObject("data").getIntValue("total") > 0);
        String found = call("/v3/basic/device/search_onvif_range", "{\"startIp\":\"" + ip + "\",\"endIp\":\"" + ip + "\",\"accessProtocol\":\"Onvif\"}").toJSONString();
        assertTrue(found.contains(ip));
        assertEquals("live_preview", call("/v3/basic/device/power/list", "{\"classify\":\"1\"}").getJSONArray("data").getJSONObject(0).getString("code"));

        assertEquals(1000, call("/v3/basic/server/query_time", "").getIntValue("code"));
        assertEquals(1000, call("/v3/basic/server/server_timing", "{\"time\":\"2026-12-17 08:00:00\"}").getIntValue("code"));
        assertEquals(1001, call("/v3/basic/server/server_timing", "{}").getIntValue("code"));
        assertEquals(1000, call("/v3/basic/server/config/query", "{}").getIntValue("code"));
        assertEquals(1, call("/v3/basic/server/manage/queryAll", "").getJSONObject("data").getJSONArray("hostServerList").size());
    }

    @Test
    void deviceStatusMessagesChangeTheStoredDevice() throws Exception {
        String sn = sn("MQ");
        onvif(sn, ip());
        rabbitTemplate.convertAndSend("device.status.exchange", "device.status.device_name_notice",
                ("{\"message_type\":\"device.status.device_name_notice\",\"data\":{\"param\":\"{\\\"device_id\\\":\\\"" + sn
                        + "\\\",\\\"device_name\\\":\\\"renamed\\\"}\"}}").getBytes());
        for (int i = 0; i < 50 && !"renamed".equals(jdbcTemplate.queryForObject("select name from basic_device where sn = ? and delete_status = 0", String.class, sn)); i++) {
            Thread.sleep(100);
        }
        assertEquals("renamed", jdbcTemplate.queryForObject("select name from basic_device where sn = ? and delete_status = 0", String.class, sn));
    }
}
