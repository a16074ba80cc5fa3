/*
 * Request body for PassDcgmFeign.updateGbChannelId: a list of entries, each pairing a channel
 * index with a channel id.
 */
package com.dratelor.mix.basic.bo;

import java.util.List;

import lombok.Data;

@Data
public class UpdateGbChannelIdBo {
    private List<UpdateGbChannelId> channels;

    @Data
    public static class UpdateGbChannelId {
        private Integer channel_index;
        private String channel_id;
    }
}
