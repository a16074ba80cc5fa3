// Stand-in for cms, the platform server manager: this server's role and the list of master and slave servers.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This server starts as the master (center) with the id, idc id and name of the settings; set_master and set_slave
 * change its role, and the server list holds it under that role. Time requests leave the clocks alone.
 */
@RestController
@RequestMapping("/cms/v1/paas/cms/server")
public class CmsStub {

    private static final String LOCAL_IP = "127.0.0.1";

    private final String idcId;
    private String serverId;
    private String name;
    /** MASTER, SLAVE or SLAVE-BACKUP. */
    private String type = "MASTER";
    private String centerServerIp = LOCAL_IP;
    /** Whether query_master/query_slave list this server: until a slave is deleted, or set again. */
    private boolean listed = true;

    public CmsStub(@Value("${stubs.cms.server-id}") String serverId, @Value("${stubs.cms.idc-id}") String idcId,
                   @Value("${stubs.cms.name}") String name) {
        this.serverId = serverId;
        this.idcId = idcId;
        this.name = name;
    }

    @PostMapping("/get_local_config")
    public synchronized Map<String, Object> getLocalConfig(@RequestBody(required = false) JsonNode body) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("name", name);
        data.put("server_id", serverId);
        data.put("idc_id", idcId);
        data.put("center_server_ip", centerServerIp);
        data.put("is_backup", "SLAVE-BACKUP".equals(type) ? "1" : "0");
        return Stubs.ok(data);
    }

    @PostMapping("/set_master")
    public synchronized Map<String, Object> setMaster(@RequestBody JsonNode body) {
        type = "MASTER";
        centerServerIp = LOCAL_IP;
        setLocal(body);
        return Stubs.ok(null);
    }

    @PostMapping("/set_slave")
    public synchronized Map<String, Object> setSlave(@RequestBody JsonNode body) {
        boolean backup = body.path("is_backup").asBoolean(false);
        type = backup ? "SLAVE-BACKUP" : "SLAVE";
        if (Stubs.text(body, "master_addr") != null) {
            centerServerIp = Stubs.text(body, "master_addr");
        }
        setLocal(body);
        return Stubs.ok(null);
    }

    /** Takes the name and id sent for this server and lists it. */
    private void setLocal(JsonNode body) {
        if (Stubs.text(body, "server_id") != null) {
            serverId = Stubs.text(body, "server_id");
        }
        if (Stubs.text(body, "server_name") != null) {
            name = Stubs.text(body, "server_name");
        }
        listed = true;
    }

    @PostMapping("/query_master")
    public synchronized Map<String, Object> queryMaster(@RequestBody(required = false) JsonNode body) {
        return Stubs.ok(Map.of("servers", withRole("master")));
    }

    @PostMapping("/query_slave")
    public synchronized Map<String, Object> querySlave(@RequestBody(required = false) JsonNode body) {
        return Stubs.ok(Map.of("servers", withRole("slave")));
    }

    /** This server as the lists show it, when it is listed with the given role. */
    private List<Map<String, Object>> withRole(String role) {
        String ownRole = "MASTER".equals(type) ? "master" : "slave";
        if (!listed || !role.equals(ownRole)) {
            return List.of();
        }
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("server_id", serverId);
        server.put("name", name);
        server.put("server_wan_ip", LOCAL_IP);
        server.put("server_lan_ip", LOCAL_IP);
        server.put("idc_id", idcId);
        server.put("type", ownRole);
        server.put("work_mode", "SLAVE-BACKUP".equals(type) ? "backup" : "work");
        server.put("status", "true");
        return List.of(server);
    }

    @PostMapping("/update_server_name")
    public synchronized Map<String, Object> updateServerName(@RequestBody JsonNode body) {
        if (!listed || !serverId.equals(Stubs.text(body, "server_id"))) {
            return Stubs.answer(Stubs.NOT_FOUND, "server not found", null);
        }
        if (Stubs.text(body, "server_name") != null) {
            name = Stubs.text(body, "server_name");
        }
        return Stubs.ok(null);
    }

    @PostMapping("/delete_slave")
    public synchronized Map<String, Object> deleteSlave(@RequestBody JsonNode body) {
        if (!listed || !serverId.equals(Stubs.text(body, "server_id"))) {
            return Stubs.answer(Stubs.NOT_FOUND, "server not found", null);
        }
        if ("MASTER".equals(type)) {
            return Stubs.answer(5003, "delete failed", null);
        }
        listed = false;
        return Stubs.ok(null);
    }

    /** Body {serverId} (take that server's time) or {time}; the clocks are left alone. */
    @PostMapping("/sync_time")
    public Map<String, Object> syncTime(@RequestBody JsonNode body) {
        return Stubs.ok(null);
    }
}
