/*
 * Entity holding one platform's registration settings: the platform id, salt, SIP password, and
 * the server's id, domain prefix, IP, port, name, install address and type. Every value, the port
 * included, is kept as a string. OpsLowerGbConfMapper supplies its CRUD, and with no @TableName
 * the table name comes from MyBatis-Plus defaults.
 */
package com.dratelor.mix.ops.service.model;

import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Setters return this for chaining, and equals and hashCode skip the CommonModel fields because
 * callSuper is false.
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class OpsLowerGbConf extends CommonModel {
    /**
     * 平台ID
     */
    private String plantformId;

    /**
     * salt秘钥
     */
    private String salt;

    /**
     * sip注册密码
     */
    private String sipPassword;

    /**
     * GB服务ID
     */
    private String serverId;

    /**
     * 领域前缀
     */
    private String serverDomain;

    /**
     * sip服务ip
     */
    private String serverIp;

    /**
     * sip服务端口
     */
    private String serverPort;

    /**
     * 服务名称
     */
    private String serverName;

    /**
     * 	安装位置
     */
    private String serverInstallAddress;

    /**
     * 平台类型
     */
    private String serverType;
}
