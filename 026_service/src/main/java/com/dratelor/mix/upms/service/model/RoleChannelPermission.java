package com.dratelor.mix.upms.service.model;

import lombok.Data;

/**
 * A channel granted directly to the user's roles, with its comma-joined permission codes (never
 * null: it is a map value).
 */
@Data
public class RoleChannelPermission {

    private String channelId;

    private String permission;
}
