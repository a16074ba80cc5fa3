/*
 * Calls the basic module's area, dictionary, backtrack-log and local-server endpoints, mostly as
 * the logged-in admin, and checks answer codes, answer data and stored rows. The area test makes a
 * uniquely named area, confirms its entry in backtrack_log, shows that a repeated name or sort is
 * refused, then updates, reads and deletes it by the id found through paging.
 */
package com.dratelor.mix.union;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Area, dictionary, audit-log and local-server jobs of the basic module.
 */
class BasicJobsTest extends MiddleUnionTestBase {

    @Test
    void requestsWithoutSessionOrWithAWrongSignAreRefused() throws Exception {
        assertEquals(2001, call("no-session", "/v3/basic/area/areas_list", "", null).getIntValue("code"));
        // A real session whose sign is made with a wrong salt is refused with the same 2001 as a
        // request with no session.
        assertEquals(2001, call(login(), "/v3/basic/area/areas_list", "", "wrong salt").getIntValue("code"));
    }

    @Test
    void areaQueriesAnswerTheRootArea() throws Exception {
        // The area with id 1 is named 根节点, is the first row of the area list and is also returned
        // by the inner lookup.
        assertEquals("根节点", call("/v3/basic/area/get?id=1", "").getJSONObject("data").getString("name"));
        assertEquals("1", call("/v3/basic/area/areas_list", "").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("根节点", call("/v3/inner/basic/get?id=1", "").getJSONObject("data").getString("name"));
    }

    @Test
    void areaIsAddedPagedUpdatedAndDeletedAndNamesStayUnique() throws Exception {
        String name = "area-" + UUID.randomUUID().toString().substring(0, 8);
        // nextInt(900000) gives 0..899999, so sort lands in 100000..999999; a random sort is
        // needed because a repeated sort is refused with 5783.
        int sort = 100000 + new java.util.Random().nextInt(900000);
        assertEquals(1000, call("/v3/basic/area/add", "{\"name\":\"" + name + "\",\"parentId\":\"1\",\"sort\":" + sort + "}").getIntValue("code"));
        // The add must leave exactly one backtrack_log row with its URI, POST, admin as user and a
        // request_param containing the new name.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from backtrack_log where type = 'add' and resource_name = 'mix-basic' and request_uri = '/v3/basic/area/add'"
                + " and request_method = 'POST' and user_id = '1' and user_name = 'admin' and request_param like ?", Integer.class, "%\"name\":\"" + name + "\"%"), "the add is audited");
        // Re-adding the same name answers 5773; a new name with the already used sort answers
        // 5783.
        assertEquals(5773, call("/v3/basic/area/add", "{\"name\":\"" + name + "\",\"parentId\":\"1\"}").getIntValue("code"));
        assertEquals(5783, call("/v3/basic/area/add", "{\"name\":\"" + name + "-b\",\"parentId\":\"1\",\"sort\":" + sort + "}").getIntValue("code"));
        JSONObject page = call("/v3/basic/area/page", "{\"pageNum\":1,\"pageSize\":10,\"keyWord\":\"" + name + "\"}");
        // Paging with the unique name as keyWord finds the new area first; its id is used for the
        // update, read and delete that follow.
        String id = page.getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("id");

        assertEquals(1000, call("/v3/basic/area/update", "{\"id\":\"" + id + "\",\"name\":\"" + name + "-2\",\"parentId\":\"1\",\"code\":\"\"}").getIntValue("code"));
        assertEquals(name + "-2", call("/v3/basic/area/get?id=" + id, "").getJSONObject("data").getString("name"));
        assertEquals(1000, call("/v3/basic/area/delete", "{\"ids\":[\"" + id + "\"]}").getIntValue("code"));
        // After the delete, reading the same id answers 5015.
        assertEquals(5015, call("/v3/basic/area/get?id=" + id, "").getIntValue("code"));
    }

    @Test
    void dictionaryItemsAreFoundByGroupAndItemCode() throws Exception {
        JSONObject items = call("/v3/basic/dict/find_dict_item", "{\"code\":\"deviceType\"}");
        // Index 2 is the third item of the deviceType group; the inner lookup by group code and
        // item code "3" answers nameEn NVR.
        assertEquals("NVR", items.getJSONArray("data").getJSONObject(2).getString("name"));
        JSONObject item = call("/v3/inner/basic/dict/query/item", "{\"groupCode\":\"deviceType\",\"itemCode\":\"3\"}");
        assertEquals("NVR", item.getJSONObject("data").getString("nameEn"));
    }

    @Test
    void backtrackLogIsStoredWithoutANewPassword() throws Exception {
        String user = UUID.randomUUID().toString();
        // requestParam carries a newPassword field, and the stored request_param reads "{}", so
        // that field is dropped before saving; a random userId lets the row be found alone.
        JSONObject result = call("/v3/inner/basic/log/backtrack/add",
                "{\"type\":\"update\",\"resourceName\":\"mix-upms\",\"userId\":\"" + user + "\",\"requestParam\":\"{\\\"newPassword\\\":\\\"x\\\"}\"}");
        assertEquals(1000, result.getIntValue("code"));
        assertEquals("{}", jdbcTemplate.queryForObject("select request_param from backtrack_log where user_id = ?", String.class, user));
    }

    @Test
    void localServerSettingsAreAnswered() throws Exception {
        // getLangane answers the plain string ZH in data.
        assertEquals("ZH", call("/v3/basic/server/getLangane", "").getString("data"));
        assertEquals(1000, call("/v3/basic/server/manage/getServerConfig", "").getIntValue("code"));
    }
}
