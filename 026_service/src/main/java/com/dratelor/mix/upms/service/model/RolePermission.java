package com.dratelor.mix.upms.service.model;

import lombok.Data;

/**
 * A grant of the user's roles: type "1" an area (areaChanelId = area id), type "2" a channel
 * (areaChanelId = channel id), with its comma-joined permission codes.
 */
@Data
public class RolePermission {

    private String type;

    private String areaChanelId;

    private String permission;
}
