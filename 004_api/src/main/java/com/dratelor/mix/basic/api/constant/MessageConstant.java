/*
 * Colon-separated keys naming server-management topics and commands: one listen key, configuration
 * keys under "server:config:", and query or action keys for services, RAID arrays and disks. Each
 * key has three parts; the first is "server" except for the data capture and rollback keys, which
 * start with "service".
 */
package com.dratelor.mix.basic.api.constant;

public interface MessageConstant {


    /**
     * 监听key
     */
    String SERVER_MANAGE_CONFIG_KEY = "server:manage:config";
    /**
     * 服务组件配置
     */
    String SERVER_CONFIG_MULTIPLE = "server:config:multiple";
    /**
     * 服务组件容错配置
     */
    String SERVER_CONFIG_FAULT_TOLERANCE = "server:config:fault";
    /**
     * 服务网络配置
     */
    String SERVER_CONFIG_NET = "server:config:net";
    /**
     * 服务网络配置重启
     */
    String SERVER_CONFIG_RESTART = "server:config:restart";
    /**
     * 系统重启
     */
    String SERVER_CONFIG_REBOOT = "server:config:reboot";
    /**
     * 组件服务列表查询
     */
    String SERVER_LIST_QUERY = "server:list:query";
    /**
     * 重启组件服务
     */
    String SERVER_RESTART_SERVICE = "server:restart:service";
    /**
     * 服务数据抓取
     */
    String SERVICE_DATA_CAPTURE = "service:data:capture";
    /**
     * 删除RAID
     */
    String DELETE_RAID = "server:raid:delete";
    /**
     * 物理磁盘查询
     */
    String QUERY_PHYSICAL_DISK = "server:physical:query";
    /**
     * 查询RAID列表
     */
    String QUERY_RAID_LIST = "server:raid:query";
    /**
     * 服务回滚记录列表查询
     */
    String SERVICE_ROLLBACK = "service:rollback:list";
}
