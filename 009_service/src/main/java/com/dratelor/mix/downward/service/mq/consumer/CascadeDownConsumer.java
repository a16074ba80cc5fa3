/*
 * Consumes platform events from the topic exchange device.status.exchange through five RabbitMQ
 * listeners: login, logout, name change, resource report, and organization or device change. Each
 * listener decodes the body with statusMessageToMqVo or resourceMessageToMqVo, which return null
 * for anything unusable. It then branches on the access protocol. GBCascadePlatform goes to the
 * downward cascade table or CascadeDownFactory, HuaWeiIVS3800 goes to the third-party platform
 * table or CascadeThirdFactory, and any other value is dropped. Exceptions from the update and
 * factory calls inside each branch are logged and swallowed, but parsing and the helper lookups
 * are not wrapped in any catch.
 */
package com.dratelor.mix.downward.service.mq.consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeUpdateBo;
import com.dratelor.mix.downward.api.constant.cascadedown.AccessProtocolEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.CascadeDownMqConstant;
import com.dratelor.mix.downward.api.constant.cascadedown.PlatformStatusEnum;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascade;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatform;
import com.dratelor.mix.downward.service.mq.bean.PlatformMqMessageVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformStatusMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.CascadeDownFactory;
import com.dratelor.mix.downward.service.mq.cascade.CascadeThirdFactory;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeService;
import com.dratelor.mix.downward.service.service.ThirdPlatformService;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 级联平台MQ消息消费类
 *
 */
@Component
public class CascadeDownConsumer {

    private static final Logger log = LoggerFactory.getLogger(CascadeDownConsumer.class);

    /**
     * Dispatches downward-cascade resource report, organization-change and device-change messages
     * by their method string.
     */
    @Autowired
    private CascadeDownFactory cascadeDownFactory;

    @Autowired
    private BasicGbdownwardCascadeService basicGbdownwardCascadeService;

    @Autowired
    private ThirdTaskInfoService thirdTaskInfoService;

    /**
     * Used both to change third-party platform status and, in resourceMessageToMqVo, to look up
     * the platform's local area id.
     */
    @Autowired
    private ThirdPlatformService thirdPlatformService;

    /**
     * Third-party counterpart of cascadeDownFactory, used only for the HuaWeiIVS3800 protocol.
     */
    @Autowired
    private CascadeThirdFactory cascadeThirdFactory;

    /**
     * 功能描述: 消息队列监听: 平台登录(增加)
     */
    @RabbitListener(bindings = @QueueBinding(value = @Queue(value = "saas.platform.login.middle.queue"),
            exchange = @Exchange(value = "device.status.exchange", type = "topic"), key = {"platform.status.login"}))
    public void platformLoginProcess(Message message) {

        String title = "平台login";
        // The helper returns null unless param exists and device_id is non-blank, so param can be
        // dereferenced below without further checks.
        PlatformStatusMessageVo statusMessageVo = statusMessageToMqVo(message, title);
        if (null == statusMessageVo) {
            return;
        }
        //从消息中取出值
        PlatformStatusMessageVo.Param param = statusMessageVo.getParam();

        // The device id of a status message is the platform's sipServerId and selects which rows
        // are updated.
        String sipServerId = param.getDevice_id();
        log.info("param.getAccess_protocol()：{}", param.getAccess_protocol());
        // A null enum ends processing without any error log, so unsupported protocols are ignored
        // quietly.
        AccessProtocolEnum en = AccessProtocolEnum.getEnum(param.getAccess_protocol());
        if (en == null) {
            return;
        }
        switch (en) {
            case GBCascadePlatform:
                //下级平台
                String downTitle = "下级平台login";
                // The entity carries only the new status, with isAuth explicitly null. The wrapper
                // targets every row whose sipServerId matches. If no row matches, nothing changes,
                // and the boolean result of update is not checked.
                BasicGbdownwardCascade basicGbdownwardCascade = new BasicGbdownwardCascade();
                //在线
                basicGbdownwardCascade.setSipServerStatus(PlatformStatusEnum.ONLINE.getCode());
                basicGbdownwardCascade.setIsAuth(null);
                try {
                    basicGbdownwardCascadeService
                            .update(basicGbdownwardCascade,
                                    new LambdaQueryWrapper<BasicGbdownwardCascade>().eq(BasicGbdownwardCascade::getSipServerId, sipServerId));
                } catch (Exception e) {
                    // Only the exception message is logged before returning, so the completion log
                    // at the end appears only after a successful update.
                    log.error("{}Failed, error message is ----------->{}", downTitle, e.getMessage());
                    return;
                }
                break;

            case HuaWeiIVS3800:
                //第三方平台
                String thirdTitle = "第三方平台login";
                // Same pattern for the third-party table: only the status field is set, and rows
                // are matched by sipServerId.
                BasicThirdPlatform basicThirdPlatform = new BasicThirdPlatform();
                //在线
                basicThirdPlatform.setSipServerStatus(PlatformStatusEnum.ONLINE.getCode());
                try {
                    thirdPlatformService
                            .update(basicThirdPlatform,
                                    new LambdaQueryWrapper<BasicThirdPlatform>().eq(BasicThirdPlatform::getSipServerId, sipServerId));
                } catch (Exception e) {
                    log.error("{}Failed, error message is----------->{}", thirdTitle, e.getMessage());
                    return;
                }
                break;
            // Any other protocol constant returns without logging.
            default:
                return;
        }
        log.info("[Platform login complete]");
    }

