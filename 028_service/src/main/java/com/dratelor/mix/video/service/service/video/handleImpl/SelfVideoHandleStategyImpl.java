/*
 * Implements the video strategy for the self-operated provider by turning each request into calls
 * to the DMS and middle services and mapping their replies into view objects. Live stream,
 * playback and intercom replies share one mapping: JVMP requests get the JVMP URL as both inner
 * and outer address, other protocols get the standard media URL, and the P2P details are
 * serialized to JSON. Recording queries go through get_record_list device commands built by
 * getParam. Playback of non-GB devices first runs the same query through checkRecord and stops
 * when no complete recording exists. Failures become MixException, with the message language
 * chosen by the system.langange setting.
 */
package com.dratelor.mix.video.service.service.video.handleImpl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceBo;
import com.dratelor.mix.video.api.bo.device.DeviceChannelBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordPlayBo;
import com.dratelor.mix.video.api.bo.paas.LiveStreamBo;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.bo.paas.dms.GetDeviceFileLiveBo;
import com.dratelor.mix.video.api.bo.paas.dms.GetDeviceTimeSectionLiveBo;
import com.dratelor.mix.video.api.constant.ProtocolTypeEnum;
import com.dratelor.mix.video.api.vo.DeviceRecordFileVo;
import com.dratelor.mix.video.api.vo.DeviceRecordPlayVo;
import com.dratelor.mix.video.api.vo.DeviceRecordVo;
import com.dratelor.mix.video.api.vo.LiveStreamVo;
import com.dratelor.mix.video.api.vo.VoiceIntercomVo;
import com.dratelor.mix.video.api.vo.device.RedisTokenVo;
import com.dratelor.mix.video.api.vo.paas.dms.GetLiveStreamVo;
import com.dratelor.mix.video.api.vo.paas.dms.P2P;
import com.dratelor.mix.video.api.vo.paas.dms.P2PVo;
import com.dratelor.mix.video.service.common.DeviceAddMethod;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.PassDmsFeignClient;
import com.dratelor.mix.video.service.feign.vo.ChannelDeviceVo;
import com.dratelor.mix.video.service.service.PaasDeviceService;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.video.VideoHandleStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * 自有视频服务商
 */
@Component
public class SelfVideoHandleStategyImpl implements VideoHandleStrategy {

    private final static Logger log = LoggerFactory.getLogger(SelfVideoHandleStategyImpl.class);
    @Autowired
    private PaasDeviceService paasDeviceService;
    /**
     * Source of the live, playback and intercom URLs.
     */
    @Autowired
    private PassDmsFeignClient passDmsFeignClient;
    /**
     * Sends the get_record_list command to a device, addressed by its serial number.
     */
    @Autowired
    private PaasSendCmdUtil paasSendCmdUtil;
    /**
     * Holds the encrypted voice intercom token for each channel under
     * voiceIntercom:control:<channelId>.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    /**
     * Used only to look up the IDC id for RTSP live streams.
     */
    @Autowired
    private MiddleFeignClient middleFeignClient;
    /**
     * Compared with LanguageTypeEnum.EN to pick English messages; any other value yields Chinese
     * messages, and a null value would fail on the equals calls.
     */
    @Value("${system.langange}")
    private String language;

