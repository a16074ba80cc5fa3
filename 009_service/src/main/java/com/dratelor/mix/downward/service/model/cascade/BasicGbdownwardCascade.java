/*
 * Holds one downstream cascade SIP server's settings next to the local server's own id, domain, IP
 * and port. Lombok generates the accessors, and chained setters return the object so calls can be
 * strung together.
 */
package com.dratelor.mix.downward.service.model.cascade;

import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 下级级联信息
 */
@Data
@Accessors(chain = true)
public class BasicGbdownwardCascade extends CommonModel {
    private String sipServerId;
    private String sipServerName;
    private String sipServerIp;
    private String sipServerSha256;
    private String sipServerType;
    private String sipServerPort;
    private String areaId;
    private String localAreaId;
    private String sipServerDomain;
    private String protocol;
    /**
     * Starts as false, so a record built without setting it does not ask for authentication.
     */
    private Boolean isAuth = false;
    private String sipServerUsername;
    private String sipServerPassword;
    private Integer sipServerStatus = 0;
    private String aesKey;
    private String localSipServerId;
    private String localSipServerDomain;
    private String localSipServerIp;
    private String localSipServerPort;
    private String remark;

}
