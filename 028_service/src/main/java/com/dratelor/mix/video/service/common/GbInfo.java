/*
 * Binds settings under the gb.info prefix into a Spring component whose fields keep their
 * initializer values when no matching property is set.
 */
package com.dratelor.mix.video.service.common;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties(prefix = "gb.info")
@Component
@Data
@EqualsAndHashCode
@ToString
public class GbInfo {

    /**
     * For example, setting gb.info.max-preset or gb.info.maxPreset overrides the default of 255.
     */
    private int maxPreset = 255;
    private int maxPatrol = 10;
    private int maxTrail = 4;
    private int maxTask = 4;
    private int movespeed = 80;
}
