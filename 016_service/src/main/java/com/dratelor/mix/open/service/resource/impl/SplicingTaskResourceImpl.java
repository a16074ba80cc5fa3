/*
 * Exposes REST operations for video splicing tasks. Each operation converts the caller's camelCase
 * request into the snake_case request that SplicingTaskService takes, and converts the service
 * result back. addTask is the only operation with real logic. calibrateTask first checks the clip
 * list, and as a side effect sorts it by sequence number. Each clip's camera id is then turned
 * into a device id and channel, sometimes through the device service, before the whole task is
 * submitted. findPage and getRecordPlayback throw MixException when the service code is not
 * success. deleteTask hands back the service result unchanged.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.alibaba.fastjson.JSON;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.page.SplicingTaskPage;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.QuerySnByRealSnBo;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskAddBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskAddInfoBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskGetBo;
import com.dratelor.mix.open.api.bo.splicing.BSplicingTaskQueryBo;
import com.dratelor.mix.open.api.bo.splicing.SearchInfo;
import com.dratelor.mix.open.api.bo.splicing.SplicingDeleteBo;
import com.dratelor.mix.open.api.bo.splicing.SplicingGetTaskBo;
import com.dratelor.mix.open.api.bo.splicing.SplicingTaskBo;
import com.dratelor.mix.open.api.bo.splicing.VodInfoBo;
import com.dratelor.mix.open.api.resource.SplicingTaskResource;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.open.api.vo.splicing.BPSplicingTaskQueryVo;
import com.dratelor.mix.open.api.vo.splicing.BSplicingTaskAddVo;
import com.dratelor.mix.open.api.vo.splicing.HBPSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.open.api.vo.splicing.HBPSplicingTaskQueryVo;
import com.dratelor.mix.open.api.vo.splicing.HBSplicingTaskAddVo;
import com.dratelor.mix.open.api.vo.splicing.HPageInfo;
import com.dratelor.mix.open.api.vo.splicing.HtaskInfo;
import com.dratelor.mix.open.api.vo.splicing.TaskInfo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.service.SplicingTaskService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 视频截取
 */
@Slf4j
@RestController
public class SplicingTaskResourceImpl implements SplicingTaskResource {

    /**
     * Receives every converted request: add, page query, delete and playback lookup.
     */
    @Autowired
    private SplicingTaskService splicingTaskService;
    /**
     * Used only by addTask, to resolve camera ids and to check that device channels exist.
     */
    @Autowired
    private DeviceFeignClient deviceFeignClient;

