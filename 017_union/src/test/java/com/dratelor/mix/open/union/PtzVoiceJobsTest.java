/*
 * Drives the PTZ and voice-intercom endpoints on channel 0 of the device. Each session is opened
 * with a start call, its token is sent with every command, and the token is handed back with a
 * stop call. The session string is an unclosed JSON object, and each call closes it with its own
 * tail.
 */
package com.dratelor.mix.open.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

import org.junit.jupiter.api.Test;

/**
 * PTZ control sessions and commands, and voice intercom sessions, on channel 0 of the device.
 */
class PtzVoiceJobsTest extends OpenTestBase {

    /**
     * Appends the params object and the two closing braces to the unclosed session. For example,
     * params "" gives ...,"params":{}}.
     */
    private int ptz(String command, String session, String params) throws Exception {
        return open("/v3/open/ptz/ptz_" + command, session + ",\"params\":{" + params + "}}").getIntValue("code");
    }

    @Test
    void ptzSessionIsTakenUsedAndGivenBack() throws Exception {
        String channel = "{\"deviceSn\":\"" + device + "_0\"";
        JSONObject start = open("/v3/open/ptz/ptz_control_start", channel + "}").getJSONObject("data");
        assertTrue(start.getBooleanValue("success"));
        String session = channel + ",\"token\":\"" + start.getString("token") + "\"";
        assertEquals(1000, ptz("move_start", session, "\"leftRightTurn\":1,\"upDownTurn\":0,\"zoomInOut\":0"));
        assertEquals(1000, ptz("move_stop", session, ""));
        assertEquals(1000, ptz("fi_start", session, "\"focus\":1,\"iris\":0"));
        assertEquals(1000, ptz("fi_stop", session, ""));
        String params = ",\"params\":{}}";
        JSONObject ability = open("/v3/open/ptz/ptz_ability_get", session + params).getJSONObject("data");
        assertEquals(255, ability.getIntValue("maxPreset"));
        assertTrue(ability.getIntValue("maxPatrol") > 0);
        assertEquals(1000, ptz("move_start", session, "\"leftRightTurn\":4,\"upDownTurn\":0,\"zoomInOut\":0"));
        // move_stat_get reports the last move. The speed is 4 while turning left-right at 4, and 0
        // after move_stop.
        assertEquals(4, open("/v3/open/ptz/ptz_move_stat_get", session + params).getJSONObject("data").getIntValue("movespeed"));
        assertEquals(1000, ptz("move_stop", session, ""));
        assertEquals(0, open("/v3/open/ptz/ptz_move_stat_get", session + params).getJSONObject("data").getIntValue("movespeed"));
        // Zoom-zone takes its fields at the top level, not inside params: a 50x50 selection at
        // (10,10) of a 640x480 window.
        assertEquals(1000, open("/v3/open/ptz/ptz_zoom_zone", session + ",\"channelNum\":0,\"selLeft\":10,\"selTop\":10,\"selWidth\":50,\"selHeight\":50,"
                + "\"wndWidth\":640,\"wndHeight\":480,\"zoomIn\":1}").getIntValue("code"));
        assertEquals(1000, ptz("presets_get", session, ""));
        // The test sets no preset, and locating preset 1 is expected to fail with
        // PRESET_NO_EXISTS.
        assertEquals(BusinessErrorEnum.PRESET_NO_EXISTS.getCode(), ptz("preset_locate", session, "\"presetId\":1,\"movespeed\":50"));
        assertEquals(1000, open("/v3/open/ptz/ptz_control_stop", session + "}").getIntValue("code"));
    }

    @Test
    void voiceIntercomSessionIsTakenUsedAndGivenBack() throws Exception {
        String channel = "{\"deviceSn\":\"" + device + "_0\"";
        String session = channel + ",\"token\":\"" + open("/v3/open/voice/voice_intercom_control_start", channel + "}")
                .getJSONObject("data").getString("token") + "\"";
        String url = open("/v3/open/voice/voiceIntercom", session + "}").getJSONObject("data").getString("url");
        // The intercom URL holds /talk/ followed by the device and channel 0.
        assertTrue(url.contains("/talk/" + device + "/0"), url);
        assertEquals(1000, open("/v3/open/voice/voice_intercom_control_stop", session + "}").getIntValue("code"));
    }
}
