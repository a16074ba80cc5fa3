package com.dratelor.mix.basic.api.bo.cluster.server;

import lombok.Data;

/**
 * 服务管理信息; names match OperationServerList, which BeanUtils copies into.
 */
@Data
public class ServerManageInfoBo {

    private String id;

    /**
     * 服务ID
     */
    private String serverId;

    /**
     * 服务名称
     */
    private String name;

    /**
     * 是否启用
     */
    private Integer isActive;

    private String status;

    private String desp;

    private String idcId;

    private String serverWanIp;

    private String serverLanIp;

    private String type;

    private String workMode;
}
