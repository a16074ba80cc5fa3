/*
 * Runs before every method of PaasDeviceResourceImpl to check the channel named in the first
 * argument and fill that argument with device data before the method sees it. It loads the
 * channel's device through MiddleFeignClient. Unless the URI contains /inner/, it reads the user
 * from the X-Token header and checks that user's channel permissions against a URI-to-permission
 * table. It then sets push and pull network types and copies device fields onto the argument, and
 * for sendCmd and ptzControl it also writes the channel serial number into the command parameters.
 * A failed check throws MixException, so the target method is not invoked.
 */
package com.dratelor.mix.video.union.aop;

import cn.hutool.json.JSONUtil;

import com.alibaba.druid.support.json.JSONUtils;
import com.dratelor.mix.common.core.constant.NetworkTypeEnum;
import com.dratelor.mix.common.core.constant.PushNetworkTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.ClientPullStreamIpsUtil;
import com.dratelor.mix.common.core.util.IpUtil;
import com.dratelor.mix.common.core.util.JwtUtil;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.video.api.bo.device.UserChannelBo;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.bo.paas.SendCmdBo;
import com.dratelor.mix.video.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.video.api.vo.device.UserChannelVo;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 通道权限指令
 */
@Aspect
@Component
public class ChannelAuthAspect extends BaseAspect {

    private static final Logger log = LoggerFactory.getLogger(ChannelAuthAspect.class);

    /**
     * Maps a request URI to the permission code the user must hold on the channel. A URI not
     * listed here only needs a successful, non-empty permission lookup.
     */
    private static final Map<String,String> URI_PERMISSION_MAP = new HashMap<>();
    static {

        // 实时预览: /v3/video/device/getLivestream => live_preview
        URI_PERMISSION_MAP.put("/v3/video/device/getLivestream","live_preview");

        // 录像-搜索: /v3/video/device/queryDeviceRecordings
        URI_PERMISSION_MAP.put("/v3/video/device/queryDeviceRecordings","video_replay");

        // 录像-回放: /v3/video/device/getDeviceRecordingPlayback
        URI_PERMISSION_MAP.put("/v3/video/device/getDeviceRecordingPlayback","video_replay");

    }

    @Autowired
    private MiddleFeignClient middleFeignClient;

    /**
     * Pattern source for pull-stream client IPs. ClientPullStreamIpsUtil.adapter turns it into the
     * regex that decides the pull network type below.
     */
    @Value(value = "${client.pull_stream.ips}")
    private String clientPullStreamIps;

    @Autowired
    JwtUtil jwtUtil;

    /**
     * Matches every method of PaasDeviceResourceImpl, so the advice casts each call's first
     * argument to BaseDeviceChannelBo; a method with another first argument type fails that cast.
     */
    @Pointcut("execution(* com.dratelor.mix.video.service.resource.impl.PaasDeviceResourceImpl.*(..))")
    public void checkChannel() {
    }

