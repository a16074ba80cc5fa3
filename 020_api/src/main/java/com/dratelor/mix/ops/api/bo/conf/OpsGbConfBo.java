package com.dratelor.mix.ops.api.bo.conf;

import lombok.Data;

/**
 * 上级国标配置
 */
@Data
public class OpsGbConfBo {
    /**
     * 平台编号
     */
    private String serverId;
    /**
     * 平台域
     */
    private String serverRegion;
    /**
     * 平台IP
     */
    private String serverIp;
    /**
     * 平台端口
     */
    private String serverPort;
    /**
     * 本端编号
     */
    private String centerCode;
    /**
     * 本端域号
     */
    private String industryCode;
    /**
     * 平台密码
     */
    private String serverPwd;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户密码
     */
    private String userPwd;
    /**
     * 上级状态
     */
    private Integer status;
}
