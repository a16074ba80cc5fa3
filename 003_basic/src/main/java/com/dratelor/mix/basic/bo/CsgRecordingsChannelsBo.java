/*
 * Holds a list of recording channels. Each is a device serial and a channel number. Setters return
 * this, so calls can be chained.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class CsgRecordingsChannelsBo {

    private List<RecordingsChannel> channels;

    /**
     * equals and hashCode compare both deviceSn and channelId.
     */
    @Data
    @EqualsAndHashCode
    @NoArgsConstructor
    @AllArgsConstructor
    @Accessors(chain = true)
    public static class RecordingsChannel {

        /**
         * Named deviceSn in Java but read and written as device_id in JSON.
         */
        @JsonProperty("device_id")
        private String deviceSn;

        @JsonProperty("channel_id")
        private Integer channelId;

    }

}
