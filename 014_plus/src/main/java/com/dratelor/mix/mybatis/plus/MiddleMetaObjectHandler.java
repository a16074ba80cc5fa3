/*
 * Fills audit fields as MyBatis-Plus builds statements: inserts get the current user's id in
 * createUser, and updates get it in updateUser plus the current time in updateTime.
 */
package com.dratelor.mix.mybatis.plus;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

/**
 * Description MybatisPlus良好的自定义填充操作
 *
 */
@Component
public class MiddleMetaObjectHandler implements MetaObjectHandler {

    @Override
    public void insertFill(MetaObject metaObject) {
        this.setFieldValByName("createUser", CurrentUserUtil.currentUserId(), metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        this.setFieldValByName("updateUser", CurrentUserUtil.currentUserId(), metaObject);
        // The time is taken when the update is filled, not when the entity was loaded.
        this.setFieldValByName("updateTime", new Date(), metaObject);
    }

}