    /**
     * 创建视频拼接任务
     *
     * @param splicingTaskBo
     * @param bindingResult
     * @return
     */
    @BacktrackLogAnn(type = "add", resourceName = "mix-open")
    @Override
    public Result addTask(SplicingTaskBo splicingTaskBo, BindingResult bindingResult) {
        // The task name is copied unchanged. The record list is attached only after every clip has
        // been converted.
        BSplicingTaskAddBo bSplicingTaskAddBo = new BSplicingTaskAddBo();
        bSplicingTaskAddBo.setTask_name(splicingTaskBo.getTaskName());
        List<VodInfoBo> vodInfoList = splicingTaskBo.getVodInfoList();
        log.info("vodInfoList--param:{}", JSON.toJSONString(vodInfoList));
        // calibrateTask fills this with each clip's sequence number. Its size is compared with the
        // list size to detect repeats.
        Set<Integer> set = new HashSet<>();
        // calibrateTask throws MixException when there are more than 15 clips or a clip is longer
        // than 5 minutes. It returns false only for repeated sequence numbers. It also sorts
        // vodInfoList in place, so the loop below builds record_list in ascending sequence order.
        boolean flag = calibrateTask(vodInfoList, set);
        log.info("flag--param:{}", flag);
        if (!flag) {
            //视频序号不能重复
            Result<HBSplicingTaskAddVo> result = Result.success(null);
            // The Result is created as a success but its code and message are overwritten, so the
            // caller gets an error code with null data rather than an exception.
            result.setCode(BusinessErrorEnum.OPEN_NUMBER_VIDEO_CANNOT_BE_REPEATED.getCode());
            result.setMsg(BusinessErrorEnum.OPEN_NUMBER_VIDEO_CANNOT_BE_REPEATED.getMsgZh());
            return result;
        }
        //业务系统出参 to 硬件入参
        List<BSplicingTaskAddInfoBo> record_list = new ArrayList<>();
        for (VodInfoBo vodInfoBo : vodInfoList) {
            BSplicingTaskAddInfoBo bSplicingTaskAddInfoBo = new BSplicingTaskAddInfoBo();
            VodInfoBo.VodInfo vodInfo = vodInfoBo.getVodInfo();
            // Camera ids are classified by the first rule that matches: any '#' triggers a lookup
            // of the real SN, otherwise any '_' splits the id, otherwise the whole id is the
            // device on channel 0.
            if (vodInfo.getCameraId().contains("#")) {
                QuerySnByRealSnBo querySnByRealSnBo = new QuerySnByRealSnBo();
                querySnByRealSnBo.setRealSn(vodInfo.getCameraId());
                Result<LinkedHashMap> querySnByRealSnVoResult = deviceFeignClient.selectSnByRealSn(querySnByRealSnBo);
                log.info("Based on the actual SN,Get SN：{}", querySnByRealSnVoResult);
                // A non-success code or null data aborts the whole task. Any clips already
                // converted are discarded and nothing is submitted.
                if (!querySnByRealSnVoResult.getCode().equals(Result.SUCCESS.getCode())
                        || querySnByRealSnVoResult.getData() == null) {
                    throw new MixException(BusinessErrorEnum.HW_VIDEO_SPLICING_SN_NONE);
                } else {
                    // The data arrives as an untyped map. Both the "sn" and "serialNumber" keys
                    // must be present, or toString throws NullPointerException. serialNumber must
                    // parse as an int, or NumberFormatException is thrown.
                    LinkedHashMap map = (LinkedHashMap) querySnByRealSnVoResult.getData();
                    bSplicingTaskAddInfoBo.setDevice_id(map.get("sn").toString());
                    bSplicingTaskAddInfoBo.setChannel_id(Integer.parseInt(map.get("serialNumber").toString()));
                }
            } else if (vodInfo.getCameraId().contains("_")) {
                // With no text or more than 5 characters after the first '_', the whole id is the
                // device id on channel 0. Otherwise it is split into device and channel, e.g.
                // "ABC_3" becomes device "ABC", channel 3.
                String[] s = vodInfo.getCameraId().split("_");
                // Only s[1] is examined, so extra parts are dropped. For example, "A_1_X" splits
                // into three parts and becomes device "A" on channel 1.
                if (s.length < 2 || s[1].length() > 5){
                    bSplicingTaskAddInfoBo.setDevice_id(vodInfo.getCameraId());
                    bSplicingTaskAddInfoBo.setChannel_id(0);
                    BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
                    basicDeviceChannelQueryBo.setDeviceSn(vodInfo.getCameraId());
                    basicDeviceChannelQueryBo.setChannelNumber(String.valueOf(0));
                    log.info("According to SN，Get device：{}", basicDeviceChannelQueryBo);
                    // This call only checks that the channel exists. None of its data is copied
                    // into the record.
                    Result<DeviceChannelQueryVo> deviceChannelQueryVoResult = deviceFeignClient.queryDeviceChannelBySnAndNumber(basicDeviceChannelQueryBo);
                    log.info("According to SN，Get device return：{}", deviceChannelQueryVoResult);
                    if (!deviceChannelQueryVoResult.getCode().equals(Result.SUCCESS.getCode())
                            || deviceChannelQueryVoResult.getData() == null) {
                        throw new MixException(BusinessErrorEnum.DEVICE_SPLICING_SN_NONE);
                    }
                }else {
                    bSplicingTaskAddInfoBo.setDevice_id(s[0]);
                    // Text of up to 5 characters must be numeric. For example, "ABC_x" throws
                    // NumberFormatException here, before the device lookup runs.
                    bSplicingTaskAddInfoBo.setChannel_id(Integer.parseInt(s[1]));
                    BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
                    basicDeviceChannelQueryBo.setDeviceSn(s[0]);
                    basicDeviceChannelQueryBo.setChannelNumber(s[1]);
                    log.info("According to SN，Get device：{}", basicDeviceChannelQueryBo);
                    Result<DeviceChannelQueryVo> deviceChannelQueryVoResult = deviceFeignClient.queryDeviceChannelBySnAndNumber(basicDeviceChannelQueryBo);
                    log.info("According to SN，Get device return：{}", deviceChannelQueryVoResult);
                    if (!deviceChannelQueryVoResult.getCode().equals(Result.SUCCESS.getCode())
                            || deviceChannelQueryVoResult.getData() == null) {
                        throw new MixException(BusinessErrorEnum.DEVICE_SPLICING_SN_NONE);
                    }
                }

            } else {
                // Plain ids are not checked against the device service.
                bSplicingTaskAddInfoBo.setDevice_id(vodInfo.getCameraId());
                bSplicingTaskAddInfoBo.setChannel_id(0);
            }
            // Times are passed through as strings. calibrateTask has already made sure both parse
            // as yyyyMMddHHmmss.
            bSplicingTaskAddInfoBo.setStart_time(vodInfo.getBeginTime());
            bSplicingTaskAddInfoBo.setEnd_time(vodInfo.getEndTime());
            record_list.add(bSplicingTaskAddInfoBo);
        }
        HBSplicingTaskAddVo hbSplicingTaskAddVo = new HBSplicingTaskAddVo();
        bSplicingTaskAddBo.setRecord_list(record_list);
        log.info("addTask(bSplicingTaskAddBo)--param:{}", JSON.toJSONString(bSplicingTaskAddBo));
        // No code check is made here, unlike findPage. A failed service result is passed back
        // through its code and message.
        Result<BSplicingTaskAddVo> bSplicingTaskAddVoResult = splicingTaskService.addTask(bSplicingTaskAddBo);
        log.info("addTask(bSplicingTaskAddBo)--result:{}", JSON.toJSONString(bSplicingTaskAddVoResult));
        // The task id is set only when the service returned data. The response code and message
        // are copied from the service result.
        if (bSplicingTaskAddVoResult.getData() != null) {
            hbSplicingTaskAddVo.setTaskId(bSplicingTaskAddVoResult.getData().getTask_id());
        }
        Result<HBSplicingTaskAddVo> result = Result.success(hbSplicingTaskAddVo);
        result.setCode(bSplicingTaskAddVoResult.getCode());
        result.setMsg(bSplicingTaskAddVoResult.getMsg());
        return result;
    }

