/*
 * Third-party platform record with code, credentials, address, status, area and remark; unlike the
 * add request it has no validation constraints, so any field may be null.
 */
package com.dratelor.mix.downward.api.bo.thirdPlatform;

import lombok.Data;

@Data
public class BasicThirdPlatformBo {

    // 国标编码
    private String sipServerId;

    // 平台用户名
    private String sipServerUsername;

    // 平台密码
    private String sipServerPassword;

    // 平台名称
    private String sipServerName;

    // 平台IP地址
    private String sipServerIp;

    // 平台端口号
    private String sipServerPort;

    // 平台状态
    private String sipServerStatus;

    // 所属区域id
    private String areaId;

    // 备注
    private String remark;
}
