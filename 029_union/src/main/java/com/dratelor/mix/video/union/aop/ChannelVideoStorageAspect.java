/*
 * Runs before every method of PaasVideoStorageResourceImpl to require a user token and check each
 * channel named in the first argument. That argument is either a single BaseCSGBo or an object
 * whose own declared channels field, read by reflection, holds a list of them. For each channel,
 * handleChannel loads device data through MiddleFeignClient, copies the device serial, channel
 * number and name onto it, and checks the user's permission on it. Recording file queries also
 * require the video_replay code.
 */
package com.dratelor.mix.video.union.aop;

import cn.hutool.core.collection.CollectionUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.JwtUtil;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.video.api.bo.device.UserChannelBo;
import com.dratelor.mix.video.api.bo.paas.csg.BaseCSGBo;
import com.dratelor.mix.video.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.video.api.vo.device.UserChannelVo;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 切面类：通道云存储校验
 */
@Aspect
@Component
public class ChannelVideoStorageAspect extends BaseAspect {

    private static final Logger log = LoggerFactory.getLogger(ChannelVideoStorageAspect.class);

    /**
     * URI-to-permission table used by handleChannel. MAX_CHANNELS caps how many channels a single
     * request may carry.
     */
    private static final Map<String,String> URI_PERMISSION_MAP = new HashMap<>();

    // 一次性最多处理多少个通道
    private static final Integer MAX_CHANNELS = 64;
    static {

        // 录像查询: /v3/video/storage/recordings/queryRecording/files => video_replay
        URI_PERMISSION_MAP.put("/v3/video/storage/recordings/queryRecording/files","video_replay");
    }

    @Autowired
    JwtUtil jwtUtil;

    @Autowired
    private MiddleFeignClient middleFeignClient;

    @Pointcut("execution(* com.dratelor.mix.video.service.resource.impl.PaasVideoStorageResourceImpl.*(..))")
    public void checkChannel() {
    }

    @Before(value = "checkChannel()")
    public void authChannel(JoinPoint joinPoint) {

        // 请求的信息
        HttpServletRequest httpRequest = super.getHttpServletRequest();
        assert httpRequest != null;
        String requestUri = httpRequest.getRequestURI();

        // 判断用户token
        String token = httpRequest.getHeader("X-Token");
        // Unlike the device aspect there is no /inner/ exemption, so every call through this
        // pointcut needs an X-Token header.
        if (StringUtils.isEmpty(token)) {
            throw new MixException(BusinessErrorEnum.BASE_REQUEST_ILLEGAL);
        }

        // 从Token中获取：用户ID
        String userId = jwtUtil.getUserId(token);
        log.info("User ID -> {}", userId);

        // 基础参数验证：是否是多通道搜索
        if (joinPoint.getArgs()[0] instanceof BaseCSGBo) {
            BaseCSGBo baseCSGBo = (BaseCSGBo) (joinPoint.getArgs()[0]);
            handleChannel(baseCSGBo,requestUri,userId);
        } else {
            try {
                // Any other argument type is read reflectively. getDeclaredField sees only fields
                // declared on the argument's own class. If the field is missing or unreadable, the
                // stack trace is printed and the method goes ahead with no channel checked.
                Object param = joinPoint.getArgs()[0];
                Field field = param.getClass().getDeclaredField("channels");
                field.setAccessible(true);
                List<BaseCSGBo> baseCSGBoList = (List<BaseCSGBo>) field.get(param);

                // A null or empty list means no channel is checked.
                if (CollectionUtil.isNotEmpty(baseCSGBoList)) {

                    // 过多通道的处理
                    if (baseCSGBoList.size() > MAX_CHANNELS) {
                        // A list of 65 channels is rejected before any remote call, while exactly
                        // 64 is allowed.
                        throw new MixException(BusinessErrorEnum.MORE_MAX_CHANNELS);
                    }

                    // Channels are handled in list order, and the first failure throws. Channels
                    // before it have already had device fields copied onto them.
                    for (BaseCSGBo baseCSGBo : baseCSGBoList) {
                        handleChannel(baseCSGBo,requestUri,userId);
                    }

                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单个通道处理
     * @param baseCSGBo BaseCSGBo
     */
    private void handleChannel(BaseCSGBo baseCSGBo,String requestUri,String userId) {

        // Only null is rejected; an empty id is left to the device lookup.
        String channelId = baseCSGBo.getChannelId();
        if (channelId == null) {
            throw new MixException(BusinessErrorEnum.CHANNEL_ID_NOT_EMPTY);
        }

        // 获取设备信息
        Result<ChannelDeviceInfoVo> channelDeviceInfoVoResult = middleFeignClient.getChannelDeviceInfo(new ChannelDeviceInfoBo().setChannelId(channelId));
        // A non-success code, null data or a blank channel id all end in NO_CHANNEL.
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

        // 设置相关基础信息
        baseCSGBo.setDeviceSn(channelDeviceInfoVo.getDeviceSn());
        // Device fields are copied before the permission check, so a channel that later fails
        // authorization has still been modified.
        baseCSGBo.setChannelNum(channelDeviceInfoVo.getSerialNumber());
        baseCSGBo.setChannelName(channelDeviceInfoVo.getChannelName());

        // 判断通道所属的用户
        UserChannelBo userChannelBo = new UserChannelBo(userId,channelId);
        Result<List<UserChannelVo>> userChannelVoResult = middleFeignClient.channelPermission(userChannelBo);
        // The code is checked for null before intValue, so a missing code counts as no authority
        // rather than raising an unboxing error.
        if (userChannelVoResult == null || userChannelVoResult.getCode() == null
                || userChannelVoResult.getCode().intValue() != Result.SUCCESS.getCode().intValue()) {
            throw new MixException(BusinessErrorEnum.USER_NO_AUTHORITY);
        }

        List<UserChannelVo> userChannelVoList = userChannelVoResult.getData();
        if (CollectionUtils.isEmpty(userChannelVoList)) {
            throw new MixException(BusinessErrorEnum.USER_NO_AUTHORITY);
        }

        // 通道权限判断
        UserChannelVo userChannelVo = userChannelVoList.get(0);
        // Only the first permission entry is consulted. For
        // /v3/video/storage/recordings/queryRecording/files it must contain video_replay, while
        // any other URI needs only a non-empty permission list.
        String code = URI_PERMISSION_MAP.get(requestUri);
        if(StringUtils.isNotEmpty(code)){
            if(!userChannelVo.getPermissions().contains(code)){
                throw  new MixException(BusinessErrorEnum.USER_NO_AUTHORITY);
            }
        }
    }

}
