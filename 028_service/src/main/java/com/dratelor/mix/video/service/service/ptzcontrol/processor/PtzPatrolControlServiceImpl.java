/*
 * Handles patrol routes of one device channel by keeping a local table of patrols and their preset
 * nodes in step with the device, and by sending each change to the device as a command.
 * doPtzControlProcessor first checks the request parameters. It then looks up how the device was
 * added, which decides whether device patrol ids are offset by one from local ids, and resyncs
 * every patrol of the channel from the device. Last, it runs the branch for the requested method,
 * which usually writes the local row and then sends the matching command through PaasSendCmdUtil.
 * All of this runs in one transaction, so any thrown exception rolls back the database writes of
 * the call, including those made by the sync, while commands already sent to the device stay in
 * effect.
 */
package com.dratelor.mix.video.service.service.ptzcontrol.processor;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.model.BaseModel;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.api.vo.VideoPatrolVo;
import com.dratelor.mix.video.service.common.DeviceAddMethod;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.bo.BasicDeviceChannelQueryBo;
import com.dratelor.mix.video.service.feign.vo.DeviceInfoVo;
import com.dratelor.mix.video.service.mapper.videoPtz.VideoPresetInfoMapper;
import com.dratelor.mix.video.service.model.videoPtz.PatrolPresetInfoPo;
import com.dratelor.mix.video.service.model.videoPtz.VideoPatrolInfo;
import com.dratelor.mix.video.service.model.videoPtz.VideoPresetInfo;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.VideoPatrolInfoService;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 *  巡航处理器
 */
@Service
public class PtzPatrolControlServiceImpl implements  PtzControlService {

    private static final Logger log = LoggerFactory.getLogger(PtzPatrolControlServiceImpl.class);

    /**
     * Keys of the parameter maps sent to the device; each command branch fills them with the
     * device-side patrol id, not the local one.
     */
    public static final String CHANNEL_ID ="channelid";

    public static final String PATROL_ID ="patrolid";

    public static final String SPEED ="speed";


    /**
     * Sends a named command with a parameter map to the device with the given serial number and
     * returns its Result, whose code every caller compares with SUCCESS.
     */
    @Autowired
    private PaasSendCmdUtil paasSendCmdUtil;

    /**
     * Reads and writes the local patrol rows, each keyed by device serial, channel id and patrol
     * id and holding its ordered list of preset nodes.
     */
    @Autowired
    private VideoPatrolInfoService videoPatrolInfoService;

    /**
     * Preset table, used to check that a preset exists before it is added to a route and to fill
     * preset names when patrols are listed.
     */
    @Autowired
    private VideoPresetInfoMapper videoPresetInfoMapper;

