package com.dratelor.mix.basic.vo;

import java.util.List;

import lombok.Data;

/**
 * Answer of the dcgm channel update: one result per channel.
 */
@Data
public class UpdateGbChannelIdVo {

    private List<UpdateGbChannelId> channels;

    @Data
    public static class UpdateGbChannelId {
        private Integer channel_index;
        private String channel_id;
        /**
         * 0失败，1成功
         */
        private Integer result;
        private String msg;
    }
}
