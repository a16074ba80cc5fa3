// Stand-in for dcgm, the device access gateway (third-party and GB devices, cascaded platforms), with its dcgm paths reached through the dms host.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers devices in the dms stand-in; keeps the lower platforms cascaded to this one and this platform's own GB
 * id, which is also the SIP server that GB devices and lower platforms are told to register with.
 */
@RestController
public class DcgmStub {

    private static final String LOCAL_IP = "127.0.0.1";
    private static final int SIP_PORT = 5060;

    private final DmsStub dms;
    /** The ids of the lower platforms added. */
    private final Set<String> cascadedPlatforms = ConcurrentHashMap.newKeySet();
    private volatile String platformId;

    public DcgmStub(DmsStub dms, @Value("${stubs.dcgm.platform-id}") String platformId) {
        this.dms = dms;
        this.platformId = platformId;
    }

    @PostMapping("/dms/v1/paas/dms/dcgm/device/add/{device_id}")
    public Map<String, Object> addGbDevice(@PathVariable("device_id") String deviceId, @RequestBody JsonNode body) {
        // GB devices are registered with no IP, port or access protocol other than GB, so the
        // address searches of inRange never return them.
        DmsStub.Device device = new DmsStub.Device(deviceId, "GB", null, null, 0);
        body.path("channels").forEach(channel -> {
            Integer index = Stubs.integer(channel, "channel_index");
            if (index != null) {
                device.channels.put(index, Stubs.text(channel, "channel_id"));
            }
        });
        Integer total = Stubs.integer(body, "channel_total");
        for (int i = 0; total != null && i < total; i++) {
            device.channels.putIfAbsent(i, null);
        }
        dms.register(device);
        String id = platformId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sip_server_id", id);
        data.put("sip_server_domain", domain(id));
        data.put("sip_server_ip", LOCAL_IP);
        data.put("sip_server_port", String.valueOf(SIP_PORT));
        data.put("sip_server_lan_ip", LOCAL_IP);
        return Stubs.ok(data);
    }

    @PostMapping({"/dcgm/v1/paas/dcgm/device/delete", "/dms/v1/paas/dms/dcgm/device/delete"})
    public Map<String, Object> deleteDevice(@RequestBody JsonNode body) {
        List<Map<String, Object>> results = new ArrayList<>();
        body.path("devices").forEach(node -> {
            String id = node.asText();
            dms.forget(id);
            cascadedPlatforms.remove(id);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("device_id", id);
            result.put("result", 1);
            result.put("msg", "success");
            results.add(result);
        });
        return Stubs.ok(Map.of("devices", results));
    }

    @PostMapping("/dcgm/v1/paas/dcgm/third_device/add/{device_id}")
    public Map<String, Object> addThirdDevice(@PathVariable("device_id") String deviceId, @RequestBody JsonNode body) {
        Integer channels = Stubs.integer(body, "channel_num");
        DmsStub.Device device = new DmsStub.Device(deviceId, Stubs.text(body, "access_protocol"),
                Stubs.text(body, "device_ip"), Stubs.integer(body, "device_port"), channels == null ? 0 : channels);
        dms.register(device);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("online_ip", device.ip);
        data.put("online_port", device.port);
        return Stubs.ok(data);
    }

    @PostMapping("/dcgm/v1/paas/dcgm/third_device/update/{device_id}")
    public Map<String, Object> updateThirdDevice(@PathVariable("device_id") String deviceId, @RequestBody JsonNode body) {
        DmsStub.Device device = dms.find(deviceId);
        if (device == null) {
            return DmsStub.notFound();
        }
        if (Stubs.text(body, "device_ip") != null) {
            device.ip = Stubs.text(body, "device_ip");
        }
        if (Stubs.integer(body, "device_port") != null) {
            device.port = Stubs.integer(body, "device_port");
        }
        return Stubs.ok(null);
    }

    @PostMapping({"/dcgm/v1/paas/dcgm/ivs1800/update/{device_id}", "/dcgm/v1/paas/dcgm/device/update/{device_id}"})
    public Map<String, Object> updateDevice(@PathVariable("device_id") String deviceId, @RequestBody JsonNode body) {
        // Only checks that the device is known; the body is ignored, so nothing an update sends is
        // kept.
        return dms.find(deviceId) == null ? DmsStub.notFound() : Stubs.ok(null);
    }

