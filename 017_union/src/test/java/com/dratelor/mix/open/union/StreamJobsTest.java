/*
 * Round trips through the RTMP push-stream and splice-task endpoints. Each test creates an item,
 * finds it by the id it was given and deletes it. The splice test first checks that repeated clips
 * and an overlong clip are refused.
 */
package com.dratelor.mix.open.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

import org.junit.jupiter.api.Test;

/**
 * RTMP push streams and recording-splice tasks.
 */
class StreamJobsTest extends OpenTestBase {

    @Test
    void rtmpStreamIsAddedFoundPagedAndDeleted() throws Exception {
        String liveId = open("/v3/open/rtmp/add_stream", "{\"liveTitle\":\"open\"}").getJSONObject("data").getString("liveId");
        String playUrl = open("/v3/open/rtmp/get_live_stream", "{\"liveId\":\"" + liveId + "\",\"urlType\":1}").getJSONObject("data").getString("playUrl");
        assertTrue(playUrl.endsWith("/" + liveId), playUrl);
        assertTrue(open("/v3/open/rtmp/find_page", "").toJSONString().contains(liveId));
        assertTrue(open("/v3/open/rtmp/delete_stream", "{\"liveId\":\"" + liveId + "\"}").getBooleanValue("data"));
    }

    @Test
    void spliceTasksAreCheckedAddedFoundAndDeleted() throws Exception {
        // clip stops inside endTime, so each use appends the last four digits. With a begin time
        // ending in 000000, "0100" makes a one-minute clip and "0600" a six-minute one.
        String clip = "{\"vodInfo\":{\"sequence\":1,\"cameraId\":\"" + device + "_1\",\"beginTime\":\"20261201000000\",\"endTime\":\"2026120100";
        String add = "/v3/open/union/task/add_task";
        // Two clips that share sequence 1 are refused as repeated videos.
        assertEquals(BusinessErrorEnum.OPEN_NUMBER_VIDEO_CANNOT_BE_REPEATED.getCode(),
                open(add, "{\"taskName\":\"t\",\"vodInfoList\":[" + clip + "0100\"}}," + clip + "0100\"}}]}").getIntValue("code"));
        // A single six-minute clip is refused for its length, while the one-minute clip below is
        // accepted.
        assertEquals(BusinessErrorEnum.HW_VIDEO_SPLICING_DURATION.getCode(), open(add, "{\"taskName\":\"t\",\"vodInfoList\":[" + clip + "0600\"}}]}").getIntValue("code"));

        String taskId = open(add, "{\"taskName\":\"t\",\"vodInfoList\":[" + clip + "0100\"}}]}").getJSONObject("data").getString("taskId");
        String task = "{\"taskId\":\"" + taskId + "\"}";
        String page = "{\"pageInfo\":{\"pageNum\":1,\"pageSize\":10},\"searchInfo\":{\"beginTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2026-12-31 00:00:00\"}}";
        assertTrue(open("/v3/open/union/task/find_page", page).toJSONString().contains(taskId));
        // The playback reply's jvmpUrl contains the task id.
        assertTrue(open("/v3/open/union/task/get_record_playback", task).getJSONObject("data").getString("jvmpUrl").contains(taskId));
        assertEquals(1000, open("/v3/open/union/task/delete_task", task).getIntValue("code"));
    }
}