    /**
     * 校验视频序号
     *
     * @param vodInfoList
     * @return
     */
    private boolean calibrateTask(List<VodInfoBo> vodInfoList, Set<Integer> set) {
        // Becomes true only when the final size check finds no repeated sequence numbers.
        boolean flag = false;
        int size = vodInfoList.size();
        // The count is checked before any time parsing, so 16 well-formed clips are still
        // rejected. An empty list passes every check and returns true.
        if (size > 15) {
            throw new MixException(BusinessErrorEnum.HW_VIDEO_SPLICING_SIZE);
        }
        // SimpleDateFormat is lenient by default, so out-of-range fields such as minute 61 roll
        // over instead of failing to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        for (VodInfoBo vodInfoBo : vodInfoList) {
            // Repeated sequence numbers collapse in the set. This is what the size comparison
            // after the loop relies on.
            set.add(vodInfoBo.getVodInfo().getSequence());
            String endTime = vodInfoBo.getVodInfo().getEndTime();
            // An unparsable end time is rejected. An unparsable begin time stays 0 and gives a
            // very large duration, which is rejected.
            long entime = 0;
            try {
                Date parse = simpleDateFormat.parse(endTime);
                entime = parse.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                throw new MixException(BusinessErrorEnum.HW_VIDEO_SPLICING_DURATION);
            }
            String beginTime = vodInfoBo.getVodInfo().getBeginTime();
            long betime = 0;
            try {
                Date parse = simpleDateFormat.parse(beginTime);
                betime = parse.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: begin 12:00:00 and end 12:05:00 on the same day give 300000 ms, which
            // passes because only values above 300000 are rejected. An end of 12:05:01 fails.
            long duration = entime - betime;
            if (300_000 < duration) {
                throw new MixException(BusinessErrorEnum.HW_VIDEO_SPLICING_DURATION);
            }
        }
        //前端出参的list影响到后面的逻辑，这里先排序
        Collections.sort(vodInfoList, (f1, f2) -> f1.getVodInfo().getSequence().compareTo(f2.getVodInfo().getSequence()));
        // Example: sequences 1, 2, 2 give a set size of 2 against a list size of 3, so the result
        // is false.
        if (set.size() == vodInfoList.size()) {
            flag = true;
        }
        return flag;
    }


