/*
 * Guards the start of pan-tilt control by keeping, in Redis under ptz:control::level:<channelId>,
 * the operation level that currently holds a channel. Before ptzControlStart runs, it validates
 * the channel id and level. It then either claims a free key with setIfAbsent or compares the
 * request against the stored holder, throwing when the holder outranks the request. Otherwise it
 * overwrites the key. Every write sets an expiry of the configured token duration in minutes,
 * which is what lets a holder's claim lapse.
 */
package com.dratelor.mix.video.union.aop;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.common.core.constant.PtOperateLevelEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.video.api.bo.paas.PtControlOperValueBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlBasicBo;
import com.dratelor.mix.video.api.vo.videoConfig.GetConfigVo;
import com.dratelor.mix.video.service.service.VideoConfigService;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

public class PtControlCheckAspect extends BaseAspect {

    private static final Logger log = LoggerFactory.getLogger(PtControlCheckAspect.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private VideoConfigService videoConfigService;

    @Pointcut(value = "execution(* com.dratelor.mix.video.service.resource.impl.PaasDeviceResourceImpl.ptzControlStart(..))")
    public void check() {
    }

    @Before(value = "check()")
    public void check(JoinPoint joinPoint) {

        // 基础参数验证
        PtzControlBasicBo ptzControlBasicBo = (PtzControlBasicBo)(joinPoint.getArgs()[0]);
        String channelId = ptzControlBasicBo.getChannelId();
        if (channelId == null) {
            throw new MixException(BusinessErrorEnum.CHANNEL_ID_NOT_EMPTY);
        }

        // 操作权限是否正确
        String opLevel = ptzControlBasicBo.getOpLevel();
        // An empty level defaults to the user-operate code, so the user level below becomes the
        // inner level.
        if (StrUtil.isEmpty(opLevel)) {
            // 默认用户操作等级
            opLevel = PtOperateLevelEnum.USER_OPERATE.getCode();
        }
        // A level code not defined in PtOperateLevelEnum is rejected before Redis is touched.
        if (!judgeOpLevel(opLevel)) {
            throw new MixException(BusinessErrorEnum.PT_CONTROL_LEVEL_ERROR);
        }

        // 是否已经有人在使用云台：
        String ptControlKey = "ptz:control::level:" + channelId;
        String cachePtControlValue = stringRedisTemplate.opsForValue().get(ptControlKey);
        GetConfigVo getConfigVo = videoConfigService.getConfig();
        // When the key is free, setIfAbsent claims it atomically. If another request wrote the key
        // after the get, acquired is false and this request is refused. The stored value is the
        // level plus the user level for user-operate, or -1 otherwise.
        if (cachePtControlValue == null) {

            // Enter cache
            Boolean acquired = stringRedisTemplate
                    .opsForValue()
                    .setIfAbsent(ptControlKey,
                            JSONUtil.toJsonStr(
                                    new PtControlOperValueBo(
                                        opLevel,
                                            opLevel.equals(PtOperateLevelEnum.USER_OPERATE.getCode())
                                                    ? ptzControlBasicBo.getUserLevel() : -1)
                            ),
                            getConfigVo.getPtzConfig().getTokenExpireDuration(),
                            TimeUnit.MINUTES);
            if (!Boolean.TRUE.equals(acquired)) {
                throw new MixException(BusinessErrorEnum.PT_CONTROL_LEVEL_LESS);
            }

        } else {

            // The third argument tells toBean to ignore conversion errors while reading the stored
            // holder.
            PtControlOperValueBo ptControlOperValueBo = JSONUtil.toBean(cachePtControlValue, PtControlOperValueBo.class, true);
            log.info("Data currently using pan tilt control -> {}", JSONUtil.toJsonStr(ptControlOperValueBo));

            log.info("Currently obtaining the operation level for using pan tilt control-> {}", opLevel);

            PtOperateLevelEnum getOpLevelEnum = PtOperateLevelEnum.get(opLevel);
            PtOperateLevelEnum useOpLevelEnum = PtOperateLevelEnum.get(ptControlOperValueBo.getOpLevel());

            assert getOpLevelEnum != null;
            assert useOpLevelEnum != null;

            // When acquiring user levels, we will use user levels as 'OpInnerLevel' by default
            if (getOpLevelEnum.getCode().equals(PtOperateLevelEnum.USER_OPERATE.getCode())) {
                ptzControlBasicBo.setOpInnerLevel(ptzControlBasicBo.getUserLevel());
            }

            // Determine if the current level is equal
            if (getOpLevelEnum.getCode().equals(useOpLevelEnum.getCode())) {

                // Judging the inner levels of users
                handleInnerLevel(ptControlOperValueBo,ptzControlBasicBo);
            }

            // Determine the current level, if it is lower than the level already in use, direct prompt information
            if (getOpLevelEnum.getValue() > useOpLevelEnum.getValue()) {
                throw new MixException(BusinessErrorEnum.PT_CONTROL_LEVEL_LESS);
            } else {

                // Enter cache
                stringRedisTemplate
                        .opsForValue()
                        .set(ptControlKey,
                                JSONUtil.toJsonStr(
                                        new PtControlOperValueBo(
                                            opLevel,
                                            opLevel.equals(PtOperateLevelEnum.USER_OPERATE.getCode())
                                                ? ptzControlBasicBo.getUserLevel() : -1)
                                ),
                                getConfigVo.getPtzConfig().getTokenExpireDuration(),
                                TimeUnit.MINUTES);
            }
        }
    }

    /**
     * 用户操作等级，内部等级判断
     * @param ptControlOperValueBo cache
     * @param ptzControlBasicBo get ptz
     */
    private void handleInnerLevel(PtControlOperValueBo ptControlOperValueBo,
                                  PtzControlBasicBo ptzControlBasicBo) {

        // 目前获取用户内部等级
        Integer currentGetInnerLevel = ptzControlBasicBo.getOpInnerLevel();

        // 目前已经占用的用户内部等级
        Integer currentUsedInnerLevel = ptControlOperValueBo.getOpInnerLevel();

        // 当前内部等级低于正在使用的等级
        if (currentGetInnerLevel >= currentUsedInnerLevel) {
            // Ties also throw, so a request with the same inner level as the holder cannot take
            // control.
            throw new MixException(BusinessErrorEnum.PT_CONTROL_LEVEL_LESS);
        }
    }

    /**
     * 判断操作等级是否为已定义的等级
     *
     * @param opLevel operate level code
     * @return true or false
     */
    private boolean judgeOpLevel(String opLevel) {
        // Linear scan of the enum codes for an exact, case-sensitive match. The caller has already
        // replaced an empty level with the default.
        boolean flag = false;
        PtOperateLevelEnum[] ptOperateLevelEnums = PtOperateLevelEnum.values();
        for (int i = 0; i < ptOperateLevelEnums.length; i++) {
            if (ptOperateLevelEnums[i].getCode().equals(opLevel)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

}
