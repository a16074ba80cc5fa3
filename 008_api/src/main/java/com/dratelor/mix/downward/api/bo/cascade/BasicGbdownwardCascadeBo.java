/*
 * Unvalidated carrier of a cascade SIP server record, adding connection status and a remark to the
 * add request's fields.
 */
package com.dratelor.mix.downward.api.bo.cascade;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class BasicGbdownwardCascadeBo {
    /**
     * Lombok generates getters, setters, equals, hashCode and toString for every field.
     */
    private String sipServerId;

    private String sipServerName;

    private String sipServerIp;

    private String sipServerType;

    /**
     * Port stays a String, as in the add request.
     */
    private String sipServerPort;

    // 平台Domain
    private String sipServerDomain;

    // 连接状态
    private String sipServerStatus;

    // 平台是否需要认证
    private Boolean isAuth;

    // 所属域ID
    private String areaId;

    // 推流协议
    private String protocol;

    // 通信用户名
    private String sipServerUsername;

    // 通信密码
    private String sipServerPassword;

    // 备注
    private String remark;
}
