/*
 * Pairs an area id with a permission value and an optional classify value. Lombok @Data supplies
 * equals, hashCode and toString over all three fields.
 */
package com.dratelor.mix.upms.service.model;

import lombok.Data;

@Data
public class RoleAreaPermission {
    private String areaId;
    private String permission;

    private String classify;

    public RoleAreaPermission() {
    }

    /**
     * Leaves classify null, so this object is not equal to one built with a classify value for the
     * same area and permission.
     */
    public RoleAreaPermission(String areaId, String permission) {
        this.areaId = areaId;
        this.permission = permission;
    }

    public RoleAreaPermission(String areaId, String permission, String classify) {
        this.areaId = areaId;
        this.permission = permission;
        this.classify = classify;
    }


    public String getAreaId() {
        return areaId;
    }

    public String getPermission() {
        return permission;
    }

    public String getClassify() {
        return classify;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }
}
