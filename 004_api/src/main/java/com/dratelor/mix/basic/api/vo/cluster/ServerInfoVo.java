package com.dratelor.mix.basic.api.vo.cluster;

import lombok.Data;

/**
 * Local server config from cms; BeanUtils copies it into OperationLocalServer.
 */
@Data
public class ServerInfoVo {

    private String name;

    /**
     * MASTER, SLAVE or SLAVE-BACKUP
     */
    private String type;

    private String serverId;

    private String idcId;

    private String centerServerIp;

    private String isBackup;

    private String localIp;
}
