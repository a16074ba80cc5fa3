/*
 * Carries one platform entry with its id, name, model, owner and install address, all held as
 * plain strings.
 */
package com.dratelor.mix.ops.service.feign.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Lombok generates the accessors, setters that return this for chaining, equals, hashCode and
 * toString; the snake_case field names carry into accessor names such as getPlatform_id.
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class PcgPlatformListVo {
    /**
     * 平台ID
     */
    private String platform_id;

    /**
     * 平台名称
     */
    private String platform_name;

    /**
     * 平台型号
     */
    private String model;

    /**
     * 厂家
     */
    private String owner;

    /**
     * 安装位置
     */
    private String install_address;
}
