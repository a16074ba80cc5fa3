package com.dratelor.mix.basic.api.bo.cluster.server;

import lombok.Data;

/**
 * 服务数据删除
 *
 */
@Data
public class ServerDeleteBo {
    /**
     * 服务ID
     */
    private String id;

    /**
     * 服务ID
     */
    private String server_id;

    /**
     * 从idc列表获取的ID
     */
    private String idcId;
}
