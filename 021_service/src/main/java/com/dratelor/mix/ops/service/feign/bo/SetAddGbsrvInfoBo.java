/*
 * Carries superior GB server settings with snake_case JSON names, and CasClient sends it as the
 * body of its add and update calls. fromDto builds one from an OpsGbConfBo by copying each field
 * under its sip_ or jaws_ name and parsing the port text into an Integer.
 */
package com.dratelor.mix.ops.service.feign.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.ops.api.bo.conf.OpsGbConfBo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: 添加上级国标信息
 */
@Data
@Accessors(chain = true)
public class SetAddGbsrvInfoBo {

    /**
     * 平台编号
     */
    @JsonProperty("sip_server_id")
    private String sipServerId;

    /**
     * 平台域
     */
    @JsonProperty("sip_server_domain")
    private String sipServerDomain;

    /**
     * 平台IP
     */
    @JsonProperty("sip_server_ip")
    private String sipServerIp;

    /**
     * 平台端口
     */
    @JsonProperty("sip_server_port")
    private Integer sipServerPort;

    /**
     * 本端编号
     */
    @JsonProperty("sip_local_id")
    private String sipLocalId;

    /**
     * 本端域号
     */
    @JsonProperty("sip_local_domain")
    private String sipLocalDomain;

    /**
     * 平台密码
     */
    @JsonProperty("sip_server_password")
    private String sipServerPassword;

    /**
     * Jaws用户名
     */
    @JsonProperty("jaws_username")
    private String jawsUsername;

    /**
     * Jaws密码
     */
    @JsonProperty("jaws_password")
    private String jawsPassword;

    /**
     * 上级状态
     */
    @JsonProperty("register_status")
    private Integer registerStatus;

    /**
     * Maps server region to sip_server_domain, center code to sip_local_id and industry code to
     * sip_local_domain. The port goes through Integer.parseInt, so "5060" becomes 5060, while a
     * null or non-numeric port throws NumberFormatException.
     */
    public static SetAddGbsrvInfoBo fromDto(OpsGbConfBo bo) {
        // Null input returns null instead of an empty object.
        if (bo == null) {
            return null;
        }
        // The setters can be chained because @Accessors(chain = true) makes each Lombok setter
        // return this.
        return new SetAddGbsrvInfoBo()
                .setSipServerId(bo.getServerId())
                .setSipServerDomain(bo.getServerRegion())
                .setSipServerIp(bo.getServerIp())
                .setSipServerPort(Integer.parseInt(bo.getServerPort()))
                .setSipLocalId(bo.getCenterCode())
                .setSipLocalDomain(bo.getIndustryCode())
                .setSipServerPassword(bo.getServerPwd())
                .setJawsUsername(bo.getUserName())
                .setJawsPassword(bo.getUserPwd())
                .setRegisterStatus(bo.getStatus())
                ;
    }
}
