/*
 * Pairs one user id with one channel id in a request body.
 */
package com.dratelor.mix.upms.api.bo.user;

import lombok.Data;

@Data
public class UserAuthChannelBo {

    private String userId;

    private String channelId;
}
