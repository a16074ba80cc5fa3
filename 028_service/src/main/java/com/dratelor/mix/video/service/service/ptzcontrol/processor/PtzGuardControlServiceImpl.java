/*
 * Handles the four guard (cruise) control methods sent from the app or web side, by keeping guard
 * state on the stored preset rows and forwarding commands to the device through PaasSendCmdUtil.
 * Each preset row for a device serial number and channel holds a GuardInfo with a guard status, a
 * stay time and a name. Setting a guard marks exactly one of those rows with status 1 and all
 * others with 0. The get, stop and pause paths find the active row by matching the stored guard
 * text. Every device reply is checked, and a non-success code is rethrown as a MixException
 * carrying the device's code and message.
 */
package com.dratelor.mix.video.service.service.ptzcontrol.processor;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.service.common.DeviceAddMethod;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.bo.BasicDeviceChannelQueryBo;
import com.dratelor.mix.video.service.feign.vo.DeviceInfoVo;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoPresetInfoMapper;
import com.dratelor.mix.video.service.model.videoPtz.GuardInfo;
import com.dratelor.mix.video.service.model.videoPtz.VideoPresetInfo;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PtzGuardControlServiceImpl implements PtzControlService {
    private static final Logger log = LoggerFactory.getLogger(PtzGuardControlServiceImpl.class);

    /**
     * Key under which the channel number goes into every command parameter map built here.
     */
    public static final String CHANNEL_ID = "channelid";
    private static final String PTZ_GUARD_GET = "ptz_guard_get";
    private static final String PTZ_GUARD_SET = "ptz_guard_set";
    private static final String PTZ_GUARD_ACTION = "ptz_guard_action";
    private static final String PTZ_GUARD_PAUSE = "ptz_guard_pause";
    /**
     * Sends a PassSendCmdBo to the device identified by its serial number and returns the device's
     * Result.
     */
    @Autowired
    public PaasSendCmdUtil paasSendCmdUtil;
    @Autowired
    private VideoPresetInfoMapper videoPresetInfoMapper;
    /**
     * Used only by the get path, to learn how the device was added before deciding whether to ask
     * it directly.
     */
    @Autowired
    private MiddleFeignClient middleFeignClient;

    // ptz_guard_get
    // ptz_guard_set
    // ptz_guard_action
    // ptz_guard_pause

    /**
     * app/web ==> paas 云台巡航控制
     */
    @Override
    public Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo) {
        // The method name picks the branch below; a name matching none of the four constants falls
        // through to a success reply with empty result and error maps.
        String method = ptzControlMethodBo.getMethod();
        Map<String, Object> params = ptzControlMethodBo.getParams();

        PtzControlVo ptzControlVo = new PtzControlVo();
        Map<String, Object> resultMap = new HashMap<>();
        Map<String, Object> errorMap = new HashMap<>();

        if (PTZ_GUARD_GET.equals(method)) {
            // 获取巡航信息

            BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
            basicDeviceChannelQueryBo.setDeviceSn(ptzControlMethodBo.getDeviceSn());
            // 查询是否国标设备信息
            Result<DeviceInfoVo> deviceInfoVoResult = this.middleFeignClient.queryDeviceByDeviceSn(basicDeviceChannelQueryBo);
            // A failed lookup at the middle service is reported as BASE_TOP_SERVER rather than
            // with the remote code.
            if (BusinessErrorEnum.SUCCESS.getCode() != deviceInfoVoResult.getCode().intValue()) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }
            DeviceInfoVo deviceInfoVo = deviceInfoVoResult.getData();
            // 获取的值
            Map<String, Object> pMap = null;
            // 添加方式不是GB28181的方式，则直接发送给设备端
            if (deviceInfoVo.getAddingMethod().intValue() != DeviceAddMethod.GBADD.getCode()) {
                Map<String, Object> param = new HashMap<>();
                param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
                PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
                passSendCmdBo.setMethod(method);
                passSendCmdBo.setParam(param);
                Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
                if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                    throw new MixException(result.getCode(), result.getMessage());
                }
                // The device's data is taken as a map with keys preset, bstart and stayseconds; if
                // the device returns no data, pMap stays null and the database branch is used
                // instead.
                pMap = (Map) result.getData();
            }

            // 巡航任务，不是用户下发的，是设备端上报的
            if (pMap != null) {
                // Device keys are renamed to the API's names, for example preset to presetId and
                // bstart to isStart.
                resultMap.put("presetId", pMap.get("preset"));
                resultMap.put("isStart", pMap.get("bstart"));
                resultMap.put("staySeconds", pMap.get("stayseconds"));
            } else {
                try {
                    QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
                    // The like condition matches the stored guard text containing "guardStatus":1,
                    // which only the row chosen by the last set call carries.
                    queryWrapper.lambda().eq(VideoPresetInfo::getDeviceSn, ptzControlMethodBo.getDeviceSn())
                            .eq(VideoPresetInfo::getSerialNumber, ptzControlMethodBo.getChannelNum())
                            .like(VideoPresetInfo::getGuardInfo, "\"guardStatus\":1");
                    // 有且只有一个
                    VideoPresetInfo videoPresetInfo = videoPresetInfoMapper.selectOne(queryWrapper);
                    // With no active row the result map stays empty and the call still succeeds.
                    if (videoPresetInfo != null) {
                        GuardInfo guardInfo = videoPresetInfo.getGuardInfo();
                        resultMap.put("presetId", videoPresetInfo.getPresetId());
                        resultMap.put("isStart", guardInfo.getGuardStatus());
                        resultMap.put("staySeconds", guardInfo.getStaySeconds());
                    }
                } catch (Exception exception) {
                    // Any failure in the query or in reading the guard info is reported as
                    // BASE_DB, hiding the original exception.
                    throw new MixException(BusinessErrorEnum.BASE_DB);
                }

            }
        }
        if (PTZ_GUARD_SET.equals(method)) {
            // 从数据库中查询云台的预置点
            Integer presetId = (Integer) params.get("presetId");
            Integer staySeconds = (Integer) params.get("staySeconds");
            String guardName = (String) params.get("guardName");
            QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.lambda().eq(VideoPresetInfo::getDeviceSn, ptzControlMethodBo.getDeviceSn())
                    .eq(VideoPresetInfo::getSerialNumber, ptzControlMethodBo.getChannelNum());
            List<VideoPresetInfo> videoPresetInfos = videoPresetInfoMapper.selectList(queryWrapper);
            // Fails when the device and channel have no stored presets at all, before the
            // requested preset is checked.
            if (!CollectionUtil.isNotEmpty(videoPresetInfos)) {
                throw new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }
            List<Integer> collect = videoPresetInfos.stream().map(VideoPresetInfo::getPresetId).collect(Collectors.toList());
            log.info("Obtain the set of preset points for the current device as:{}", JSON.toJSONString(collect));
            // The requested preset must be one of the stored preset ids; a missing presetId
            // parameter also fails here unless a stored row has a null id.
            if (null != collect && !collect.contains(presetId)) {
                // 非法的设置参数
                throw new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }

            // 设置巡航。更新预置点信息和预置点下的防治点信息
            try {
                // Every preset row of the channel is rewritten, so afterwards only the chosen
                // preset has status 1. For example, with presets 1, 2 and 3 and presetId 2 with
                // staySeconds 30, row 2 gets status 1, stay 30 and the given name, while rows 1
                // and 3 get status 0 and keep their old stay time and name.
                videoPresetInfos.forEach(videoPresetInfo -> {
                    GuardInfo guardInfo = videoPresetInfo.getGuardInfo();
                    if (guardInfo == null) {
                        // Rows without guard info get a new GuardInfo so the status can still be
                        // written.
                        guardInfo = new GuardInfo();
                    }
                    // 当前预置点，巡航状态变为1，停留时间按照参数重新设置。
                    if (videoPresetInfo.getPresetId().equals(presetId)) {
                        guardInfo.setGuardStatus(1);
                        guardInfo.setStaySeconds(staySeconds);
                        guardInfo.setGuardName(guardName);
                    } else {
                        // 其他预置点改为不巡航
                        guardInfo.setGuardStatus(0);
                    }
                    videoPresetInfo.setGuardInfo(guardInfo);
                    this.videoPresetInfoMapper.updateById(videoPresetInfo);
                });
            } catch (Exception exception) {
                // The rows are written before the command is sent, so a device error raised below
                // still leaves the new guard state stored.
                throw new MixException(BusinessErrorEnum.BASE_DB);
            }
            Map<String, Object> param = new HashMap<>();
            param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
            param.put("preset", presetId);
            // The raw stay time parameter is forwarded as the device key stayseconds, alongside
            // the preset id under the key preset.
            param.put("stayseconds", params.get("staySeconds"));
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(param);
            Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }
        }
        // Stopping (bstart false) first clears the active row's status locally; starting sends the
        // command without touching the database.
        if (PTZ_GUARD_ACTION.equals(method)) {
            // 启动和停止防治点
            boolean isAction = (Boolean) params.get("bstart");
            // 更新当前巡航预置点信息
            if (!isAction) {
                this.updateLocalDataBaseStatus(ptzControlMethodBo);
            }
            Map<String, Object> param = new HashMap<>();
            param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
            param.put("bstart", isAction);
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(param);
            Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }
        }
        // The local status is cleared on every pause call, whatever the bpause value, and bpause
        // is then forwarded unchanged.
        if (PTZ_GUARD_PAUSE.equals(method)) {
            // 暂停巡航
            // 修改防治点的巡航状态
            this.updateLocalDataBaseStatus(ptzControlMethodBo);
            Map<String, Object> param = new HashMap<>();
            param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
            param.put("bpause", params.get("bpause"));
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(param);
            Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }
        }
        // Only the get path fills the result map; the error map is always returned empty.
        ptzControlVo.setError(errorMap);
        ptzControlVo.setResult(resultMap);
        return Result.success(ptzControlVo);
    }

    /**
     * 更新巡航状态到本地数据库
     */
    private void updateLocalDataBaseStatus(PtzControlMethodBo ptzControlMethodBo) {
        try {
            QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.lambda().eq(VideoPresetInfo::getDeviceSn, ptzControlMethodBo.getDeviceSn())
                    .eq(VideoPresetInfo::getSerialNumber, ptzControlMethodBo.getChannelNum())
                    .like(VideoPresetInfo::getGuardInfo, "\"guardStatus\":1");
            // 有且只有一个
            VideoPresetInfo videoPresetInfo = videoPresetInfoMapper.selectOne(queryWrapper);
            if (videoPresetInfo != null) {
                GuardInfo guardInfo = videoPresetInfo.getGuardInfo();
                guardInfo.setGuardStatus(0);
                videoPresetInfo.setGuardInfo(guardInfo);
                this.videoPresetInfoMapper.updateById(videoPresetInfo);
            }
        } catch (Exception exception) {
            throw new MixException(BusinessErrorEnum.BASE_DB);
        }
    }

}