    /**
     * 功能描述: 消息队列监听: 平台登出(删除)
     */
    @RabbitListener(bindings = @QueueBinding(value = @Queue(value = "saas.platform.logout.middle.queue"),
            exchange = @Exchange(value = "device.status.exchange", type = "topic"), key = {"platform.status.logout"}))
    public void platformLogoutProcess(Message message) {

        String title = "Platform logout";
        // Validation is the same as for login: past this check, param is non-null and device_id is
        // non-blank.
        PlatformStatusMessageVo statusMessageVo = statusMessageToMqVo(message, title);
        if (null == statusMessageVo) {
            return;
        }
        //从消息中取出值
        PlatformStatusMessageVo.Param param = statusMessageVo.getParam();
        String sipServerId = param.getDevice_id();
        AccessProtocolEnum en = AccessProtocolEnum.getEnum(param.getAccess_protocol());

        if (en == null) {
            return;
        }
        switch (en) {
            case GBCascadePlatform:
                //下级平台
                String downTitle = "logout the subordinate platform";
                // Mirrors the login branch but writes the offline code to every downward cascade
                // row that matches the sipServerId.
                BasicGbdownwardCascade basicGbdownwardCascade = new BasicGbdownwardCascade();
                //离线
                basicGbdownwardCascade.setSipServerStatus(PlatformStatusEnum.OUTLINE.getCode());
                basicGbdownwardCascade.setIsAuth(null);
                try {
                    basicGbdownwardCascadeService
                            .update(basicGbdownwardCascade,
                                    new LambdaQueryWrapper<BasicGbdownwardCascade>().eq(BasicGbdownwardCascade::getSipServerId, sipServerId));
                } catch (Exception e) {
                    log.error("{}Failed, error message is----------->{}", downTitle, e.getMessage());
                    return;
                }
                //日志记录
                log.info("[{}Message processing complete]", downTitle);
                break;
            case HuaWeiIVS3800:
                //第三方平台
                String thirdTitle = "Third-party platform logout";
                BasicThirdPlatform basicThirdPlatform = new BasicThirdPlatform();
                //离线
                basicThirdPlatform.setSipServerStatus(PlatformStatusEnum.OUTLINE.getCode());
                try {
                    thirdPlatformService
                            .update(basicThirdPlatform,
                                    new LambdaQueryWrapper<BasicThirdPlatform>().eq(BasicThirdPlatform::getSipServerId, sipServerId));
                } catch (Exception e) {
                    log.error("{}Failed, error message is----------->{}", thirdTitle, e.getMessage());
                    return;
                }
                //日志记录
                log.info("[{}Message processing complete]", thirdTitle);
                break;
            default:
                return;
        }
        //日志记录
        log.info("[{}Message processing complete]", title);
    }


