/*
 * Exercises the upms module's user, menu, password, area, channel and device-permission endpoints,
 * and the Redis tree caches and RabbitMQ announcements behind them. Before each test a device with
 * one channel is written straight into the database, and it is removed after the test. Tests
 * create their own users with newUser, log them in for their own tokens, and remove them together
 * with their cached entry. Asynchronous effects are checked either by receiving from a queue bound
 * before the action or by polling Redis with a bounded wait. rebuildTrees must run before any
 * check that reads the cached channel tree.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.upms.service.config.InitDataApplication;
import com.dratelor.mix.upms.service.config.TimeTask;

import java.util.UUID;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.AnonymousQueue;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Users, menus, area/channel/device permissions, the tree caches and the role-expiry task of the upms module. Each
 * test has a device with one channel in the root area, which the admin (all areas) sees and a user without a role does not.
 */
class UpmsJobsTest extends MiddleUnionTestBase {

    /**
     * Reads and deletes the module's cache keys: cache:user:<id> and the cache:total:area and
     * cache:total:areaChannel trees.
     */
    @Autowired
    StringRedisTemplate stringRedisTemplate;

    /**
     * Receives the CacheBo messages on the queues made by listen and publishes the messages that
     * ask for a tree rebuild.
     */
    @Autowired
    RabbitTemplate rabbitTemplate;

    @Autowired
    AmqpAdmin amqpAdmin;

    /**
     * Its userRoleExpired method is invoked by reflection, so the expiry check runs at once inside
     * the test.
     */
    @Autowired
    TimeTask timeTask;

    /**
     * afterPropertiesSet is called again to repeat the start-up tree rebuild on demand.
     */
    @Autowired
    InitDataApplication initDataApplication;

    /**
     * JUnit's default lifecycle creates a new instance for each test method, so each test gets its
     * own random device id, e.g. "upms-1a2b3c4d".
     */
    private final String device = "upms-" + UUID.randomUUID().toString().substring(0, 8);

    private String channel;

    /**
     * The device sits in area '1', which the admin sees through all areas and a user without a
     * role does not.
     */
    @BeforeEach
    void addDeviceWithChannel() {
        jdbcTemplate.update("insert into basic_device(id, name, sn, classify, adding_method, area_id, device_status, cloud_identity) values (?, ?, ?, '1', 1, '1', 1, 'SELF')",
                device, device, device);
        // Channel id is the device id plus "-0", matching serial number 0, e.g. "upms-1a2b3c4d-0".
        channel = device + "-0";
        jdbcTemplate.update("insert into basic_device_video_channel(id, device_id, serial_number, name, channel_status, channel_enabled, channel_type)"
                + " values (?, ?, 0, ?, 1, 1, '1')", channel, device, channel);
    }

    /**
     * Channels go first because they point at the device by device_id.
     */
    @AfterEach
    void removeDevice() {
        jdbcTemplate.update("delete from basic_device_video_channel where device_id = ?", device);
        jdbcTemplate.update("delete from basic_device where id = ?", device);
    }

    /**
     * Deleting the cache:user entry as well keeps a later test from reading the removed user's
     * rights from Redis.
     */
    private void removeUser(String id) {
        jdbcTemplate.update("delete from upms_user_role_rel where user_id = ?", id);
        jdbcTemplate.update("delete from upms_user where id = ?", id);
        stringRedisTemplate.delete("cache:user:" + id);
    }

