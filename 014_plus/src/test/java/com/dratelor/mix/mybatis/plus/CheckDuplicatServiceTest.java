/*
 * Runs CheckDuplicatService against a real MariaDB table through a minimal Spring Boot context,
 * then asserts which insert and update checks find a duplicate of one seeded row.
 */
package com.dratelor.mix.mybatis.plus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.common.core.exception.MixException;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

import org.apache.ibatis.annotations.Mapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Against the MariaDB database "mix" that .ci/services creates.
 */
@SpringBootTest(classes = CheckDuplicatServiceTest.Config.class, properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/mix", "spring.datasource.username=mix",
        "spring.datasource.password=mix", "mybatis-plus.type-aliases-package="})
class CheckDuplicatServiceTest {

    @Data
    @TableName("check_duplicat_test")
    static class Item {
        private String id;
        private String code;
        private String name;
    }

    @Mapper
    interface ItemMapper extends BaseMapper<Item> {
    }

    static class ItemService extends CheckDuplicatService<ItemMapper, Item> {
        @Override
        public List<String> getCheckColumnNames() {
            // Check values line up with these columns by position: code first, name second.
            return Arrays.asList("code", "name");
        }
    }

    // The scan covers only this test's package and BaseMapper subtypes, which picks up ItemMapper;
    // Import makes ItemService a bean.
    @EnableAutoConfiguration
    @Import({ItemService.class})
    @org.mybatis.spring.annotation.MapperScan(basePackageClasses = CheckDuplicatServiceTest.class,
            markerInterface = BaseMapper.class)
    static class Config {
    }

    @Autowired
    ItemService itemService;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void duplicatesAreFoundByAnyFilledColumnExceptOnTheRowItself() {
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS check_duplicat_test (id varchar(32) PRIMARY KEY, code varchar(32), name varchar(32))");
        // The table is created only if it is missing, so rows from an earlier run are cleared here
        // and the single row below is all there is.
        jdbcTemplate.update("DELETE FROM check_duplicat_test");
        jdbcTemplate.update("INSERT INTO check_duplicat_test VALUES ('1', 'C1', 'Gate')");

        // A match on code alone counts; the null name is not compared.
        assertTrue(itemService.checkDuplicateInsert("C1", null));
        assertTrue(itemService.checkDuplicateInsert("C2", "Gate"));
        assertFalse(itemService.checkDuplicateInsert("C2", "Hall"));
        // All values are null, so there is nothing to match and no duplicate.
        assertFalse(itemService.checkDuplicateInsert(null, null));
        // Row 1 is excluded when checking its own update, so its values match nothing; as id 2,
        // the same code hits row 1.
        assertFalse(itemService.checkDuplicateUpdate("1", "C1", "Gate"));
        assertTrue(itemService.checkDuplicateUpdate("2", "C1", null));
        // One value where two check columns are configured makes the call throw MixException.
        assertThrows(MixException.class, () -> itemService.checkDuplicateInsert("C1"));
    }
}
