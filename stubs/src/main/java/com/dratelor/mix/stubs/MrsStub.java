// Stand-in for mrs, the monitoring resource server: the central recordings of the channels of the devices dms knows.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Central storage records each channel of a known device from the device's registration on, in the files of the
 * device's own recordings; channels of unknown devices have none.
 */
@RestController
@RequestMapping("/mrs")
public class MrsStub {

    private final DmsStub dms;

    public MrsStub(DmsStub dms) {
        this.dms = dms;
    }

    @PostMapping("/v1/paas/mrs/recordings/query_record_files")
    public Map<String, Object> queryRecordFiles(@RequestBody JsonNode body) {
        String from = Stubs.text(body, "start_time");
        Long start = Stubs.time(from);
        Long end = Stubs.time(Stubs.text(body, "end_time"));
        if (start == null || end == null || end < start) {
            return Stubs.answer(Stubs.INVALID, "invalid time", null);
        }
        List<Map<String, Object>> files = new ArrayList<>();
        List<JsonNode> channels = new ArrayList<>();
        body.path("channels").forEach(channels::add);
        if (!body.has("channels")) {
            // the flat form: one channel, as device_sn and channel_num beside the times
            channels.add(body);
        }
        channels.forEach(channel -> {
            DmsStub.Device device = dms.find(channel.has("device_sn") ? Stubs.text(channel, "device_sn") : Stubs.text(channel, "device_id"));
            Integer number = channel.has("channel_num") ? Stubs.integer(channel, "channel_num") : Stubs.integer(channel, "channel_id");
            if (device == null || number == null || !device.channels.containsKey(number)) {
                return;
            }
            for (long[] recording : device.recordings(start, end)) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("device_id", device.sn);
                file.put("channel_id", number);
                file.put("startTime", Stubs.time(recording[0], from));
                file.put("endTime", Stubs.time(recording[1], from));
                file.put("fileName", device.fileName(number, recording[0]));
                files.add(file);
            }
        });
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", files.size());
        data.put("record_files", files);
        return Stubs.ok(data);
    }
}
