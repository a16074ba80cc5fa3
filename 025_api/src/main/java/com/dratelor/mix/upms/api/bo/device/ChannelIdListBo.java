package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;

import java.util.List;

/**
 * Channels whose video_replay permission is checked.
 */
@Data
public class ChannelIdListBo {

    private List<ChannelInfo> channelInfoList;

    @Data
    public static class ChannelInfo {
        /** id of the caller's row, returned in the error list */
        private String id;

        private String channelId;

        private String channelName;
    }
}
