/*
 * Describes one remote signalling server record together with the local server identity used
 * toward it, along with area ownership, authentication settings, a remark and a sharing flag; it
 * is a plain value holder with no behaviour.
 */
package com.dratelor.mix.downward.api.vo.cascade;

import lombok.Data;

@Data
public class BasicGbdownwardCascadeVo {

    /**
     * 主键
     */
    private String id;

    /**
     * 服务器国标ID
     */
    private String sipServerId;

    /**
     * 服务器名称
     */
    private String sipServerName;

    /**
     * 服务器IP地址
     */
    private String sipServerIp;

    /**
     * 服务器信令端口号
     */
    private String sipServerPort;

    /**
     * 信令传输协议UDP，TCP
     */
    private String sipServerType;

    /**
     * 服务器域
     */
    private String sipServerDomain;

    /**
     * 1-在线，0-离线
     */
    private Integer sipServerStatus;

    /**
     * 是否鉴权
     */
    private Boolean isAuth;

    /**
     * 归属的行政区域ID
     */
    private String areaId;

    /**
     * 归属的行政区域名称
     */
    private String areaName;

    /**
     * udp/tcp
     */
    private String protocol;

    /**
     * 用户名
     */
    private String sipServerUsername;

    /**
     * 登录密码
     */
    private String sipServerPassword;

    /**
     * 本地国标ID
     */
    private String localSipServerId;

    /**
     * 本地国标域
     */
    private String localSipServerDomain;

    /**
     * 本地国标IP
     */
    private String localSipServerIp;

    /**
     * 本地信令端口号
     */
    private String localSipServerPort;

    /**
     * 备注
     */
    private String remark;

    /**
     * 是否共享上级平台
     * 0 否
     * 1 是
     */
    private Integer isShareUpPlatform;
}
