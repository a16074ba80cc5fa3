/*
 * Holds one server's network settings: type codes, LAN address fields and per-carrier and central
 * registration addresses. Lombok generates its accessors, equality and string form, and
 * OperationServerConfMapper uses it as the MyBatis-Plus row type.
 */
package com.dratelor.mix.operate.service.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok derives equals, hashCode and toString from every field, so adding a field changes both
 * equality and the logged form.
 */
@Data
@EqualsAndHashCode
@ToString
public class OperationServerConf implements Serializable {

    /**
     * The fixed id keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 唯一ID.
     */
    private String id;

    /**
     * 服务器类型.
     */
    private Integer serverType;

    /**
     * 网络连接类型.
     */
    private Integer netType;

    /**
     * 服务器ip地址.
     */
    private String ipaddr;

    /**
     * 网关地址.
     */
    private String gateway;

    /**
     * 子网掩码.
     */
    private String netmask;

    /**
     * 中国移动注册地址.
     */
    private String networkCmccaddr;

    /**
     * 中国联通注册地址.
     */
    private String networkCuccaddr;

    /**
     * 中国电信注册地址.
     */
    private String networkCtcaddr;

    /**
     * 默认注册地址.
     */
    private String networkCidr;

    /**
     * 本中心服务器地址（局域网环境使用）.
     */
    private String centerAddr;

    /**
     * 统一中心服务器地址（广域网环境使用）.
     */
    private String networkWanaddr;

}