    /**
     * 分页查询视频拼接任务
     *
     * @param splicingGetTaskBo
     * @param bindingResult
     * @return
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result findPage(SplicingGetTaskBo splicingGetTaskBo, BindingResult bindingResult) {
        // Both pageInfo and searchInfo are dereferenced unconditionally. The page number and size
        // are sent to the service and also echoed back in the response.
        SplicingTaskPage pageInfo = splicingGetTaskBo.getPageInfo();
        SearchInfo searchInfo = splicingGetTaskBo.getSearchInfo();
        //业务系统入参 to 硬件入参
        BSplicingTaskQueryBo bSplicingTaskQueryBo = new BSplicingTaskQueryBo();
        bSplicingTaskQueryBo.setPage_index(pageInfo.getPageNum());
        bSplicingTaskQueryBo.setPage_size(pageInfo.getPageSize());
        bSplicingTaskQueryBo.setStart_time(searchInfo.getBeginTime());
        bSplicingTaskQueryBo.setEnd_time(searchInfo.getEndTime());
        //打印日志
        log.info("The input parameters for the query splicing task are->{}", JSON.toJSONString(bSplicingTaskQueryBo));
        //走信息交换
        Result<BPSplicingTaskQueryVo> bpSplicingTaskQueryVoResult
                = splicingTaskService.findPage(bSplicingTaskQueryBo);
        //打印日志
        log.info("The return parameter for the query splicing task is->{}", JSON.toJSONString(bpSplicingTaskQueryVoResult));
        // Any non-success code becomes a MixException carrying the service's own code and message,
        // so the mapping below runs only on success.
        if(bpSplicingTaskQueryVoResult.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(bpSplicingTaskQueryVoResult.getCode(),bpSplicingTaskQueryVoResult.getMsg());
        }
        //硬件出参 to 业务系统出参
        BPSplicingTaskQueryVo bpSplicingTaskQueryVo = bpSplicingTaskQueryVoResult.getData();
        // The total is copied as the service reports it. It is not recomputed from the returned
        // task list.
        Integer total = bpSplicingTaskQueryVo.getTotal();
        List<BPSplicingTaskQueryVo.TaskInfo> taskList = bpSplicingTaskQueryVo.getTasks();

        HBPSplicingTaskQueryVo hbpSplicingTaskQueryVo = new HBPSplicingTaskQueryVo();
        HPageInfo hpageInfo = new HPageInfo();
        hpageInfo.setTotalNum(total);
        hpageInfo.setPageNum(pageInfo.getPageNum());
        hpageInfo.setPageSize(pageInfo.getPageSize());
        List<HtaskInfo> dataList = new ArrayList<>();
        // Builds one HtaskInfo wrapping one TaskInfo per service task, keeping the service's
        // order. The task name is stored in the nodeId field.
        for(BPSplicingTaskQueryVo.TaskInfo taskInfo : taskList){
            HtaskInfo htaskInfo = new HtaskInfo();
            TaskInfo aTaskInfo = new TaskInfo();
            htaskInfo.setTaskInfo(aTaskInfo);
            aTaskInfo.setTaskId(taskInfo.getTask_id());
            aTaskInfo.setTaskStatus(taskInfo.getTask_status());
            aTaskInfo.setNodeId(taskInfo.getTask_name());
            dataList.add(htaskInfo);
        }
        hbpSplicingTaskQueryVo.setPageInfo(hpageInfo);
        hbpSplicingTaskQueryVo.setTaskList(dataList);
        Result<HBPSplicingTaskQueryVo> result = Result.success(hbpSplicingTaskQueryVo);
        // On this path the code is always the success code, but the service's message replaces the
        // default one.
        result.setCode(bpSplicingTaskQueryVoResult.getCode());
        result.setMsg(bpSplicingTaskQueryVoResult.getMsg());
        return result;
    }

    /**
     * 删除视频拼接任务
     *
     * @param splicingDeleteBo
     * @param bindingResult
     * @return
     */
    @BacktrackLogAnn(type = "delete", resourceName = "mix-open")
    @Override
    public Result deleteTask(SplicingDeleteBo splicingDeleteBo, BindingResult bindingResult) {
        //业务系统入参 to 硬件入参
        BSplicingTaskGetBo bSplicingTaskGetBo = new BSplicingTaskGetBo();
        // Only the task id is mapped. The service result, success or failure, is returned without
        // any check or conversion.
        bSplicingTaskGetBo.setTask_id(splicingDeleteBo.getTaskId());
        //走信息交换
        return splicingTaskService.deleteTask(bSplicingTaskGetBo);
    }

