// Stand-in for dms, the device management server (with dgm on the same host): keeps the devices the platform knows.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device is known once dcgm registered it (GB add, third-party add) or, for a cloud device, when the settings
 * name it; delete forgets it. Anything asked about an unknown device answers 4002. Its channels have a PTZ whose
 * presets, patrols and guard send_cmd sets and gets, and recordings from its registration on.
 */
@RestController
@RequestMapping("/dms")
public class DmsStub {

    /** Access protocol of the cloud devices (adding method 1). */
    static final String CLOUD = "PRIVATE";
    static final int INVALID_PARAMS = -32602;
    static final int FILES_NOT_FOUND = -32002;
    /** What the devices' PTZ take: preset numbers 1..MAX_PRESETS, at most MAX_PATROLS patrols a channel. */
    static final int MAX_PRESETS = 255;
    static final int MAX_PATROLS = 8;
    /** Length of one recording file; files start at whole multiples of it. */
    static final long FILE_MS = 10 * 60 * 1000L;

    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** PTZ state by "sn/channel"; kept when the device is forgotten, as a device keeps its presets. */
    private final Map<String, Ptz> ptz = new ConcurrentHashMap<>();

    public DmsStub(@Value("${stubs.dms.cloud-devices}") String[] cloudDevices,
                   @Value("${stubs.dms.offline-cloud-devices}") String[] offlineCloudDevices) {
        addCloud(cloudDevices, true);
        addCloud(offlineCloudDevices, false);
    }

    /** Entries "sn" or "sn@ip". */
    private void addCloud(String[] entries, boolean online) {
        for (String entry : entries) {
            if (entry.isBlank()) {
                continue;
            }
            String[] parts = entry.trim().split("@", 2);
            // Cloud devices named in the settings get exactly one channel and no port; an entry
            // without @ has no IP, so inRange never finds it.
            Device device = new Device(parts[0], CLOUD, parts.length > 1 ? parts[1] : null, null, 1);
            device.online = online;
            register(device);
        }
    }

    @PostMapping("/v1/paas/dms/device/send_cmd")
    public Map<String, Object> sendCmd(@RequestParam("device_id") String deviceId, @RequestBody JsonNode body) {
        Device device = find(deviceId);
        Map<String, Object> error = new LinkedHashMap<>();
        Map<String, Object> result = new LinkedHashMap<>();
        if (device == null) {
            error.put("errorcode", 1008);
            error.put("message", "device not exist");
        } else if (!device.online) {
            error.put("errorcode", 1009);
            error.put("message", "device offline");
        } else {
            try {
                result = command(device, Stubs.text(body, "method"), body.path("param"));
                error.put("errorcode", 0);
                error.put("message", "success");
            } catch (CommandError e) {
                error.put("errorcode", e.code);
                error.put("message", e.getMessage());
            }
        }
        // Not the Result envelope: the callers read code, msg, error and result.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("error", error);
        answer.put("result", result);
        return answer;
    }

    /** PTZ and recording commands act on the channel in param.channelid; any other command is taken with an empty result. */
    private Map<String, Object> command(Device device, String method, JsonNode param) {
        String name = method == null ? "" : method.replaceFirst("^(pub|hao)_", "");
        if (!name.startsWith("ptz_") && !name.equals("get_record_list")) {
            // Any command other than a PTZ one or get_record_list is answered with success and an
            // empty result without being carried out, so a caller cannot tell it from one that was
            // done.
            return new LinkedHashMap<>();
        }
        Integer channel = Stubs.integer(param, "channelid");
        if (channel == null || !device.channels.containsKey(channel)) {
            throw new CommandError(1011, "channel not exist");
        }
        if (name.equals("get_record_list")) {
            return recordList(device, channel, param);
        }
        Ptz state = ptz.computeIfAbsent(device.sn + "/" + channel, key -> new Ptz());
        synchronized (state) {
            return state.command(name, param);
        }
    }

