/*
 * Carries one third-party SIP platform record between layers of the api module: text fields, a
 * numeric status and an auth flag. @Data supplies the getters and setters. Because equals,
 * hashCode and toString are written out below, Lombok keeps these versions, and all three read the
 * fields only through the getters. Two instances are equal exactly when all fifteen fields match,
 * with null matching only null. hashCode folds in the same fifteen fields, so equal objects always
 * hash alike.
 */
package com.dratelor.mix.downward.api.vo.thirdPlatform;

import lombok.Data;

/**
 * 第三方平台视图实体
 */
@Data
public class BasicThirdPlatformVo {
    // ID
    private String id;

    // sip平台ID
    private String sipServerId;

    // sip平台名称
    private String sipServerName;

    // sip平台IP
    private String sipServerIp;

    // sip平台端口
    private String sipServerPort;

    // sip平台类型
    private String sipServerType;

    // sip平台域
    private String sipServerDomain;

    // sip平台状态
    private Integer sipServerStatus;

    // 是否开启sip认证
    private Boolean isAuth;

    // 区域ID
    private String areaId;

    // 区域名称
    private String areaName;

    // 通信方式
    private String protocol;

    // sip用户名
    private String sipServerUsername;

    // sip密码
    private String sipServerPassword;

    // 备注
    private String remark;

