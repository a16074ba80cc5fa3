package com.dratelor.mix.downward.api.constant.cascadedown;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 级联平台 mq 常量
 */
public interface CascadeDownMqConstant {

    // --- 平台在线相关 ---

    /**
     * 循环级联下级 ex 名称
     */
    public static final String PAAS_PCG_CASCADE_DOWN_EXCHANGE = "device.status.exchange";

    /**
     * 循环级联下级 login channel 路由 key
     */
    public static final String PAAS_PLATFORM_LOGIN_ROUTING_KEY = "platform.status.login";

    /**
     * 级联平台 mq 登录变更队列
     */
    public static final String SAAS_PLATFORM_LOGIN_QUEUE = "saas.platform.login.middle.queue";


    /**
     * 循环级联下级 logout channel 路由 key
     */
    public static final String PAAS_PLATFORM_LOGOUT_ROUTING_KEY = "platform.status.logout";

    /**
     * 级联平台 mq 登出变更队列
     */
    public static final String SAAS_PLATFORM_LOGOUT_QUEUE = "saas.platform.logout.middle.queue";

    // --- 平台名称变更相关 ---

    /**
     * 循环级联下级 平台名称变更 channel 路由 key
     */
    public static final String PAAS_PLATFORM_NAME_ROUTING_KEY = "platform.status.platform_name_notice";

    /**
     * 级联平台 mq 平台名称变更队列
     */
    public static final String SAAS_PLATFORM_NAME_CHANGED_QUEUE = "saas.platform_name.changed.middle.queue";


    /**
     * 级联平台 平台名称变更方法
     */
    public static final String PLATFORM_NAME_NOTICE = "platform_name_notice";

    // --- 平台资源上报相关 ---

    /**
     * 循环级联下级 平台资源上报 channel 路由 key
     */
    public static final String PAAS_ORG_DEVICE_REPORT_ROUTING_KEY = "platform.status.platform_resource_notice";

    /**
     * 级联平台 mq 平台资源上报队列
     */
    public static final String SAAS_ORG_DEVICE_REPORT_QUEUE = "saas.org_device.report.middle.queue";

    /**
     * 设备资源上报
     */
    public static final String DEVICE_RESOURCE_NOTICE = "device_resource_notice";

    /**
     * 组织结构上报
     */
    public static final String ORG_RESOURCE_NOTICE = "org_resource_notice";

    /**
     * 资源上报完毕
     */
    public static final String PLATFORM_RESOURCE_FINISH = "platform_resource_finish";

    // --- 结构变化消息相关 ---

    /**
     * 级联平台 mq 组织设备变更队列, 中间队列
     */
    public static final String SAAS_ORG_DEVICE_CHANGED_QUEUE = "saas.org_device.changed.middle.queue";

    /**
     * 循环级联下级 结构变化 channel 路由 key
     */
    public static final String PAAS_ORG_CHANGED_ROUTING_KEY = "platform.status.organization_changed_notice";

    /**
     * 级联平台 结构变化队列
     */
    public static final String SAAS_ORG_CHANGED_QUEUE = "saas.org.changed.middle.queue";

    /**
     * 删除区域
     */
    public static final String ORG_DELETE = "org_delete";

    /**
     * 新增区域
     */
    public static final String ORG_ADD = "org_add";

    /**
     * 修改区域信息
     */
    public static final String ORG_NAME_CHANGED = "org_name_changed";

    /**
     * 结构变化方法集
     */
    public static final List<String> ORG_METHOD = Arrays.asList(ORG_DELETE, ORG_ADD, ORG_NAME_CHANGED);

    // --- 设备变化消息相关 ---

    /**
     * 循环级联下级，设备变化 channel 路由 key
     */
    public static final String PAAS_DEVICE_CHANGED_ROUTING_KEY = "platform.status.device_changed_notice";

    /**
     * 级联平台 结构设备变化队列
     */
    public static final String SAAS_DEVICE_CHANGED_QUEUE = "saas.device.changed.middle.queue";


    /**
     * 级联平台 设备变更方法
     */
    public static final String DEVICE_NAME_NOTICE = "device_name_notice";

    /**
     * 级联平台 设备变更方法
     */
    public static final String DEVICE_STATUS_NOTICE = "device_status_notice";

    /**
     * 级联平台 设备变更方法
     */
    public static final String DEVICE_ADD = "device_add";

    /**
     * 级联平台 设备变更方法
     */
    public static final String DEVICE_DELETE = "device_delete";

    /**
     * 级联平台 设备变更方法
     */
    public static final String DEVICE_ABILITY = "device_ability_notice";

}
