/*
 * End-to-end tests that post JSON to the open API through the inherited open helper and check
 * either the data or the BusinessErrorEnum code that comes back. A serial ending in _N names
 * channel N of the inherited device. The tests cover how that suffix is split off, how malformed,
 * overlong and unknown serials are refused, the time limits on recording queries, and the
 * watermark read, whose audit row they count straight in MariaDB.
 */
package com.dratelor.mix.open.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

/**
 * The device serial rewrite of DeviceSnFilter, the channel, live and recording jobs, and the watermark.
 */
class DeviceVideoJobsTest extends OpenTestBase {

    @Test
    void serialWithChannelIsSplitIntoDeviceAndChannel() throws Exception {
        // The serial is sent as device_1 and comes back as the bare device serial with
        // serialNumber 1, so the suffix was split off before the device was looked up.
        JSONObject channel = open("/v3/open/device/getChannels", "{\"deviceSn\":\"" + device + "_1\"}").getJSONArray("data").getJSONObject(0);
        assertEquals(device, channel.getString("deviceSn"));
        assertEquals(1, channel.getIntValue("serialNumber"));
        JSONObject page = open("/v3/open/device/getChannelList", "{\"deviceSn\":\"" + device + "_0\",\"pageNum\":1,\"pageSize\":10}").getJSONObject("data");
        assertEquals("0", page.getJSONArray("records").getJSONObject(0).getString("serialNumber"));
    }

    @Test
    void serialsAreChecked() throws Exception {
        String live = "/v3/open/live/get_live_stream";
        // Five rejected serials in order: one with a hyphen, one of 65 characters, an unknown
        // device, a channel 7 that the device lacks, and an empty channel after the underscore.
        // The last is refused as a missing channel, not as an invalid serial.
        assertEquals(BusinessErrorEnum.CHECK_DEVICESN_INVALID.getCode(), open(live, "{\"deviceSn\":\"A-1\"}").getIntValue("code"));
        assertEquals(BusinessErrorEnum.CHECK_DEVICESN_LENGTH_MAX_INVALID.getCode(), open(live, "{\"deviceSn\":\"" + "A".repeat(65) + "\"}").getIntValue("code"));
        assertEquals(BusinessErrorEnum.OPEN_DEVICE_NOT_EXIST.getCode(), open(live, "{\"deviceSn\":\"NONE#1\"}").getIntValue("code"));
        assertEquals(BusinessErrorEnum.NO_CHANNEL.getCode(), open(live, "{\"deviceSn\":\"" + device + "_7\",\"protocol\":\"hls\"}").getIntValue("code"));
        assertEquals(BusinessErrorEnum.NO_CHANNEL.getCode(), open(live, "{\"deviceSn\":\"" + device + "_\",\"protocol\":\"hls\"}").getIntValue("code"));
    }

    @Test
    void liveStreamAndWatermarkAreAnswered() throws Exception {
        String url = open("/v3/open/live/get_live_stream", "{\"deviceSn\":\"" + device + "_1\",\"protocol\":\"hls\",\"stream_type\":0}")
                .getJSONObject("data").getString("url");
        // The live URL carries the serial and the channel as path parts, device/1.
        assertTrue(url.contains(device + "/1"), url);
        // The test counts rows before and after the read, so rows left by earlier runs don't
        // affect the result.
        int audited = watermarkReads();
        assertEquals(1000, open("/v3/open/video/getWatermarkConfig", "").getIntValue("code"));
        assertEquals(audited + 1, watermarkReads(), "the read is recorded in the middle union's audit log");
    }

    private static int watermarkReads() throws Exception {
        // Connects with fixed local credentials to the mix schema, where the backtrack_log rows
        // for this endpoint are written.
        try (Connection db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/mix", "mix", "mix");
             ResultSet count = db.createStatement().executeQuery("select count(*) from backtrack_log where type = 'select'"
                     + " and resource_name = 'mix-open' and request_uri = '/v3/open/video/getWatermarkConfig'")) {
            count.next();
            return count.getInt(1);
        }
    }

    @Test
    void deviceRecordingsAreAskedForWithinTheirSpans() throws Exception {
        // The body stops inside the end time, so each call appends its own day and hour. That
        // gives spans of two days, 21 days and one hour, each measured from the same start.
        String body = "{\"deviceSn\":\"" + device + "_1\",\"protocol\":\"hls\",\"startTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2026-12-";
        assertEquals(BusinessErrorEnum.RANGE_EXCEEDS_1_DAYS.getCode(), open("/v3/open/video/query_record", body + "03 00:00:00\"}").getIntValue("code"));
        assertEquals(BusinessErrorEnum.RANGE_EXCEEDS_20_DAYS.getCode(), open("/v3/open/video/get_record_playback_time", body + "22 00:00:00\"}").getIntValue("code"));
        // One hour is inside both limits. The query then answers zero files, and the playback
        // lookup below answers NO_RECORD.
        assertEquals(0, open("/v3/open/video/query_record", body + "01 01:00:00\"}").getJSONObject("data").getIntValue("recordFilesTotal"));
        // the device keeps no recordings, which its playback answers as "no record"
        assertEquals(BusinessErrorEnum.NO_RECORD.getCode(), open("/v3/open/video/get_record_playback_time", body + "01 01:00:00\"}").getIntValue("code"));
    }

    @Test
    void platformRecordingsAndPlaybackComeFromTheStorageServers() throws Exception {
        // The window runs from an hour before now to a minute after, so storage that is recording
        // now has at least one file inside it.
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String body = "{\"deviceSn\":\"" + device + "_1\",\"startTime\":\"" + now.minusHours(1).format(format) + "\",\"endTime\":\""
                + now.plusMinutes(1).format(format) + "\",\"protocol\":\"hls\"}";
        // central storage records from the device's registration on
        JSONObject files = open("/v3/open/video/platform/query_record", body).getJSONObject("data");
        assertTrue(files.getIntValue("total") >= 1, files.toJSONString());
        assertTrue(files.getJSONArray("recordFiles").getJSONObject(0).getString("startTime").startsWith(now.toLocalDate().toString()));
        String url = open("/v3/open/video/platform/get_record_playback_time", body).getJSONObject("data").getString("url");
        // Platform playback is served under /csps/vod/, with the device, the channel and the
        // requested protocol in the URL.
        assertTrue(url.contains("/csps/vod/" + device + "/1?protocol=hls"), url);
    }
}
