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
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device is known once dcgm registered it (GB add, third-party add) or, for a cloud device, when the settings
 * name it; delete forgets it. Anything asked about an unknown device answers 4002.
 */
@RestController
@RequestMapping("/dms")
public class DmsStub {

    /** Access protocol of the cloud devices (adding method 1). */
    static final String CLOUD = "PRIVATE";

    private final Map<String, Device> devices = new ConcurrentHashMap<>();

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
            Device device = new Device(parts[0], CLOUD, parts.length > 1 ? parts[1] : null, null, 1);
            device.online = online;
            register(device);
        }
    }

    @PostMapping("/v1/paas/dms/device/send_cmd")
    public Map<String, Object> sendCmd(@RequestParam("device_id") String deviceId, @RequestBody JsonNode body) {
        Device device = find(deviceId);
        Map<String, Object> error = new LinkedHashMap<>();
        if (device == null) {
            error.put("errorcode", 1008);
            error.put("message", "device not exist");
        } else if (!device.online) {
            error.put("errorcode", 1009);
            error.put("message", "device offline");
        } else {
            error.put("errorcode", 0);
            error.put("message", "success");
        }
        // Not the Result envelope: the callers read code, msg, error and result.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("error", error);
        answer.put("result", new LinkedHashMap<>());
        return answer;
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
            return channels.size() > 1 ? "NVR" : "IPC";
        }
    }
}