    /**
     * One page (page from 0, cntFilePerPage files; all when not given) of the files recorded in [starttime, endtime],
     * or of all the files when neither time is given.
     */
    private static Map<String, Object> recordList(Device device, int channel, JsonNode param) {
        String from = Stubs.text(param, "starttime");
        String to = Stubs.text(param, "endtime");
        boolean all = from == null && to == null;
        Long start = all ? Long.valueOf(0) : Stubs.time(from);
        Long end = all ? Long.valueOf(System.currentTimeMillis()) : Stubs.time(to);
        if (start == null || end == null || end < start) {
            throw new CommandError(INVALID_PARAMS, "Invalid params");
        }
        List<long[]> files = device.recordings(start, end);
        Integer page = Stubs.integer(param, "page");
        Integer size = Stubs.integer(param, "cntFilePerPage");
        int first = size == null || page == null ? 0 : Math.max(page, 0) * size;
        int last = size == null ? files.size() : Math.min(files.size(), first + Math.max(size, 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = first; i < last; i++) {
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("beginTime", Stubs.time(files.get(i)[0], from));
            file.put("endTime", Stubs.time(files.get(i)[1], from));
            file.put("fileName", device.fileName(channel, files.get(i)[0]));
            list.add(file);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalFile", files.size());
        result.put("recordlist", list);
        return result;
    }

    @PostMapping("/v1/paas/dms/device/get_livestream_url")
    public Map<String, Object> getLivestreamUrl(@RequestBody JsonNode body) {
        return streamUrls(body, "live", Stubs.text(body, "protocol_type"), "/" + body.path("stream_type").asInt(0));
    }

    @PostMapping("/v1/paas/dms/device/get_voice_intercom_url")
    public Map<String, Object> getVoiceIntercomUrl(@RequestBody JsonNode body) {
        return streamUrls(body, "talk", Stubs.text(body, "protocol_type"), "");
    }

    @PostMapping("/v1/paas/dms/device/get_recording_playback_url_by_time")
    public Map<String, Object> getRecordingPlaybackUrlByTime(@RequestBody JsonNode body) {
        Long start = Stubs.time(Stubs.text(body, "start_time"));
        Long end = Stubs.time(Stubs.text(body, "end_time"));
        if (start == null || end == null || end < start) {
            return Stubs.answer(INVALID_PARAMS, "Invalid params", null);
        }
        Device device = find(Stubs.text(body, "device_id"));
        if (device != null && device.recordings(start, end).isEmpty()) {
            return Stubs.answer(FILES_NOT_FOUND, "files not found", null);
        }
        return streamUrls(body, "playback", Stubs.text(body, "protocol_type"), "/" + start / 1000 + "-" + end / 1000);
    }

    @PostMapping("/v1/paas/dms/device/get_recording_playback_url_by_file")
    public Map<String, Object> getRecordingPlaybackUrlByFile(@RequestBody JsonNode body) {
        Integer position = Stubs.integer(body, "start_pos");
        String file = Stubs.text(body, "file_path");
        if (file == null || position != null && position < 0) {
            return Stubs.answer(INVALID_PARAMS, "Invalid params", null);
        }
        Device device = find(Stubs.text(body, "device_id"));
        Integer channel = channel(body);
        if (device != null && channel != null && !device.hasFile(channel, file)) {
            return Stubs.answer(FILES_NOT_FOUND, "files not found", null);
        }
        return streamUrls(body, "playback", Stubs.text(body, "protocol_type"), "/" + file + "?pos=" + (position == null ? 0 : position));
    }

    /** The jvmp, standard (rtsp or ws) and p2p addresses of kind/{device}/{channel}{rest}, for a known, online device and channel. */
    private Map<String, Object> streamUrls(JsonNode body, String kind, String protocol, String rest) {
        Device device = find(Stubs.text(body, "device_id"));
        Integer channel = channel(body);
        if (device == null) {
            return notFound();
        }
        if (!device.online) {
            return Stubs.answer(1009, "device offline", null);
        }
        if (channel == null || !device.channels.containsKey(channel)) {
            return Stubs.answer(1011, "channel not exist", null);
        }
        String path = kind + "/" + device.sn + "/" + channel + rest;
        boolean rtsp = "rtsp".equalsIgnoreCase(protocol);
        Map<String, Object> p2p = new LinkedHashMap<>();
        p2p.put("device_id", device.sn);
        p2p.put("token", UUID.randomUUID().toString());
        p2p.put("addrs", List.of(Stubs.MEDIA_HOST + ":9020"));
        Map<String, Object> data = new LinkedHashMap<>();
        // The addresses use fixed ports on Stubs.MEDIA_HOST and a fresh random p2p token on each
        // call, not an address a media server allocated, so a client gets a well-formed URL
        // whether or not anything serves it.
        data.put("jvmp_url", "jvmp://" + Stubs.MEDIA_HOST + ":9010/" + path);
        data.put("standard_media_url", rtsp ? "rtsp://" + Stubs.MEDIA_HOST + ":554/" + path : "ws://" + Stubs.MEDIA_HOST + ":8080/" + path);
        data.put("p2p_url", p2p);
        return Stubs.ok(data);
    }

    /** The channel number of a request: channel_id, else channel_num. */
    private static Integer channel(JsonNode body) {
        Integer channel = Stubs.integer(body, "channel_id");
        return channel != null ? channel : Stubs.integer(body, "channel_num");
    }

    @PostMapping("/v1/paas/dms/device/get_device_info")
    public Map<String, Object> getDeviceInfo(@RequestBody JsonNode body) {
        Device device = find(Stubs.text(body, "device_id"));
        if (device == null) {
            return notFound();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("device_id", device.sn);
        data.put("device_name", device.sn);
        data.put("device_type", device.type());
        data.put("manufacture", device.protocol);
        data.put("channel_cnt", device.channels.size());
        data.put("alarm_input_cnt", 0);
        data.put("alarm_output_cnt", 0);
        data.put("ability", List.of());
        data.put("online_state", device.online ? 1 : 0);
        data.put("add_time", device.addTime);
        data.put("device_ip", device.ip);
        data.put("idc_id", device.idc);
        return Stubs.ok(data);
    }

    @PostMapping("/v1/paas/dms/device/get_device_video_channels")
    public Map<String, Object> getDeviceVideoChannels(@RequestBody JsonNode body) {
        Device device = find(Stubs.text(body, "device_id"));
        if (device == null) {
            return notFound();
        }
        List<Map<String, Object>> channels = new ArrayList<>();
        device.channels.forEach((index, gbId) -> {
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("channel_id", index);
            channel.put("channel_name", gbId != null ? gbId : device.sn + "-" + index);
            channel.put("channel_state", device.online ? "1" : "0");
            channel.put("channel_ability", List.of());
            channel.put("device_type", device.type());
            channel.put("manufacture", device.protocol);
            channels.add(channel);
        });
        return Stubs.ok(Map.of("video_channels", channels));
    }

    @PostMapping("/v1/paas/dms/device/check_verification_code_valid")
    public Map<String, Object> checkVerificationCodeValid(@RequestBody JsonNode body) {
        boolean known = find(Stubs.text(body, "device_id")) != null;
        // Any non-null code counts as valid for a known device; the code is never compared with
        // one of the device's own, so a wrong code passes here.
        boolean valid = known && Stubs.text(body, "verification_code") != null;
        return known ? Stubs.ok(Map.of("valid", valid)) : Stubs.answer(Stubs.NOT_FOUND, "device not found", Map.of("valid", false));
    }

    @PostMapping("/v3/paas/dgm/delete_device")
    public Map<String, Object> dgmDeleteDevice(@RequestBody JsonNode body) {
        body.path("device_list").forEach(item -> forget(Stubs.text(item, "device_sn")));
        return Stubs.ok(Map.of());
    }

    @PostMapping("/v3/paas/dgm/search_cloudsee")
    public Map<String, Object> dgmSearchCloudSee(@RequestBody JsonNode body) {
        String protocol = Stubs.text(body, "access_protocol");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Device device : inRange(Stubs.text(body, "start_ip"), Stubs.text(body, "end_ip"), protocol != null ? protocol : CLOUD)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("device_ip", device.ip);
            item.put("device_sn", device.sn);
            item.put("device_name", device.sn);
            item.put("device_type", device.channels.size() > 1 ? 3 : 1);
            item.put("channel_num", device.channels.size());
            found.add(item);
        }
        return Stubs.ok(Map.of("device_list", found));
    }

    void register(Device device) {
        devices.put(device.sn, device);
    }

    void forget(String sn) {
        if (sn != null) {
            devices.remove(sn);
        }
    }

    Device find(String sn) {
        return sn == null ? null : devices.get(sn);
    }

    /** The known devices whose IPv4 address lies in [start, end], of the given access protocol when one is given. */
    List<Device> inRange(String start, String end, String protocol) {
        Long from = ipv4(start);
        Long to = ipv4(end);
        List<Device> found = new ArrayList<>();
        if (from == null || to == null) {
            return found;
        }
        for (Device device : devices.values()) {
            Long ip = ipv4(device.ip);
            if (ip != null && ip >= from && ip <= to && (protocol == null || protocol.equalsIgnoreCase(device.protocol))) {
                found.add(device);
            }
        }
        return found;
    }

    static Map<String, Object> notFound() {
        return Stubs.answer(Stubs.NOT_FOUND, "device not found", null);
    }

    private static Long ipv4(String ip) {
        String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
        if (parts.length != 4) {
            return null;
        }
        long value = 0;
        for (String part : parts) {
            try {
                int octet = Integer.parseInt(part);
                if (octet < 0 || octet > 255) {
                    return null;
                }
                value = value * 256 + octet;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return value;
    }

    /** What the platform knows of one device. */
    static final class Device {
        final String sn;
        final String protocol;
        final long addTime = System.currentTimeMillis();
        /** Channel index to its GB channel id (null where it has none). */
        final Map<Integer, String> channels = Collections.synchronizedMap(new TreeMap<>());
        volatile String ip;
        volatile Integer port;
        volatile boolean online = true;
        /** The server the device's access runs on, once reassigned. */
        volatile String idc;

        Device(String sn, String protocol, String ip, Integer port, int channelCount) {
            this.sn = sn;
            this.protocol = protocol;
            this.ip = ip;
            this.port = port;
            for (int i = 0; i < channelCount; i++) {
                channels.put(i, null);
            }
        }

        String type() {
            // The type comes only from the channel count, not from anything the device reports:
            // more than one channel is NVR, else IPC.
            return channels.size() > 1 ? "NVR" : "IPC";
        }

        /** The [begin, end] (ms) of the files overlapping [from, to]: a device records from its registration on. */
        List<long[]> recordings(long from, long to) {
            long now = System.currentTimeMillis();
            long first = Math.max(from, addTime);
            long last = Math.min(to, now);
            List<long[]> files = new ArrayList<>();
            // No files exist; they are made up from the registration time in FILE_MS slots, the
            // first cut to addTime and the last to now. With addTime 180000, now 1500000 and [0,
            // now] asked, slots 0, 600000 and 1200000 give [180000, 600000], [600000, 1200000] and
            // [1200000, 1500000]; a span ending before addTime gives none.
            for (long slot = first - first % FILE_MS; slot <= last && first <= last; slot += FILE_MS) {
                files.add(new long[]{Math.max(slot, addTime), Math.min(slot + FILE_MS, now)});
            }
            return files;
        }

        String fileName(int channel, long begin) {
            return sn + "_" + channel + "_" + begin / 1000 + ".mp4";
        }

        boolean hasFile(int channel, String name) {
            String prefix = sn + "_" + channel + "_";
            if (!name.startsWith(prefix) || !name.endsWith(".mp4")) {
                return false;
            }
            try {
                long begin = Long.parseLong(name.substring(prefix.length(), name.length() - 4)) * 1000;
                // the first file begins at the registration, within the second that its name gives
                return recordings(begin, begin + 999).stream().anyMatch(file -> file[0] / 1000 * 1000 == begin);
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /** A command the device refuses, with its error code. */
    static final class CommandError extends RuntimeException {
        final int code;

        CommandError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the PTZ of one channel keeps: presets, patrols, the guard (watch point), the current move and focus/iris. */
    static final class Ptz {
        private final Map<Integer, String> presets = new TreeMap<>();
        private final Map<Integer, Patrol> patrols = new TreeMap<>();
        private Integer guardPreset;
        private int guardStay;
        private boolean guardStarted;
        private boolean guardPaused;
        /** The speeds of the move under way, empty when stopped. */
        private final Map<String, Object> move = new LinkedHashMap<>();

        Map<String, Object> command(String method, JsonNode param) {
            Map<String, Object> result = new LinkedHashMap<>();
            switch (method) {
                case "ptz_presets_get":
                    List<Map<String, Object>> list = new ArrayList<>();
                    presets.forEach((no, name) -> list.add(preset(no)));
                    result.put("presetsList", list);
                    break;
                case "ptz_preset_set":
                    int no = number(param, "presetno", 1, MAX_PRESETS);
                    String name = Stubs.text(param, "name");
                    // Setting a preset only records its number and name; no camera position is
                    // saved with it.
                    presets.put(no, name != null ? name : "preset" + no);
                    break;
                case "ptz_preset_locate":
                    // Locating only checks that the preset exists; nothing moves.
                    preset(param, "presetno");
                    break;
                case "ptz_preset_delete":
                    presets.remove(preset(param, "presetno"));
                    break;
                case "ptz_patrols_get":
                    Integer wanted = Stubs.integer(param, "patrolid");
                    List<Map<String, Object>> found = new ArrayList<>();
                    patrols.forEach((id, patrol) -> {
                        if (wanted == null || wanted == -1 || wanted.equals(id)) {
                            found.add(patrol(id, patrol));
                        }
                    });
                    result.put("patrolsList", found);
                    break;
                case "ptz_patrol_create":
                    if (patrols.size() >= MAX_PATROLS) {
                        throw new CommandError(INVALID_PARAMS, "patrol limit reached");
                    }
                    int id = 0;
                    while (patrols.containsKey(id)) {
                        id++;
                    }
                    patrols.put(id, new Patrol());
                    result.put("patrolid", id);
                    break;
                case "ptz_patrol_set_speed":
                    patrol(param).speed = number(param, "speed", 0, Integer.MAX_VALUE);
                    break;
                case "ptz_patrol_delete":
                    patrol(param);
                    patrols.remove(Stubs.integer(param, "patrolid"));
                    break;
                case "ptz_patrol_add_node":
                    Patrol patrol = patrol(param);
                    patrol.nodes.add(new int[]{preset(param, "presetno"), number(param, "staySeconds", 0, Integer.MAX_VALUE)});
                    break;
                case "ptz_patrol_set_stay_seconds":
                    int stay = number(param, "staySeconds", 0, Integer.MAX_VALUE);
                    patrol(param).nodes.forEach(node -> node[1] = stay);
                    break;
                case "ptz_patrol_del_node":
                    Patrol of = patrol(param);
                    of.nodes.remove(number(param, "presetindex", 0, of.nodes.size() - 1));
                    break;
                case "ptz_patrol_locate":
                    Patrol started = patrol(param);
                    // Starting a patrol stops any other patrol on the channel and only sets flags;
                    // no node is visited and no stay time elapses.
                    patrols.values().forEach(other -> other.started = false);
                    started.started = true;
                    if (Stubs.integer(param, "speed") != null) {
                        started.speed = Stubs.integer(param, "speed");
                    }
                    break;
                case "ptz_patrol_stop":
                    patrol(param).started = false;
                    break;
                case "ptz_guard_get":
                    if (guardPreset != null) {
                        result.put("preset", guardPreset);
                        result.put("bstart", guardStarted && !guardPaused);
                        result.put("stayseconds", guardStay);
                    }
                    break;
                case "ptz_guard_set":
                    guardPreset = preset(param, "preset");
                    guardStay = number(param, "stayseconds", 0, Integer.MAX_VALUE);
                    break;
                case "ptz_guard_action":
                    if (guardPreset == null) {
                        throw new CommandError(INVALID_PARAMS, "no guard set");
                    }
                    guardStarted = param.path("bstart").asBoolean();
                    guardPaused = false;
                    break;
                case "ptz_guard_pause":
                    guardPaused = param.path("bpause").asBoolean();
                    break;
                case "ptz_move_start":
                    move.clear();
                    // A move is only remembered as its pan, tilt and zoom speeds until stopped; no
                    // position changes, so the PTZ never reaches a limit.
                    for (String key : List.of("panLeft", "tiltUp", "zoomIn")) {
                        move.put(key, param.path(key).asInt(0));
                    }
                    break;
                case "ptz_move_stop":
                    move.clear();
                    break;
                case "ptz_move_stat_get":
                    // the speed of the move under way: its fastest axis, 0 when stopped
                    result.put("movespeed", move.values().stream().mapToInt(speed -> Math.abs((Integer) speed)).max().orElse(0));
                    result.putAll(move);
                    break;
                case "ptz_fi_start":
                // Focus, iris and zoom-zone commands are accepted and do nothing here.
                case "ptz_fi_stop":
                case "ptz_zoom_zone":
                    break;
                case "ptz_ability_get":
                    result.put("ptz", true);
                    result.put("maxPreset", MAX_PRESETS);
                    result.put("maxPatrol", MAX_PATROLS);
                    break;
                default:
                    throw new CommandError(1003, "unsupported method");
            }
            return result;
        }

        private Map<String, Object> preset(int no) {
            Map<String, Object> preset = new LinkedHashMap<>();
            preset.put("presetno", no);
            preset.put("name", presets.get(no));
            return preset;
        }

        private Map<String, Object> patrol(int id, Patrol patrol) {
            List<Map<String, Object>> nodes = new ArrayList<>();
            for (int[] node : patrol.nodes) {
                Map<String, Object> preset = preset(node[0]);
                preset.put("staySeconds", node[1]);
                nodes.add(preset);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("patrolid", id);
            item.put("bStart", patrol.started);
            item.put("speed", patrol.speed);
            item.put("preset", nodes);
            return item;
        }

        /** The preset number in the field, which must be set. */
        private int preset(JsonNode param, String field) {
            int no = number(param, field, 1, MAX_PRESETS);
            if (!presets.containsKey(no)) {
                throw new CommandError(INVALID_PARAMS, "preset not exist");
            }
            return no;
        }

        private Patrol patrol(JsonNode param) {
            Patrol patrol = patrols.get(Stubs.integer(param, "patrolid"));
            if (patrol == null) {
                throw new CommandError(INVALID_PARAMS, "patrol not exist");
            }
            return patrol;
        }

        private static int number(JsonNode param, String field, int min, int max) {
            Integer value = Stubs.integer(param, field);
            if (value == null || value < min || value > max) {
                throw new CommandError(INVALID_PARAMS, "Invalid params");
            }
            return value;
        }
    }

    /** A patrol: its speed, whether it runs, and its nodes {preset number, stay seconds} in order. */
    static final class Patrol {
        int speed;
        boolean started;
        final List<int[]> nodes = new ArrayList<>();
    }
}
