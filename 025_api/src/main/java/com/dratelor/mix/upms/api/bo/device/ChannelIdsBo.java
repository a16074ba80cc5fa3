package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;

import java.util.List;

/**
 * Same JSON as video's UserChannelBo: userId, channelIds.
 */
@Data
public class ChannelIdsBo {

    private String userId;

    private List<String> channelIds;
}