    /**
     * 功能描述: 消息队列监听: 平台名称设置（变更）
     */
    @RabbitListener(bindings = @QueueBinding(value = @Queue(value = "saas.platform_name.changed.middle.queue"),
            exchange = @Exchange(value = "device.status.exchange", type = "topic"), key = {"platform.status.platform_name_notice"}))
    public void platformNameChangedProcess(Message message) {
        String title = "Platform name change";

        // Unlike the status helper, this one also requires a non-blank method, platform_id and
        // access_protocol, plus a stored platform row with a local area id.
        PlatformResourceMessageVo mqVo = resourceMessageToMqVo(message, title);
        if (null == mqVo) {
            return;
        }
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        AccessProtocolEnum en = AccessProtocolEnum.getEnum(param.getAccess_protocol());
        if (en == null) {
            return;
        }
        switch (en) {
            case GBCascadePlatform:
                //下级平台
                try {
                    // The message's platform_id becomes sipServerId and its platform_name becomes
                    // sipServerName in the object passed to updateByPAAS.
                    BasicGbdownwardCascadeUpdateBo bo = new BasicGbdownwardCascadeUpdateBo();
                    bo.setSipServerName(param.getPlatform_name());
                    bo.setSipServerId(param.getPlatform_id());
                    basicGbdownwardCascadeService.updateByPAAS(bo);
                } catch (Exception e) {
                    log.error("{}Failed, error message is----------->{}", title, e.getMessage());
                    return;
                }
                break;
            // No update is made for third-party platforms; after the break, the success log below
            // still runs.
            case HuaWeiIVS3800:
                //第三方平台

                break;
            default:
                return;
        }
        //日志记录
        log.info("[MQ]-[downlink{}Successful processing]", title);
    }

    /**
     * 功能描述: 消息队列监听: 级联平台向PAAS上报资源(增加)
     */
    @RabbitListener(bindings = @QueueBinding(value = @Queue(value = "saas.org_device.report.middle.queue"),
            exchange = @Exchange(value = "device.status.exchange", type = "topic"), key = {"platform.status.platform_resource_notice"}))
    public void platformResourceNoticeProcess(Message message) {
        String title = "The platform synchronizes organizational and device data";
        PlatformResourceMessageVo mqVo = resourceMessageToMqVo(message, title);
        if (null == mqVo) {
            return;
        }
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        // The message method string selects the concrete handler inside the factory; the helper
        // has already ensured it is non-blank.
        String method = mqVo.getMethod();
        AccessProtocolEnum en = AccessProtocolEnum.getEnum(param.getAccess_protocol());
        if (en == null) {
            return;
        }
        switch (en) {
            case GBCascadePlatform:
                //下级平台
                try {
                    // flag is a Boolean that the if unboxes. A null return would throw a
                    // NullPointerException, which the catch below logs like any other failure.
                    Boolean flag = cascadeDownFactory.resourceReport(method, mqVo);
                    if (flag) {
                        //日志记录
                        log.info("[MQ]-[The data message was successfully processed to the lower-level synchronization organization or device. Procedure]");
                    } else {
                        //日志记录
                        log.error("[MQ]-[Failed to process data messages to the lower-level synchronization organization or device. Procedure]");
                    }

                } catch (Exception e) {
                    // Failures are only logged, and no summary log follows the switch in this
                    // listener.
                    log.error("downlink{}Failed, the error message is----------->{}", title, e.getMessage());
                    return;
                }
                break;
            case HuaWeiIVS3800:
                //第三方平台
                try {
                    // Same dispatch for third-party platforms, going through cascadeThirdFactory
                    // with the same method string.
                    Boolean flag = cascadeThirdFactory.resourceReport(method, mqVo);
                    if (flag) {
                        //日志记录
                        log.info("[MQ]-[The third-party platform successfully synchronizes organizations and processes device data messages]");
                    } else {
                        //日志记录
                        log.error("[MQ]-[The third-party platform fails to synchronize organization and device data message processing]");
                    }

                } catch (Exception e) {
                    log.error("{}Failed, error message is----------->{}", title, e.getMessage());
                    // Only this catch in the class also prints the stack trace to standard error.
                    e.printStackTrace();
                    return;
                }
                break;
            // Other protocols are dropped without a log.
            default:
                return;
        }
    }

