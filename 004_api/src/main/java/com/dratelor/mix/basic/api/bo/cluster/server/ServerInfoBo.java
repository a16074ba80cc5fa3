package com.dratelor.mix.basic.api.bo.cluster.server;

import lombok.Data;

/**
 * 业务服务信息
 *
 */
@Data
public class ServerInfoBo {
    /**
     * 服务名称
     */
    private String name;

    /**
     * 服务类型
     */
    private String type;

    /**
     *  所属中心服务IP
     */
    private String centerServerIp;

    /**
     * 服务ID
     */
    private String serverId;

    /**
     * 从idc列表获取的ID
     */
    private String idcId;

    /**
     * 是否默认
     */
    private Integer mandatory;

    /**
     * 是否备用服务
     */
    private String isBackup;
}
