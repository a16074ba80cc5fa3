/*
 * Runs PTZ preset commands for one device channel and keeps a local preset table in step with the
 * device. Each call first asks the device for its preset list and replaces the table rows for that
 * device serial and channel with it. It then checks the request params and looks up the stored
 * preset with the requested id. That lookup decides whether set, locate, update or delete may go
 * ahead. The device command is sent before the table is changed, and the preset-list request is
 * answered from the freshly synced table rather than by a second device call.
 */
package com.dratelor.mix.video.service.service.ptzcontrol.processor;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.model.BaseModel;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.api.vo.paas.dms.DmsPresetGetVo;
import com.dratelor.mix.video.api.vo.paas.dms.DmsPresetInfoVo;
import com.dratelor.mix.video.api.vo.paas.dms.VideoPresetInfoVo;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoPatrolInfoMapper;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoPresetInfoMapper;
import com.dratelor.mix.video.service.model.videoPtz.GuardInfo;
import com.dratelor.mix.video.service.model.videoPtz.VideoPresetInfo;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PtzPresetControlServiceImpl implements PtzControlService {

    private static final Logger log = LoggerFactory.getLogger(PtzPresetControlServiceImpl.class);

    /**
     * These method strings are matched against the request and also sent to the device as command
     * names, except update, which presetSendCmd sends as the set command.
     */
    private static final String PTZ_PRESET_SET = "ptz_preset_set";
    private static final String PTZ_PRESETS_GET = "ptz_presets_get";
    private static final String PTZ_PRESET_LOCATE = "ptz_preset_locate";
    private static final String PTZ_PRESET_UPDATE = "ptz_preset_update";
    private static final String PTZ_PRESET_DELETE = "ptz_preset_delete";

    @Autowired
    private PaasSendCmdUtil paasSendCmdUtil;
    @Autowired
    private VideoPresetInfoMapper videoPresetInfoMapper;
    @Autowired
    private MiddleFeignClient middleFeignClient;

    @Autowired
    private VideoPatrolInfoMapper videoPatrolInfoMapper;

    /**
     * Order matters here: sync runs before VaildeParams, so the id lookup sees the device's
     * current presets and not stale rows. A method string that matches no branch still triggers
     * the sync, then returns an empty result map.
     */
    @Override
    public Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo) {
        PtzControlVo ptzControlVo = new PtzControlVo();
        /**获取设备SN*/
        String deviceSn = ptzControlMethodBo.getDeviceSn();
        /**获取通道号*/
        Integer serialNumber = ptzControlMethodBo.getChannelNumber() ;
        /*预置点信息同步*/
        syncPtzPresetsToSaas(ptzControlMethodBo);

        /*校验请求参数*/
        VideoPresetInfo videoPresetInfo = VaildeParams(ptzControlMethodBo);
        // Starts empty and is replaced by the device reply data in the command branches. Only the
        // presets-get branch fills it locally.
        Map<String, Object> rtnMap = new HashMap<>();
        /*校验通过，则先下发指令*/
        String method = ptzControlMethodBo.getMethod();
        /*如果下发指令为设置预置点接口*/
        if (PTZ_PRESET_SET.equals(method)) {
            /*校验预置点id是否已经存在*/
            if (videoPresetInfo != null) {
                // Because the table was just synced, this rejects ids the device already holds.
                // For example, if the device has preset 3, a set with presetId 3 fails here before
                // any command is sent.
                throw new MixException(BusinessErrorEnum.PRESET_EXISTS);
            }
            // The command goes out before the insert, so a device rejection throws from
            // presetSendCmd and nothing is stored.
            rtnMap = this.presetSendCmd(ptzControlMethodBo);
            Map<String, Object> params = ptzControlMethodBo.getParams();
            // VaildeParams has already checked that presetId is an Integer and that presetName is
            // present.
            Integer presetId = (Integer) params.get("presetId");
            String presetName = (String) params.get("presetName");
            /*信息入库*/
            this.insertPresetInfo(deviceSn, serialNumber, presetId, presetName);
        } else if (PTZ_PRESETS_GET.equals(method)) {/*如果是获取预置点列表*/
            // Reads from the table that sync just rebuilt, so the list mirrors the device, ordered
            // by preset_id ascending.
            QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("device_sn", deviceSn);
            queryWrapper.eq("serial_number", serialNumber);
            queryWrapper.orderByAsc("preset_id");
            log.info("The preset point query parameter SN obtained from the local Rongshi Cloud is{},Channel number{}",deviceSn,serialNumber);

            List<VideoPresetInfo> saasVideoPresetInfos = videoPresetInfoMapper.selectList(queryWrapper);

            log.info("Collection information of preset points obtained from local Rongshi Cloud{}", JSON.toJSONString(saasVideoPresetInfos));
            LinkedList<VideoPresetInfoVo> presetsList = new LinkedList<>();

            // An empty table still yields a presetsList key holding an empty list.
            if (saasVideoPresetInfos.size() > 0) {
                for (VideoPresetInfo saasVideoPresetInfo : saasVideoPresetInfos) {
                    VideoPresetInfoVo videoPresetInfoVo = new VideoPresetInfoVo();
                    videoPresetInfoVo.setPresetId(saasVideoPresetInfo.getPresetId());
                    videoPresetInfoVo.setPresetName(saasVideoPresetInfo.getPresetName());
                    presetsList.add(videoPresetInfoVo);
                }
            }
            rtnMap.put("presetsList", presetsList);
        } else if (PTZ_PRESET_LOCATE.equals(method)) {/*如果是将球机定位到预置点*/

            // Locating needs a stored preset with this id; a missing one is rejected before the
            // device is contacted.
            if (videoPresetInfo == null) {
                throw new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }
            rtnMap = this.presetSendCmd(ptzControlMethodBo);

        } else if (PTZ_PRESET_UPDATE.equals(method)) {

            if (videoPresetInfo == null) {
                throw new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }
            // After the device accepts the renamed set command, the stored row is renamed and
            // saved by its primary key, so its id and guard info are kept.
            rtnMap = this.presetSendCmd(ptzControlMethodBo);
            Map<String, Object> params = ptzControlMethodBo.getParams();
            String presetName = (String) params.get("presetName");
            /*信息入库*/
            videoPresetInfo.setPresetName(presetName);
            videoPresetInfoMapper.updateById(videoPresetInfo);
        } else if (PTZ_PRESET_DELETE.equals(method)) {
            if (videoPresetInfo == null) {
                throw new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }
            rtnMap = this.presetSendCmd(ptzControlMethodBo);
            // The row is deleted by its primary key only after the device has confirmed the
            // delete.
            videoPresetInfoMapper.deleteById(videoPresetInfo.getId());
        }
        ptzControlVo.setResult(rtnMap);
        return Result.success(ptzControlVo);
    }

    /**
     * Builds the device parameters from the request and sends them to the device. Every method
     * sends channelid and presetno, set and update add name, and locate adds movespeed. Any reply
     * code other than success becomes a MixException carrying the device's code and message.
     * Otherwise the reply data is returned as a map.
     */
    private Map<String, Object> presetSendCmd(PtzControlMethodBo ptzControlMethodBo) {
        String method = ptzControlMethodBo.getMethod();
        Map<String, Object> params = ptzControlMethodBo.getParams();
        Map<String, Object> sendParam = new HashMap<>();
        sendParam.put("channelid", ptzControlMethodBo.getChannelNumber());
        PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
        passSendCmdBo.setMethod(method);
        Integer presetId = (Integer) params.get("presetId");
        sendParam.put("presetno", presetId);
        if (PTZ_PRESET_SET.equals(method) || PTZ_PRESET_UPDATE.equals(method)) {
            // Update has no separate device command here: it is sent as a set for the same
            // presetno, carrying the new name.
            passSendCmdBo.setMethod("ptz_preset_set");
            String presetName = (String) params.get("presetName");
            sendParam.put("name", presetName);
        } else if (PTZ_PRESET_LOCATE.equals(method)) {
            Object movespeed = params.get("movespeed");
            // VaildeParams has already rejected a null movespeed. A value of any type other than
            // Integer fails the cast and is reported as BASE_PARAM_FORMAT.
            Integer movespeedInt = 0;
            try {
                movespeedInt = (Integer) movespeed;
            } catch (Exception e) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
            sendParam.put("movespeed", movespeedInt);
        }
        passSendCmdBo.setParam(sendParam);
        Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());

        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMessage());
        }

        return (Map<String, Object>) result.getData();
    }

    /**
     * 校验成功，返回数据库相关记录信息
     *
     * @param ptzControlMethodBo
     */
    private VideoPresetInfo VaildeParams(PtzControlMethodBo ptzControlMethodBo) {
        // Checks the keys each method needs and, for set and update, that the name is unique. It
        // then looks up the stored preset by presetId, so the caller can decide whether that
        // preset must or must not exist.
        String method = ptzControlMethodBo.getMethod();
        Map<String, Object> params = ptzControlMethodBo.getParams();
        Object presetId = null;

        // Null params are rejected for every method, including the presets-get request.
        if (params == null) {
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        //如果是如果是设定预置点，则预置点名称不能重复（同一台监控设备范围内）
        if (PTZ_PRESET_SET.equals(method)) {

            if (params.get("presetId") == null
                    || params.get("presetName") == null) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }

            presetId = params.get("presetId");

            String presetName = (String) params.get("presetName");

            // For set, the name must not already be used by any preset on this device and channel.
            QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("device_sn", ptzControlMethodBo.getDeviceSn());
            queryWrapper.eq("serial_number", ptzControlMethodBo.getChannelNumber());
            queryWrapper.eq("preset_name", presetName);

            List<VideoPresetInfo> saasVideoPresetInfoList = videoPresetInfoMapper.selectList(queryWrapper);
            if (saasVideoPresetInfoList.size() > 0) {
                VideoPresetInfo videoPresetInfo = saasVideoPresetInfoList.get(0);
                if (videoPresetInfo != null) {
                    throw new MixException(BusinessErrorEnum.PRESET_NAME_EXISTS);

                }
            }
        } else if (PTZ_PRESET_UPDATE.equals(method)) {
            if (params.get("presetId") == null
                    || params.get("presetName") == null) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
            presetId = params.get("presetId");
            String presetName = (String) params.get("presetName");

            QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("device_sn", ptzControlMethodBo.getDeviceSn());
            queryWrapper.eq("serial_number", ptzControlMethodBo.getChannelNumber());
            queryWrapper.eq("preset_name", presetName);
            // Leaving out the preset being renamed lets a preset keep its own name. For example,
            // preset 2 named "Gate" may be updated to "Gate", but renaming it to a name held by
            // preset 5 fails.
            queryWrapper.ne("preset_id", presetId);

            List<VideoPresetInfo> saasVideoPresetInfoList = videoPresetInfoMapper.selectList(queryWrapper);
            if (saasVideoPresetInfoList.size() > 0) {
                VideoPresetInfo videoPresetInfo = saasVideoPresetInfoList.get(0);
                if (videoPresetInfo != null) {
                    throw new MixException(BusinessErrorEnum.PRESET_NAME_EXISTS);
                }
            }

        } else if (PTZ_PRESET_LOCATE.equals(method)) {
            if (params.get("presetId") == null
                    || params.get("movespeed") == null) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
            presetId = params.get("presetId");

        } else if (PTZ_PRESET_DELETE.equals(method)) {
            if (params.get("presetId") == null) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
            presetId = params.get("presetId");
        }
        //开启新一轮查询，最终是判断预置点id是否已经存在，预置点名称已经在上一段逻辑中校验通过
        QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("device_sn", ptzControlMethodBo.getDeviceSn());
        queryWrapper.eq("serial_number", ptzControlMethodBo.getChannelNumber());
        // For presets get and unmatched methods, presetId stays null, and the cast passes null
        // through without an error.
        Integer presetIdInt = 0;
        try {
            // A presetId of any type other than Integer fails this cast and becomes
            // BASE_PARAM_FORMAT.
            presetIdInt = (Integer) presetId;
        } catch (Exception e) {
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }
        queryWrapper.eq("preset_id", presetIdInt);

        // Returns the first matching row, or null when no row matches. The caller uses null to
        // mean the preset does not exist.
        List<VideoPresetInfo> saasVideoPresetInfoList = videoPresetInfoMapper.selectList(queryWrapper);
        if (saasVideoPresetInfoList.size() > 0) {
            VideoPresetInfo videoPresetInfo = saasVideoPresetInfoList.get(0);
            return videoPresetInfo;
        }
        return null;
    }

    /**
     * 同步预置点信息
     *
     * @param ptzControlMethodBo
     */
    private void syncPtzPresetsToSaas(PtzControlMethodBo ptzControlMethodBo) {
        // Makes the table mirror the device: fetch the device's presets, delete every stored row
        // for this serial and channel, then insert one row per device preset.
        log.info("【Synchronize P-layer preset point information to S-layer start】ptzControlMethodBo info is {}", JSONUtil.toJsonStr(ptzControlMethodBo));
        /*获取ptzControlMethodBo内容*/
        String deviceSn = ptzControlMethodBo.getDeviceSn();
        Integer serialNumber = ptzControlMethodBo.getChannelNumber();
        PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
        passSendCmdBo.setMethod(PTZ_PRESETS_GET);
        Map<String, Object> params = new HashMap<>();
        params.put("channelid", serialNumber);
        passSendCmdBo.setParam(params);
        Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo, deviceSn);
        // A failed fetch stops the whole request before any rows are deleted. Code 1006 is mapped
        // to SUBORDINATE_PLATFORM_OFFLINE, and other codes are passed through as they are.
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            if (result.getCode() == 1006) {
                throw new MixException(BusinessErrorEnum.SUBORDINATE_PLATFORM_OFFLINE);
            }
            throw new MixException(result.getCode(), result.getMessage());
        }
        Map<String, Object> ptzPresetsList = (Map<String, Object>) result.getData();
        //查询数据库是否已存在，如果已存在，需要先删除
        QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("device_sn", deviceSn);
        queryWrapper.eq("serial_number", serialNumber);
        //先查询数据
        List<VideoPresetInfo> saasVideoPresetInfos = videoPresetInfoMapper.selectList(queryWrapper);
        if (saasVideoPresetInfos.size() > 0) {
            // The map keys are the row ids from BaseModel, which are what deleteBatchIds takes.
            Map<String, VideoPresetInfo> saasVideoPresetMap = saasVideoPresetInfos.stream().collect(Collectors.toMap(BaseModel::getId, Function.identity()));
            //需要删除数据库中数据
            Set<String> presetIdSet = saasVideoPresetMap.keySet();
            log.info("【Synchronize P-layer preset point information to S-layer and delete all S-layer information】 message is {}", JSONUtil.toJsonStr(saasVideoPresetInfos));
            // All stored rows for the channel are removed, so stored names and guard info are
            // replaced by what the device reports.
            videoPresetInfoMapper.deleteBatchIds(presetIdSet);/*删除S 层信息*/
        }
        // If the device returns no data, the channel is left with no stored presets after the
        // delete above.
        if (ptzPresetsList != null && ptzPresetsList.size() > 0) {
            // Serialises the reply map to JSON and binds it to DmsPresetGetVo. Each entry's
            // presetno becomes presetId and its name becomes presetName.
            DmsPresetGetVo dmsPresetGetVo = JSONUtil.toBean(JSONUtil.toJsonStr(ptzPresetsList), DmsPresetGetVo.class);
            List<DmsPresetInfoVo> paasPresetsList = dmsPresetGetVo.getPresetsList();
            log.info("【Synchronize P-layer preset point information to S-layer and insert it into S-layer】 message is {}", JSONUtil.toJsonStr(paasPresetsList));
            if (paasPresetsList.size() > 0) {
                paasPresetsList.forEach(paasPresetInfo -> {
                    this.insertPresetInfo(deviceSn, serialNumber, paasPresetInfo.getPresetno(), paasPresetInfo.getName());
                });
            }
        }
        log.info("【Synchronize P-layer preset point information to S-layer end】");
    }

    /**
     * Shared by the set branch and by sync. Each new row gets guard info with staySeconds set to
     * 0.
     */
    private void insertPresetInfo(String deviceSn, Integer serialNumber, Integer presetId, String presetName) {
        VideoPresetInfo videoPresetInfo = new VideoPresetInfo();
        videoPresetInfo.setDeviceSn(deviceSn);
        videoPresetInfo.setSerialNumber(serialNumber);
        videoPresetInfo.setPresetId(presetId);
        videoPresetInfo.setPresetName(presetName);
        videoPresetInfo.setGuardInfo(GuardInfo.builder().staySeconds(0).build());
        videoPresetInfoMapper.insert(videoPresetInfo);
    }
}