    /**
     * Remote lookup of the device record, used here only for its adding method.
     */
    @Autowired
    private MiddleFeignClient middleFeignClient;



    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo) {
        PtzControlVo ptzControlVo = new PtzControlVo();
        Map<String,Object>  resultMap = new HashMap<>();
        Map<String,Object>  errorMap = new HashMap<>();
        //请求的虚拟参数
        Map<String, Object> requestParams = ptzControlMethodBo.getParams();
        //查询
        LambdaQueryWrapper<VideoPatrolInfo> lambdaQueryWrapper = initLambdaQueryWrapper(ptzControlMethodBo.getDeviceSn(),ptzControlMethodBo.getChannelNumber(),(Integer) ptzControlMethodBo.getParams().get("patrolId"));

        //参数验证
        vaildeParams(ptzControlMethodBo);
        BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
        basicDeviceChannelQueryBo.setDeviceSn(ptzControlMethodBo.getDeviceSn());
        Result<DeviceInfoVo> deviceInfoVoResult = middleFeignClient.queryDeviceByDeviceSn(basicDeviceChannelQueryBo);
        // Without the device record the id offset cannot be chosen, so a failed lookup aborts the
        // whole request.
        if(BusinessErrorEnum.SUCCESS.getCode() != deviceInfoVoResult.getCode().intValue()){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        DeviceInfoVo deviceInfoVo = deviceInfoVoResult.getData();
        Integer addingMethod = deviceInfoVo.getAddingMethod();


        //默认以1为起点
        boolean isIncreOne = true;
        // For other adding methods the local id is the device id plus one, e.g. device patrol 0 is
        // stored as 1, and every command converts back by subtracting one.
        if (addingMethod.intValue() == DeviceAddMethod.YUSHI.getCode()){
           //该添加方式下巡航id从0开始
            isIncreOne = false;
        }


        //与设备巡航同步
        syncPatrolInfoFromDevice(ptzControlMethodBo,isIncreOne);

        if("ptz_patrol_create".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            // Smallest local id not yet used in the channel, starting from 1 or 0 to match the
            // offset.
            Integer patrolId = getId(ptzControlMethodBo.getDeviceSn(),ptzControlMethodBo.getChannelNumber(),isIncreOne?1:0);
            // For these two adding methods a free id above 2 is refused, e.g. with ids 1 and 2 in
            // use getId returns 3 and creation stops before any command is sent.
            if((addingMethod.intValue() == DeviceAddMethod.XWSADD.getCode()||addingMethod.intValue() == DeviceAddMethod.CLOUDADD.getCode())&&patrolId>2){
                throw new MixException(BusinessErrorEnum.PATROL_MAX_LIMIT);
            }
            VideoPatrolInfo videoPatrolInfo = mapTransitionVideoPatrolInfo(ptzControlMethodBo);
            videoPatrolInfo.setIsCruise(0);
            videoPatrolInfo.setPatrolId(patrolId);
            videoPatrolInfo.setPresets(new ArrayList<>());
            // The computed id is already set, so a row with the same name only counts as a clash
            // when it belongs to a different patrol id.
            checkPatrolName(videoPatrolInfo);
            Map<String,Object> cmdParam = new HashMap<>();
            cmdParam.put(CHANNEL_ID,videoPatrolInfo.getChannelId());
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod("ptz_patrol_create");
            passSendCmdBo.setParam(cmdParam);

            // The create command carries only the channel; the device chooses the patrol id and
            // returns it in the data map.
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }
            Map<String,Object> map = (Map<String,Object>)result.getData();
            //返回的巡航器id赋予本地的巡航器实例
            Integer patrolid = (Integer) map.get("patrolid");
            // The device's id replaces the value from getId, shifted by the offset, e.g. device id
            // 2 becomes local 3.
            videoPatrolInfo.setPatrolId(isIncreOne?patrolid+1:patrolid);
            // Saved before the speed command; if that command fails the save is rolled back but
            // the device keeps the new patrol, which the sync at the start of the next call
            // imports under its default name.
            videoPatrolInfoService.save(videoPatrolInfo);
            // The same map object is reused for the speed command, now also carrying the
            // device-side patrol id and the requested speed.
            cmdParam.put(PATROL_ID,isIncreOne?videoPatrolInfo.getPatrolId()-1:videoPatrolInfo.getPatrolId());
            cmdParam.put(SPEED,requestParams.get("speed"));
            passSendCmdBo.setMethod("ptz_patrol_set_speed");
            passSendCmdBo.setParam(cmdParam);
            Result<?> resultseed = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(resultseed.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(resultseed.getCode(),resultseed.getMessage());
            }
            resultMap.put("createTime",new Date());
            resultMap.put("patrolName",videoPatrolInfo.getPatrolName());
            resultMap.put("patrolId",videoPatrolInfo.getPatrolId());
        }

        if("ptz_patrol_update".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            // The loaded row only proves the patrol exists; the next line replaces it with a fresh
            // entity built from the request parameters.
            VideoPatrolInfo videoPatrolInfo = videoPatrolInfoService.getOne(lambdaQueryWrapper);
            if(videoPatrolInfo == null){
                throw new MixException(BusinessErrorEnum.PATROL_NOT_EXISTS);
            }
            videoPatrolInfo = mapTransitionVideoPatrolInfo(ptzControlMethodBo);
            checkPatrolName(videoPatrolInfo);
            // Updates through the shared wrapper, so the row chosen by device, channel and the
            // request's patrolId is changed.
            videoPatrolInfoService.update(videoPatrolInfo,lambdaQueryWrapper);
            Map<String,Object> cmdParam = new HashMap<>();
            cmdParam.put(CHANNEL_ID,videoPatrolInfo.getChannelId());
            // The patrol id here comes from the request parameters mapped into the entity.
            cmdParam.put(PATROL_ID,isIncreOne?videoPatrolInfo.getPatrolId()-1:videoPatrolInfo.getPatrolId());
            cmdParam.put(SPEED,requestParams.get("speed"));
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod("ptz_patrol_set_speed");
            passSendCmdBo.setParam(cmdParam);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }
        }

        if("ptz_patrol_delete".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            // Same conditions as the shared wrapper, since validation has already required a
            // patrolId.
            LambdaQueryWrapper<VideoPatrolInfo> queryWrapper = new LambdaQueryWrapper<VideoPatrolInfo>();
            queryWrapper.eq(VideoPatrolInfo::getChannelId,ptzControlMethodBo.getChannelNumber())
                    .eq(VideoPatrolInfo::getDeviceSn,ptzControlMethodBo.getDeviceSn())
                    .eq(VideoPatrolInfo::getPatrolId,ptzControlMethodBo.getParams().get("patrolId"));
            VideoPatrolInfo videoPatrolInfo = videoPatrolInfoService.getOne(queryWrapper);
            if(videoPatrolInfo == null){
                throw new MixException(BusinessErrorEnum.PATROL_NOT_EXISTS);
            }
            // A patrol that is cruising must be stopped with ptz_patrol_stop before it can be
            // deleted.
            if(videoPatrolInfo.getIsCruise() == 1){
                throw new MixException(BusinessErrorEnum.PATROL_PATROL_STATUS_OPEN);
            }
            //调用设备侧的巡航删除接口
            Map<String,Object> param = new HashMap<>();
            // Request ids are local ids, so the device receives the id minus one unless the device
            // counts from 0.
            param.put(PATROL_ID,isIncreOne?((Integer)requestParams.get("patrolId")).intValue()-1:(Integer)requestParams.get("patrolId"));
            param.put(CHANNEL_ID,ptzControlMethodBo.getChannelNumber());
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(ptzControlMethodBo.getMethod());
            passSendCmdBo.setParam(param);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }
            // The local row is removed only after the device accepts the delete, so a device
            // failure leaves the row in place.
            videoPatrolInfoService.remove(lambdaQueryWrapper);
        }

        if("ptz_patrols_get".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            Integer patrolId = (Integer) requestParams.get("patrolId");
            //若虚拟参数中patrolId==-1或者为空则查询所有
            if(patrolId == null || patrolId .equals(-1)){
                lambdaQueryWrapper = new QueryWrapper<VideoPatrolInfo>().lambda().eq(VideoPatrolInfo::getDeviceSn,ptzControlMethodBo.getDeviceSn()).eq(VideoPatrolInfo::getChannelId,ptzControlMethodBo.getChannelNum());
            }
            List<VideoPatrolInfo> list = videoPatrolInfoService.list(lambdaQueryWrapper);
            if (list.size()>0){
                // The list is queried again for the mapping; preset names are filled only into the
                // returned objects and are not saved.
                List<VideoPatrolVo> collect = videoPatrolInfoService.list(lambdaQueryWrapper).stream().map((videoPatrolInfo -> {
                    VideoPatrolVo videoPatrolVo = new VideoPatrolVo();
                    //同步预置点名称
                    videoPatrolInfo.getPresets().forEach(preset -> {
                        //按设备、通道和预置点编号查询预置点名称
                        LambdaQueryWrapper<VideoPresetInfo> videoPresetInfoLambdaQueryWrapper = new QueryWrapper<VideoPresetInfo>().lambda().eq(VideoPresetInfo::getDeviceSn, ptzControlMethodBo.getDeviceSn()).eq(VideoPresetInfo::getSerialNumber, ptzControlMethodBo.getChannelNumber())
                                .eq(VideoPresetInfo::getPresetId, preset.getPresetId());
                        // A failing preset lookup is printed and skipped, leaving the name that
                        // the sync stored from the device.
                        try {
                            VideoPresetInfo videoPresetInfo = videoPresetInfoMapper.selectOne(videoPresetInfoLambdaQueryWrapper);

                            if (videoPresetInfo != null) {
                                preset.setPresetName(videoPresetInfo.getPresetName());
                            }

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    });

                    // Properties are copied after the names are filled, so the view object carries
                    // the looked-up names.
                    BeanUtil.copyProperties(videoPatrolInfo, videoPatrolVo);
                    return videoPatrolVo;
                })).collect(Collectors.toList());

                // Set only when rows were found; for an empty channel the result map has no
                // patrolsList key.
                resultMap.put("patrolsList",collect);
            }
        }

        if("ptz_patrol_add_node".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            VideoPatrolInfo videoPatrolInfo = videoPatrolInfoService.getOne(lambdaQueryWrapper);
            if(videoPatrolInfo == null){
                throw new MixException(BusinessErrorEnum.PATROL_NOT_EXISTS);
            }
            //检测预置点是否存在
            QueryWrapper<VideoPresetInfo> queryWrapper = new QueryWrapper<>();
            // Plain column names are used here instead of lambda getters.
            queryWrapper.eq("device_sn",ptzControlMethodBo.getDeviceSn());
            queryWrapper.eq("serial_number",ptzControlMethodBo.getChannelNumber());
            Integer  presetIdInt = 0;
            Integer  presetStaySeconds = 0;
            // Both casts sit in the try so that a value that is not an Integer is reported as a
            // parameter format error instead of a ClassCastException.
            try {
                presetIdInt = (Integer) requestParams.get("presetId");
                presetStaySeconds = (Integer) requestParams.get("presetStaySeconds");
            }catch (Exception e){
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
            queryWrapper.eq("preset_id", presetIdInt);
            List<VideoPresetInfo> saasVideoPresetInfoList = videoPresetInfoMapper.selectList(queryWrapper);
            // The preset must already exist for this device and channel before it can be added to
            // a route.
            if(saasVideoPresetInfoList.size() == 0){
                throw new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }
            PatrolPresetInfoPo patrolPresetInfoPo = new PatrolPresetInfoPo();
            patrolPresetInfoPo.setPresetId(presetIdInt);
            patrolPresetInfoPo.setStaySeconds(presetStaySeconds);
            List<PatrolPresetInfoPo> presets = videoPatrolInfo.getPresets();
            if(presets==null){
                //不应该发生
                throw new NullPointerException();
            }
            // New nodes go at the end with index equal to the current node count, e.g. nodes
            // indexed 0 to 2 give index 3.
            patrolPresetInfoPo.setIndex(getPresetIndex(presets));
            presets.add(patrolPresetInfoPo);
            videoPatrolInfo.setPresets(presets);
            // Written locally before the device command; a device failure throws and rolls back
            // this update.
            videoPatrolInfoService.update(videoPatrolInfo,lambdaQueryWrapper);

            Map<String,Object> param = new HashMap<>();
            param.put(PATROL_ID,isIncreOne?videoPatrolInfo.getPatrolId()-1:videoPatrolInfo.getPatrolId());
            param.put(CHANNEL_ID,ptzControlMethodBo.getChannelNumber());
            // The device takes the preset number and its stay time; it appends the node in the
            // same order as the local list.
            param.put("presetno",presetIdInt);
            param.put("staySeconds",presetStaySeconds);
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(ptzControlMethodBo.getMethod());
            passSendCmdBo.setParam(param);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }

        }

        //修改巡航线中预置点的停留时间
        if("ptz_patrol_update_node".equalsIgnoreCase(ptzControlMethodBo.getMethod())||"ptz_patrol_set_stay_seconds".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            VideoPatrolInfo videoPatrolInfo = videoPatrolInfoService.getOne(lambdaQueryWrapper);
            if(videoPatrolInfo ==null){
                //不应该发生
                throw new MixException(BusinessErrorEnum.PATROL_NOT_EXISTS);
            }
            Integer presetId =(Integer) requestParams.get("presetId");
            //索引
            Integer index = (Integer) requestParams.get("index");

            List<PatrolPresetInfoPo> presets = videoPatrolInfo.getPresets();
            // Every node with the requested preset id gets the new stay time, so a preset that
            // appears twice in the route changes in both places.
            presets.forEach((patrolPresetInfoPo) ->{
                if (patrolPresetInfoPo.getPresetId().equals(presetId)){
                    patrolPresetInfoPo.setStaySeconds((Integer) requestParams.get("presetStaySeconds"));
                }
            });
            videoPatrolInfo.setPresets(presets);
            videoPatrolInfoService.update(videoPatrolInfo,lambdaQueryWrapper);

            Map<String,Object> param = new HashMap<>();
            param.put(PATROL_ID,isIncreOne?videoPatrolInfo.getPatrolId()-1:videoPatrolInfo.getPatrolId());
            param.put(CHANNEL_ID,videoPatrolInfo.getChannelId());
            param.put("staySeconds",requestParams.get("presetStaySeconds"));
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            // Both request methods are sent to the device under the stay-seconds command name.
            passSendCmdBo.setMethod("ptz_patrol_set_stay_seconds");
            passSendCmdBo.setParam(param);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }
        }

        if("ptz_patrol_del_node".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            VideoPatrolInfo videoPatrolInfo = videoPatrolInfoService.getOne(lambdaQueryWrapper);
            if(videoPatrolInfo ==null){
                //不应该发生
                throw new MixException(BusinessErrorEnum.PATROL_NOT_EXISTS);
            }
            Integer presetId =(Integer) requestParams.get("presetId");
            //索引
            Integer index = (Integer) requestParams.get("index");
            List<PatrolPresetInfoPo> presets = videoPatrolInfo.getPresets();
            // Sorted by index so that list positions match indices before the removal and the
            // renumbering below.
            Collections.sort(presets,Comparator.comparingInt(PatrolPresetInfoPo::getIndex));
            Iterator<PatrolPresetInfoPo> iterator = presets.iterator();
            PatrolPresetInfoPo delPresetInfo = null;
            while (iterator.hasNext()){
                PatrolPresetInfoPo next = iterator.next();

                // Both preset id and index must match, which tells apart repeated visits to the
                // same preset; only the first match is removed.
                if (presetId.equals(next.getPresetId()) && index.equals(next.getIndex())){
                    delPresetInfo = next;
                    iterator.remove();
                    break;
                }
            }
            if (delPresetInfo == null){
                //不应该发生
                throw  new MixException(BusinessErrorEnum.PRESET_NO_EXISTS);
            }else {
                //重排索引
                for(int i=0;i<presets.size();i++){
                   PatrolPresetInfoPo patrolPresetInfoPo = presets.get(i);
                   patrolPresetInfoPo.setIndex(i);
                }
            }
            videoPatrolInfo.setPresets(presets);
            videoPatrolInfoService.update(videoPatrolInfo,lambdaQueryWrapper);
            Map<String,Object> param = new HashMap<>();
            param.put(PATROL_ID,isIncreOne?videoPatrolInfo.getPatrolId()-1:videoPatrolInfo.getPatrolId());
            param.put(CHANNEL_ID,videoPatrolInfo.getChannelId());
            // The removed node is no longer in the list and was not renumbered, so the device
            // receives the position it held before removal, e.g. 1 in the example above.
            param.put("presetindex",delPresetInfo.getIndex());
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(ptzControlMethodBo.getMethod());
            passSendCmdBo.setParam(param);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }
        }

        // Locate starts cruising and stop ends it; both share this branch and differ only in the
        // cruise flag and the speed parameter.
        if("ptz_patrol_locate".equalsIgnoreCase(ptzControlMethodBo.getMethod())||"ptz_patrol_stop".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
            boolean isAction = false;
            if("ptz_patrol_locate".equalsIgnoreCase(ptzControlMethodBo.getMethod())){
               isAction = true;
            }
            // With a validated patrolId the wrapper matches one patrol; only the first row is
            // used.
            List<VideoPatrolInfo> list = videoPatrolInfoService.list(lambdaQueryWrapper);
            if (list.size()<=0){
                throw new MixException(BusinessErrorEnum.PATROL_NOT_EXISTS);
            }
            VideoPatrolInfo videoPatrolInfo = list.get(0);
            // The local cruise flag is set before the command, and a device failure rolls it back;
            // the delete branch reads this flag.
            videoPatrolInfo.setIsCruise(isAction?1:0);
            videoPatrolInfoService.update(videoPatrolInfo,lambdaQueryWrapper);
            Map<String,Object> param = new HashMap<>();
            param.put(PATROL_ID,isIncreOne?videoPatrolInfo.getPatrolId()-1:videoPatrolInfo.getPatrolId());
            param.put(CHANNEL_ID,videoPatrolInfo.getChannelId());
            if (isAction){
                // Only the start command carries a speed, read from the patrolSpeed parameter
                // rather than speed.
                param.put(SPEED,ptzControlMethodBo.getParams().get("patrolSpeed"));
            }
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(ptzControlMethodBo.getMethod());
            passSendCmdBo.setParam(param);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
            if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
                throw new MixException(result.getCode(),result.getMessage());
            }
        }
        // Failures are reported by throwing, so the error map is always returned empty.
        ptzControlVo.setError(errorMap);
        ptzControlVo.setResult(resultMap);
        return Result.success(ptzControlVo);
    }

    /**
     * 各参数验证
     */
    private void vaildeParams(PtzControlMethodBo ptzControlMethodBo) {
        Map<String, Object> params = ptzControlMethodBo.getParams();
        String requestMethod = ptzControlMethodBo.getMethod();
        // A null method makes this switch throw NullPointerException; methods not listed, such as
        // ptz_patrols_get and ptz_patrol_set_stay_seconds, pass with no checks.
        switch (requestMethod) {
            case "ptz_patrol_create":
                if (params.get("patrolName") == null || params.get("speed") == null) {
                    throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
                }
                break;
            case "ptz_patrol_update":
            case "ptz_patrol_delete":
            case "ptz_patrol_del_node":
            case "ptz_patrol_locate":
            case "ptz_patrol_stop":
                if (params.get("patrolId") == null) {
                    throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
                }
                break;
            case "ptz_patrol_update_node":
            case "ptz_patrol_add_node":
                if (params.get("patrolId") == null || params.get("presetId") == null || params.get("presetStaySeconds") == null) {
                    throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
                }
                break;
            default:

        }

    }

    /**
     *
     * @param deviceSn 设备序列号
     * @param channelId 通道序列号
     * @param patrolId  巡航id
     * @return
     */
    private LambdaQueryWrapper<VideoPatrolInfo> initLambdaQueryWrapper(String deviceSn,Integer channelId,Integer patrolId){
        // The patrol condition is added only for a non-null id, so a null id gives a wrapper over
        // the whole channel.
        return new QueryWrapper<VideoPatrolInfo>().lambda()
                .eq(VideoPatrolInfo::getDeviceSn, deviceSn)
                .eq(VideoPatrolInfo::getChannelId, channelId)
                .eq(patrolId!=null, VideoPatrolInfo::getPatrolId, patrolId);
    }



    /**
     * 将请求内容转换成巡航对象
     * @param ptzControlMethodBo
     * @return
     */
    private VideoPatrolInfo mapTransitionVideoPatrolInfo(PtzControlMethodBo ptzControlMethodBo) {
        // Request keys are matched to entity fields regardless of case, and the true flag ignores
        // conversion errors; device serial and channel are then set from the request object,
        // overriding any values in the map.
        VideoPatrolInfo videoPatrolInfo = BeanUtil.mapToBeanIgnoreCase(ptzControlMethodBo.getParams(), VideoPatrolInfo.class, true);
        videoPatrolInfo.setChannelId(ptzControlMethodBo.getChannelNumber());
        videoPatrolInfo.setDeviceSn(ptzControlMethodBo.getDeviceSn());
        return videoPatrolInfo;
    }


    /**
     * 获取当前通道下最小的空闲巡航器id
     * @param deviceSn
     * @param channelId
     * @param firstId the device's first patrol id, 1 or 0
     * @return
     */
    private synchronized Integer getId(String deviceSn,Integer channelId,int firstId){
        // Returns the smallest id not used in the channel, counting from firstId. With 1, stored ids [1, 2, 4]
        // give 3, [1, 2, 3] give 4, and none gives 1. The lock only serializes calls on this
        // instance, and the id is not reserved until a row is saved.
        List<Integer> patrolIds = videoPatrolInfoService.list(
                        new QueryWrapper<VideoPatrolInfo>()
                                .lambda()
                                .eq(VideoPatrolInfo::getDeviceSn, deviceSn)
                                .eq(VideoPatrolInfo::getChannelId, channelId)
                                .orderByAsc(VideoPatrolInfo::getPatrolId)
                                .select(VideoPatrolInfo::getPatrolId))
                .stream().map(VideoPatrolInfo::getPatrolId)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(patrolIds)) {
            return firstId;
        }

        // The loop relies on the ascending order from the query: the first position whose id
        // differs from firstId plus its position is a gap and becomes the result.
        Integer currentId = null;
        for(int index=0;index<patrolIds.size();index++){
            Integer wantId = index+firstId;
            if(!wantId.equals(patrolIds.get(index))){
                currentId = wantId;
                break;
            }
        }
        if (currentId!=null){
            return currentId;
        }
        // No gap was found, so the ids run unbroken from firstId and the next one after the last
        // is returned.
        currentId = patrolIds.size()+firstId;
        return currentId;
    }

    private Integer getPresetIndex(List<PatrolPresetInfoPo> lists){
        // Equals the list size, with null counted as empty; since indices start at 0 this is the
        // next free index.
        return lists!=null&&lists.size()>0?lists.size():0;
    }

    /**
     * 校验巡航器名字是否存在
     * @param videoPatrolInfo
     */
    private void checkPatrolName(VideoPatrolInfo videoPatrolInfo){
        LambdaQueryWrapper<VideoPatrolInfo> checkPatrolName = new LambdaQueryWrapper<>();
        checkPatrolName.eq(VideoPatrolInfo::getChannelId,videoPatrolInfo.getChannelId()).eq(VideoPatrolInfo::getDeviceSn, videoPatrolInfo.getDeviceSn()).eq(VideoPatrolInfo::getPatrolName, videoPatrolInfo.getPatrolName());
        List<VideoPatrolInfo> list = videoPatrolInfoService.list(checkPatrolName);
        // Without an id, any existing row with this name in the channel is a clash.
        if (videoPatrolInfo.getPatrolId()==null){
            if (list.size()>0){
                throw new MixException(BusinessErrorEnum.PATROL_PATROL_NAME_EXIT);
            }

        }else {
            if (list.size()>0){
                // Only the first row with this name is compared; it clashes when it belongs to
                // another patrol id.
                VideoPatrolInfo videoPatrolInfo1 = list.get(0);
                if (!videoPatrolInfo.getPatrolId().equals(videoPatrolInfo1.getPatrolId())){
                    throw new MixException(BusinessErrorEnum.PATROL_PATROL_NAME_EXIT);
                }
            }

        }

    }

    /**
     * 保存从设备巡航情况到数据库
     * @param currentPatrol
     * @param ptzControlMethodBo
     */
    private void saveDevicePatrolToLocalDataBase(Map<String,Object> currentPatrol,PtzControlMethodBo ptzControlMethodBo,boolean isIncreOne) {
        // Device data are JSON maps; each preset entry supplies name, presetno and staySeconds.
        List<Map<String, Object>> presets = (List<Map<String, Object>>) currentPatrol.get("preset");
        List<PatrolPresetInfoPo> presetList = new ArrayList<>();
        //同步预置点情况
        if (presets != null) {
            int index = 0;
            for (Map<String, Object> preset : presets) {
                PatrolPresetInfoPo patrolPresetInfoPo = new PatrolPresetInfoPo();
                //按照顺序排，方便设备添加操作
                patrolPresetInfoPo.setIndex(index);
                patrolPresetInfoPo.setPresetName((String) preset.get("name"));
                patrolPresetInfoPo.setPresetId((Integer) preset.get("presetno"));
                patrolPresetInfoPo.setStaySeconds((Integer) preset.get("staySeconds"));
                presetList.add(patrolPresetInfoPo);
                index++;
            }
        }

        VideoPatrolInfo devicePatroInfo = new VideoPatrolInfo();
        // Converted to a local id with the same offset the command branches use.
        Integer patrolId = isIncreOne?(Integer)currentPatrol.get("patrolid")+1:(Integer)currentPatrol.get("patrolid");
        devicePatroInfo.setPresets(presetList);
        // The device's bStart flag becomes the local cruise flag, 1 for running and 0 for stopped.
        devicePatroInfo.setIsCruise((boolean) currentPatrol.get("bStart") ? 1 : 0);
        devicePatroInfo.setSpeed((Integer) currentPatrol.get("speed"));
        // Imported patrols get a default name built from the local id, e.g. local id 3 gives 巡航线3.
        devicePatroInfo.setPatrolName("巡航线" + patrolId);
        devicePatroInfo.setPatrolId(patrolId);
        devicePatroInfo.setChannelId(ptzControlMethodBo.getChannelNumber());
        devicePatroInfo.setDeviceSn(ptzControlMethodBo.getDeviceSn());
        videoPatrolInfoService.save(devicePatroInfo);
    }


    /**
     * 同步巡航器与数据库
     *  (1)如果数据库没有相关巡航器记录，
     *      设备侧有，则从设备侧同步到本地数据，
     *      设备侧无，跳过
     *  (2)如果数据库中有相关记录
     *      设备侧有，则以设备侧为准更新入库，未入库的新增入库，如果本地有设备侧没有的，则删除本地
     *      设备侧无，则执行删除本地相关记录操作
     */
    private void syncPatrolInfoFromDevice(PtzControlMethodBo ptzControlMethodBo,boolean isIncreOne){
        // Selects every local patrol of this device and channel; the same wrapper deletes them all
        // when the device reports none.
        LambdaQueryWrapper<VideoPatrolInfo> synclambdaQueryWrapper = new LambdaQueryWrapper<>();
        synclambdaQueryWrapper.eq(VideoPatrolInfo::getDeviceSn,ptzControlMethodBo.getDeviceSn()).eq(VideoPatrolInfo::getChannelId,ptzControlMethodBo.getChannelNumber());
        //向设备侧获取所有巡航器情况
        Map<String,Object> param = new HashMap<>();
        // Patrol id -1 in the command asks for the device's whole list.
        param.put(PATROL_ID,-1);
        param.put(CHANNEL_ID,ptzControlMethodBo.getChannelNumber());
        PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
        passSendCmdBo.setMethod("ptz_patrols_get");
        passSendCmdBo.setParam(param);
        Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
        if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(result.getCode(),result.getMessage());
        }
        // The data are parsed as JSON, and each patrolsList element is read as a map.
        JSONObject jsonObject = JSONUtil.parseObj(result.getData());
        List<Object> patrolsList = (List<Object>) jsonObject.get("patrolsList");
        //本地相关巡航器列表
        List<VideoPatrolInfo> list = videoPatrolInfoService.list(synclambdaQueryWrapper);
        //这里采用全量备份到本地，删除不存在的方式，主要目的是保持能够同步状态
        List<VideoPatrolInfo> updateVideoPatrolInfo = new ArrayList<>();
        List<VideoPatrolInfo> removeVideoPatrolInfo = new ArrayList<>();
        if (patrolsList!=null&&patrolsList.size()>0){
            //判断本地是否有记录
            if (list.size()>0){
               //遍历
               for (VideoPatrolInfo videoPatrolInfo:list){
                    // Each local row is compared with every device patrol by the offset-adjusted
                    // id; a match is queued for update.
                    for(int i=0;i<patrolsList.size();i++){
                        Map<String,Object> currentPatrol = (Map<String,Object>)patrolsList.get(i);
                        //找到本地有设备也有的
                        if (videoPatrolInfo.getPatrolId().equals(isIncreOne?(Integer)currentPatrol.get("patrolid")+1:(Integer)currentPatrol.get("patrolid"))){
                            //同步预置点情况
                            List<Map<String,Object>> presets = (List<Map<String,Object>>)currentPatrol.get("preset");
                            List<PatrolPresetInfoPo> presetList = new ArrayList<>();
                            //同步预置点情况
                            if (presets!=null){
                                int index = 0;
                                for(Map<String,Object> preset:presets){
                                    PatrolPresetInfoPo patrolPresetInfoPo = new PatrolPresetInfoPo();
                                    //按照顺序排，方便设备添加操作
                                    patrolPresetInfoPo.setIndex(index);
                                    patrolPresetInfoPo.setPresetName((String)preset.get("name"));
                                    patrolPresetInfoPo.setPresetId((Integer)preset.get("presetno"));
                                    patrolPresetInfoPo.setStaySeconds((Integer) preset.get("staySeconds"));
                                    presetList.add(patrolPresetInfoPo);
                                    index++;
                                }
                            }
                            // The local node list is replaced by the device's in device order,
                            // with indices renumbered from 0, so local-only edits to nodes are
                            // overwritten.
                            videoPatrolInfo.setPresets(presetList);
                            // Cruise state and speed are taken from the device as well.
                            videoPatrolInfo.setIsCruise((boolean)currentPatrol.get("bStart")?1:0);
                            videoPatrolInfo.setSpeed((Integer) currentPatrol.get("speed"));
                            updateVideoPatrolInfo.add(videoPatrolInfo);
                        }
                    }
               }

                   //本地有而设备侧无的都需要删除（移除起来）
                   list.removeIf(next -> updateVideoPatrolInfo.stream().map(BaseModel::getId).collect(Collectors.toList()).contains(next.getId()));
                   removeVideoPatrolInfo = list;
                   //更新
                   videoPatrolInfoService.updateBatchById(updateVideoPatrolInfo);
                   //批量删除
                   videoPatrolInfoService.removeByIds(removeVideoPatrolInfo.stream().map(BaseModel::getId).collect(Collectors.toList()));
                   // When some rows matched, only device patrols whose id matched no local row are
                   // imported; when none matched, every device patrol is imported.
                   if (updateVideoPatrolInfo.size()>0){
                       //设备侧相关巡航器
                       for(Object patrol:patrolsList){
                           Map<String,Object> currentPatrol = (Map<String,Object>)patrol;
                           //找到设备有，本地无的数据
                           if (!updateVideoPatrolInfo.stream().map(VideoPatrolInfo::getPatrolId).collect(Collectors.toList()).contains(isIncreOne?(Integer)currentPatrol.get("patrolid")+1:(Integer)currentPatrol.get("patrolid"))){
                               saveDevicePatrolToLocalDataBase(currentPatrol,ptzControlMethodBo,isIncreOne);
                           }
                       }
                   }else {
                       for(Object patrol:patrolsList){
                           saveDevicePatrolToLocalDataBase((Map<String,Object>)patrol,ptzControlMethodBo,isIncreOne);
                       }
                   }
            }else {
                //本地无设备侧有
                for(Object patrol:patrolsList){
                    saveDevicePatrolToLocalDataBase((Map<String,Object>)patrol,ptzControlMethodBo,isIncreOne);
                }
            }

        }else {
            //设备侧无记录
            //直接删除当前通道下的所有设备记录
           videoPatrolInfoService.remove(synclambdaQueryWrapper);
        }

    }
}