    /**
     * Compares field by field and returns false at the first mismatch. The boxed status and auth
     * flag are checked before the strings, which changes only how soon a mismatch is found, never
     * the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without a separate
        // null check.
        if (!(o instanceof BasicThirdPlatformVo)) return false;
        final BasicThirdPlatformVo other = (BasicThirdPlatformVo) o;
        // Asks the other object whether it accepts this class too. If a subclass overrides
        // canEqual to require its own type, equality then fails in both directions, which keeps
        // equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$sipServerStatus = this.getSipServerStatus();
        final Object other$sipServerStatus = other.getSipServerStatus();
        // The null-safe pattern used for every field: both null counts as equal and exactly one
        // null as a mismatch. Otherwise Integer.equals compares by value, so two distinct Integer
        // objects holding 1 match.
        if (this$sipServerStatus == null ? other$sipServerStatus != null : !this$sipServerStatus.equals(other$sipServerStatus)) return false;
        final Object this$isAuth = this.getIsAuth();
        final Object other$isAuth = other.getIsAuth();
        if (this$isAuth == null ? other$isAuth != null : !this$isAuth.equals(other$isAuth)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sipServerId = this.getSipServerId();
        final Object other$sipServerId = other.getSipServerId();
        if (this$sipServerId == null ? other$sipServerId != null : !this$sipServerId.equals(other$sipServerId)) return false;
        final Object this$sipServerName = this.getSipServerName();
        final Object other$sipServerName = other.getSipServerName();
        if (this$sipServerName == null ? other$sipServerName != null : !this$sipServerName.equals(other$sipServerName)) return false;
        final Object this$sipServerIp = this.getSipServerIp();
        final Object other$sipServerIp = other.getSipServerIp();
        if (this$sipServerIp == null ? other$sipServerIp != null : !this$sipServerIp.equals(other$sipServerIp)) return false;
        final Object this$sipServerPort = this.getSipServerPort();
        final Object other$sipServerPort = other.getSipServerPort();
        if (this$sipServerPort == null ? other$sipServerPort != null : !this$sipServerPort.equals(other$sipServerPort)) return false;
        final Object this$sipServerType = this.getSipServerType();
        final Object other$sipServerType = other.getSipServerType();
        if (this$sipServerType == null ? other$sipServerType != null : !this$sipServerType.equals(other$sipServerType)) return false;
        final Object this$sipServerDomain = this.getSipServerDomain();
        final Object other$sipServerDomain = other.getSipServerDomain();
        if (this$sipServerDomain == null ? other$sipServerDomain != null : !this$sipServerDomain.equals(other$sipServerDomain)) return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        final Object this$protocol = this.getProtocol();
        final Object other$protocol = other.getProtocol();
        if (this$protocol == null ? other$protocol != null : !this$protocol.equals(other$protocol)) return false;
        final Object this$sipServerUsername = this.getSipServerUsername();
        final Object other$sipServerUsername = other.getSipServerUsername();
        if (this$sipServerUsername == null ? other$sipServerUsername != null : !this$sipServerUsername.equals(other$sipServerUsername))
            return false;
        final Object this$sipServerPassword = this.getSipServerPassword();
        final Object other$sipServerPassword = other.getSipServerPassword();
        // The password takes part in equality, so two records that differ only in password are not
        // equal.
        if (this$sipServerPassword == null ? other$sipServerPassword != null : !this$sipServerPassword.equals(other$sipServerPassword))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        // Reached only after all fifteen fields have matched.
        return true;
    }

    /**
     * Hook for the symmetric check in equals. A subclass that adds fields should override it
     * together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BasicThirdPlatformVo;
    }

    /**
     * Uses the same fifteen fields as equals, so equal objects get equal hashes. Changing a field
     * after the object is put in a HashSet, or used as a HashMap key, leaves it filed under its
     * old hash and lookups miss it.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null,
        // and int overflow simply wraps. For example, a null status gives 1*59+43=102, and then a
        // null isAuth gives 102*59+43=6061.
        final int PRIME = 59;
        int result = 1;
        final Object $sipServerStatus = this.getSipServerStatus();
        result = result * PRIME + ($sipServerStatus == null ? 43 : $sipServerStatus.hashCode());
        final Object $isAuth = this.getIsAuth();
        result = result * PRIME + ($isAuth == null ? 43 : $isAuth.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sipServerId = this.getSipServerId();
        result = result * PRIME + ($sipServerId == null ? 43 : $sipServerId.hashCode());
        final Object $sipServerName = this.getSipServerName();
        result = result * PRIME + ($sipServerName == null ? 43 : $sipServerName.hashCode());
        final Object $sipServerIp = this.getSipServerIp();
        result = result * PRIME + ($sipServerIp == null ? 43 : $sipServerIp.hashCode());
        final Object $sipServerPort = this.getSipServerPort();
        result = result * PRIME + ($sipServerPort == null ? 43 : $sipServerPort.hashCode());
        final Object $sipServerType = this.getSipServerType();
        result = result * PRIME + ($sipServerType == null ? 43 : $sipServerType.hashCode());
        final Object $sipServerDomain = this.getSipServerDomain();
        result = result * PRIME + ($sipServerDomain == null ? 43 : $sipServerDomain.hashCode());
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $protocol = this.getProtocol();
        result = result * PRIME + ($protocol == null ? 43 : $protocol.hashCode());
        final Object $sipServerUsername = this.getSipServerUsername();
        result = result * PRIME + ($sipServerUsername == null ? 43 : $sipServerUsername.hashCode());
        final Object $sipServerPassword = this.getSipServerPassword();
        result = result * PRIME + ($sipServerPassword == null ? 43 : $sipServerPassword.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    /**
     * Lists all fifteen fields in declaration order by plain concatenation, so null fields print
     * as the text null.
     */
    @Override
    public String toString() {
        return "BasicThirdPlatformVo(id=" + this.getId() + ", sipServerId=" + this.getSipServerId() + ", sipServerName=" + this.getSipServerName() + ", sipServerIp=" + this.getSipServerIp() + ", sipServerPort=" + this.getSipServerPort() + ", sipServerType=" + this.getSipServerType() + ", sipServerDomain=" + this.getSipServerDomain() + ", sipServerStatus=" + this.getSipServerStatus() + ", isAuth=" + this.getIsAuth() + ", areaId=" + this.getAreaId() + ", areaName=" + this.getAreaName() + ", protocol=" + this.getProtocol() + ", sipServerUsername=" + this.getSipServerUsername() + ", sipServerPassword=" + this.getSipServerPassword() + ", remark=" + this.getRemark() + ")";
    }
}