    /**
     * 功能描述: 消息队列监听: 级联平台-通道，组织资源发生变化
     */
    @RabbitListener(bindings = @QueueBinding(value = @Queue(value = "saas.org_device.changed.middle.queue"),
            exchange = @Exchange(value = "device.status.exchange", type = "topic"),
            key = {"platform.status.organization_changed_notice", "platform.status.device_changed_notice"}))
    public void orgChangedProcess(Message message) {

        // One queue is bound to both the organization-changed and device-changed routing keys, so
        // the branches below tell the two apart by method.
        String title = "Platform organization resources change";
        PlatformResourceMessageVo mqVo = resourceMessageToMqVo(message, title);
        if (null == mqVo) {
            return;
        }
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        String method = mqVo.getMethod();
        AccessProtocolEnum en = AccessProtocolEnum.getEnum(param.getAccess_protocol());
        if (en == null) {
            return;
        }
        switch (en) {
            case GBCascadePlatform:
                //平台国标类型
                //需要区分组织变化还是设备变化
                if (CascadeDownMqConstant.ORG_METHOD.contains(method)) {
                    String downTitle = "The subordinate platform organization resources are changed";
                    //组织变化
                    try {
                        Boolean flag = cascadeDownFactory.orgChanged(method, mqVo);
                        if (flag) {
                            //日志记录
                            log.info("[MQ]-[downlink{}Message processed successfully]", downTitle);
                        } else {
                            //日志记录
                            log.error("[MQ]-[{}Message processing failure]", downTitle);
                        }

                    } catch (Exception e) {
                        log.error("{}Failed, the error message is ----------->{}", downTitle, e.getMessage());
                        return;
                    }
                } else {
                    String downTitle = "Device resources of the lower-level platform are changed";
                    //设备变化
                    try {
                        Boolean flag = cascadeDownFactory.deviceChanged(method, mqVo);
                        if (flag) {
                            //日志记录
                            log.info("[MQ]-[downlink{}Message processed successfully]", downTitle);
                        } else {
                            //日志记录
                            log.error("[MQ]-[downlink{}Message processing failure]", downTitle);
                        }

                    } catch (Exception e) {
                        log.error("{}Failed, the error message is----------->{}", downTitle, e.getMessage());
                        return;
                    }
                }
                break;
            case HuaWeiIVS3800:
                //第三方平台
                //需要区分组织变化还是设备变化
                if (CascadeDownMqConstant.ORG_METHOD.contains(method)) {
                    String thirdTitle = "The third-party platform organizes resource changes";
                    //组织变化
                    try {
                        Boolean flag = cascadeThirdFactory.orgChanged(method, mqVo);
                        if (flag) {
                            //日志记录
                            log.info("[MQ]-[{}Message processed successfully]", thirdTitle);
                        } else {
                            //日志记录
                            log.error("[MQ]-[{}Message processing failure]", thirdTitle);
                        }

                    } catch (Exception e) {
                        log.error("{} Failed, the error message is----------->{}", thirdTitle, e.getMessage());
                        return;
                    }

                } else {
                    String thirdTitle = "Device resources of the third-party platform have changed";
                    //设备变化
                    try {
                        Boolean flag = cascadeThirdFactory.deviceChanged(method, mqVo);
                        if (flag) {
                            //日志记录
                            log.info("[MQ]-[{}Message processed successfully]", thirdTitle);
                        } else {
                            //日志记录
                            log.error("[MQ]-[{}Message processing failure]", thirdTitle);
                        }

                    } catch (Exception e) {
                        log.error("{}Failed, the error message is ----------->{}", thirdTitle, e.getMessage());
                        return;
                    }
                }
                break;
            default:
                return;
        }
    }


