/*
 * Holds the playback addresses for a device recording; Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.dratelor.mix.video.api.vo;

import com.fasterxml.jackson.annotation.JsonAlias;

import lombok.Data;

@Data
public class DeviceRecordPlayVo {

    private String url;

    /**
     * Jackson also accepts inner_url when reading JSON, but writes the field as innerUrl.
     */
    @JsonAlias("inner_url")
    private String innerUrl;

    private String p2pUrl;

}
