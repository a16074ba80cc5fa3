package com.dratelor.mix.basic.api.vo.cluster;

import lombok.Data;

/**
 * One server of ServerManageInfoListVo (the JSON of an OperationServerList row).
 */
@Data
public class ServerManageInfoVo {

    private String id;

    private String serverId;

    private String name;

    private String serverWanIp;

    private String serverLanIp;

    private String idcId;

    /**
     * 1 主服务, 2 从服务
     */
    private Integer type;

    /**
     * 1 工作, 2 备份
     */
    private Integer workMode;

    /**
     * 1 在线
     */
    private Integer status;

    private Integer isActive;

    private String desp;
}