    /**
     * Decodes a login or logout body into its data payload. It returns null, after an error log,
     * when the message or body is missing, the envelope or its data is null, the param is null, or
     * device_id is blank; callers simply return on null.
     */
    private PlatformStatusMessageVo statusMessageToMqVo(Message message, String title) {
        if (message == null || message.getBody() == null) {
            //日志记录
            log.error("[MQ]-[The concatenated {} message body is empty]", title);
            return null;
        }
        // The body is decoded as UTF-8. Malformed JSON throws from
        // parseObject and is not caught here.
        PlatformMqMessageVo<PlatformStatusMessageVo> MqMessageVo = JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8),new TypeReference<PlatformMqMessageVo<PlatformStatusMessageVo>>(){});
        // The whole parsed envelope is logged before validation, so rejected messages still appear
        // in the info log.
        log.info("downlink PlatformMqMessageVo：{}", JSONObject.toJSONString(MqMessageVo));
        // A null envelope is handled by the same rejection path as missing data.
        PlatformStatusMessageVo statusMessageVo = MqMessageVo == null ? null : MqMessageVo.getData();
        if (statusMessageVo == null || statusMessageVo.getParam() == null || StringUtils.isBlank(statusMessageVo.getParam().getDevice_id())) {
            log.error("[MQ]-[The concatenated {} message body parameter is abnormal]：{}", title, JSONObject.toJSONString(statusMessageVo));
            return null;
        }
        return statusMessageVo;
    }

    /**
     * Decodes a resource, name or change message and checks that its platform is registered. It
     * returns null when the message or body is missing; when method, param, platform_id or
     * access_protocol is absent or blank; when no platform row matches platform_id; or when that
     * row's local area id is blank. Only the first two cases are logged.
     */
    private PlatformResourceMessageVo resourceMessageToMqVo(Message message, String title) {

        if (message == null || message.getBody() == null) {
            //日志记录
            log.error("[MQ]-[The concatenated {} message body is empty]", title);
            return null;
        }
        log.info("[MQ]-[The concatenated {} message body :{}]", title, message);
        PlatformMqMessageVo<PlatformResourceMessageVo> mqMessageVo = JSON.parseObject(new String(message.getBody(), StandardCharsets.UTF_8),
                new TypeReference<PlatformMqMessageVo<PlatformResourceMessageVo>>(){});
        PlatformResourceMessageVo mqVo = mqMessageVo == null ? null : mqMessageVo.getData();
        if (mqVo == null || StringUtils.isBlank(mqVo.getMethod()) || mqVo.getParam() == null
                || StringUtils.isBlank(mqVo.getParam().getPlatform_id())
                || StringUtils.isBlank(mqVo.getParam().getAccess_protocol())) {
            //日志记录
            log.error("[MQ]-[downlink{}Message body parameters are abnormal：{}]", title, JSONObject.toJSONString(mqVo));
            return null;
        }

        // cascadeTopAreaId acts only as a gate: it must be non-blank, but the returned mqVo is not
        // changed by it.
        String cascadeTopAreaId = null;
        // The table is chosen by protocol code. The HuaWeiIVS3800 code queries the third-party
        // table, and every other code, including one that maps to no enum constant, queries the
        // downward cascade table. Such an unmapped code can pass here and still be dropped by the
        // caller's null-enum check.
        if (AccessProtocolEnum.HuaWeiIVS3800.getCode().equals(mqVo.getParam().getAccess_protocol())) {
            // This lookup sits outside any try, so an exception from getOne propagates out of the
            // listener method.
            BasicThirdPlatform basicThirdPlatform = thirdPlatformService.getOne(new LambdaQueryWrapper<BasicThirdPlatform>()
                    .eq(BasicThirdPlatform::getSipServerId, mqVo.getParam().getPlatform_id()));
            if (basicThirdPlatform == null) {
                return null;
            }
            cascadeTopAreaId = basicThirdPlatform.getLocalAreaId();
            if (StringUtils.isBlank(cascadeTopAreaId)) {
                return null;
            }
        } else {
            BasicGbdownwardCascade basicGbdownwardCascade = basicGbdownwardCascadeService.getOne(new LambdaQueryWrapper<BasicGbdownwardCascade>()
                    .eq(BasicGbdownwardCascade::getSipServerId, mqVo.getParam().getPlatform_id()));
            if (basicGbdownwardCascade == null) {
                return null;
            }
            cascadeTopAreaId = basicGbdownwardCascade.getLocalAreaId();
            if (StringUtils.isBlank(cascadeTopAreaId)) {
                return null;
            }
        }

        // The returned message still goes through the caller's protocol check before any dispatch.
        return mqVo;
    }
}
