/*
 * Holds a user id and the channel ids open for playback under it, with Lombok accessors and three
 * constructors.
 */
package com.dratelor.mix.video.api.bo.device;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * @Description uid 下打开播放的通道列表
 */
@Data
public class UserChannelBo {
    private String userId;
    private List<String> channelIds;

    public UserChannelBo(String userId, List<String> channelIds) {
        this.userId = userId;
        this.channelIds = channelIds;
    }

    /**
     * Starts a fresh mutable one-element list, whereas the list constructor keeps the caller's
     * list reference as given.
     */
    public UserChannelBo(String userId, String channelId) {
        this.userId = userId;
        this.channelIds = new ArrayList<>();
        this.channelIds.add(channelId);
    }

    /**
     * Leaves both fields null.
     */
    public UserChannelBo() {
    }
}