    /**
     * Builds a live stream address. For RTSP the IDC id is looked up first and written into the
     * request before it is forwarded. The returned VO stays empty when the DMS reply has no data,
     * and exceptions inside the try block are only printed, so the caller gets whatever fields
     * were set before the failure.
     */
    @Override
    public LiveStreamVo handleVideoLiveStreamByProtocol(LiveStreamBo liveStreamBo) {
        LiveStreamVo liveStreamVo = new LiveStreamVo();
        String protocol = liveStreamBo.getProtocol();
        // The protocol must be non-null; the comparison ignores case, so rtsp and RTSP both take
        // this branch.
        if(ProtocolTypeEnum.RTSP.getValue().toLowerCase().equals(protocol.toLowerCase())){
            //如果是rtsp需要去查询一下idc_id
            Integer channelNumber = liveStreamBo.getChannelNumber();
            String deviceSn = liveStreamBo.getDeviceSn();

            ChannelDeviceBo channelDeviceBo = new ChannelDeviceBo();
            channelDeviceBo.setChannelNum(channelNumber);
            channelDeviceBo.setDeviceSn(deviceSn);
            List<ChannelDeviceBo> newList = new ArrayList<>();
            newList.add(channelDeviceBo);
            log.info("newList :{}",JSONObject.toJSONString(newList));
            if(CollectionUtils.isNotEmpty(newList)){

                DeviceChannelBo channelInfoBo = new DeviceChannelBo();
                channelInfoBo.setChannelDeviceBos(newList);
                log.info("rtsp Pulling water into ginseng:{}",JSONObject.toJSONString(channelInfoBo));
                // The middle service resolves IDC ids for a list of channel and device pairs; here
                // the list holds just this one pair.
                Result<List<ChannelDeviceVo>> resultStr = middleFeignClient.getIdcId(channelInfoBo);
                // A non-success code or missing data aborts with NO_DEVICE, carrying the upstream
                // message, before the DMS is called.
                if(resultStr.getCode().intValue()!=BusinessErrorEnum.SUCCESS.getCode() || resultStr.getData()==null){
                    throw new MixException(BusinessErrorEnum.NO_DEVICE.getCode(),resultStr.getMessage());
                }
                log.info("[resultStr]:{}",JSONObject.toJSONString(resultStr));
                List<ChannelDeviceVo> channelDeviceVoList = resultStr.getData();
                // Only an entry matching both channel number and serial number is used; with no
                // match idc_id stays as received and the request still goes on.
                Optional<ChannelDeviceVo> first = channelDeviceVoList.stream().filter(item -> item.getChannelNumber().equals(liveStreamBo.getChannelNumber()) && item.getDeviceSn().equals(liveStreamBo.getDeviceSn())).findFirst();
                if (first.isPresent()) {
                    liveStreamBo.setIdc_id(first.get().getIdcId());
                    log.info("liveStreamBo is :{}", JSONObject.toJSONString(liveStreamBo));
                }
            }
        }
        try{
            Result<GetLiveStreamVo> result = passDmsFeignClient.getLiveStream(liveStreamBo);
            log.info("[Get real-time preview]Entered ginseng:{},Return results:{}",JSONObject.toJSONString(liveStreamBo),JSONObject.toJSONString(result));
            if(result!=null && result.getData()!=null){
                // Unlike the RTSP check, this comparison is case-sensitive, so only the exact JVMP
                // value selects the JVMP URLs.
                if(!ProtocolTypeEnum.JVMP.getValue().equals(liveStreamBo.getProtocol())){//是否是jvmp
                    //放入标准内网地址
                    liveStreamVo.setInnerUrl(result.getData().getStandard_media_url());
                    //外网地址 标准rtmp rtsp
                    liveStreamVo.setUrl(result.getData().getStandard_media_url());
                }else {
                    //放入jvmp内网地址
                    liveStreamVo.setInnerUrl(result.getData().getJvmp_url());
                    //jvmp 外网地址p2p新加参数
                    liveStreamVo.setUrl(result.getData().getJvmp_url());
                }
                // The P2P JSON nests the provider's P2P data, tagged with the device serial
                // number, next to the JVMP URL. A reply without P2P data throws at the tagging
                // step and is caught below, leaving the URLs already set.
                P2P p2P = new P2P();
                P2PVo p2PVo  = result.getData().getP2p_url();
                p2PVo.setDevice_id(liveStreamBo.getDeviceSn());
                p2P.setJvmpUrl(result.getData().getJvmp_url());
                p2P.setUrl(p2PVo);
                liveStreamVo.setP2pUrl(JSONObject.toJSONString(p2P));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return liveStreamVo;
    }



    /**
     * Lists recordings stored on the device for one channel and time range, one page per call.
     * Success needs a success code and non-null data, and the data is re-serialized to JSON and
     * parsed into DeviceRecordVo. Any other outcome becomes NO_VIDEO_FILES, with the channel name,
     * or an empty string in its place, in the message.
     */
    @Override
    public DeviceRecordVo handleDeviceRecording(DeviceRecordBo deviceRecordBo) {
    // 拼凑paas的入参格式
    PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
    // getParam converts the 1-based page index to the device's 0-based page and writes 0 onto the
    // request when the index is missing.
    passSendCmdBo.setParam(getParam(deviceRecordBo));
    // get_record_list：查询设备录像
    passSendCmdBo.setMethod("get_record_list");
    Result resultMap = paasSendCmdUtil.sendCmd(passSendCmdBo, deviceRecordBo.getDeviceSn());
    log.info("[Obtain device side recording files]：{}",JSONObject.toJSONString(resultMap));
    if(resultMap.getCode().intValue()==BusinessErrorEnum.SUCCESS.getCode() && resultMap.getData()!=null){
        DeviceRecordVo deviceRecordVo = JSONObject.parseObject(JSONObject.toJSONString(resultMap.getData()), DeviceRecordVo.class);
        return deviceRecordVo;
    }else{
        if(language.equals(LanguageTypeEnum.EN.getValue())) {
            throw new MixException(BusinessErrorEnum.NO_VIDEO_FILES.getCode(), "channel" + (deviceRecordBo.getChannelName() == null ? "" : deviceRecordBo.getChannelName()) + "no video file");
        }else{
            throw new MixException(BusinessErrorEnum.NO_VIDEO_FILES.getCode(), "通道" + (deviceRecordBo.getChannelName() == null ? "" : deviceRecordBo.getChannelName()) + "没有录像文件");
        }
    }
    }

    /**
     * Returns a playback address for a recording. The recording is selected by time range when
     * both start and end time are given, and by file otherwise. The elapsed time of the check and
     * lookup is logged before the reply is examined.
     */
    @Override
    public DeviceRecordPlayVo handleDeviceRecordPlay(DeviceRecordPlayBo deviceRecordPlayBo) {
        long startTime = System.currentTimeMillis();
        //获取录像
        if(deviceRecordPlayBo.getAddingMethod().intValue()!= DeviceAddMethod.GBADD.getCode()) {
            // Throws when the device reports no complete recording in the range, so no playback
            // URL is requested.
            checkRecord(deviceRecordPlayBo);
        }
        Result<GetLiveStreamVo> result=null;
        if(StringUtils.isNotBlank(deviceRecordPlayBo.getStartTime()) && StringUtils.isNotBlank(deviceRecordPlayBo.getEndTime())){
            // 发送录像播放
            GetDeviceTimeSectionLiveBo bo = new GetDeviceTimeSectionLiveBo();
            // Copies the same-named properties onto the time-section request.
            BeanUtils.copyProperties(deviceRecordPlayBo,bo);

            // 获取录像播放路径
            result = passDmsFeignClient.getRecordingPlaybackUrlByTime(bo);
            log.info("[Obtain device video playback address - time]Entered ginseng:{}, return:{}",JSONObject.toJSONString(bo),JSONObject.toJSONString(result));
        }else{
            GetDeviceFileLiveBo getDeviceFileLiveBo = new GetDeviceFileLiveBo();
            BeanUtils.copyProperties(deviceRecordPlayBo,getDeviceFileLiveBo);
            result = passDmsFeignClient.getRecordingPlaybackUrlByFile(getDeviceFileLiveBo);
            log.info("[Obtain device video playback address--file]Entered ginseng:{}, return is :{}",JSONObject.toJSONString(getDeviceFileLiveBo),JSONObject.toJSONString(result));
        }
        long f1 = System.currentTimeMillis()-startTime;
        log.info("Obtaining device video playback address takes time"+f1+"ms");
        // A null reply from the Feign client surfaces as a NullPointerException.
        if(result==null){
            throw new NullPointerException();
        }
        // Success is judged against the code of a fresh Result.success(); a success code with null
        // data falls through to the final branch.
        if(result.getData()!=null && result.getCode().intValue()== Result.success().getCode().intValue()) {//判断返回结果请求成功
            DeviceRecordPlayVo liveStreamVo = new DeviceRecordPlayVo();

            if (!ProtocolTypeEnum.JVMP.getValue().equals(deviceRecordPlayBo.getProtocol())) {//是否是jvmp
                //放入标准内网地址
                liveStreamVo.setInnerUrl(result.getData().getStandard_media_url());
                //外网地址 标准rtmp rtsp
                liveStreamVo.setUrl(result.getData().getStandard_media_url());
            } else {
                //放入jvmp内网地址
                liveStreamVo.setInnerUrl(result.getData().getJvmp_url());
                //jvmp 外网地址p2p新加参数
                liveStreamVo.setUrl(result.getData().getJvmp_url());
            }
            // Same P2P JSON layout as the live stream, tagged with the device serial number.
            P2P p2P = new P2P();
            P2PVo p2PVo = result.getData().getP2p_url();
            p2PVo.setDevice_id(deviceRecordPlayBo.getDeviceSn());
            p2P.setJvmpUrl(result.getData().getJvmp_url());
            p2P.setUrl(p2PVo);
            liveStreamVo.setP2pUrl(JSONObject.toJSONString(p2P));
            return liveStreamVo;
        }else if(result.getCode().intValue()== 1007){
            if(language.equals(LanguageTypeEnum.EN.getValue())) {
                throw new MixException(BusinessErrorEnum.CHANNEL_NO_STORAGE_FILES.getCode(), "channel" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "no video file");
            }else{
                throw new MixException(BusinessErrorEnum.CHANNEL_NO_STORAGE_FILES.getCode(), "通道" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "没有录像文件");
            }
        }else if(result.getCode().intValue()== -32602){
            throw new MixException(BusinessErrorEnum.INVALID_FILENAME_OR_START_TIME);
        }else if(result.getCode().intValue()== -32002){
                // With English messages this case reports PAAS_FILES_NOT_FOUNT, and with Chinese
                // messages CHANNEL_NO_STORAGE_FILES.
                if(language.equals(LanguageTypeEnum.EN.getValue())) {
                    throw new MixException(BusinessErrorEnum.PAAS_FILES_NOT_FOUNT.getCode(), "channel" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "no video file");
                }else{
                    throw new MixException(BusinessErrorEnum.CHANNEL_NO_STORAGE_FILES.getCode(), "通道" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "没有录像文件");
                }
        }else{
            throw new MixException(result.getCode(), result.getMessage());
        }

    }



    /**
     * Validates the caller's intercom token against the one stored for the channel, refreshes it,
     * then fetches the intercom URL. The token is checked and rewritten before the DMS call, so
     * the refresh stands even if no URL comes back.
     */
    @Override
    public VoiceIntercomVo voiceIntercomControl(VoiceIntercomBo voiceIntercomBo) {
        //获取token
        if(StrUtil.isBlank(voiceIntercomBo.getToken())){
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        // The stored value is a JSON RedisTokenVo whose token is encrypted; it is decoded before
        // the comparison.
        String tokenInfo = stringRedisTemplate.opsForValue().get("voiceIntercom:control:"+voiceIntercomBo.getChannelId());
        if(StrUtil.isBlank(tokenInfo)){
            log.error("token is blank!");
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        RedisTokenVo redisTokenVo = JSON.parseObject(tokenInfo, RedisTokenVo.class);

        redisTokenVo = paasDeviceService.decodeToken(redisTokenVo);

        // StrUtil.equals treats two nulls as equal, but a blank request token was already rejected
        // above, so a missing stored token cannot match.
        if(!StrUtil.equals(redisTokenVo.getToken(),voiceIntercomBo.getToken())){
            log.error("Voice intercom token inconsistency!");
            throw new MixException(BusinessErrorEnum.TOKEN_INVALID);
        }
        // The creation time is stamped in epoch seconds; for example, a clock of 12345678 ms gives
        // 12345.
        redisTokenVo.setCreateTime(System.currentTimeMillis()/1000);
        //加密回写
        redisTokenVo = paasDeviceService.encryptToken(redisTokenVo);
        // Writing the token back with its expire value as the TTL restarts the key's lifetime on
        // each successful call; expire must be non-null.
        stringRedisTemplate.opsForValue().set("voiceIntercom:control:"+voiceIntercomBo.getChannelId(),JSONObject.toJSONString(redisTokenVo),redisTokenVo.getExpire().intValue(),TimeUnit.SECONDS);



        //获取对讲地址
        Result<GetLiveStreamVo> result = passDmsFeignClient.getVoiceIntercomUrl(voiceIntercomBo);
        log.info("[Obtain voice intercom address]Entered ginseng:{},Return results:{}",JSONObject.toJSONString(voiceIntercomBo),JSONObject.toJSONString(result));
        VoiceIntercomVo liveStreamVo = new VoiceIntercomVo();
        if(result!=null && result.getData()!=null){
            // Non-JVMP replies serialize the provider's P2P data directly, while JVMP replies wrap
            // it with the JVMP URL as the other methods do. Neither path sets the device id on it.
            if(!ProtocolTypeEnum.JVMP.getValue().equals(voiceIntercomBo.getProtocol())){//是否是jvmp
                //放入标准内网地址
                liveStreamVo.setInnerUrl(result.getData().getStandard_media_url());
                //外网地址 标准rtmp rtsp
                liveStreamVo.setUrl(result.getData().getStandard_media_url());
                liveStreamVo.setP2pUrl(JSONObject.toJSONString(result.getData().getP2p_url()));
            }else {
                //放入jvmp内网地址
                liveStreamVo.setInnerUrl(result.getData().getJvmp_url());
                //jvmp 外网地址p2p新加参数
                liveStreamVo.setUrl(result.getData().getJvmp_url());
                P2P p2P = new P2P();
                p2P.setJvmpUrl(result.getData().getJvmp_url());
                p2P.setUrl(result.getData().getP2p_url());
                liveStreamVo.setP2pUrl(JSONObject.toJSONString(p2P));
            }
        }
        // Without a reply or reply data, the VO is returned empty rather than failing.
        return liveStreamVo;
    }


    /**
     * Builds the get_record_list parameters. The page index is 1-based on input and 0-based for
     * the device, with 0 kept as 0. For example, pageIndex 3 sends page 2, while 1 and 0 both send
     * page 0. A missing index is first written back to the request as 0. pageSize is passed
     * through as cntFilePerPage and may be null.
     */
    private Map<String, Object> getParam(DeviceRecordBo bo) {
        Map<String, Object> paramMap = new HashMap<>(5);
        paramMap.put("channelid", bo.getChannelNum());
        paramMap.put("starttime", bo.getStartTime());
        paramMap.put("endtime", bo.getEndTime());
        // 这里的分页是由0开始的，如果小于1页的话从第一页查询
        if (ObjectUtils.isEmpty(bo.getPageIndex())) {
            bo.setPageIndex(0);
        }
        paramMap.put("page", bo.getPageIndex() == 0 ? bo.getPageIndex() : bo.getPageIndex() - 1);
        paramMap.put("cntFilePerPage", bo.getPageSize());
        return paramMap;
    }

    /**
     * Queries the first page of recordings in the requested range. It throws NO_VIDEO_FILES when
     * the command fails or when, after filtering, no file with both begin and end time remains. It
     * only checks and returns nothing from the reply.
     */
    private void checkRecord(DeviceRecordPlayBo deviceRecordPlayBo) {
        DeviceRecordBo deviceRecordBo = new DeviceRecordBo();
        // Only whether a usable file exists is tested, so five files per page are requested; the
        // page index is left unset, which getParam turns into page 0.
        deviceRecordBo.setPageSize(5);
        deviceRecordBo.setEndTime(deviceRecordPlayBo.getEndTime());
        deviceRecordBo.setStartTime(deviceRecordPlayBo.getStartTime());
        deviceRecordBo.setDeviceSn(deviceRecordPlayBo.getDeviceSn());
        deviceRecordBo.setChannelNum(deviceRecordPlayBo.getChannelNum());
        // 拼凑paas的入参格式
        PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
        passSendCmdBo.setParam(getParam(deviceRecordBo));
        // get_record_list：查询设备录像
        passSendCmdBo.setMethod("get_record_list");

        Result resultMap = paasSendCmdUtil.sendCmd(passSendCmdBo, deviceRecordBo.getDeviceSn());
        log.info("[Obtain device side recording files]：{}",JSONObject.toJSONString(resultMap));
        if(resultMap.getCode().intValue()==BusinessErrorEnum.SUCCESS.getCode() && resultMap.getData()!=null){
            DeviceRecordVo deviceRecordVo = JSONObject.parseObject(JSONObject.toJSONString(resultMap.getData()), DeviceRecordVo.class);
            // Filtering also resets the total, so a reply whose files all lack a time range counts
            // as empty.
            filterRecord(deviceRecordVo);
            if (deviceRecordVo.getRecordFilesTotal() == null || deviceRecordVo.getRecordFilesTotal() == 0 || CollectionUtil.isEmpty(deviceRecordVo.getRecordFiles())) {
                if(language.equals(LanguageTypeEnum.EN.getValue())) {
                    throw new MixException(BusinessErrorEnum.NO_VIDEO_FILES.getCode(), "channel" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "no video file");
                }else{
                    throw new MixException(BusinessErrorEnum.NO_VIDEO_FILES.getCode(), "通道" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "没有录像文件");
                }
            }
        }else{
            if(language.equals(LanguageTypeEnum.EN.getValue())) {
                throw new MixException(BusinessErrorEnum.NO_VIDEO_FILES.getCode(), "channel" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "no video file");
            }else{
                throw new MixException(BusinessErrorEnum.NO_VIDEO_FILES.getCode(), "通道" + (deviceRecordPlayBo.getChannelName() == null ? "" : deviceRecordPlayBo.getChannelName()) + "没有录像文件");
            }
        }


    }

    /**
     * 过滤录像文件
     *
     * @param deviceRecordVo 录像文件列表
     */
    private void filterRecord(DeviceRecordVo deviceRecordVo) {
        if (deviceRecordVo == null || CollectionUtil.isEmpty(deviceRecordVo.getRecordFiles())) {
            return;
        }
        // Keeps only files with both begin and end time and sets the total to the kept count,
        // replacing any total the device sent. For example, five files with two missing an end
        // time leave a total of 3.
        List<DeviceRecordFileVo> list = deviceRecordVo.getRecordFiles().stream()
                .filter(p -> p.getBeginTime() != null && p.getEndTime() != null)
                .collect(Collectors.toList());
        deviceRecordVo.setRecordFiles(list);
        deviceRecordVo.setRecordFilesTotal(list.size());
    }

}
