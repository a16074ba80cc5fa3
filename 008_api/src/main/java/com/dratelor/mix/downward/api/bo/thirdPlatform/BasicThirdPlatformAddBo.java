/*
 * Input for registering a third-party platform: name, credentials, IP, port and area must be
 * non-blank strings, and stream mode a non-null integer; it carries no national-standard code.
 */
package com.dratelor.mix.downward.api.bo.thirdPlatform;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BasicThirdPlatformAddBo {

    // 平台名称
    @NotBlank
    private String sipServerName;

    // 平台用户名
    @NotBlank
    private String sipServerUsername;

    // 平台密码
    @NotBlank
    private String sipServerPassword;

    // ip地址
    @NotBlank
    private String sipServerIp;

    // 接入端口
    @NotBlank
    private String sipServerPort;

    // 所属区域id
    @NotBlank
    private String areaId;

    // 流模式
    @NotNull
    private Integer streamMode;
}