    /**
     * 获取任务拼接回放地址
     *
     * @param splicingDeleteBo
     * @param bindingResult
     * @return
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result getRecordPlayback(SplicingDeleteBo splicingDeleteBo, BindingResult bindingResult) {
        //业务系统入参 to 硬件入参
        BSplicingTaskGetBo bSplicingTaskGetBo = new BSplicingTaskGetBo();
        bSplicingTaskGetBo.setTask_id(splicingDeleteBo.getTaskId());
        // The protocol is fixed to "jvmp". The URL the service returns is placed in the response's
        // jvmpUrl field.
        bSplicingTaskGetBo.setProtocol("jvmp");
        log.info("getRecordPlayback(bSplicingTaskGetBo)--param:{}", JSON.toJSONString(bSplicingTaskGetBo));
        Result<BPSplicingTaskGetPlayUrlVo> bSplicingTaskGetPlayUrlVoResult = splicingTaskService.getRecordPlayback(bSplicingTaskGetBo);
        log.info("getRecordPlayback(bSplicingTaskGetBo)--result:{}", JSON.toJSONString(bSplicingTaskGetPlayUrlVoResult));
        // A failure becomes a MixException with the service's code and message, so getData below
        // is used only after a success code.
        if(bSplicingTaskGetPlayUrlVoResult.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()){
            throw new MixException(bSplicingTaskGetPlayUrlVoResult.getCode(),bSplicingTaskGetPlayUrlVoResult.getMsg());
        }

        //硬件出参 to 业务系统出参
        HBPSplicingTaskGetPlayUrlVo hbpSplicingTaskGetPlayUrlVo = new HBPSplicingTaskGetPlayUrlVo();
        BPSplicingTaskGetPlayUrlVo bpSplicingTaskGetPlayUrlVo = bSplicingTaskGetPlayUrlVoResult.getData();
        // The task id is echoed from the request, not read from the service result.
        hbpSplicingTaskGetPlayUrlVo.setTaskId(splicingDeleteBo.getTaskId());
        hbpSplicingTaskGetPlayUrlVo.setJvmpUrl(bpSplicingTaskGetPlayUrlVo.getUrl());
        hbpSplicingTaskGetPlayUrlVo.setTaskStatus(bpSplicingTaskGetPlayUrlVo.getTask_status());
        // The download URL is always null in this response.
        hbpSplicingTaskGetPlayUrlVo.setDownloadUrl(null);
        Result<HBPSplicingTaskGetPlayUrlVo> result = Result.success(hbpSplicingTaskGetPlayUrlVo);
        // The message and code are copied from the service result over the success defaults.
        result.setMsg(bSplicingTaskGetPlayUrlVoResult.getMsg());
        result.setCode(bSplicingTaskGetPlayUrlVoResult.getCode());
        return result;
    }
}
