/*
 * Runs cascade retrieval tasks against a third-party platform identified by sipServerId, then
 * turns the retrieved area and channel relations into local areas and devices.
 * saveTaskRetrieveInfo checks the platform, sends a new task id to the remote dcgm service through
 * PassDcgmFeign and only then inserts a RUNNING task row, marking existing relations FAIL.
 * saveOrUpdateOrgAndDevice later finishes the task: it runs saveOrUpdateArea before
 * saveOrUpdateDevice, then sets the task to FAIL or SUCCESS from the mapper's exception count.
 * Area creation walks the relation tree level by level so each child receives its parent's freshly
 * generated local id, and failures reported by the batch services clear the local ids stored on
 * the relations.
 */
package com.dratelor.mix.downward.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.area.AddCascadeAreaBo;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.api.bo.area.MoveAreaBo;
import com.dratelor.mix.basic.api.bo.area.UpdateAreaBo;
import com.dratelor.mix.basic.api.bo.device.AddCascadeDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.api.vo.AddCascadeAreaVo;
import com.dratelor.mix.basic.api.vo.device.AddCascadeDeviceVo;
import com.dratelor.mix.basic.bo.TaskIdIssueBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.downward.api.bo.task.SaveBasicThirdTaskInfoBo;
import com.dratelor.mix.downward.api.bo.task.TaskIssuedBo;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.constant.cascadedown.AccessProtocolEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.TaskStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.TaskTypeEnum;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;
import com.dratelor.mix.downward.service.mapper.task.BasicThirdTaskInfoMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicTaskRetrieveInfo;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatform;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;
import com.dratelor.mix.downward.service.service.ThirdPlatformService;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Task rows are BasicTaskRetrieveInfo records handled through the inherited ServiceImpl and the
 * explicitly injected mapper; relation rows are read and written through the area and channel
 * relation services.
 */
