/*
 * Integration tests drive the GB downward-cascade and third-platform HTTP endpoints through the
 * base class's call helper and check the outcome in the database through jdbcTemplate. Platform
 * logins, logouts and reported resources are injected by publishing JSON messages to
 * device.status.exchange under "platform.status.<key>", and each step then polls the tables until
 * the consumer's effect appears. Retrieval tasks can only be saved after a login message has set
 * the platform online. The scheduled TaskRetrieveTask is invoked directly once a task's start time
 * has been back-dated. The tests use random ids or names, and they delete the platforms and task
 * rows they create.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.downward.service.task.TaskRetrieveTask;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * GB downward-cascade and third (IVS3800) platforms, their resources and retrieval tasks, and the cascade messages of
 * device.status.exchange, which the platforms' gateway (dcgm) would publish.
 */
class DownwardJobsTest extends MiddleUnionTestBase {

    /**
     * Values of access_protocol in the published messages: GB goes with rows of
     * basic_gbdownward_cascade and IVS with rows of basic_third_platform.
     */
    private static final String GB = "GBCascadePlatform";
    private static final String IVS = "HuaWeiIVS3800";

    /**
     * Used only by publish, which sends each status or resource message.
     */
    @Autowired
    RabbitTemplate rabbitTemplate;

    /**
     * Called directly by the retrieval test, so that tasks whose start time was back-dated are
     * swept at once.
     */
    @Autowired
    TaskRetrieveTask taskRetrieveTask;

    /**
     * Builds a 20-character id of "3402" and a random number below 10^16, zero-padded to 16
     * digits; for example, a draw of 42 gives "34020000000000000042". The randomness keeps runs
     * clear of the duplicate-id refusal that the first test checks.
     */
    private static String gbId() {
        return "3402" + String.format("%016d", ThreadLocalRandom.current().nextLong(10_000_000_000_000_000L));
    }

    private int addGb(String sipId, String name) throws Exception {
        return call("/v3/basic/gbdowncascade/add", "{\"sipServerId\":\"" + sipId + "\",\"sipServerName\":\"" + name + "\",\"sipServerIp\":\"127.0.0.2\","
                + "\"sipServerType\":\"1\",\"sipServerPort\":\"5060\",\"sipServerDomain\":\"3402000000\",\"areaId\":\"1\",\"protocol\":\"UDP\","
                + "\"isAuth\":true,\"sipServerPassword\":\"pw\",\"isShareUpPlatform\":0}").getIntValue("code");
    }

    /** A third platform with the given name; answers its sip server id. */
    private String addThird(String name) throws Exception {
        // The add request carries no id, so the assigned sip_server_id is read back by name;
        // queryForObject needs exactly one row, which is why callers pass random names.
        assertEquals(1000, call("/v3/basic/thirdplatform/add", "{\"sipServerName\":\"" + name + "\",\"sipServerUsername\":\"u\",\"sipServerPassword\":\"p\","
                + "\"sipServerIp\":\"127.0.0.3\",\"sipServerPort\":\"9000\",\"areaId\":\"1\",\"streamMode\":1}").getIntValue("code"));
        return jdbcTemplate.queryForObject("select sip_server_id from basic_third_platform where sip_server_name = ?", String.class, name);
    }

    /**
     * Publishes until the change shows: a stalled consumer of another application on the same queue may take a
     * message without handling it (the handlers tolerate a repeat).
     */
    private void publish(String key, String data, Supplier<Boolean> done) throws InterruptedException {
        // Makes up to 5 sends, each followed by up to 30 polls 100 ms apart, so a step gives up
        // after about 15 seconds; a fresh message_id is generated for every send.
        for (int i = 0; i < 5 && !done.get(); i++) {
            rabbitTemplate.convertAndSend("device.status.exchange", "platform.status." + key,
                    "{\"message_id\":\"" + UUID.randomUUID() + "\",\"data\":" + data + "}");
            for (int j = 0; j < 30 && !done.get(); j++) {
                Thread.sleep(100);
            }
        }
        // Fails the test if the condition still does not hold after the last attempt.
        assertTrue(done.get());
    }

