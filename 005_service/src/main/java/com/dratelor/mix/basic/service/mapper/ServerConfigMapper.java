/*
 * Declares MyBatis-Plus access to OperationLocalServer rows.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.server.OperationLocalServer;

/**
 * <p>
 * 服务管理 Mapper 接口
 * </p>
 *
 */
public interface ServerConfigMapper extends BaseMapper<OperationLocalServer> {

    /**
     * With a single-object return, MyBatis throws if the statement yields more than one row.
     */
    OperationLocalServer selectServerConfig();

}