    /** A queue of its own bound to a topic exchange the module publishes to. */
    private String listen(String exchange, String key) {
        // Declaring the exchange first lets the binding succeed even when the module has not yet
        // declared it; Spring gives the AnonymousQueue a unique name, so parallel listeners never
        // share messages.
        amqpAdmin.declareExchange(new TopicExchange(exchange));
        AnonymousQueue queue = new AnonymousQueue();
        amqpAdmin.declareQueue(queue);
        amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(new TopicExchange(exchange)).with(key));
        return queue.getName();
    }

    /**
     * The seeded admin has id "1", name "admin" and the role with id "1".
     */
    @Test
    void ownAndInnerUserLookupsAnswerTheAdmin() throws Exception {
        assertEquals("admin", call("/v3/upms/users/info", "").getJSONObject("data").getString("name"));
        assertEquals("admin", call("/v3/upms/users/getUserByIds", "{\"ids\":[\"1\"]}").getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals("1", call("/v3/inner/upms/users/query/name", "{\"condition\":\"admin\"}").getJSONObject("data").getString("id"));
        assertEquals("1", call("/v3/inner/upms/users/roles/1", "").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("admin", call("/v3/inner/upms/users/1", "").getJSONObject("data").getString("name"));
    }

    @Test
    void withoutALicenceATokenSeesOnlyTheLicenceMenu() throws Exception {
        // This endpoint takes the token inside the JSON body, not only in the header.
        String token = "{\"token\":\"" + login() + "\"}";
        JSONObject info = call("/v3/upms/users/query/user/info?language=ZH", token).getJSONObject("data");
        assertEquals("admin", info.getString("name"));
        // The menu with this id must appear in the menu array, and the inner endpoint must answer
        // the same array.
        assertTrue(info.getJSONArray("menuArray").toJSONString().contains("1513445710656184322"));
        assertEquals(info.getJSONArray("menuArray"), call("/v3/inner/upms/users/query/user/info", token).getJSONObject("data").getJSONArray("menuArray"));
        assertFalse(call("/v3/upms/users/check/menu", "{\"menuPath\":\"/no/such/menu\"}").getJSONObject("data").getBooleanValue("hasPermission"));
        assertEquals(1000, call("/v3/upms/menus/tree", "").getIntValue("code"));
        assertEquals("1.0.0", call("/v3/upms/versions/version", "").getJSONObject("data").getString("version"));
    }

    @Test
    void passwordChangeRefusesWeakOrWrongPasswordsAndAResetSetsADefaultOne() throws Exception {
        // The new user holds the admin role and logs in with its own token, so each change below
        // acts on its own account.
        String id = newUser(true);
        String token = login(id, "Right@123").getJSONObject("data").getString("token");
        String change = "{\"id\":\"" + id + "\",\"originPassword\":\"";
        // In order: new password Admin@123 refused with 9017, wrong origin password 5012, new
        // password equal to the old 5013, and a valid change 1000, after which the new password
        // logs in.
        assertEquals(9017, call(token, "/v3/upms/users/update/password", change + credential("Right@123") + "\",\"newPassword\":\"" + credential("Admin@123") + "\"}", null).getIntValue("code"));
        assertEquals(5012, call(token, "/v3/upms/users/update/password", change + credential("Wrong@123") + "\",\"newPassword\":\"" + credential("Strong@456x") + "\"}", null).getIntValue("code"));
        assertEquals(5013, call(token, "/v3/upms/users/update/password", change + credential("Right@123") + "\",\"newPassword\":\"" + credential("Right@123") + "\"}", null).getIntValue("code"));
        assertEquals(1000, call(token, "/v3/upms/users/update/password", change + credential("Right@123") + "\",\"newPassword\":\"" + credential("Strong@456x") + "\"}", null).getIntValue("code"));
        assertEquals(1000, login(id, "Strong@456x").getIntValue("code"));
        // The audit row for the change must record '{}' as its parameters, so neither password
        // reaches backtrack_log.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from backtrack_log where user_id = ? and request_uri = '/v3/upms/users/update/password' and request_param = '{}'",
                Integer.class, id), "the change is audited without its passwords");

        // The reset is made with the admin's token from call(); afterwards the new password logs
        // in and default_pwd is 1.
        assertEquals(1000, call("/v3/upms/users/reset/password", "{\"id\":\"" + id + "\",\"newPassword\":\"" + credential("Reset@789") + "\"}").getIntValue("code"));
        assertEquals(1000, login(id, "Reset@789").getIntValue("code"));
        assertEquals(1, jdbcTemplate.queryForObject("select default_pwd from upms_user where id = ?", Integer.class, id));
        removeUser(id);
    }

    @Test
    void lockingUsersEndsTheirSessionsAnnouncesThemAndDropsCachedRights() throws Exception {
        String id = newUser(true);
        String token = login(id, "Right@123").getJSONObject("data").getString("token");
        // Bound before the lock so the frozen_user announcement cannot be published before a queue
        // exists to hold it.
        String queue = listen("saas.user.manage.exchange", "saas.user.manage.basic");
        String permissions = "{\"userId\":\"" + id + "\",\"channelIds\":[\"" + channel + "\"]}";
        // While the user still holds the admin role, one permission entry comes back for the
        // channel.
        assertEquals(1, call("/v3/inner/upms/channel_roles/list/channel/Permissions", permissions).getJSONArray("data").size());
        // The role link is deleted straight in the database, so the module learns of it only once
        // the user's cached rights are dropped.
        jdbcTemplate.update("delete from upms_user_role_rel where user_id = ?", id);
        assertEquals(1000, call("/v3/inner/upms/users/lockuser/update/status", "{\"status\":1,\"userArray\":[\"" + id + "\"]}").getIntValue("code"));
        assertEquals(1, jdbcTemplate.queryForObject("select status from upms_user where id = ?", Integer.class, id));
        // The session taken before the lock is refused with 2001.
        assertEquals(2001, call(token, "/v3/basic/area/areas_list", "", null).getIntValue("code"));
        // Waits at most 5000 ms for the announcement; a null here would fail on getType.
        CacheBo message = (CacheBo) rabbitTemplate.receiveAndConvert(queue, 5000);
        assertEquals("frozen_user", message.getType());
        assertTrue(JSON.toJSONString(message.getData()).contains(id));
        // Polls at most 50 times 100 ms, about 5 s, for the cached entry to vanish; the loop
        // itself never fails, the next assertion does.
        for (int i = 0; i < 50 && stringRedisTemplate.hasKey("cache:user:" + id); i++) {
            Thread.sleep(100);
        }
        assertTrue(call("/v3/inner/upms/channel_roles/list/channel/Permissions", permissions).getJSONArray("data").isEmpty(), "the rights are read again");

        // Unlocking with status 0 leaves the user as it began before cleanup deletes the queue and
        // the user.
        call("/v3/inner/upms/users/lockuser/update/status", "{\"status\":0,\"userArray\":[\"" + id + "\"]}");
        assertEquals(0, jdbcTemplate.queryForObject("select status from upms_user where id = ?", Integer.class, id));
        amqpAdmin.deleteQueue(queue);
        removeUser(id);
    }

    /** Publishes until the channel tree in Redis shows the test channel (a stalled consumer elsewhere may take a message). */
    private void rebuildTrees(String exchange) throws InterruptedException {
        // At most 5 tries 2 s apart, about 10 s; String.valueOf turns a missing key into "null",
        // so the loop keeps trying. The routing key is the exchange name with "exchange" replaced
        // by "basic", e.g. "saas.device.manage.basic".
        for (int i = 0; i < 5 && !String.valueOf(stringRedisTemplate.opsForValue().get("cache:total:areaChannel")).contains(channel); i++) {
            rabbitTemplate.convertAndSend(exchange, exchange.replace("exchange", "basic"), new CacheBo("update", null));
            Thread.sleep(2000);
        }
        // Fails when all five publishes have passed without the channel appearing in the tree.
        assertTrue(stringRedisTemplate.opsForValue().get("cache:total:areaChannel").contains(channel));
    }

    @Test
    void cacheMessagesAndTheStartUpJobRebuildTheTreesInRedis() throws Exception {
        // Both keys are deleted between the steps, so each rebuild path must write both trees on
        // its own.
        rebuildTrees("saas.device.manage.exchange");
        stringRedisTemplate.delete("cache:total:area");
        stringRedisTemplate.delete("cache:total:areaChannel");
        rebuildTrees("saas.area.manage.exchange");
        assertTrue(stringRedisTemplate.hasKey("cache:total:area"));
        stringRedisTemplate.delete("cache:total:area");
        stringRedisTemplate.delete("cache:total:areaChannel");
        // Checked with no wait afterwards, so the start-up job must have written both keys before
        // it returns.
        initDataApplication.afterPropertiesSet();
        assertTrue(stringRedisTemplate.opsForValue().get("cache:total:areaChannel").contains(channel));
        assertTrue(stringRedisTemplate.hasKey("cache:total:area"));
    }

    @Test
    void areaPermissionJobsAnswerTheAdminsAreas() throws Exception {
        // The tree queries below read the cached channel tree, so it must hold the test channel
        // first.
        rebuildTrees("saas.device.manage.exchange");
        assertEquals("1", call("/v3/upms/area_roles/list", "").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("1", call("/v3/upms/area_roles/list_tree", "{}").getJSONArray("data").getJSONObject(0).getString("id"));
        // Both rows tie a SIP server id, here the device id, to the root area, so the third-party
        // trees for that id start at area '1'.
        jdbcTemplate.update("insert into basic_gbdownward_cascade(id, sip_server_id, local_area_id) values (?, ?, '1')", device, device);
        jdbcTemplate.update("insert into basic_third_platform(id, sip_server_id, local_area_id) values (?, ?, '1')", device, device);
        assertEquals("1", call("/v3/upms/area_roles/third_list_tree", "{\"sipServerId\":\"" + device + "\"}").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("1", call("/v3/upms/area_roles/third_party_area_tree", "{\"sipServerId\":\"" + device + "\"}").getJSONArray("data").getJSONObject(0).getString("id"));
        jdbcTemplate.update("delete from basic_gbdownward_cascade where id = ?", device);
        jdbcTemplate.update("delete from basic_third_platform where id = ?", device);

        assertTrue(call("/v3/upms/area_roles/manage_channel_tree", "{}").toJSONString().contains(channel));
        assertTrue(call("/v3/upms/area_roles/manage_device_tree", "{}").toJSONString().contains(device));
        assertTrue(call("/v3/upms/area_roles/listAreaChannelWithMange", "{}").toJSONString().contains(channel));
        assertTrue(call("/v3/upms/area_roles/listDeviceWithMange", "{}").toJSONString().contains(device));
        assertTrue(call("/v3/upms/area_roles/listAreaChannelOrDeviceWithMange", "{\"isChannel\":true}").toJSONString().contains(channel));
        assertTrue(call("/v3/upms/area_roles/list_with_channel", "{\"isChannel\":true}").toJSONString().contains(channel));
        // a user who has just logged in: no rights of his are cached yet
        String user = newUser(true);
        String token = login(user, "Right@123").getJSONObject("data").getString("token");
        assertTrue(call(token, "/v3/upms/area_roles/tree_with_channel", "{\"isChannel\":true}", null).toJSONString().contains(channel));
        assertTrue(call(token, "/v3/upms/area_roles/tree_with_device", "{\"isChannel\":false}", null).toJSONString().contains(device));
        removeUser(user);
        // Runs after removeUser, with the admin's session.
        assertEquals(1000, call("/v3/upms/area_roles/page", "{\"pageNum\":1,\"pageSize\":10}").getIntValue("code"));

        // The admin's area roles must include the root node's name.
        assertTrue(call("/v3/upms/area_roles", "{\"userId\":\"1\"}").toJSONString().contains("根节点"));
        assertTrue(call("/v3/upms/area_roles/get_role_area_ids", "{\"userId\":\"1\",\"areaId\":\"1\"}").getJSONArray("data").contains("1"));
        assertTrue(call("/v3/inner/upms/area_roles/get_role_area_ids", "{\"userId\":\"1\",\"areaId\":\"1\"}").getJSONArray("data").contains("1"));
        assertTrue(call("/v3/upms/area_roles/getAreaIdsByUserId?userId=1", "").getJSONArray("data").contains("1"));
        assertTrue(call("/v3/upms/area_roles/get_area_children?id=1", "").toJSONString().contains("1"));
        assertEquals(1000, call("/v3/inner/upms/area_roles/area_ids_with_user",
                "{\"userId\":\"1\",\"areaId\":\"1\",\"iterativeSubset\":\"1\",\"enablePermissionFiltering\":\"1\"}").getIntValue("code"));
        // The admin is authorised for the test channel's area; a user without a role is not.
        assertTrue(call("/v3/inner/upms/area_roles/is_auth_area", "{\"userId\":\"1\",\"channelId\":\"" + channel + "\"}").getBooleanValue("data"));
        String stranger = newUser(false);
        assertFalse(call("/v3/inner/upms/area_roles/is_auth_area", "{\"userId\":\"" + stranger + "\",\"channelId\":\"" + channel + "\"}").getBooleanValue("data"));
        removeUser(stranger);
    }

    @Test
    void theAreaPageAndTreeOfAUserKeepToHisAreasWhicheverIdsHeAsksFor() throws Exception {
        // Gives a user without the admin role its own role on a new child area of '1' (path '1',
        // depth 1), the only area it may see.
        String id = newUser(false);
        jdbcTemplate.update("insert into basic_area(id, name, parent_id, path, depth, sort) values (?, ?, '1', '1', 1, 1)", id, id);
        jdbcTemplate.update("insert into upms_role(id, code, name) values (?, ?, ?)", id, id, id);
        jdbcTemplate.update("insert into upms_user_role_rel(id, user_id, role_id) values (?, ?, ?)", id, id, id);
        jdbcTemplate.update("insert into upms_role_area_rel(id, role_id, area_id) values (?, ?, ?)", id, id, id);
        String token = login(id, "Right@123").getJSONObject("data").getString("token");
        // Asks for both the root and its own area; only its own may come back in the page.
        String page = "{\"pageNum\":1,\"pageSize\":10,\"areaIds\":[\"1\",\"" + id + "\"]}";
        JSONArray records = call(token, "/v3/upms/area_roles/page", page, null).getJSONObject("data").getJSONArray("records");
        assertEquals(1, records.size());
        assertEquals(id, records.getJSONObject(0).getString("id"));
        JSONArray tree = call(token, "/v3/upms/area_roles/list_tree", "{}", null).getJSONArray("data");
        // The root shows as a node without access and only the user's area appears under it, with
        // access.
        assertFalse(tree.getJSONObject(0).getBooleanValue("hasAuth"));
        assertEquals(1, tree.getJSONObject(0).getJSONArray("children").size());
        assertTrue(tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getBooleanValue("hasAuth"));
        // Removed in reverse order of the inserts; removeUser then drops the user-role link and
        // the user.
        jdbcTemplate.update("delete from upms_role_area_rel where id = ?", id);
        jdbcTemplate.update("delete from upms_role where id = ?", id);
        jdbcTemplate.update("delete from basic_area where id = ?", id);
        removeUser(id);
    }

    @Test
    void channelPermissionsAreTheAdminsAndNoneOfAUserWithoutARole() throws Exception {
        // The channel queries below read the cached tree, so it is rebuilt first.
        rebuildTrees("saas.device.manage.exchange");
        assertTrue(call("/v3/upms/channel_roles/query", "{\"channelName\":\"" + channel + "\"}").toJSONString().contains(channel));
        assertTrue(call("/v3/upms/channel_roles/detail_page", "{\"channelName\":\"" + channel + "\",\"pageNum\":1,\"pageSize\":10}").toJSONString().contains(channel));
        assertTrue(call("/v3/inner/upms/channel_roles/page", "{\"userId\":\"1\",\"pageNum\":1,\"pageSize\":500}").toJSONString().contains(channel));
        // The admin holds rights on the test channel, so the powder list for it is not empty.
        assertFalse(call("/v3/upms/channel_roles/find_powder_list", "{\"channelId\":\"" + channel + "\"}").getJSONArray("data").isEmpty());
        String ids = "\"channelIds\":[\"" + channel + "\"]}";
        assertEquals(1, call("/v3/inner/upms/channel_roles/list/channel/Permissions", "{\"userId\":\"1\"," + ids).getJSONArray("data").size());
        String stranger = newUser(false);
        // A user without a role gets no permission entry for the same channel.
        assertTrue(call("/v3/inner/upms/channel_roles/list/channel/Permissions", "{\"userId\":\"" + stranger + "\"," + ids).getJSONArray("data").isEmpty());
        removeUser(stranger);
        assertEquals(1000, call("/v3/upms/channel_roles/check_permission",
                "{\"channelInfoList\":[{\"id\":\"1\",\"channelId\":\"" + channel + "\",\"channelName\":\"" + channel + "\"}]}").getIntValue("code"));
    }

    @Test
    void devicePermissionsPageExportAndFindTheAdminsDevices() throws Exception {
        // The device lookups need no rebuildTrees call before them.
        assertTrue(call("/v3/upms/device_roles/page", "{\"name\":\"" + device + "\",\"pageNum\":1,\"pageSize\":10}").toJSONString().contains(device));
        assertTrue(call("/v3/upms/device_roles/find_device", "{\"areaId\":\"1\",\"deviceName\":\"" + device + "\"}").toJSONString().contains(device));
        String body = "{\"name\":\"" + device + "\",\"pageNum\":1,\"pageSize\":10}";
        // The export answer is a spreadsheet, not JSON, so the request is built by hand with
        // X-Date "1" and the sign computed for that date instead of through call().
        MockHttpServletResponse export = mockMvc.perform(post("/v3/upms/device_roles/export").contentType("application/json").content(body)
                .header("X-Token", login()).header("X-Date", "1").header("X-Sign", sign("/v3/upms/device_roles/export", "1", body, null))).andReturn().getResponse();
        // The file name ends in .xls and the body holds at least one byte.
        assertTrue(export.getHeader("Content-Disposition").contains(".xls"));
        assertTrue(export.getContentAsByteArray().length > 0);
    }

    @Test
    void roleExpiryTaskAnnouncesRolesAndUsersThatExpiredYesterday() throws Exception {
        String id = newUser(false);
        // MySQL interval syntax sets both the user and its role to have expired one day ago.
        jdbcTemplate.update("update upms_user set expire_date = now() - interval 1 day where id = ?", id);
        jdbcTemplate.update("insert into upms_role(id, code, name, expire_date) values (?, ?, ?, now() - interval 1 day)", id, id, id);
        jdbcTemplate.update("insert into upms_user_role_rel(id, user_id, role_id) values (?, ?, ?)", id, id, id);
        // Both queues are bound before the task runs so neither announcement is lost.
        String roles = listen("saas.role.manage.exchange", "saas.role.manage.basic");
        String users = listen("saas.user.manage.exchange", "saas.user.manage.basic");
        // The role expiry must be announced as modify_role on the role exchange and the user
        // expiry as delete_user on the user exchange, each naming the id.
        ReflectionTestUtils.invokeMethod(timeTask, "userRoleExpired");
        CacheBo role = (CacheBo) rabbitTemplate.receiveAndConvert(roles, 5000);
        assertEquals("modify_role", role.getType());
        assertTrue(JSON.toJSONString(role.getData()).contains(id));
        CacheBo user = (CacheBo) rabbitTemplate.receiveAndConvert(users, 5000);
        assertEquals("delete_user", user.getType());
        assertTrue(JSON.toJSONString(user.getData()).contains(id));
        amqpAdmin.deleteQueue(roles);
        amqpAdmin.deleteQueue(users);
        // The role is deleted here because removeUser deletes only the user-role link, the user
        // and its cached entry.
        jdbcTemplate.update("delete from upms_role where id = ?", id);
        removeUser(id);
    }
}
