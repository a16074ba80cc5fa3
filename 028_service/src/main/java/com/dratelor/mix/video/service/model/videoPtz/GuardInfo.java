/*
 * Holds one PTZ guard point: its status, how long it stays valid in seconds, and its name. It can
 * be built with the builder, with toBuilder for modified copies, or with either constructor.
 */
package com.dratelor.mix.video.service.model.videoPtz;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 云台定点信息
 */
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class GuardInfo {

    /**
     * 定点状态
     */
    private Integer guardStatus;
    /**
     * 有效时间
     */
    private Integer staySeconds;
    /**
     * 定点名称
     */
    private String guardName;

    /* --------------------------------- setter ---------------------------------*/
    public GuardInfo setGuardStatus(Integer guardStatus) {
        // Hand-written setters return this for chaining, and they replace the void setters Lombok
        // would otherwise generate.
        this.guardStatus = guardStatus;
        return this;
    }
    public GuardInfo setStaySeconds(Integer staySeconds) {
        this.staySeconds = staySeconds;
        return this;
    }
    public GuardInfo setGuardName(String guardName) {
        this.guardName = guardName;
        return this;
    }
}
