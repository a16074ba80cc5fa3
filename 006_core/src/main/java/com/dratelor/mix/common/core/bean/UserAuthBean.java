package com.dratelor.mix.common.core.bean;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's cached permissions: the areas and the per-area and per-channel permission strings.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserAuthBean {

    private List<String> areaAuth;

    private ChannelAuth channelAuth = new ChannelAuth();

    @Data
    @NoArgsConstructor
    public static class ChannelAuth {

        private Map<String, String> areaPermission;

        private Map<String, String> channelPermission;
    }
}
