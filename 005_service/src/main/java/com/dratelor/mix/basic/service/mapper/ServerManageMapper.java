/*
 * Declares MyBatis-Plus access to OperationServerList rows, with one filtered list query.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.server.OperationServerList;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 服务管理 Mapper 接口
 * </p>
 *
 */
public interface ServerManageMapper extends BaseMapper<OperationServerList> {

    /**
     * The statement refers to the argument as type, and a filter that matches no rows gives an
     * empty list.
     */
    List<OperationServerList> getServerManageInfoList(@Param("type") String type);

}
