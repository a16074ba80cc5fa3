/*
 * Request body for stopping recordings, holding a list of device serial and channel number pairs.
 * The setters chain so a channel can be built in one expression.
 */
package com.dratelor.mix.basic.service.feign.csg.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class CsgRecordingsChannelsBo {
    private List<RecordingsChannel> channels;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Accessors(chain = true)
    public static class RecordingsChannel {

        @JsonProperty(value = "device_id")
        private String deviceSn;

        @JsonProperty(value = "channel_id")
        private Integer channelId;

        /**
         * The setter is written by hand so it carries the same JSON name for reading. It returns
         * this, so new RecordingsChannel().setDeviceSn("A").setChannelId(1) serializes as
         * {"device_id":"A","channel_id":1}.
         */
        @JsonProperty(value = "device_id")
        public RecordingsChannel setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
            return this;
        }

        @JsonProperty(value = "channel_id")
        public RecordingsChannel setChannelId(Integer channelId) {
            this.channelId = channelId;
            return this;
        }
    }
}
