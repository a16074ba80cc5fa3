/*
 * Holds the upper-level cascade platform's id, domain, IP and port, all kept as strings.
 */
package com.dratelor.mix.downward.api.vo.cascade;

import lombok.Data;

/**
 * Lombok derives accessors from the snake_case names as they stand, for example getPlatform_id.
 */
@Data
public class CurrentPlatformInfoVo {

    /**
     * 级联上级平台id
     */
    private String platform_id;

    /**
     * 级联上级平台域号
     */
    private String platform_domain;

    /**
     * 级联上级平台ip
     */
    private String platform_ip;

    /**
     * 级联上级平台port
     */
    private String platform_port;

}