@Service
public class ThirdTaskInfoServiceImpl extends ServiceImpl<BasicThirdTaskInfoMapper, BasicTaskRetrieveInfo> implements ThirdTaskInfoService {
    private static final Logger log = LoggerFactory.getLogger(ThirdTaskInfoServiceImpl.class);
    @Autowired
    private BasicThirdTaskInfoMapper basicThirdTaskInfoMapper;
    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;
    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;
    /**
     * Injected as a lazy proxy, so the real bean is looked up on its first call rather than when
     * this service is built.
     */
    @Lazy
    @Autowired
    private ThirdPlatformService platformService;
    @Autowired
    private AreaService areaService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private PassDcgmFeign passDcgmFeign;
    /**
     * Minimum age in milliseconds a platform record must have before a new retrieval may start;
     * the default 600000 ms is ten minutes.
     */
    @Value("${third_down_cascade_expire:600000}")
    private Integer downCascadeExpire;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result<?> saveTaskRetrieveInfo(SaveBasicThirdTaskInfoBo body) {
        // 查询当前三方平台是否为离线
        BasicThirdPlatform basicThirdPlatform = platformService.getOne(
                new LambdaQueryWrapper<BasicThirdPlatform>()
                        .eq(BasicThirdPlatform::getSipServerId, body.getSipServerId()));
        // A null platform skips both the status check and the age check below, but the list query
        // at 110 still rejects a sipServerId with no matching platform.
        if (null != basicThirdPlatform) {
            Integer sipServerStatus = basicThirdPlatform.getSipServerStatus();
            // A null status counts as offline, just like 0.
            if (null == sipServerStatus || sipServerStatus == 0) {
                throw new MixException(BusinessErrorEnum.PLATFORM_OFFLINE);
            }
        }

        //创建检索任务信息
        BasicTaskRetrieveInfo basicThirdTaskInfo = new BasicTaskRetrieveInfo();

        // 查询上级第三方平台id 是否还存在
        String sipServerId = body.getSipServerId();
        LambdaQueryWrapper<BasicThirdPlatform> thirdCascadeWrapper = Wrappers.<BasicThirdPlatform>lambdaQuery()
                .eq(BasicThirdPlatform::getSipServerId, sipServerId);
        List<BasicThirdPlatform> list = this.platformService.list(thirdCascadeWrapper);
        if (CollectionUtil.isEmpty(list)) {
            throw new MixException(BusinessErrorEnum.SUBORDINATE_PLATFORM_DOES_NOT_EXIST);
        }

        // 判断当前上级的检索状态是否还在检索
        LambdaQueryWrapper<BasicTaskRetrieveInfo> queryWrapper = Wrappers.<BasicTaskRetrieveInfo>lambdaQuery()
                .eq(BasicTaskRetrieveInfo::getSipServerId, sipServerId)
                .eq(BasicTaskRetrieveInfo::getTaskStatus, TaskStatusEnum.RUNNING.getCode());
        List<BasicTaskRetrieveInfo> taskList = basicThirdTaskInfoMapper.selectList(queryWrapper);
        // Any single RUNNING task for this sipServerId blocks a new one; this is returned as an
        // error result instead of being thrown.
        if (CollectionUtil.isNotEmpty(taskList)) {
            log.info("Existing tasks are in progress, no new tasks can be created!");
            return Result.error(BusinessErrorEnum.IN_CARRYING_OUT_TASKS_ERROR);
        }

        //判断该上级第三方平台是否正在检索状态中，通过基础表的创建时间来判断
        if (null != basicThirdPlatform) {
            Date createTime = basicThirdPlatform.getCreateTime();
            long createTimeLong = createTime.getTime();
            long newTime = new Date().getTime();
            log.info("newTime - createTimeLong is {}",newTime - createTimeLong);
            log.info("downCascadeExpire is {}",downCascadeExpire);
            // The age is measured from the platform's createTime. For example, a platform created
            // 4 minutes ago gives 240000, which is below the 600000 default, so the request is
            // rejected; after 10 minutes or more it passes.
            if ((newTime - createTimeLong) < downCascadeExpire) {
                throw new MixException(BusinessErrorEnum.SEARCH_TASK_EXECUTING_10);
            }
        }

        //保存任务id，通知dcgm创建关联关系
        BeanUtils.copyProperties(body, basicThirdTaskInfo);
        // The id is generated here because it is sent to dcgm before the row exists; the same
        // string then becomes the primary key of the inserted task.
        basicThirdTaskInfo.setId(IdWorker.getIdStr());
        basicThirdTaskInfo.setTaskStatus(TaskStatusEnum.RUNNING.getCode());
        basicThirdTaskInfo.setStartTime(new Date());
        basicThirdTaskInfo.setTaskType(TaskTypeEnum.IVS3800_RETRIEVE.getCode());

        //级联下基础模块通知dcgm创建关联关系
        String taskId = basicThirdTaskInfo.getId();
        TaskIdIssueBo taskIdIssueBo = new TaskIdIssueBo().setTask_id(taskId);
        taskIdIssueBo.setAccess_protocol(AccessProtocolEnum.HuaWeiIVS3800.getCode());
        log.info("Task id id of the cascaded third-party platform at layer P ---->{}, and the transfer task parameter is -",sipServerId,JSONObject.toJSONString(taskIdIssueBo));
        // The remote call comes before the insert, so a task row is only written once dcgm has
        // answered with the success code; a null response is thrown as an error and a non-success
        // code is returned as an error.
        Result result = passDcgmFeign.taskIdIssue(sipServerId, taskIdIssueBo);
        log.info("Task id id of the cascaded third-party platform at layer P---->{}, the returned data is----->{}",sipServerId,JSONObject.toJSONString(result));
        if (result == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            log.info("Failed to deliver the id of the resource retrieval task at Layer P, with the following error message:{}]",result.getMsg());
            return Result.error(BusinessErrorEnum.TASK_DELIVERY_FAILURE);
        }

        // The exception is caught and turned into an error result, so it does not propagate; by
        // this point the task id has already been sent to dcgm.
        try {
            //插入数据库
            basicThirdTaskInfoMapper.insert(basicThirdTaskInfo);
        } catch (Exception e) {
            log.info("The database creation task is abnormal. Procedure");
            return Result.error(BusinessErrorEnum.CASCADE_DOWN_TASK_RETRIEVE_CREATE_ERROR);
        }


        // 查询出该三方平台的区域信息,查询有没有该平台的区域关系,查询到说明有数据
        LambdaQueryWrapper<BasicThirdPlatformAreaRel> lambdaQueryWrapper = Wrappers.<BasicThirdPlatformAreaRel>lambdaQuery().eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId);
        int count = areaRelService.count(lambdaQueryWrapper);

