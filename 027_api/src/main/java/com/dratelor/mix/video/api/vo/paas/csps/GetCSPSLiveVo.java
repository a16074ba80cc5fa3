/*
 * Carries two stream URLs read from JSON.
 */
package com.dratelor.mix.video.api.vo.paas.csps;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

@Data
public class GetCSPSLiveVo {
    private String url;
    /**
     * Jackson also accepts the inner_url key for this field.
     */
    @JsonAlias("inner_url")
    private String innerUrl;
}
