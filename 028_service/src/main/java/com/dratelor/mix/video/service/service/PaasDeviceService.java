package com.dratelor.mix.video.service.service;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlBasicBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.api.vo.PtzTokenVo;
import com.dratelor.mix.video.api.vo.VoiceIntercomVo;
import com.dratelor.mix.video.api.vo.device.RedisTokenVo;

/**
 * 设备服务
 */
public interface PaasDeviceService {


    /**
     * 云台控制开启
     *
     * @param ptzControlBasicBo 通道id {@link PtzControlBasicBo}
     * @return 返回token {@link PtzTokenVo}
     */
    Result<PtzTokenVo> ptzControlStart(PtzControlBasicBo ptzControlBasicBo);

    /**
     * 云台方向控制
     *
     * @param ptzControlMethodBo redis token和上下左右中心及速度 {@link PtzControlMethodBo}
     * @return result {@link PtzControlVo}
     */
    Result<PtzControlVo> ptzControl(PtzControlMethodBo ptzControlMethodBo);

    /**
     * 对讲控制（开启）
     *
     * @param baseDeviceChannelBo 通道id {@link BaseDeviceChannelBo}
     * @return 返回token {@link PtzTokenVo}
     */
    Result<PtzTokenVo> voiceIntercomControlStart(BaseDeviceChannelBo baseDeviceChannelBo);

    /**
     * 对讲控制（关闭）
     *
     * @param voiceIntercomBo redis token {@link VoiceIntercomBo}
     * @return result {@link VoiceIntercomVo}
     */
    Result<VoiceIntercomVo> voiceIntercomControl(VoiceIntercomBo voiceIntercomBo);

    /**
     * 加密redisToken
     *
     * @param redisTokenVo
     * @return
     */
    RedisTokenVo encryptToken(RedisTokenVo redisTokenVo);

    /**
     * 解密redistoken
     *
     * @param redisTokenVo
     * @return
     */
    RedisTokenVo decodeToken(RedisTokenVo redisTokenVo);
}