    /**
     * Sends the platform's id as device_id and waits until its sip_server_status equals expected;
     * the tests expect 1 after "login" and 0 after "logout". The row must already exist, because
     * count needs exactly one row.
     */
    private void status(String key, String table, String sipId, String protocol, int expected) throws InterruptedException {
        publish(key, "{\"param\":{\"device_id\":\"" + sipId + "\",\"access_protocol\":\"" + protocol + "\"}}",
                () -> count("select sip_server_status from " + table + " where sip_server_id = ?", sipId) == expected);
    }

    /**
     * Unlike status, this puts the id in platform_id, and fields is a raw JSON fragment appended
     * after access_protocol, so it must start with a comma, for example ",\"task_id\":\"...\"".
     */
    private void resource(String key, String method, String sipId, String protocol, String fields, Supplier<Boolean> done) throws InterruptedException {
        publish(key, "{\"method\":\"" + method + "\",\"param\":{\"platform_id\":\"" + sipId
                + "\",\"access_protocol\":\"" + protocol + "\"" + fields + "}}", done);
    }

    /**
     * Returns the single value of a one-row, one-column query, so it reads either a count(*) or a
     * status column such as task_status.
     */
    private Integer count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }

    @Test
    void gbPlatformIsAddedFoundUpdatedAndDeletedAndItsIdStaysUnique() throws Exception {
        String sipId = gbId();
        String name = "gb-" + sipId;
        // For an unused id the check answers true in data; after the add, the same check answers
        // false.
        assertTrue(call("/v3/basic/gbdowncascade/check_sipServerId", "{\"sipServerId\":\"" + sipId + "\"}").getBooleanValue("data"));
        assertEquals(1000, addGb(sipId, name));
        // A second add that reuses the id under a different name is refused with 1005.
        assertEquals(1005, addGb(sipId, name + "-x"));
        assertFalse(call("/v3/basic/gbdowncascade/check_sipServerId", "{\"sipServerId\":\"" + sipId + "\"}").getBooleanValue("data"));
        assertFalse(call("/v3/basic/gbdowncascade/check_sipServerName", "{\"sipServerName\":\"" + name + "\"}").getBooleanValue("data"));

        JSONObject found = call("/v3/basic/gbdowncascade/find", "{\"sipServerName\":\"" + name + "\"}").getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("127.0.0.2", found.getString("sipServerIp"));
        // Renames the platform to name + "-2", switches it to TCP without auth, and sets
        // isShareUpPlatform to 1.
        assertEquals(1000, call("/v3/basic/gbdowncascade/update", "{\"id\":\"" + found.getString("id") + "\",\"sipServerId\":\"" + sipId + "\",\"sipServerName\":\""
                + name + "-2\",\"areaId\":\"1\",\"protocol\":\"TCP\",\"isAuth\":false,\"isShareUpPlatform\":1}").getIntValue("code"));
        // The search still uses the original name after the rename, and its first record has to
        // show the shared flag.
        found = call("/v3/basic/gbdowncascade/find", "{\"sipServerName\":\"" + name + "\"}").getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals(1, found.getIntValue("isShareUpPlatform"));
        // The rename also reaches the basic_area row that local_area_id links to the platform.
        assertEquals(name + "-2", jdbcTemplate.queryForObject("select a.name from basic_area a join basic_gbdownward_cascade c on c.local_area_id = a.id"
                + " where c.sip_server_id = ?", String.class, sipId));

        // Delete is keyed by sip server id, not by the row id that find returns.
        assertEquals(1000, call("/v3/basic/gbdowncascade/delete", "{\"gbDownwardCascadeIds\":\"" + sipId + "\"}").getIntValue("code"));
        assertTrue(call("/v3/basic/gbdowncascade/find", "{\"sipServerName\":\"" + name + "\"}").getJSONObject("data").getJSONArray("records").isEmpty());
    }

    @Test
    void ownPlatformIdChangesOnlyWhileNoLowerPlatformExists() throws Exception {
        // Keeps the current own platform id, so the last step can restore it.
        String own = call("/v3/basic/gbdowncascade/get_current_platform", "").getJSONObject("data").getString("platform_id");
        assertTrue(call("/v3/basic/gbdowncascade/is_over_max", "").getBooleanValue("data"));
        String sipId = gbId();
        addGb(sipId, "gb-" + sipId);
        String change = "{\"old_platform_id\":\"" + own + "\",\"new_platform_id\":\"" + sipId + "\"}";
        // While a lower GB platform exists, the change of the own id is refused with 5072; after
        // that platform is deleted, the same request succeeds.
        assertEquals(5072, call("/v3/basic/gbdowncascade/update_current_platform", change).getIntValue("code"));
        call("/v3/basic/gbdowncascade/delete", "{\"gbDownwardCascadeIds\":\"" + sipId + "\"}");

        assertEquals(1000, call("/v3/basic/gbdowncascade/update_current_platform", change).getIntValue("code"));
        assertEquals(sipId, call("/v3/basic/gbdowncascade/get_current_platform", "").getJSONObject("data").getString("platform_id"));
        // Restores the original own id; the answer to this call is not checked.
        call("/v3/basic/gbdowncascade/update_current_platform", "{\"old_platform_id\":\"" + sipId + "\",\"new_platform_id\":\"" + own + "\"}");
    }

    @Test
    void thirdPlatformIsAddedFoundUpdatedAndDeleted() throws Exception {
        String name = "ivs-" + UUID.randomUUID().toString().substring(0, 8);
        String sipId = addThird(name);
        // The third-platform checks answer code 1001 for a taken name or id, whereas the GB checks
        // answer a boolean in data.
        assertEquals(1001, call("/v3/basic/thirdplatform/check_sipServerName", "{\"sipServerName\":\"" + name + "\"}").getIntValue("code"));
        assertEquals(1001, call("/v3/basic/thirdplatform/check_sipServerId", "{\"sipServerId\":\"" + sipId + "\"}").getIntValue("code"));
        JSONObject found = call("/v3/basic/thirdplatform/find", "{\"sipServerName\":\"" + name + "\"}").getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("127.0.0.3", found.getString("sipServerIp"));

        // The update changes the name, password, IP and port, so the following search has to use
        // the new name.
        assertEquals(1000, call("/v3/basic/thirdplatform/update", "{\"id\":\"" + found.getString("id") + "\",\"sipServerId\":\"" + sipId + "\",\"sipServerName\":\""
                + name + "-2\",\"sipServerUsername\":\"u\",\"sipServerPassword\":\"p2\",\"sipServerIp\":\"127.0.0.4\",\"sipServerPort\":\"9001\","
                + "\"areaId\":\"1\",\"streamMode\":1}").getIntValue("code"));
        found = call("/v3/basic/thirdplatform/find", "{\"sipServerName\":\"" + name + "-2\"}").getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("127.0.0.4", found.getString("sipServerIp"));
        assertEquals("34020000002000000001", call("/v3/basic/thirdplatform/get_current_platform", "").getJSONObject("data").getString("platform_id"));

        assertEquals(1000, call("/v3/basic/thirdplatform/delete", "{\"thirdPlatformIds\":\"" + sipId + "\"}").getIntValue("code"));
        // Only rows with delete_status = 0 are counted, so the deleted platform may remain as a
        // row with another delete_status.
        assertEquals(0, count("select count(*) from basic_third_platform where sip_server_id = ? and delete_status = 0", sipId));
    }

    @Test
    void retrievalTasksNeedAnOnlinePlatformAndRunOneAtATimeUntilTheyTimeOut() throws Exception {
        String sipId = gbId();
        addGb(sipId, "gb-" + sipId);
        String task = "{\"sipServerId\":\"" + sipId + "\"}";
        // Before any login message, saving a retrieval task is refused with 5068.
        assertEquals(5068, call("/v3/basic/task/center/save_searching", task).getIntValue("code"));
        status("login", "basic_gbdownward_cascade", sipId, GB, 1);
        assertEquals(1000, call("/v3/basic/task/center/save_searching", task).getIntValue("code"));
        // A second save for the same platform while its first task is running is refused with
        // 5065, and deleting the platform is refused with 5071.
        assertEquals(5065, call("/v3/basic/task/center/save_searching", task).getIntValue("code"));
        assertEquals(5071, call("/v3/basic/gbdowncascade/delete", "{\"gbDownwardCascadeIds\":\"" + sipId + "\"}").getIntValue("code"));
        // Lists tasks with taskStatus 1, up to 500 per page, and expects this platform's task
        // among them.
        JSONArray running = call("/v3/basic/task/center/page", "{\"taskStatus\":1,\"current\":1,\"size\":500}").getJSONObject("data").getJSONArray("records");
        assertTrue(running.stream().anyMatch(r -> sipId.equals(((JSONObject) r).getString("sipServerId"))));

        // Moves the start time back by 11 minutes, so that updateTaskStatus ends the task and sets
        // task_status to 3.
        jdbcTemplate.update("update basic_task_retrieve_info set start_time = now() - interval 11 minute where sip_server_id = ?", sipId);
        taskRetrieveTask.updateTaskStatus();
        assertEquals(3, count("select task_status from basic_task_retrieve_info where sip_server_id = ?", sipId));
        // After the logout, the platform delete succeeds; the task row is then removed by SQL.
        status("logout", "basic_gbdownward_cascade", sipId, GB, 0);
        assertEquals(1000, call("/v3/basic/gbdowncascade/delete", "{\"gbDownwardCascadeIds\":\"" + sipId + "\"}").getIntValue("code"));
        jdbcTemplate.update("delete from basic_task_retrieve_info where sip_server_id = ?", sipId);
    }

    @Test
    void thirdPlatformTaskWaitsTenMinutesAfterTheAdd() throws Exception {
        String sipId = addThird("ivs-" + UUID.randomUUID().toString().substring(0, 8));
        String task = "{\"sipServerId\":\"" + sipId + "\"}";
        assertEquals(5068, call("/v3/basic/task/center/save_third_searching", task).getIntValue("code"));
        status("login", "basic_third_platform", sipId, IVS, 1);
        // Right after login, the third-platform save is refused with 5076. Back-dating create_time
        // by 11 minutes, past the ten minutes named in the test, lets the next save succeed.
        assertEquals(5076, call("/v3/basic/task/center/save_third_searching", task).getIntValue("code"));
        jdbcTemplate.update("update basic_third_platform set create_time = now() - interval 11 minute where sip_server_id = ?", sipId);
        assertEquals(1000, call("/v3/basic/task/center/save_third_searching", task).getIntValue("code"));
        // As with GB tasks, a second save while a task exists is refused with 5065.
        assertEquals(5065, call("/v3/basic/task/center/save_third_searching", task).getIntValue("code"));
        jdbcTemplate.update("delete from basic_task_retrieve_info where sip_server_id = ?", sipId);
        call("/v3/basic/thirdplatform/delete", "{\"thirdPlatformIds\":\"" + sipId + "\"}");
    }

    @Test
    void reportedGbResourcesBecomeAreasAndChannelsListedAndDeletedPerPlatform() throws Exception {
        String sipId = gbId();
        // Codes take the first 10 characters of the platform id plus a fixed suffix; for example,
        // id "34020000000000000042" gives org "34020000002160000001".
        String org = sipId.substring(0, 10) + "2160000001";
        String channel = sipId.substring(0, 10) + "1320000001";
        addGb(sipId, "gb-" + sipId);
        status("login", "basic_gbdownward_cascade", sipId, GB, 1);
        call("/v3/basic/task/center/save_searching", "{\"sipServerId\":\"" + sipId + "\"}");
        // The task id is read so that the finish message can name the task it completes.
        String taskId = jdbcTemplate.queryForObject("select id from basic_task_retrieve_info where sip_server_id = ?", String.class, sipId);

        // An org whose parent_id is the platform id becomes an area relation, and a device whose
        // parent is that org becomes a channel relation.
        resource("platform_resource_notice", "org_resource_notice", sipId, GB, ",\"orgs\":[{\"org_id\":\"" + org + "\",\"org_name\":\"hall\",\"parent_id\":\"" + sipId + "\"}]",
                () -> count("select count(*) from basic_gbdownward_cascade_area_rel where gb_code = ? and delete_status = 0", org) == 1);
        resource("platform_resource_notice", "device_resource_notice", sipId, GB, ",\"devices\":[{\"device_id\":\"" + channel
                + "\",\"device_name\":\"cam\",\"status\":1,\"parent_id\":\"" + org + "\",\"ability\":[\"ptz\"]}]",
                () -> count("select count(*) from basic_gbdownward_cascade_channel_rel where gb_code = ? and delete_status = 0", channel) == 1);
        // The finish message for the task sets its task_status to 2.
        resource("platform_resource_notice", "platform_resource_finish", sipId, GB, ",\"task_id\":\"" + taskId + "\"",
                () -> count("select task_status from basic_task_retrieve_info where id = ?", taskId) == 2);
        String wing = sipId.substring(0, 10) + "2160000002";
        // The step waits until the new area row has a depth, because the next assertion reads its
        // path and depth.
        resource("organization_changed_notice", "org_add", sipId, GB, ",\"orgs\":[{\"org_id\":\"" + wing + "\",\"org_name\":\"wing\",\"parent_id\":\"" + org + "\"}]",
                () -> count("select count(*) from basic_area where code = ? and depth is not null", wing) == 1);
        // The child's path must be the parent's path plus "," plus the parent's id, and its depth
        // one more than the parent's; for example, a parent with path "1,7" and id 9 gives a child
        // path of "1,7,9".
        assertEquals(1, count("select count(*) from basic_area w join basic_area h on h.id = w.parent_id where w.code = ? and h.code = ?"
                + " and w.path = concat(h.path, ',', h.id) and w.depth = h.depth + 1", wing, org), "the new org sits under the one reported before");
        // A name notice renames both the platform row and the basic_area row whose code is the
        // platform id.
        resource("platform_name_notice", "platform_name_notice", sipId, GB, ",\"platform_name\":\"renamed-" + sipId + "\"",
                () -> count("select count(*) from basic_gbdownward_cascade where sip_server_name = ?", "renamed-" + sipId) == 1);
        assertEquals(1, count("select count(*) from basic_area where name = ? and code = ?", "renamed-" + sipId, sipId));

        assertTrue(call("/v3/basic/platform/get_platform_name", "").getJSONArray("data").stream().anyMatch(p -> sipId.equals(((JSONObject) p).getString("sipServerId"))));
        String page = "{\"sipServerId\":\"" + sipId + "\",\"areaId\":\"1\",\"current\":1,\"size\":10}";
        JSONArray areas = call("/v3/basic/platform/list_gbdownward_cascade_area_rel", page).getJSONObject("data").getJSONArray("records");
        assertTrue(areas.stream().anyMatch(a -> "hall".equals(((JSONObject) a).getString("areaName"))));
        JSONObject cam = call("/v3/basic/platform/list_gbdownward_cascade_channel_rel", page).getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("cam", cam.getString("channelName"));
        assertNotNull(cam.getString("channelId"));
        // The channel's id maps back to the platform id.
        assertEquals(sipId, call("/v3/basic/platform/get_cascade_id/" + cam.getString("channelId"), "").getString("data"));

        // Channel relations are deleted by the deviceId field of the listed record.
        assertEquals(1000, call("/v3/basic/platform/delete_channel_rel", "{\"ids\":[\"" + cam.getString("deviceId") + "\"]}").getIntValue("code"));
        assertEquals(0, count("select count(*) from basic_gbdownward_cascade_channel_rel where gb_code = ? and delete_status = 0", channel));
        // The child org (wing) is deleted before its parent (org).
        for (String code : new String[]{wing, org}) {
            String areaId = jdbcTemplate.queryForObject("select area_id from basic_gbdownward_cascade_area_rel where gb_code = ? and delete_status = 0", String.class, code);
            assertEquals(1000, call("/v3/basic/platform/delete_area_rel", "{\"ids\":[\"" + areaId + "\"]}").getIntValue("code"));
        }
        assertEquals(0, count("select count(*) from basic_gbdownward_cascade_area_rel where gb_code = ? and delete_status = 0", org));
        assertEquals(1000, call("/v3/basic/gbdowncascade/delete", "{\"gbDownwardCascadeIds\":\"" + sipId + "\"}").getIntValue("code"));
        jdbcTemplate.update("delete from basic_task_retrieve_info where sip_server_id = ?", sipId);
    }

    @Test
    void reportedThirdResourcesAreListedAndDeletedPerPlatform() throws Exception {
        String sipId = addThird("ivs-" + UUID.randomUUID().toString().substring(0, 8));
        // Codes here are plain text built from the platform id, not numeric GB codes.
        String org = "org-" + sipId;
        String channel = "ch-" + sipId;
        status("login", "basic_third_platform", sipId, IVS, 1);
        // Back-dates create_time so that the save is not refused as in the ten-minute test.
        jdbcTemplate.update("update basic_third_platform set create_time = now() - interval 11 minute where sip_server_id = ?", sipId);
        call("/v3/basic/task/center/save_third_searching", "{\"sipServerId\":\"" + sipId + "\"}");
        String taskId = jdbcTemplate.queryForObject("select id from basic_task_retrieve_info where sip_server_id = ?", String.class, sipId);

        resource("platform_resource_notice", "org_resource_notice", sipId, IVS, ",\"orgs\":[{\"org_id\":\"" + org + "\",\"org_name\":\"hall\",\"parent_id\":\"" + sipId + "\"}]",
                () -> count("select count(*) from basic_third_platform_area_rel where gb_code = ? and delete_status = 0", org) == 1);
        resource("platform_resource_notice", "device_resource_notice", sipId, IVS, ",\"devices\":[{\"device_id\":\"" + channel
                + "\",\"device_name\":\"cam\",\"status\":1,\"parent_id\":\"" + org + "\",\"real_sn\":\"sn\",\"connect_code\":\"c\"}]",
                () -> count("select count(*) from basic_third_platform_channel_rel where gb_code = ? and delete_status = 0", channel) == 1);
        resource("platform_resource_notice", "platform_resource_finish", sipId, IVS, ",\"task_id\":\"" + taskId + "\"",
                () -> count("select task_status from basic_task_retrieve_info where id = ?", taskId) == 2);
        // Adds a second org at the top level, directly under the platform, named "yard".
        resource("organization_changed_notice", "org_add", sipId, IVS, ",\"orgs\":[{\"org_id\":\"" + org + "-2\",\"org_name\":\"yard\",\"parent_id\":\"" + sipId + "\"}]",
                () -> count("select count(*) from basic_third_platform_area_rel where gb_code = ? and delete_status = 0", org + "-2") == 1);

        assertTrue(call("/v3/basic/platform/get_third_platform_name", "").getJSONArray("data").stream().anyMatch(p -> sipId.equals(((JSONObject) p).getString("sipServerId"))));
        String page = "{\"sipServerId\":\"" + sipId + "\",\"areaId\":\"1\",\"current\":1,\"size\":10}";
        JSONArray areas = call("/v3/basic/thirdplatform/list_third_area_rel", page).getJSONObject("data").getJSONArray("records");
        assertTrue(areas.stream().anyMatch(a -> "yard".equals(((JSONObject) a).getString("areaName"))));
        JSONObject cam = call("/v3/basic/platform/list_third_channel_rel", page).getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("cam", cam.getString("channelName"));
        assertEquals(sipId, call("/v3/basic/thirdplatform/get_third_id/" + cam.getString("channelId"), "").getString("data"));

        // Only the first org's area relation is deleted and checked; "yard" stays until the
        // platform itself is deleted.
        assertEquals(1000, call("/v3/basic/thirdplatform/delete_third_channel_rel", "{\"ids\":[\"" + cam.getString("deviceId") + "\"]}").getIntValue("code"));
        assertEquals(0, count("select count(*) from basic_third_platform_channel_rel where gb_code = ? and delete_status = 0", channel));
        String areaId = jdbcTemplate.queryForObject("select area_id from basic_third_platform_area_rel where gb_code = ? and delete_status = 0", String.class, org);
        assertEquals(1000, call("/v3/basic/thirdplatform/delete_third_area_rel", "{\"ids\":[\"" + areaId + "\"]}").getIntValue("code"));
        assertEquals(0, count("select count(*) from basic_third_platform_area_rel where gb_code = ? and delete_status = 0", org));
        call("/v3/basic/thirdplatform/delete", "{\"thirdPlatformIds\":\"" + sipId + "\"}");
        jdbcTemplate.update("delete from basic_task_retrieve_info where sip_server_id = ?", sipId);
    }
}
