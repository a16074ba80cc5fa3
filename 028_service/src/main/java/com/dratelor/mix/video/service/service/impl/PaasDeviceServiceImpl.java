/*
 * Grants and checks exclusive, time-limited control of a camera channel's pan-tilt head and voice
 * intercom, keeping one token record per channel in Redis under "ptz:control:" or
 * "voiceIntercom:control:" plus the channel id. A start call issues a random UUID token and stores
 * the record as JSON, with its token field encrypted by encryptToken. For PTZ only, a start call
 * can also let a higher-priority operator take over the current holder. Each later control call
 * must present that token: the record is decrypted with decodeToken, compared, re-encrypted under
 * a new key and rewritten with a fresh TTL, and only then is the request passed on. PTZ commands
 * go to a strategy chosen by method name, and intercom calls go to the DMS client for a stream
 * address.
 */
package com.dratelor.mix.video.service.service.impl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.constant.PtOperateLevelEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlBasicBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.bo.videoConfig.PtzConfig;
import com.dratelor.mix.video.api.bo.videoConfig.TalkConfig;
import com.dratelor.mix.video.api.constant.ProtocolTypeEnum;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.api.vo.PtzTokenVo;
import com.dratelor.mix.video.api.vo.VoiceIntercomVo;
import com.dratelor.mix.video.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.video.api.vo.device.RedisTokenVo;
import com.dratelor.mix.video.api.vo.paas.dms.GetLiveStreamVo;
import com.dratelor.mix.video.api.vo.paas.dms.P2P;
import com.dratelor.mix.video.service.common.LiveStreamEnum;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.PassDmsFeignClient;
import com.dratelor.mix.video.service.service.PaasDeviceService;
import com.dratelor.mix.video.service.service.VideoConfigService;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlService;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlStrategyFactory;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PaasDeviceServiceImpl implements PaasDeviceService {

    private static final Logger log = LoggerFactory.getLogger(PaasDeviceServiceImpl.class);

    /**
     * Holds the per-channel token records; the Redis TTL is what ends a session, and each control
     * call renews it.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Supplies the PTZ and talk settings: token lifetime in minutes, and whether the current
     * holder's name may be shown to others.
     */
    @Autowired
    private VideoConfigService videoConfigService;

    @Autowired
    private PassDmsFeignClient passDmsFeignClient;

    @Autowired
    private MiddleFeignClient middleFeignClient;

    /**
     * Returns success with a token when the caller may steer the channel, or success=false with
     * the holder's name. The channel must exist, be online and be enabled. With no stored record,
     * a new one is created. With a stored record, either the same user gets it back, or the caller
     * replaces it through ptControl if its priority allows.
     */
    @Override
    public Result<PtzTokenVo> ptzControlStart(PtzControlBasicBo ptzControlBasicBo) {
        //判断云台控制层级是否合法
        if (!judgeOpLevel(ptzControlBasicBo.getOpLevel())) {
            throw new MixException(BusinessErrorEnum.PT_CONTROL_LEVEL_ERROR);
        }
        //获取通道信息
        ChannelDeviceInfoBo channelDeviceInfoBo = new ChannelDeviceInfoBo();
        channelDeviceInfoBo.setChannelId(ptzControlBasicBo.getChannelId());

        Result<ChannelDeviceInfoVo> channelDeviceInfo = middleFeignClient.getChannelDeviceInfo(channelDeviceInfoBo);
        // Any non-success code from the channel lookup becomes a server error, so getData is only
        // read from a successful result.
        if (channelDeviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        ChannelDeviceInfoVo channelDevice = channelDeviceInfo.getData();
        log.info("Obtain device video playback address-The channel information is{}",JSON.toJSONString(channelDevice));

        // Any status other than 1 is rejected as offline; the enabled flag is checked only for
        // online channels.
        if (channelDevice.getChannelStatus() != 1) {
            throw new MixException(BusinessErrorEnum.OPEN_CHANNEL_OFFLINE);
        } else if (!channelDevice.getChannelEnabled() ) {
            throw new MixException(BusinessErrorEnum.CHANNEL_DISABLE);
        }
        PtzTokenVo ptzTokenVo = new PtzTokenVo();
        String key = "ptz:control:" + ptzControlBasicBo.getChannelId();
        String value = stringRedisTemplate.opsForValue().get(key);
        PtzConfig ptzConfig = videoConfigService.getPtzConfig();
        // Resolves who is asking, and at what level, before any branch, because both the takeover
        // and the new-record paths store this identity.
        PtControlUser ptControlUser = getControlUser(ptzControlBasicBo);
        //判断缓存中是否已有token
        if (StrUtil.isNotBlank(value)) {
            // The stored JSON keeps the token field as "<ciphertext>@@<key>"; decodeToken turns it
            // back into the plain UUID in this object.
            RedisTokenVo redisTokenVo = JSON.parseObject(value, RedisTokenVo.class);
            redisTokenVo = decodeToken(redisTokenVo);
            //获取云台控制操作层级
            PtOperateLevelEnum getOpLevelEnum = PtOperateLevelEnum.get(ptzControlBasicBo.getOpLevel());
            assert redisTokenVo != null;
            // Two rules follow. When both the request and the holder are user-level, user priority
            // numbers decide. Otherwise the enum values of the two operation levels decide.
            PtOperateLevelEnum useOpLevelEnum = PtOperateLevelEnum.get(redisTokenVo.getPtLevel().getCode());
            //请求过来的云台层级与redis中存取的层级都为用户层级
            if (getOpLevelEnum.getCode().equals(PtOperateLevelEnum.USER_OPERATE.getCode())
                && useOpLevelEnum.getCode().equals(PtOperateLevelEnum.USER_OPERATE.getCode())) {
                // The same user asking again gets the existing plain token back, without a new
                // token or any TTL change.
                if (StrUtil.equals(redisTokenVo.getUserId(), ptControlUser.userId)) {
                    ptzTokenVo.setSuccess(true);
                    ptzTokenVo.setToken(redisTokenVo.getToken());
                } else {
                    // A strictly smaller user level wins. For example, a caller at level 1 takes
                    // over from a holder at level 3, but a caller at level 3 is refused, so equal
                    // levels never displace each other.
                    if (ptControlUser.level < redisTokenVo.getUserLevel()) {
                        redisTokenVo.setPtLevel(getOpLevelEnum);
                        ptzTokenVo = ptControl(redisTokenVo, ptzControlBasicBo, ptzConfig, ptzTokenVo, key, ptControlUser);
                    } else {
                        ptzTokenVo.setSuccess(false);
                        ptzTokenVo.setUserName(redisTokenVo.getUserName());
                        ptzTokenVo.setShowCurrentUser(ptzConfig.isShowCurrentUser());
                    }
                }
            } else {
                // A larger enum value loses. For example, a request value of 2 against a stored 3
                // takes over, and so does 3 against 3, while 4 against 3 is refused with the
                // holder's name.
                if (getOpLevelEnum.getValue() > useOpLevelEnum.getValue()) {
                    ptzTokenVo.setSuccess(false);
                    ptzTokenVo.setUserName(redisTokenVo.getUserName());
                    ptzTokenVo.setShowCurrentUser(ptzConfig.isShowCurrentUser());
                } else {
                    redisTokenVo.setPtLevel(getOpLevelEnum);
                    ptzTokenVo = ptControl(redisTokenVo, ptzControlBasicBo, ptzConfig, ptzTokenVo, key, ptControlUser);
                }
            }
        } else {
            // The configured lifetime is in minutes, while the record keeps seconds. For example,
            // 10 becomes 600, and the Redis TTL below is set to 10 minutes, so both agree.
            ptzControlBasicBo.setTokenExpireTime(ptzConfig.getTokenExpireDuration() * 60);
            String token = IdUtil.randomUUID();
            RedisTokenVo redisTokenVo = new RedisTokenVo();
            // Copies the shared request fields first; the explicit setters after it then overwrite
            // the level, identity, timing and token.
            BeanUtils.copyProperties(ptzControlBasicBo, redisTokenVo);
            redisTokenVo.setPtLevel(PtOperateLevelEnum.get(ptzControlBasicBo.getOpLevel()));
            redisTokenVo.setExpire(ptzConfig.getTokenExpireDuration() * 60);
            redisTokenVo.setToken(token);
            redisTokenVo.setUserId(ptControlUser.userId);
            redisTokenVo.setUserName(ptControlUser.userName);
            redisTokenVo.setUserLevel(ptControlUser.level);
            redisTokenVo.setCreateTime(System.currentTimeMillis() / 1000);
            redisTokenVo.setChannelId(ptzControlBasicBo.getChannelId());
            // Only the stored copy is encrypted; the response uses the plain local token.
            redisTokenVo = encryptToken(redisTokenVo);
            // setIfAbsent makes creation atomic. When two callers start on a free channel at once,
            // only one write succeeds, and the other falls into the refusal below instead of
            // overwriting the winner.
            Boolean stored = stringRedisTemplate.opsForValue().setIfAbsent(key,
                JSONObject.toJSONString(redisTokenVo),
                ptzConfig.getTokenExpireDuration(), TimeUnit.MINUTES);
            if (!Boolean.TRUE.equals(stored)) {
                // The loser reads the winner's record only for its userName, which is stored
                // unencrypted, so no decodeToken call is needed. The key may have expired in
                // between, hence the blank check.
                String current = stringRedisTemplate.opsForValue().get(key);
                ptzTokenVo.setSuccess(false);
                if (StrUtil.isNotBlank(current)) {
                    ptzTokenVo.setUserName(JSON.parseObject(current, RedisTokenVo.class).getUserName());
                }
                ptzTokenVo.setShowCurrentUser(ptzConfig.isShowCurrentUser());
                return Result.success(ptzTokenVo);
            }
            ptzTokenVo.setToken(token);
            ptzTokenVo.setUserName(redisTokenVo.getUserName());
            ptzTokenVo.setSuccess(true);
            ptzTokenVo.setShowCurrentUser(ptzConfig.isShowCurrentUser());
        }
        return Result.success(ptzTokenVo);
    }

    /**
     * Accepts a PTZ command only when the caller's token matches the channel's stored token and
     * has not passed createTime + expire. Each accepted call restarts the lifetime, so control
     * lasts as long as commands keep arriving. A mismatch from another operator returns a PTZ_USED
     * error result instead of throwing.
     */
    @Override
    @Transactional
    public Result<PtzControlVo> ptzControl(PtzControlMethodBo ptzControlMethodBo) {
        if (StrUtil.isBlank(ptzControlMethodBo.getToken())) {
            throw new MixException(BusinessErrorEnum.YUNTAI_REQUEST_ILLEGAL);
        }
        String value = stringRedisTemplate.opsForValue().get("ptz:control:" + ptzControlMethodBo.getChannelId());
        if (StrUtil.isBlank(value)) {
            log.error("token is blank!");
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        RedisTokenVo token = JSON.parseObject(value, RedisTokenVo.class);
        token = decodeToken(token);
        //判断token是否一致
        if (!StrUtil.equals(token.getToken(), ptzControlMethodBo.getToken())) {
            //已登录用户不能使用开放平台层级的token
            if (CurrentUserUtil.currentUserId() != null &&
                token.getPtLevel().getCode().equals(PtOperateLevelEnum.OPEN_PLATFORM.getCode())) {
                // A logged-in caller with the wrong token, on a channel held at open-platform
                // level, gets TOKEN_INVALID rather than PTZ_USED, so the holder's name is not
                // revealed there.
                throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
            }
            log.error("Inconsistent token in cache! PTZ is being used");
            PtzConfig ptzConfig = videoConfigService.getPtzConfig();
            // The message is in English only when the current language is EN. "***" in it is
            // replaced by the holder's name only when the PTZ config allows showing it.
            String msg = BusinessErrorEnum.PTZ_USED.getMsgZh();
            if (LanguageTypeEnum.EN.getValue().equals(CurrentUserUtil.currentLang())) {
                msg = BusinessErrorEnum.PTZ_USED.getMsgEn();
            }
            if (ptzConfig.isShowCurrentUser()) {
                msg = msg.replace("***", token.getUserName());
            }
            return Result.error(BusinessErrorEnum.PTZ_USED.getCode(),msg);
        }
        //判断是否过期
        if (System.currentTimeMillis() / 1000 > token.getCreateTime() + token.getExpire()) {
            // Times are in epoch seconds. For example, with createTime 1000 and expire 600, a call
            // at 1601 is rejected and a call at 1600 passes.
            log.error("token is invalid!");
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        //重新设置过期时间
        token.setCreateTime(System.currentTimeMillis() / 1000);
        // Each rewrite encrypts under a newly generated key, and the TTL is reset to expire
        // seconds, matching the lifetime just restarted.
        token = encryptToken(token);
        stringRedisTemplate.opsForValue().set("ptz:control:" + ptzControlMethodBo.getChannelId(),
            JSONObject.toJSONString(token),
            token.getExpire(), TimeUnit.SECONDS);
        // The strategy is looked up by the possibly prefixed method name, so cloud and local
        // devices with the same command reach different processors.
        String method = checkDeviceIsCloudDevice(ptzControlMethodBo);
        PtzControlService ptzControlStrategy = PtzControlStrategyFactory.getPtzControlStrategy(method);
        log.info("Pan tilt control start message：{}", JSON.toJSONString(ptzControlMethodBo));
        Result<PtzControlVo> ptzControlVoResult = ptzControlStrategy.doPtzControlProcessor(ptzControlMethodBo);
        ptzControlVoResult.getData().setToken(token.getToken());
        log.info("Pan tilt control end return：{}", JSON.toJSONString(ptzControlVoResult));
        return ptzControlVoResult;
    }

    /**
     * Leaves the method unchanged for non-cloud devices. For cloud devices it adds "pub_" or
     * "hao_" by cloud type. For example, "up" on a public-cloud device becomes "pub_up", and an
     * unrecognised cloud type keeps "up".
     */
    private String checkDeviceIsCloudDevice(PtzControlMethodBo ptzControlMethodBo) {
        String method = ptzControlMethodBo.getMethod();
        //如果为云设备，需要添加前缀
        if (ptzControlMethodBo.getCloudIdentity().equalsIgnoreCase(LiveStreamEnum.CLOUD.getCode())) {
            if (ptzControlMethodBo.getCloudType().equalsIgnoreCase(LiveStreamEnum.CLOUD_PUB.getCode())) {
                method = "pub_" + method;
            } else if (ptzControlMethodBo.getCloudType().equalsIgnoreCase(LiveStreamEnum.CLOUD_HAO.getCode())) {
                method = "hao_" + method;
            }
        }
        return method;
    }


    /**
     * Intercom has no takeover: any live record on the channel refuses the request, even for the
     * user who already holds it. A token is issued only when the key is absent. The caller's
     * identity comes from the current user context, not from request fields.
     */
    @Override
    public Result<PtzTokenVo> voiceIntercomControlStart(BaseDeviceChannelBo ptzControlBasicBo) {
        PtzTokenVo ptzTokenVo = new PtzTokenVo();
        String key = "voiceIntercom:control:" + ptzControlBasicBo.getChannelId();
        String value = stringRedisTemplate.opsForValue().get(key);
        TalkConfig talkConfig = videoConfigService.getTalkConfig();
        PtControlUser ptControlUser = new PtControlUser();
        ptControlUser.userName = CurrentUserUtil.currentUserName();
        ptControlUser.level = CurrentUserUtil.currentUserLevel();
        ptControlUser.userId = CurrentUserUtil.currentUserId();
        if (StrUtil.isNotBlank(value)) {
            RedisTokenVo redisTokenVo = JSON.parseObject(value, RedisTokenVo.class);
            redisTokenVo = decodeToken(redisTokenVo);
            assert redisTokenVo != null;
            ptzTokenVo.setSuccess(false);
            ptzTokenVo.setUserName(redisTokenVo.getUserName());
            ptzTokenVo.setShowCurrentUser(talkConfig.isShowCurrentUser());
        } else {
            ptzTokenVo = getVoiceIntercomTokenVo(talkConfig, ptzControlBasicBo, key, ptControlUser);
        }
        return Result.success(ptzTokenVo);
    }

    /**
     * Validates the intercom token the same way as PTZ control, renews it, and then asks the DMS
     * client for the talk stream address.
     */
    @Override
    public Result<VoiceIntercomVo> voiceIntercomControl(VoiceIntercomBo bo) {
        //token不能为空
        if (StrUtil.isBlank(bo.getToken())) {
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        String value = stringRedisTemplate.opsForValue().get("voiceIntercom:control:" + bo.getChannelId());
        if (StrUtil.isBlank(value)) {
            log.error("token is blank!");
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        RedisTokenVo token = JSON.parseObject(value, RedisTokenVo.class);
        token = decodeToken(token);
        //判断token是否一致
        if (!StrUtil.equals(token.getToken(), bo.getToken())) {
            log.error("Voice intercom token inconsistency!");
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        //重新设置过期时间
        token.setCreateTime(System.currentTimeMillis() / 1000);
        // No createTime check is made here, so expiry rests only on the Redis TTL, which this
        // rewrite extends by expire seconds.
        token = encryptToken(token);
        stringRedisTemplate.opsForValue().set("voiceIntercom:control:" + bo.getChannelId(),
                JSONObject.toJSONString(token),
                token.getExpire(), TimeUnit.SECONDS);

        Result<GetLiveStreamVo> result = passDmsFeignClient.getVoiceIntercomUrl(bo);
        log.info("[Obtain voice intercom address]Entered ginseng:{},Return results:{}", JSONObject.toJSONString(bo), JSONObject.toJSONString(result));
        VoiceIntercomVo liveStreamVo = new VoiceIntercomVo();
        // A missing result or missing data still returns success, with an empty VoiceIntercomVo.
        if (result != null && result.getData() != null) {
            // Non-JVMP protocols use the standard media URL and serialise the raw P2P value. JVMP
            // uses the JVMP URL and wraps it together with the P2P value in a P2P object
            // serialised to JSON.
            if (!ProtocolTypeEnum.JVMP.getValue().equals(bo.getProtocol())) {
                liveStreamVo.setInnerUrl(result.getData().getStandard_media_url());
                liveStreamVo.setUrl(result.getData().getStandard_media_url());
                liveStreamVo.setP2pUrl(JSONObject.toJSONString(result.getData().getP2p_url()));
            }else {
                liveStreamVo.setInnerUrl(result.getData().getJvmp_url());
                liveStreamVo.setUrl( result.getData().getJvmp_url());
                P2P p2P = new P2P();
                p2P.setJvmpUrl(result.getData().getJvmp_url());
                p2P.setUrl(result.getData().getP2p_url());
                liveStreamVo.setP2pUrl(JSONObject.toJSONString(p2P));
            }
        }
        return Result.success(liveStreamVo);
    }

    /**
     * Builds and stores a fresh intercom record. The talk duration is in minutes, and the record's
     * expire field is in seconds; for example, 5 gives expire 300 and a Redis TTL of 5 minutes. No
     * operation level is set, because intercom has no takeover rules.
     */
    private PtzTokenVo getVoiceIntercomTokenVo(TalkConfig talkConfig, BaseDeviceChannelBo bo,
                                               String key, PtControlUser ptControlUser) {
        PtzTokenVo ptzTokenVo = new PtzTokenVo();
        String token = IdUtil.randomUUID();
        RedisTokenVo redisTokenVo = new RedisTokenVo();
        redisTokenVo.setExpire(talkConfig.getTalkIntercomDuration() * 60);
        redisTokenVo.setToken(token);
        redisTokenVo.setUserId(ptControlUser.userId);
        redisTokenVo.setUserName(ptControlUser.userName);
        redisTokenVo.setUserLevel(ptControlUser.level);
        redisTokenVo.setCreateTime(System.currentTimeMillis() / 1000);
        redisTokenVo.setChannelId(bo.getChannelId());
        redisTokenVo.setDeviceSn(bo.getDeviceSn());
        redisTokenVo = encryptToken(redisTokenVo);
        // A plain set is used, so a record written by a concurrent start in between is
        // overwritten.
        stringRedisTemplate.opsForValue().set(key,
                JSONObject.toJSONString(redisTokenVo),
                talkConfig.getTalkIntercomDuration(), TimeUnit.MINUTES);
        ptzTokenVo.setToken(token);
        ptzTokenVo.setUserName(redisTokenVo.getUserName());
        ptzTokenVo.setSuccess(true);
        ptzTokenVo.setShowCurrentUser(talkConfig.isShowCurrentUser());
        return ptzTokenVo;
    }

    /**
     * Builds the identity stored with a PTZ token. A level from the logged-in user wins. Without
     * one, the request's userLevel is used for user_operate, and its opInnerLevel for every other
     * level. Only user_operate records a userId; the other levels get a fixed display name and a
     * null userId.
     */
    public PtControlUser getControlUser(PtzControlBasicBo ptzControlBasicBo) {
        PtControlUser ptControlUser = new PtControlUser();
        Integer userLevel = CurrentUserUtil.currentInfo().getLevel();
        if (userLevel == null) {
            //且为用户层级的时候以userLevel
            if (ptzControlBasicBo.getOpLevel().equals(PtOperateLevelEnum.USER_OPERATE.getCode())) {
                ptControlUser.level = ptzControlBasicBo.getUserLevel();
            } else {
                //非用户层级的时候以内部层级为准
                ptControlUser.level = ptzControlBasicBo.getOpInnerLevel();
            }
        } else {
            ptControlUser.level = userLevel;
        }
        //设置使用人
        switch (ptzControlBasicBo.getOpLevel()) {
            case "platform_cascade":
                ptControlUser.userName = "平台级联";
                break;
            case "platform_alarm":
                ptControlUser.userName = "平台报警";
                break;
            case "user_operate":
                ptControlUser.userId = CurrentUserUtil.currentInfo().getUserId();
                ptControlUser.userName = CurrentUserUtil.currentInfo().getUserName();
                break;
            case "open_platform":
                ptControlUser.userName = "开放平台";
                break;
            case "network_keyboard":
                ptControlUser.userName = "网络键盘";
                break;
        }
        return ptControlUser;
    }

    /**
     * Replaces the holder of an existing PTZ record in place. It keeps the record's channel and
     * the level set by the caller, and swaps in a new UUID, identity, lifetime and createTime. The
     * response carries the plain token, while Redis stores the encrypted one.
     */
    private PtzTokenVo ptControl(RedisTokenVo redisTokenVo, PtzControlBasicBo ptzControlBasicBo, PtzConfig ptzConfig,
                                 PtzTokenVo ptzTokenVo, String key, PtControlUser ptControlUser) {
        String token = IdUtil.randomUUID();
        // The key is deleted and then set again, not updated atomically, so the old holder's next
        // control call finds either no record or the new token, and fails both ways.
        stringRedisTemplate.delete(key);
        ptzControlBasicBo.setTokenExpireTime(ptzConfig.getTokenExpireDuration() * 60);
        redisTokenVo.setExpire(ptzConfig.getTokenExpireDuration() * 60);
        redisTokenVo.setToken(token);
        redisTokenVo.setUserLevel(ptControlUser.level);
        redisTokenVo.setUserName(ptControlUser.userName);
        redisTokenVo.setUserId(ptControlUser.userId);
        redisTokenVo.setCreateTime(System.currentTimeMillis() / 1000);
        redisTokenVo = encryptToken(redisTokenVo);
        stringRedisTemplate.opsForValue().set(key,
                JSONObject.toJSONString(redisTokenVo),
                ptzConfig.getTokenExpireDuration(), TimeUnit.MINUTES);
        ptzTokenVo.setToken(token);
        ptzTokenVo.setUserName(ptControlUser.userName);
        ptzTokenVo.setSuccess(true);
        ptzTokenVo.setShowCurrentUser(ptzConfig.isShowCurrentUser());
        return ptzTokenVo;
    }

    /**
     * 加密实体云台的token
     */
    @Override
    public RedisTokenVo encryptToken(RedisTokenVo token) {
        // A new key is generated on every call, so rewriting a record always changes both the
        // ciphertext and the key. The field becomes "<ciphertext>@@<key>", which decodeToken
        // splits. The object is changed in place and returned.
        String aesKey = AESGCMUtil.generateKey();
        String encryptTokenKey = AESGCMUtil.encrypt(token.getToken(), aesKey);
        token.setToken(encryptTokenKey + "@@" + aesKey);
        return token;
    }

    /**
     * 解密实体云台的token
     */
    @Override
    public RedisTokenVo decodeToken(RedisTokenVo token) {
        // Works in place. A token that is already plain, such as a bare UUID with no "@@", is
        // rejected here as invalid.
        if (!token.getToken().contains("@@")) {
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        String[] redisTokenValueArr = token.getToken().split("@@");
        String redisTokenEnc = redisTokenValueArr[0];
        String aesKey = redisTokenValueArr[1];
        token.setToken(AESGCMUtil.decrypt(redisTokenEnc, aesKey));
        // A blank decryption result counts as an invalid token, so callers never compare against
        // an empty string.
        if (StringUtils.isBlank(token.getToken())) {
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        return token;
    }

    /**
     * 判断云台控制层级是否合法
     */
    private boolean judgeOpLevel(String opLevel) {
        // Linear scan over the enum codes. A null or unknown level returns false, which keeps such
        // values away from the switch in getControlUser.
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

    /**
     * Identity attached to a token. A smaller level means higher priority when two user-level
     * operators compete. userId is set only for user_operate, so other levels compare as null.
     */
    class PtControlUser {
        public String userId;
        public String userName;
        public Integer level;
    }

}