    @Before(value = "checkChannel()")
    public void authChannel(JoinPoint joinPoint) {

        // 请求的信息
        HttpServletRequest httpRequest = super.getHttpServletRequest();
        assert httpRequest != null;
        // getRequestURI leaves out the query string, so the /inner/ test and the permission map
        // lookup both see only the path.
        String requestUri = httpRequest.getRequestURI();

        // 基础参数验证:包含 XToken、channelId 等校验
        BaseDeviceChannelBo baseDeviceChannelBo = (BaseDeviceChannelBo)(joinPoint.getArgs()[0]);

        // Only null is rejected here; an empty id goes on to the device lookup.
        String channelId = baseDeviceChannelBo.getChannelId();
        if (channelId == null) {
            throw new MixException(BusinessErrorEnum.CHANNEL_ID_NOT_EMPTY);
        }

        // 获取设备信息
        Result<ChannelDeviceInfoVo> channelDeviceInfoVoResult = middleFeignClient.getChannelDeviceInfo(new ChannelDeviceInfoBo().setChannelId(channelId));
        // The device lookup runs before any user check, inner calls included, because its data is
        // needed later for network types and the copied fields. A non-success code, null data or a
        // blank channel id all end in NO_CHANNEL.
        if (!Result.SUCCESS.getCode().equals(channelDeviceInfoVoResult.getCode())) {
            throw new MixException(BusinessErrorEnum.NO_CHANNEL);
        }
        ChannelDeviceInfoVo channelDeviceInfoVo = channelDeviceInfoVoResult.getData();
        if (channelDeviceInfoVo == null) {
            throw new MixException(BusinessErrorEnum.NO_CHANNEL);
        }
        if (StringUtils.isBlank(channelDeviceInfoVo.getChannelId())) {
            throw new MixException(BusinessErrorEnum.NO_CHANNEL);
        }

        // 内部接口不校验用户信息
        if(!requestUri.contains("/inner/")){

            String token = httpRequest.getHeader("X-Token");
            if(StringUtils.isEmpty(token)){
                throw new MixException(BusinessErrorEnum.BASE_REQUEST_ILLEGAL);
            }

            // 从Token中获取：用户ID
            String userId = jwtUtil.getUserId(token);
            log.info("ChannelAuthAspect: userId -> {}",userId);

            // 判断通道所属的用户
            UserChannelBo userChannelBo = new UserChannelBo(userId,channelId);
            Result<List<UserChannelVo>> userChannelVoResult = middleFeignClient.channelPermission(userChannelBo);
            log.info("ChannelAuthAspect:userChannelBo -> {}, result -> {}",JSONUtil.toJsonStr(userChannelBo),JSONUtil.toJsonStr(userChannelVoResult));
            // A null result or any code other than the success code counts as no authority; the
            // codes are compared as int values.
            if (userChannelVoResult == null || userChannelVoResult.getCode().intValue() != Result.SUCCESS.getCode().intValue()) {
                throw new MixException(BusinessErrorEnum.USER_NO_AUTHORITY);
            }

            List<UserChannelVo> userChannelVoList = userChannelVoResult.getData();
            if (CollectionUtils.isEmpty(userChannelVoList)) {
                throw new MixException(BusinessErrorEnum.USER_NO_AUTHORITY);
            }

            // 通道权限判断
            UserChannelVo userChannelVo = userChannelVoList.get(0);
            String code = URI_PERMISSION_MAP.get(requestUri);
            if(StringUtils.isNotEmpty(code)){
                if(!userChannelVo.getPermissions().contains(code)){
                    throw  new MixException(BusinessErrorEnum.USER_NO_AUTHORITY);
                }
            }
        }

        // 获取推流内外网类型信息：设备中网络类型
        String intranet = channelDeviceInfoVo.getIntranet();
        // The device's intranet value picks the push network enum, and only its value is stored on
        // the argument.
        PushNetworkTypeEnum pushNetworkTypeEnum = PushNetworkTypeEnum.getNetWorkEnum(intranet);
        baseDeviceChannelBo.setPushNetworkType(pushNetworkTypeEnum.getValue());

        // 获取拉流内外网类型信息：客户端IP是否在 pullStreamIps 中
        String clientIpAddr = IpUtil.getClientIpAddr(httpRequest);
        // Pattern.matches must match the whole client IP. A matching IP selects code "1" and any
        // other IP selects "2", before conversion through NetworkTypeEnum.
        NetworkTypeEnum netWorkEnum = NetworkTypeEnum.getNetWorkEnum(
                Pattern.matches(ClientPullStreamIpsUtil.adapter(clientPullStreamIps), clientIpAddr)
                        ? "1"
                        : "2"
        );
        baseDeviceChannelBo.setNetworkType(netWorkEnum.getValue());

        // 设置相关基础信息
        baseDeviceChannelBo.setDeviceSn(channelDeviceInfoVo.getDeviceSn());
        // The device serial number is written to both channelNumber and channelNum, so either
        // setter's consumer sees the same value.
        baseDeviceChannelBo.setChannelNumber(channelDeviceInfoVo.getSerialNumber());
        baseDeviceChannelBo.setChannelNum(channelDeviceInfoVo.getSerialNumber());
        baseDeviceChannelBo.setClientIp(clientIpAddr);

        // 设备通道status
        baseDeviceChannelBo.setChannelStatus(channelDeviceInfoVo.getChannelStatus());

        // 设备通道name
        baseDeviceChannelBo.setChannelName(channelDeviceInfoVo.getChannelName());

        // 设备通道的所属云存储
        baseDeviceChannelBo.setCloudType(channelDeviceInfoVo.getCloudType());

        // 设备通道的存储标识
        baseDeviceChannelBo.setCloudIdentity(channelDeviceInfoVo.getCloudIdentity());

        // 设备添加方式
        baseDeviceChannelBo.setAddingMethod(channelDeviceInfoVo.getAddingMethod());

        // gb国标id
        baseDeviceChannelBo.setGbChannelId(channelDeviceInfoVo.getGbChannelId());

        // 区域id
        baseDeviceChannelBo.setIdc_id(channelDeviceInfoVo.getIdcId());

        // Pass through command interface -- Autocomplete device number
        // 透传指令接口 -- 自动补全设备的编号
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        // Matched by method name only, so every overload named sendCmd takes this path and its
        // first argument is cast to SendCmdBo.
        if (methodSignature.getMethod().getName().equals("sendCmd")) {
            SendCmdBo sendCmdBo = (SendCmdBo) (joinPoint.getArgs()[0]);
            // The params string is parsed as a JSON object, and a "param" object is added when
            // absent. For example, {"cmd":"x"} gains "param":{"channelid":<serial number>} and is
            // then written back as a string.
            Map<String, Object> cmdParams = (Map) JSONUtils.parse(sendCmdBo.getParams());
            Map<String, Object> paramMap = (Map) cmdParams.get("param");
            if (paramMap == null) {
                paramMap = new HashMap<String, Object>();
                cmdParams.put("param", paramMap);
            }
            paramMap.put("channelid", channelDeviceInfoVo.getSerialNumber());
            sendCmdBo.setParams(JSONUtils.toJSONString(cmdParams));

            log.info("Send transparent command -> {}", JSONUtil.toJsonStr(sendCmdBo));
        }

        // PTZ 转动接口
        if (methodSignature.getMethod().getName().equals("ptzControl")) {
            PtzControlMethodBo ptzControlMethodBo = (PtzControlMethodBo)(joinPoint.getArgs()[0]);
            Map<String, Object> params = ptzControlMethodBo.getParams();
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            params.put("channelid",channelDeviceInfoVo.getSerialNumber());
            ((PtzControlMethodBo) (joinPoint.getArgs()[0])).setParams(params);

            // Read back from the join point arguments, so the log shows the object the target
            // method will receive.
            PtzControlMethodBo finalPtzControlMethodBo = ((PtzControlMethodBo) (joinPoint.getArgs()[0]));
            log.info("Pan tilt control -> {}", JSONUtil.toJsonStr(finalPtzControlMethodBo));
        }
    }
}
