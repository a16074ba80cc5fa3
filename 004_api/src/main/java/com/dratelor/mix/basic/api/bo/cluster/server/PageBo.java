package com.dratelor.mix.basic.api.bo.cluster.server;

import lombok.Data;

/**
 * 服务列表查询; also the body sent to cms query_master/query_slave.
 */
@Data
public class PageBo {

    /**
     * 服务类型: 1 主服务, 2 从服务
     */
    private Integer type;
}