        // Relations are only reset when the platform already has area relations; the channel
        // relations are reset inside the same branch, so a platform with channel relations but no
        // area relations keeps their status.
        if (count > 0) {

            //把该sipServerId的区域关系检索状态置为失败
            BasicThirdPlatformAreaRel areaRel = new BasicThirdPlatformAreaRel();
            areaRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
            //排除国标编码等于三方平台id的根节点
            LambdaQueryWrapper<BasicThirdPlatformAreaRel> areaRelQuery = Wrappers.<BasicThirdPlatformAreaRel>lambdaQuery()
                    .eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId)
                    .ne(BasicThirdPlatformAreaRel::getGbCode, sipServerId);
            areaRelService.update(areaRel, areaRelQuery);

            //把该sipServerId的通道关系检索状态置为失败
            BasicThirdPlatformChannelRel channelRel = new BasicThirdPlatformChannelRel();
            channelRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
            LambdaQueryWrapper<BasicThirdPlatformChannelRel> channelRelQuery = Wrappers.<BasicThirdPlatformChannelRel>lambdaQuery().eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId);
            channelRelService.update(channelRel, channelRelQuery);

        }


        return Result.success();
    }

    @Override
    public Page<TaskRetrieveInfoPageVo> getPage(TaskRetrieveInfPageBo taskCenterPageBo) {
        // Paging and filtering are done entirely by the mapper's custom getPage query.
        return basicThirdTaskInfoMapper.getPage(taskCenterPageBo);
    }

    @Override
    public void saveOrUpdateOrgAndDevice(TaskIssuedBo taskIssuedBo) {
        String sipServerId = taskIssuedBo.getSipServerId();
        String taskId = taskIssuedBo.getTaskId();
        //开始处理区域
        log.info("1=========================================== start");
        this.saveOrUpdateArea(sipServerId);
        log.info("1=========================================== end");
        log.info("2=========================================== start");
        //开始处理设备
        this.saveOrUpdateDevice(sipServerId);
        log.info("2=========================================== end");
        //根据检索流程中是否出现异常来决定任务完成的状态
        int exCount = basicThirdTaskInfoMapper.exCount(sipServerId);
        Integer taskStatus;
        // Any exception recorded for this sipServerId, counted by exCount, marks the whole task
        // FAIL; a count of zero marks it SUCCESS.
        if (exCount > 0) {
            taskStatus = TaskStatusEnum.FAIL.getCode();
        } else {
            taskStatus = TaskStatusEnum.SUCCESS.getCode();
        }
        //根据任务id对数据库做修改操作
        basicThirdTaskInfoMapper.updateRetrieveNum(taskId, sipServerId, taskStatus);

    }



    /**
     * 处理区域完成的数据
     *
     * @param sipServerId
     */
    @Override
    public void saveOrUpdateArea(String sipServerId) {

        log.info("[Third-party platform intervention-Save or modify a region] START ");
        //根据sipServerId获取需要新增的区域数据
        List<BasicThirdPlatformAreaRel> cascadeAreaAdd = areaRelService.queryAddArea(sipServerId);
        log.info("[Third-party platform intervention-Save or modify a region] Gets the region to be added msg is {}", JSONUtil.toJsonStr(cascadeAreaAdd));

        if (CollectionUtil.isNotEmpty(cascadeAreaAdd)) {
            // 获取区域顶层数据
            List<BasicThirdPlatformAreaRel> areaAddTop = cascadeAreaAdd.stream().filter(areaRel -> StringUtils.isNotBlank(areaRel.getAreaParentId())).collect(Collectors.toList());
            ArrayList<InsertAreaBo> insertAreaBoList = new ArrayList<>();
            ArrayList<BasicThirdPlatformAreaRel> cascadeAreaRelList = new ArrayList<>();

            // 对顶层与顶层的所有子数据进行处理
            if (CollectionUtil.isNotEmpty(areaAddTop)) {
                // Each starting entry is given a new local id and queued under its own
                // areaParentId; saveAreaRel also writes that id into the relation's areaId, which
                // recursionAreaRel then uses as the parent id for the children.
                areaAddTop.forEach(areaRel -> this.saveAreaRel(areaRel,areaRel.getAreaParentId(), insertAreaBoList, cascadeAreaRelList));
                //处理子数据
                this.recursionAreaRel(cascadeAreaAdd, areaAddTop, insertAreaBoList, cascadeAreaRelList);
                AddCascadeAreaBo addCascadeAreaBo = new AddCascadeAreaBo();
                // The sipServerId for the batch is taken from the first starting entry; every
                // entry came from the same queryAddArea(sipServerId) call.
                addCascadeAreaBo.setSipServerId(areaAddTop.get(0).getSipServerId());
                addCascadeAreaBo.setAreaInsertList(insertAreaBoList);

                // 保存区域
                AddCascadeAreaVo addCascadeAreaVo = areaService.addBatchCascadeArea(addCascadeAreaBo);
                log.info("[downlink-Save or modify a region] Add parameters to interfaces in batches:{}", JSONUtil.toJsonStr(addCascadeAreaVo));

                //查询异常数据,异常区域直接把保存的区域ID清空
                List<String> errorCascadeGbCodeList = addCascadeAreaVo.getErrorCascadeGbCodeList();
                if (CollectionUtil.isNotEmpty(errorCascadeGbCodeList)) {
                    // 获取该异常区域关系
                    log.info("[downlink-Save or modify a region] Add Regions in batches Add region error data GBCODE to the child link {}", errorCascadeGbCodeList);
                    //根据gbcode分组
                    Map<String, BasicThirdPlatformAreaRel> errorCascadeGbCodeMap = cascadeAreaAdd.stream()
                            .collect(Collectors.toMap(BasicThirdPlatformAreaRel::getGbCode, Function.identity(), (key1, key2) -> key2));
                    errorCascadeGbCodeList.forEach(errorCascadeGBCode -> {
                        BasicThirdPlatformAreaRel basicThirdPlatformAreaRel = errorCascadeGbCodeMap.get(errorCascadeGBCode);
                        basicThirdPlatformAreaRel.setAreaId(null);
                    });

                }
                // 保存区域数据
                areaRelService.updateBatchById(cascadeAreaRelList);
            }

        }

        // 获取需要修改的区域关系数据
        List<BasicThirdPlatformAreaRel> cascadeAreaUpdate = areaRelService.queryUpdateArea(sipServerId);
        log.info("[Third-party platform intervention-Save or modify a region] Gets the area that needs to be updated msg is {}", JSONUtil.toJsonStr(cascadeAreaUpdate));
        if (CollectionUtil.isNotEmpty(cascadeAreaUpdate)) {

            // 如果父级有变化则移动区域
            List<BasicThirdPlatformAreaRel> cascadeAreaUpdateParent = cascadeAreaUpdate.stream().filter(areaRel -> !areaRel.getGbParentCode().equals(areaRel.getAreaParentCodeOld())).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(cascadeAreaUpdateParent)) {
                for (BasicThirdPlatformAreaRel areaRel : cascadeAreaUpdateParent) {
                    // Each move is tried on its own, so a failed move is logged and the remaining
                    // moves still run.
                    try {
                        MoveAreaBo moveAreaBo = new MoveAreaBo();
                        moveAreaBo.setAreaId(areaRel.getAreaId());
                        moveAreaBo.setParentId(areaRel.getAreaParentId());
                        areaService.move(moveAreaBo);
                    } catch (Exception e) {
                        log.info("An error occurred in the cascading mobile area------->{}, the mobile area id is----->{}, the target area is----->{}", e.getMessage(), areaRel.getId(), areaRel.getAreaParentId());
                    }
                }
            }

            // 区域名称有变化则修改
            List<BasicThirdPlatformAreaRel> cascadeAreaUpdateName = cascadeAreaUpdate.stream().filter(areaRel -> !areaRel.getGbName().equals(areaRel.getAreaNameOld())).collect(Collectors.toList());
            for (BasicThirdPlatformAreaRel areaRel : cascadeAreaUpdateName) {
                UpdateAreaBo areaBo = new UpdateAreaBo();
                areaBo.setId(areaRel.getAreaId());
                areaBo.setName(areaRel.getGbName());
                areaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
                try {
                    areaService.update(areaBo);
                } catch (Exception e) {
                    log.info("An error occurred in the cascading mobile area------->{}, and change the parameter to----->{}", e.getMessage(), JSONObject.toJSONString(areaBo));
                }
            }
        }
        log.info("[Third-party platform intervention-Save or modify a region] END ");

    }


    /**
     * 保存区域
     *
     * @param areaRel
     * @param parentId
     * @param insertAreaBoList
     * @param thirdPlatformAreaRelArrayList
     */
    public void saveAreaRel(BasicThirdPlatformAreaRel areaRel,String parentId, ArrayList<InsertAreaBo> insertAreaBoList, ArrayList<BasicThirdPlatformAreaRel> thirdPlatformAreaRelArrayList) {
        InsertAreaBo areaBo = new InsertAreaBo();
        long id = IdWorker.getId(new BasicArea());
        areaBo.setId(Long.toString(id));
        areaBo.setName(areaRel.getGbName());
        areaBo.setCode(areaRel.getGbCode());
        areaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
        areaBo.setParentId(parentId);
        areaBo.setCreateUser(CurrentUserUtil.currentUserId());
        areaBo.setRemark("第三方平台级联区域");
        // Cache updating is switched off for every queued area; the same flag is set in saveArea
        // and buildBasicDevice.
        areaBo.setUpdateCache(false);
        insertAreaBoList.add(areaBo);

        //保存需要关联的关系
        areaRel.setAreaId(Long.toString(id));
        thirdPlatformAreaRelArrayList.add(areaRel);
    }



    /**
     * 处理子数据
     *
     * @param cascadeArea
     * @param cascadeParentArea
     * @param insertAreaBoList
     * @param cascadeAreaRelList
     */
    public void recursionAreaRel(List<BasicThirdPlatformAreaRel> cascadeArea, List<BasicThirdPlatformAreaRel> cascadeParentArea, ArrayList<InsertAreaBo> insertAreaBoList, ArrayList<BasicThirdPlatformAreaRel> cascadeAreaRelList) {
        // Children of every parent in this level are gathered together so the next call handles
        // one whole level at a time.
        List<BasicThirdPlatformAreaRel> cascadeChildArea = new ArrayList<>();
        for (BasicThirdPlatformAreaRel areaRel : cascadeParentArea) {
            //获取子区域
            List<BasicThirdPlatformAreaRel> cascadeChildAreaPart = cascadeArea.stream().filter(area -> area.getGbParentCode().equals(areaRel.getGbCode())).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(cascadeChildAreaPart)) {
                //保存子区域
                this.saveArea(cascadeChildAreaPart, areaRel.getAreaId(), insertAreaBoList, cascadeAreaRelList);
                cascadeChildArea.addAll(cascadeChildAreaPart);
            }
        }
        // The recursion stops at the first level that has no children.
        if (CollectionUtil.isNotEmpty(cascadeChildArea)) {
            //递归处理
            this.recursionAreaRel(cascadeArea, cascadeChildArea, insertAreaBoList, cascadeAreaRelList);
        }
    }

    /**
     * 保存区域
     *
     * @param cascadeParentArea 父级待构造区域数据
     * @param localAreaId       该父级的本地区域ID
     */
    public void saveArea(List<BasicThirdPlatformAreaRel> cascadeParentArea, String localAreaId, ArrayList<InsertAreaBo> insertAreaBoList, ArrayList<BasicThirdPlatformAreaRel> cascadeAreaRelList) {
        // An empty or null list leaves both output lists unchanged.
        if (CollectionUtil.isEmpty(cascadeParentArea)) {
            return;
        }
        for (BasicThirdPlatformAreaRel cascadeAreaRel : cascadeParentArea) {
            InsertAreaBo areaBo = new InsertAreaBo();
            // Every child gets its own snowflake id but shares the same localAreaId as parent,
            // which is the areaId set on the parent relation one level up.
            long id = IdWorker.getId(areaBo);
            areaBo.setId(Long.toString(id));
            areaBo.setName(cascadeAreaRel.getGbName());
            areaBo.setCode(cascadeAreaRel.getGbCode());
            areaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
            areaBo.setParentId(localAreaId);
            areaBo.setCreateUser(CurrentUserUtil.currentUserId());
            areaBo.setRemark("第三方平台级联区域");
            areaBo.setUpdateCache(false);
            insertAreaBoList.add(areaBo);
            // 保存区域ID到关系表
            cascadeAreaRel.setAreaId(Long.toString(id));
            cascadeAreaRelList.add(cascadeAreaRel);
        }
    }


    /**
     * 处理设备完成的数据
     *
     * @param sipServerId
     */
    @Override
    public void saveOrUpdateDevice(String sipServerId) {
        log.info("[Third-party platform intervention-Save or modify the device] START ");
        // 1.获取需要新增的设备关联
        List<BasicThirdPlatformChannelRel> channelRelAdd = channelRelService.queryAddChannel(sipServerId);
        log.info("[Third-party platform intervention-Save or modify the device]New devices are required msg is {} ", JSONUtil.toJsonStr(channelRelAdd.size()));

        //如果需要添加的设备不为空,则进行设备的批量添加
        if (CollectionUtil.isNotEmpty(channelRelAdd)) {

            //设备对象List
            List<BasicDeviceBo> basicDeviceBoList = new ArrayList<>();
            //构造数据
            for (BasicThirdPlatformChannelRel channelRel : channelRelAdd) {
                String areaId = channelRel.getAreaId();
                // Relations without a local area are left out of the batch and are not given
                // device or channel ids.
                if (StringUtils.isBlank(areaId)) {
                    continue;
                }

                //创建一个设备对象
                BasicDeviceBo basicDeviceBo = this.buildBasicDevice(channelRel,true);
                basicDeviceBoList.add(basicDeviceBo);
            }
            //批量新增设备
            try {
                AddCascadeDeviceBo addCascadeDeviceBo = new AddCascadeDeviceBo();
                // The sipServerId comes from the first relation in channelRelAdd, including one
                // that was skipped for a blank areaId.
                addCascadeDeviceBo.setSipServerId(channelRelAdd.get(0).getSipServerId());
                addCascadeDeviceBo.setBasicDeviceBoList(basicDeviceBoList);

                log.info("[Third-party platform intervention-Save or modify the device] Add devices in batches start {}",addCascadeDeviceBo.getBasicDeviceBoList().size());
                // One exception from this batch call is caught below and logged, so the method
                // goes on to write relations and process updates.
                AddCascadeDeviceVo addCascadeDeviceVo = deviceService.saveBatchCascadeDevice(addCascadeDeviceBo);
                log.info("[Third-party platform intervention-Save] Batch add devices end {}",JSONUtil.toJsonStr(addCascadeDeviceVo));

                //查询异常的设备数据
                List<String> errorCascadeSnList = addCascadeDeviceVo.getErrorCascadeSnList();
                if (CollectionUtil.isNotEmpty(errorCascadeSnList)){
                    // 获取该异常设备关系
                    log.info("[Third-party platform intervention-Save] Add devices in batches. Add the device SN of the faulty device to the child link {}", errorCascadeSnList);
                    //根据gbcode分组
                    Map<String, BasicThirdPlatformChannelRel> collect = channelRelAdd.stream()
                            .collect(Collectors.toMap(BasicThirdPlatformChannelRel::getGbCode, Function.identity(), (key1, key2) -> key2));
                    errorCascadeSnList.forEach(errorCascadeSn ->{
                        BasicThirdPlatformChannelRel basicThirdPlatformChannelRel = collect.get(errorCascadeSn);
                        basicThirdPlatformChannelRel.setChannelId(null);
                        basicThirdPlatformChannelRel.setDeviceId(null);

                    });

                }


            } catch (Exception e) {
                log.info("An error occurred when the third-party cascading device was added-------------->{}",e.getMessage());
            }

        }


        // 2.保存新增的设备关联到数据库
        log.info("[Third-party platform intervention-Save or modify the device]The associated information to be added msg is {} ", JSONUtil.toJsonStr(channelRelAdd.size()));
        // Runs whether or not the batch call succeeded and writes whatever deviceId and channelId
        // each relation in channelRelAdd holds at this point.
        channelRelService.updateBatchById(channelRelAdd);

        // 3.获取需要修改的设备关联
        List<BasicThirdPlatformChannelRel> channelRelUpdate = channelRelService.queryUpdateChannel(sipServerId);
        log.info("[Third-party platform intervention-Save or modify the device] Save or modify the device msg is {} ", JSONUtil.toJsonStr(channelRelUpdate.size()));
        if (CollectionUtil.isNotEmpty(channelRelUpdate)) {
            for (BasicThirdPlatformChannelRel channel : channelRelUpdate) {
                try {
                    // With isSave false the device and channel keep the ids already stored on the
                    // relation, so the update targets the existing local device.
                    BasicDeviceBo bo = this.buildBasicDevice(channel,false);
                    // Each device update is tried on its own; a failure is logged and the loop
                    // moves on.
                    deviceService.updateDevice(bo);
                } catch (Exception e) {
                    log.info("An error occurred when the third party cascaded modified the device-------------->{}",e.getMessage());
                }
            }

        }
        log.info("[Third-party platform intervention-Save or modify the device] END ");

    }

    @Override
    public boolean checkTaskStatusByCascadeId(String cascadeId) {
        // Returns true only when countStatusIsExecuting finds no executing task for this
        // cascadeId; one or more gives false.
        int count = baseMapper.countStatusIsExecuting(cascadeId);
        if(count > 0){
            return false;
        }
        return true;
    }

    /**
     * Maps one channel relation to one device that holds exactly one video channel; name and
     * online status are copied to both, and the relation's gbCode becomes the device sn. When
     * isSave is true it also changes channelRel by generating its deviceId and channelId, and
     * callers depend on that side effect.
     */
    private BasicDeviceBo buildBasicDevice(BasicThirdPlatformChannelRel channelRel,boolean isSave){
        //创建一个设备对象
        BasicDeviceBo device = new BasicDeviceBo();
        device.setName(channelRel.getGbName());
        device.setAreaId(channelRel.getAreaId());
        device.setDeviceStatus(channelRel.getOnlineStatus());
        device.setSn(channelRel.getGbCode());

        // 构建设备通道
        List<BasicDeviceVideoChannelBo> videoChannelBos = new ArrayList<>();
        BasicDeviceVideoChannelBo channel = new BasicDeviceVideoChannelBo();
        channel.setName(channelRel.getGbName());
        channel.setChannelStatus(channelRel.getOnlineStatus());
        //通道序号为0
        channel.setSerialNumber(0);
        // 该种协议，通道类型一概为球机类型
        channel.setChannelType(DeviceEnum.CHANNEL_TYPE_BALL.getCode());
        // 默认支持云台与对讲
        channel.setSupportAbility("ptz,talk");
        channel.setRealSn(channelRel.getRealSn());
        // 设置连接码，当是转码或转发时需要有的
        String connectCode = channelRel.getConnectCode();
        // A blank connect code is not copied, which leaves the channel's connect code unset.
        if (StringUtils.isNotBlank(connectCode)) {
            channel.setConnectCode(connectCode);
        }
        channel.setDeviceAbility(channelRel.getAbility());

        // 仅新增时生成id
        if (isSave){
            //设置雪花算法id,设置设备id和设备通道id
            channelRel.setDeviceId(Long.toString(IdWorker.getId(device)));
            // 构造出设备通道id
            channelRel.setChannelId(Long.toString(IdWorker.getId(channel)));
        }
        // Set after the optional generation above, so on a save these are the new ids, and on an
        // update they are the ids already held by the relation.
        device.setId(channelRel.getDeviceId());
        channel.setId(channelRel.getChannelId());
        // The channel is linked to its device by copying the device id, so both always come from
        // the same relation.
        channel.setDeviceId(device.getId());

        device.setAddingMethod(ProtocolAddMethodEnum.IVS3800.getAddMethod());
        videoChannelBos.add(channel);
        device.setBasicDeviceVideoChannelBos(videoChannelBos);
        //不更新缓存
        device.setUpdateCache(false);
        return device;
    }





}
