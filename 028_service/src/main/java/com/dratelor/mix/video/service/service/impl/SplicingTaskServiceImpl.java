/*
 * Manages video splicing tasks that a remote splicing service runs, and records locally which IDC
 * each task was placed in. addTask finds the IDC from the device with the most records, creates
 * the remote task and stores a task-to-IDC row. getRecordPlayback reads that row back so the
 * playback request goes to the same IDC, with a network type chosen from the client IP. deleteTask
 * removes the remote task before the local row, and findPage passes the query straight through.
 * The storage threshold is set remotely and mirrored into a local table, which getthreshold reads
 * without calling the remote service.
 */
package com.dratelor.mix.video.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.dratelor.mix.common.core.constant.NetworkTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.ClientPullStreamIpsUtil;
import com.dratelor.mix.common.core.util.IpUtil;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.bo.splicing.PSplicingTaskQueryBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddInfoBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;
import com.dratelor.mix.video.api.vo.PSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.video.api.vo.PSplicingTaskQueryVo;
import com.dratelor.mix.video.api.vo.SplicingTaskAddVo;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.SplicingTaskFeignClient;
import com.dratelor.mix.video.service.feign.bo.BasicDeviceChannelQueryBo;
import com.dratelor.mix.video.service.feign.vo.DeviceInfoVo;
import com.dratelor.mix.video.service.http.SpliceHttpClient;
import com.dratelor.mix.video.service.mapper.SpliceTaskDistributeMapper;
import com.dratelor.mix.video.service.mapper.SplicingTaskStorageThresholdMapper;
import com.dratelor.mix.video.service.model.SpliceTaskDistribute;
import com.dratelor.mix.video.service.service.SplicingTaskService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SplicingTaskServiceImpl implements SplicingTaskService {
    private final static Logger log = LoggerFactory.getLogger(SplicingTaskServiceImpl.class);

    /**
     * The same IP list setting used for RTMP playback; here it picks the network type in
     * getRecordPlayback.
     */
    @Value("${client.pull_stream.ips}")
    private String clientPullStreamIps;


    @Autowired
    private SplicingTaskStorageThresholdMapper splicingTaskStorageThresholdMapper;


    @Autowired
    private SplicingTaskFeignClient splicingTaskFeignClient;


    @Autowired
    private MiddleFeignClient middleFeignClient;

    /**
     * Holds one row per created task that links the task ID to an IDC ID; addTask writes it,
     * getRecordPlayback reads it and deleteTask clears it.
     */
    @Autowired
    private SpliceTaskDistributeMapper spliceTaskDistributeMapper;

    @Autowired
    private SpliceHttpClient spliceHttpClient;

    /**
     * 点播拼接的任务
     */
    @Override
    public Result addTask(SplicingTaskAddBo splicingTaskAddBo) {

        // With an empty or missing record list, no device lookup is done and idc_id keeps whatever
        // value the caller sent.
        if (CollectionUtil.isNotEmpty(splicingTaskAddBo.getRecord_list())) {
            //通过deviceid分组，找个最大的集合
            Map<String, List<SplicingTaskAddInfoBo>> groupMap = splicingTaskAddBo.getRecord_list().stream().
                    collect(Collectors.groupingBy(SplicingTaskAddInfoBo::getDevice_id));
            Set<String> keySet = groupMap.keySet();
            String maxKey = "";
            Integer maxLength = 0;
            // Picks the device_id with the most records; because the test is >=, a tie goes to
            // whichever tied key the map returns last. Example: device A with 3 records and device
            // B with 1 gives maxKey A.
            for (String k : keySet) {
                if (groupMap.get(k).size() >= maxLength) {
                    maxKey = k;
                    maxLength = groupMap.get(k).size();
                }
            }
            // Only the first record of that group is used, and only for its device_id.
            SplicingTaskAddInfoBo splicingTaskAddInfo = groupMap.get(maxKey).get(0);

            //通过设备序列号查询设备信息，获取IDC ID
            BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
            basicDeviceChannelQueryBo.setDeviceSn(splicingTaskAddInfo.getDevice_id());
            log.info("Query device information through device serial number:{}", basicDeviceChannelQueryBo);
            Result<DeviceInfoVo> deviceInfoVoResult = middleFeignClient.queryDeviceByDeviceSn(basicDeviceChannelQueryBo);
            log.info("Querying device information through device serial number returns:{}", deviceInfoVoResult);
            // A failed lookup and a missing device both raise NO_DEVICE; a device with an empty
            // IDC ID raises IDCID_IS_NUll.
            if (!deviceInfoVoResult.getCode().equals(Result.SUCCESS.getCode()) || deviceInfoVoResult.getData() == null) {
                throw new MixException(BusinessErrorEnum.NO_DEVICE);
            }
            DeviceInfoVo data = deviceInfoVoResult.getData();
            if (StringUtils.isEmpty(data.getIdcId())) {
                throw new MixException(BusinessErrorEnum.IDCID_IS_NUll);
            }
            splicingTaskAddBo.setIdc_id(data.getIdcId());

        }

        log.info("splicingTaskFeignClient.addTask(splicingTaskAddBo)--param:{}", JSON.toJSONString(splicingTaskAddBo));
        Result<SplicingTaskAddVo> splicingTaskAddVoResult = splicingTaskFeignClient.addTask(splicingTaskAddBo);
        log.info("splicingTaskFeignClient.addTask(splicingTaskAddBo)--result:{}", JSON.toJSONString(splicingTaskAddVoResult));
        Integer code = splicingTaskAddVoResult.getCode();
        // Any remote failure becomes VIDEO_SPLICE_FAIl, the remote code and message are not passed
        // on, and nothing is stored locally.
        if (!code.equals(Result.SUCCESS.getCode())) {
            throw new MixException(BusinessErrorEnum.VIDEO_SPLICE_FAIl);
        }

        // 录像拼接成功,将任务的ID和IDC入库
        SplicingTaskAddVo splicingTaskAddVo = splicingTaskAddVoResult.getData();
        // getRecordPlayback looks this row up by task ID and throws when it is absent, so playback
        // through this service depends on this insert.
        SpliceTaskDistribute spliceTaskDistribute = new SpliceTaskDistribute();
        spliceTaskDistribute.setTaskId(splicingTaskAddVo.getTask_id());
        spliceTaskDistribute.setIdcId(splicingTaskAddBo.getIdc_id());
        spliceTaskDistribute.setCreateTime(new Date());
        spliceTaskDistributeMapper.insert(spliceTaskDistribute);
        return splicingTaskAddVoResult;
    }

    /**
     * 查询拼接的任务
     */
    @Override
    public Result findPage(PSplicingTaskQueryBo pSplicingTaskQueryBo) {

        log.info("Query result input--param:{}", JSON.toJSONString(pSplicingTaskQueryBo));

        // The remote result is returned as it is, failures included; nothing is checked or stored
        // here.
        Result<PSplicingTaskQueryVo> pSplicingTaskQueryVoResult = splicingTaskFeignClient.queryTask(pSplicingTaskQueryBo);
        log.info("Query result return parameter--param:{}", JSON.toJSONString(pSplicingTaskQueryVoResult));
        return pSplicingTaskQueryVoResult;
    }

    /**
     * 删除拼接任务
     */
    @Override
    public Result deleteTask(SplicingTaskGetBo splicingDeleteBo) {
        log.info("Delete splicing task parameters：{}", splicingDeleteBo);
        Result result = splicingTaskFeignClient.deleteTask(splicingDeleteBo);
        log.info("Delete splicing task return：{}", result);
        // The local mapping is removed only after the remote delete succeeds.
        if (!result.getCode().equals(Result.SUCCESS.getCode())) {
            throw new MixException(result.getCode(), result.getMessage());
        }

        LambdaUpdateWrapper<SpliceTaskDistribute> spliceTaskDistributeLambdaUpdateWrapper = new LambdaUpdateWrapper<>();
        spliceTaskDistributeLambdaUpdateWrapper.eq(SpliceTaskDistribute::getTaskId, splicingDeleteBo.getTask_id());
        spliceTaskDistributeMapper.delete(spliceTaskDistributeLambdaUpdateWrapper);
        return result;
    }

    @Override
    public Result<PSplicingTaskGetPlayUrlVo> getRecordPlayback(SplicingTaskGetBo splicingTaskGetBo, HttpServletRequest request) {

        // 根据任务ID查询任务所在的IDC
        LambdaQueryWrapper<SpliceTaskDistribute> spliceTaskDistributeLambdaQueryWrapper = new LambdaQueryWrapper<>();
        spliceTaskDistributeLambdaQueryWrapper.eq(SpliceTaskDistribute::getTaskId, splicingTaskGetBo.getTask_id());
        SpliceTaskDistribute spliceTaskDistribute = spliceTaskDistributeMapper.selectOne(spliceTaskDistributeLambdaQueryWrapper);
        // Only tasks that addTask created have a mapping row; any other task ID raises
        // TASK_IS_NOT_EXISIT before the remote call is made.
        if (spliceTaskDistribute == null) {
            throw new MixException(BusinessErrorEnum.TASK_IS_NOT_EXISIT);
        }

        //设置IDC_ID，播放地址需要分布式去查询
        splicingTaskGetBo.setIdc_id(spliceTaskDistribute.getIdcId());


        String clientIpAddr = IpUtil.getClientIpAddr(request);
        //自适应网络类型
        NetworkTypeEnum netWorkEnum = NetworkTypeEnum.getNetWorkEnum(Pattern.matches(ClientPullStreamIpsUtil.adapter(clientPullStreamIps), clientIpAddr) ? "1" : "2");

        // Example: a client IP that matches the configured list sends the value for type "1", and
        // any other IP sends the value for type "2".
        splicingTaskGetBo.setNetwork_type(netWorkEnum.getValue());
        Result<PSplicingTaskGetPlayUrlVo> result = splicingTaskFeignClient.getRecordPlayback(splicingTaskGetBo);
        log.info("Obtain the playback address for video splicing recordings param is {},result is {}", JSONUtil.toJsonStr(splicingTaskGetBo), result);
        return result;
    }

    @Override
    public Result setthreshold(PSplicingSetThresholdBo pSplicingSetThresholdBo) {
        Result setthreshold = splicingTaskFeignClient.setthreshold(pSplicingSetThresholdBo);
        // The local threshold is written only when the remote service took it, and the remote
        // Result is passed back unchanged.
        if (setthreshold.getCode().equals(Result.SUCCESS.getCode())) {
            splicingTaskStorageThresholdMapper.updateThreshold(pSplicingSetThresholdBo.getStorage_threshold());
        }
        return setthreshold;
    }

    @Override
    public Result getthreshold() {
        // Reads the locally stored threshold and wraps it in a success result without asking the
        // remote service.
        return Result.success(splicingTaskStorageThresholdMapper.queryThreshold());
    }
}