    @PostMapping("/dcgm/v1/paas/dcgm/third_device/search_third_device")
    public Map<String, Object> searchThirdDevice(@RequestBody JsonNode body) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (DmsStub.Device device : dms.inRange(Stubs.text(body, "start_ip"), Stubs.text(body, "end_ip"), Stubs.text(body, "access_protocol"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("device_ip", device.ip);
            item.put("device_port", device.port == null ? null : String.valueOf(device.port));
            item.put("device_name", device.sn);
            item.put("device_hardware", device.protocol);
            found.add(item);
        }
        return Stubs.ok(Map.of("device_list", found));
    }

    @PostMapping("/dcgm/v1/paas/dcgm/channel/update/{device_id}")
    public Map<String, Object> updateGbChannelId(@PathVariable("device_id") String deviceId, @RequestBody JsonNode body) {
        DmsStub.Device device = dms.find(deviceId);
        if (device == null) {
            return DmsStub.notFound();
        }
        List<Map<String, Object>> results = new ArrayList<>();
        body.path("channels").forEach(channel -> {
            Integer index = Stubs.integer(channel, "channel_index");
            String channelId = Stubs.text(channel, "channel_id");
            if (index != null) {
                device.channels.put(index, channelId);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("channel_index", index);
            result.put("channel_id", channelId);
            result.put("result", 1);
            result.put("msg", "success");
            results.add(result);
        });
        return Stubs.ok(Map.of("channels", results));
    }

    /** Moves the access of each known device to its new server. */
    @PostMapping("/dcgm/v1/paas/dcgm/third_device/reassign")
    public Map<String, Object> reassign(@RequestBody JsonNode body) {
        body.path("devices").forEach(item -> {
            DmsStub.Device device = dms.find(Stubs.text(item, "device_id"));
            if (device != null) {
                // Reassignment only records the new IDC id on the device; no access is actually
                // moved anywhere.
                device.idc = Stubs.text(item, "new_idc_id");
            }
        });
        return Stubs.ok("success");
    }

    /** After a device is deleted the applications cut its streams; a device still known goes offline. */
    @PostMapping("/dcgm/v1/paas/dms/device/do_disconnect_device")
    public Map<String, Object> disconnectDevice(@RequestBody JsonNode body) {
        body.path("channels").forEach(channel -> {
            DmsStub.Device device = dms.find(Stubs.text(channel, "device_id"));
            if (device != null) {
                device.online = false;
            }
        });
        return Stubs.ok("success");
    }

    @PostMapping("/dcgm/v1/paas/dcgm/platform/update_resource/{platform_id}")
    public Map<String, Object> taskIdIssue(@PathVariable("platform_id") String id, @RequestBody JsonNode body) {
        // The resources sent are ignored; the answer depends only on whether the id is a cascaded
        // platform added here or a known device.
        boolean known = cascadedPlatforms.contains(id) || dms.find(id) != null;
        return known ? Stubs.ok(null) : platformNotFound();
    }

    @PostMapping("/dcgm/v1/paas/dcgm/cascaded_platform/add/{platform_id}")
    public Map<String, Object> addCascadedPlatform(@PathVariable("platform_id") String id, @RequestBody ObjectNode body) {
        cascadedPlatforms.add(id);
        String own = platformId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sip_server_id", own);
        data.put("sip_server_domain", domain(own));
        data.put("sip_server_ip", LOCAL_IP);
        data.put("sip_server_port", SIP_PORT);
        return Stubs.ok(data);
    }

    @PostMapping("/dcgm/v1/paas/dcgm/cascaded_platform/update/{platform_id}")
    public Map<String, Object> updateCascadedPlatform(@PathVariable("platform_id") String id, @RequestBody ObjectNode body) {
        // The body is ignored; an update succeeds or fails only on whether the platform was added
        // earlier.
        return cascadedPlatforms.contains(id) ? Stubs.ok(null) : platformNotFound();
    }

    @PostMapping("/dcgm/v1/paas/dcgm/superior_cascaded/get_platform_info")
    public Map<String, Object> getPlatformInfo() {
        String own = platformId;
        Map<String, Object> platform = new LinkedHashMap<>();
        platform.put("platform_id", own);
        platform.put("platform_domain", domain(own));
        platform.put("platform_ip", LOCAL_IP);
        platform.put("platform_port", SIP_PORT);
        platform.put("platform_lan_ip", LOCAL_IP);
        return Stubs.ok(Map.of("platforms", List.of(platform)));
    }

    @PostMapping("/dcgm/v1/paas/dcgm/superior_cascaded/update/{platform_id}")
    public synchronized Map<String, Object> updateCurrentPlatform(@PathVariable("platform_id") String id, @RequestBody JsonNode body) {
        String newId = Stubs.text(body, "platform_id");
        if (!id.equals(platformId)) {
            return platformNotFound();
        }
        if (newId != null) {
            platformId = newId;
        }
        return Stubs.ok(null);
    }

    private static Map<String, Object> platformNotFound() {
        return Stubs.answer(Stubs.NOT_FOUND, "platform not found", null);
    }

    /** A GB id's domain is its first ten digits. */
    private static String domain(String gbId) {
        return gbId.length() > 10 ? gbId.substring(0, 10) : gbId;
    }
}
