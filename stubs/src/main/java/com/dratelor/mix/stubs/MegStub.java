// Stand-in for meg, the media gateway (with the csg splicing paths on the same host): RTMP pushes, splice tasks and their storage threshold.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A push exists from get_push_url until stop_push. A splice task exists from start_splice until delete; its records
 * must name known devices and channels, and splicing takes no time here, so a task is done (status 1) at once.
 */
@RestController
@RequestMapping("/meg")
public class MegStub {

    static final int SPLICE_DONE = 1;

    private final DmsStub dms;
    /** Push address by stream (device) id. */
    private final Map<String, String> pushes = new ConcurrentHashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    public MegStub(DmsStub dms) {
        this.dms = dms;
    }

    @PostMapping("/v1/paas/meg/rtmp/get_push_url")
    public Map<String, Object> getPushUrl(@RequestBody JsonNode body) {
        String id = Stubs.text(body, "device_id");
        if (id == null) {
            return Stubs.answer(Stubs.INVALID, "device_id required", null);
        }
        String url = pushes.computeIfAbsent(id, key -> "rtmp://" + Stubs.MEDIA_HOST + ":1935/live/" + key);
        return Stubs.ok(Map.of("url", url));
    }

    /** JVMP or HTTPS_FLV as asked, else RTMP. */
    @PostMapping("/v1/paas/meg/rtmp/get_play_url")
    public Map<String, Object> getPlayUrl(@RequestBody JsonNode body) {
        String id = Stubs.text(body, "device_id");
        if (id == null || !pushes.containsKey(id)) {
            return Stubs.answer(Stubs.NOT_FOUND, "stream not found", null);
        }
        String protocol = Stubs.text(body, "protocol_type");
        String url = "JVMP".equalsIgnoreCase(protocol) ? "jvmp://" + Stubs.MEDIA_HOST + ":9010/live/" + id
                : "HTTPS_FLV".equalsIgnoreCase(protocol) ? "https://" + Stubs.MEDIA_HOST + ":8443/live/" + id + ".flv"
                : "rtmp://" + Stubs.MEDIA_HOST + ":1935/live/" + id;
        return Stubs.ok(Map.of("url", url));
    }

    @PostMapping("/v1/paas/meg/rtmp/stop_push")
    public Map<String, Object> stopPush(@RequestBody JsonNode body) {
        String id = Stubs.text(body, "device_id");
        return id != null && pushes.remove(id) != null ? Stubs.ok(null) : Stubs.answer(Stubs.NOT_FOUND, "stream not found", null);
    }

    @PostMapping("/v1/paas/csg/device_record/start_splice")
    public Map<String, Object> startSplice(@RequestBody JsonNode body) {
        JsonNode records = body.path("record_list");
        if (records.size() == 0) {
            return Stubs.answer(Stubs.INVALID, "record_list required", null);
        }
        for (JsonNode record : records) {
            DmsStub.Device device = dms.find(Stubs.text(record, "device_id"));
            Integer channel = Stubs.integer(record, "channel_id");
            if (device == null || channel == null || !device.channels.containsKey(channel)) {
                return Stubs.answer(Stubs.NOT_FOUND, "device or channel not found", null);
            }
            Long start = Stubs.time(Stubs.text(record, "start_time"));
            Long end = Stubs.time(Stubs.text(record, "end_time"));
            if (start == null || end == null || end < start) {
                return Stubs.answer(Stubs.INVALID, "invalid time", null);
            }
        }
        Task task = new Task(UUID.randomUUID().toString().replace("-", ""), Stubs.text(body, "task_name"));
        tasks.put(task.id, task);
        return Stubs.ok(Map.of("task_id", task.id));
    }

    /** Tasks created in [start_time, end_time] when given, newest first unless sort_by_time is "asc"; page_index from 1. */
    @PostMapping("/v1/paas/csg/splice/query")
    public Map<String, Object> querySplice(@RequestBody JsonNode body) {
        Long start = Stubs.time(Stubs.text(body, "start_time"));
        Long end = Stubs.time(Stubs.text(body, "end_time"));
        Comparator<Task> byTime = Comparator.comparingLong(task -> task.createTime);
        List<Task> found = new ArrayList<>();
        for (Task task : tasks.values()) {
            if ((start == null || task.createTime >= start) && (end == null || task.createTime <= end)) {
                found.add(task);
            }
        }
        found.sort("asc".equalsIgnoreCase(Stubs.text(body, "sort_by_time")) ? byTime : byTime.reversed());
        Integer index = Stubs.integer(body, "page_index");
        Integer size = Stubs.integer(body, "page_size");
        int from = size == null ? 0 : Math.min(found.size(), (Math.max(index == null ? 1 : index, 1) - 1) * Math.max(size, 0));
        int to = size == null ? found.size() : Math.min(found.size(), from + Math.max(size, 0));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Task task : found.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("task_id", task.id);
            item.put("task_status", SPLICE_DONE);
            item.put("task_name", task.name);
            page.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", found.size());
        data.put("tasks", page);
        return Stubs.ok(data);
    }

    @PostMapping("/v1/paas/csg/splice/delete")
    public Map<String, Object> deleteSplice(@RequestBody JsonNode body) {
        String id = Stubs.text(body, "task_id");
        return id != null && tasks.remove(id) != null ? Stubs.ok(null) : Stubs.answer(Stubs.NOT_FOUND, "task not found", null);
    }

    /** The spliced file of the task, over jvmp or else http. */
    @PostMapping("/v1/paas/meg/cloudstorage/splice/get_play_url")
    public Map<String, Object> getSplicePlayUrl(@RequestBody JsonNode body) {
        Task task = tasks.get(String.valueOf(Stubs.text(body, "task_id")));
        if (task == null) {
            return Stubs.answer(Stubs.NOT_FOUND, "task not found", null);
        }
        String url = "jvmp".equalsIgnoreCase(Stubs.text(body, "protocol")) ? "jvmp://" + Stubs.MEDIA_HOST + ":9010/splice/" + task.id
                : "http://" + Stubs.MEDIA_HOST + ":8080/splice/" + task.id + ".mp4";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("task_status", SPLICE_DONE);
        return Stubs.ok(data);
    }

    /** Percent of the storage at which splicing warns, 1 to 100. */
    @PostMapping("/v1/paas/csg/storage_cfg/set_threshold")
    public Map<String, Object> setThreshold(@RequestBody JsonNode body) {
        Integer threshold = Stubs.integer(body, "storage_threshold");
        if (threshold == null || threshold < 1 || threshold > 100) {
            return Stubs.answer(Stubs.INVALID, "storage_threshold must be 1 to 100", null);
        }
        return Stubs.ok(null);
    }

    /** One splice task as created. */
    private static final class Task {
        final String id;
        final String name;
        final long createTime = System.currentTimeMillis();

        Task(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
