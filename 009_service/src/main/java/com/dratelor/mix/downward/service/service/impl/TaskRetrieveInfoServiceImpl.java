/*
 * Runs resource-retrieval tasks against a subordinate platform cascaded downward, identified by
 * its sipServerId. saveTaskRetrieveInfo checks that the platform is known and online. It refuses
 * to start while another RUNNING task exists for the platform, delivers a fresh task id through
 * the Feign client, stores the task, and marks the platform's area and channel relation rows as
 * FAIL. saveOrUpdateOrgAndDevice then runs the sync in a fixed order: saveOrUpdateArea creates,
 * moves and renames local areas from the relation rows, and saveOrUpdateDevice creates and updates
 * devices. The task status is then chosen from the mapper's exCount. Local area ids produced by
 * the area phase are written onto the relation rows, and the device phase adds devices only for
 * channel rows that already carry an areaId.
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
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.downward.api.bo.task.SaveTaskRetrieveInfoBo;
import com.dratelor.mix.downward.api.bo.task.TaskIssuedBo;
import com.dratelor.mix.downward.api.bo.task.TaskRetrieveInfPageBo;
import com.dratelor.mix.downward.api.constant.cascadedown.AccessProtocolEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.TaskStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.TaskTypeEnum;
import com.dratelor.mix.downward.api.vo.task.TaskRetrieveInfoPageVo;
import com.dratelor.mix.downward.service.mapper.task.TaskRetrieveInfoMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascade;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.model.cascade.BasicTaskRetrieveInfo;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeService;
import com.dratelor.mix.downward.service.service.TaskRetrieveInfoService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 资源反查 服务实现类
 * </p>
 */
@Service
public class TaskRetrieveInfoServiceImpl extends ServiceImpl<TaskRetrieveInfoMapper, BasicTaskRetrieveInfo> implements TaskRetrieveInfoService {

    private static final Logger log = LoggerFactory.getLogger(TaskRetrieveInfoServiceImpl.class);

    @Autowired
    private TaskRetrieveInfoMapper taskRetrieveInfoMapper;
    @Autowired
    private BasicGbdownwardCascadeAreaRelService areaRelService;
    @Autowired
    private BasicGbdownwardCascadeChannelRelService channelRelService;
    /**
     * Injected as a lazy proxy, so the cascade service bean is resolved on its first call rather
     * than when this bean is built.
     */
    @Lazy
    @Autowired
    private BasicGbdownwardCascadeService basicGbdownwardCascadeService;
    @Autowired
    private AreaService areaService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private PassDcgmFeign passDcgmFeign;

    /**
     * Everything runs in one transaction rolled back on any Exception. A failure after the insert
     * therefore also undoes the stored task and the FAIL marking, but the remote delivery made
     * before the insert cannot be undone this way.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result<?> saveTaskRetrieveInfo(SaveTaskRetrieveInfoBo body) {

        //查询此平台是否能连接
        BasicGbdownwardCascade basicGbdownwardCascade = basicGbdownwardCascadeService.getOne(new LambdaQueryWrapper<BasicGbdownwardCascade>()
                .eq(BasicGbdownwardCascade::getSipServerId, body.getSipServerId()));
        // A null status or 0 counts as offline. A platform with no cascade row passes this check
        // and is rejected just below with SUBORDINATE_PLATFORM_DOES_NOT_EXIST.
        if (Objects.nonNull(basicGbdownwardCascade)){
            Integer sipServerStatus = basicGbdownwardCascade.getSipServerStatus();
            if (sipServerStatus == null || sipServerStatus == 0){
                throw new MixException(BusinessErrorEnum.PLATFORM_OFFLINE);
            }
        }

        BasicTaskRetrieveInfo basicTaskRetrieveInfo = new BasicTaskRetrieveInfo();

        String sipServerId = body.getSipServerId();
        LambdaQueryWrapper<BasicGbdownwardCascade> GbdownwardCascadeWrapper = Wrappers.lambdaQuery(BasicGbdownwardCascade.class).eq(BasicGbdownwardCascade::getSipServerId, sipServerId);
        // 查询级联
        List<BasicGbdownwardCascade> list = basicGbdownwardCascadeService.list(GbdownwardCascadeWrapper);
        if(CollectionUtil.isEmpty(list)){
            throw new MixException(BusinessErrorEnum.SUBORDINATE_PLATFORM_DOES_NOT_EXIST);
        }
        LambdaQueryWrapper<BasicTaskRetrieveInfo> queryWrapper = Wrappers.lambdaQuery(BasicTaskRetrieveInfo.class)
                .eq(BasicTaskRetrieveInfo::getSipServerId, sipServerId)
                .eq(BasicTaskRetrieveInfo::getTaskStatus, TaskStatusEnum.RUNNING.getCode());
        // Only tasks in RUNNING status for this sipServerId block a new one; finished or failed
        // tasks do not.
        List<BasicTaskRetrieveInfo> taskList = taskRetrieveInfoMapper.selectList(queryWrapper);

        /**
         * 只允许一个任务运行
         */
        if(CollectionUtil.isNotEmpty(taskList)){
            log.info("You cannot create a new task when an existing task is in progress！");
            throw new MixException(BusinessErrorEnum.IN_CARRYING_OUT_TASKS_ERROR);
        }

        // Copies the same-named properties from the request. The id, status, start time and type
        // are overwritten right after, so request values for these never reach the row.
        BeanUtils.copyProperties(body, basicTaskRetrieveInfo);
        // This generated string id is also the task_id delivered to the platform below, so the
        // stored row and the remote task share one id.
        basicTaskRetrieveInfo.setId(IdWorker.getIdStr());
        basicTaskRetrieveInfo.setTaskStatus(TaskStatusEnum.RUNNING.getCode());
        basicTaskRetrieveInfo.setStartTime(new Date());
        basicTaskRetrieveInfo.setTaskType(TaskTypeEnum.RESOURCES_RETRIEVAL.getCode());

//       任务下发

        String taskId = basicTaskRetrieveInfo.getId();
        TaskIdIssueBo taskIdIssueBo = new TaskIdIssueBo().setTask_id(taskId);
        taskIdIssueBo.setAccess_protocol(AccessProtocolEnum.GBCascadePlatform.getCode());

        log.info("Task id The platform id of layer P is delivered ---->{}, and the task parameter is ----->{}", sipServerId, JSONObject.toJSONString(taskIdIssueBo));
        // Delivery happens before the insert, so a rejected delivery leaves nothing stored. The
        // reverse does not hold: if the insert fails after a successful delivery, the platform
        // already holds the id.
        Result result = passDcgmFeign.taskIdIssue(sipServerId, taskIdIssueBo);
        log.info("The task id is delivered. The platform id of layer P is ---->{}. The returned data is ----->{}.", sipServerId, JSONObject.toJSONString(result));
        // A null result maps to BASE_TOP_SERVER, and a non-success code maps to
        // TASK_DELIVERY_FAILURE after the remote message is logged.
        if(result == null){
            //任务下发失败
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }else if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode()){
            //任务下发失败
            log.info("Description Failed to deliver the id of the resource retrieval task at Layer P, and an error message was displayed：{}]",result.getMsg());
            throw new MixException(BusinessErrorEnum.TASK_DELIVERY_FAILURE);
        }

        // The insert error is replaced by a business error. Because MixException is an Exception,
        // the transaction's rollbackFor still applies.
        try {
            this.taskRetrieveInfoMapper.insert(basicTaskRetrieveInfo);
        } catch (Exception e) {
            log.info("The database creation task is abnormal. Procedure");
            throw new MixException(BusinessErrorEnum.CASCADE_DOWN_TASK_RETRIEVE_CREATE_ERROR);
        }


        LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel> lambdaQueryWrapper =
            Wrappers.lambdaQuery(BasicGbdownwardCascadeAreaRel.class)
                .eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sipServerId);
        // The count only gates the marking. When the platform has no area relation rows, neither
        // area nor channel relations are touched.
        int count = areaRelService.count(lambdaQueryWrapper);
        if (count > 0) {
            // Only retrievalStatus is set on this entity. With MyBatis-Plus's default non-null
            // field strategy, update(entity, wrapper) writes just that column for the matched
            // rows.
            BasicGbdownwardCascadeAreaRel areaRel = new BasicGbdownwardCascadeAreaRel();
            areaRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
            // Matches every area relation row of the platform except the one whose gbCode equals
            // the sipServerId itself, which keeps its current retrieval status.
            LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel> areaRelQuery =
                Wrappers.lambdaQuery(BasicGbdownwardCascadeAreaRel.class)
                    .eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sipServerId)
                    .ne(BasicGbdownwardCascadeAreaRel::getGbCode, sipServerId);
            areaRelService.update(areaRel, areaRelQuery);

            BasicGbdownwardCascadeChannelRel channelRel = new BasicGbdownwardCascadeChannelRel();
            channelRel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
            LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel> channelRelQuery =
                Wrappers.lambdaQuery(BasicGbdownwardCascadeChannelRel.class)
                    .eq(BasicGbdownwardCascadeChannelRel::getSipServerId, sipServerId);
            // Unlike areas, every channel relation row of the platform is marked FAIL, with no
            // exclusion.
            channelRelService.update(channelRel, channelRelQuery);
        }

        return Result.success();
    }

    /**
     * Paging and filtering are done by the mapper. When the current user language is English, each
     * record's name is replaced by the English title of its task type; otherwise the names from
     * the mapper are kept.
     */
    @Override
    public Page<TaskRetrieveInfoPageVo> getPage(TaskRetrieveInfPageBo taskCenterPageBo) {
        Page<TaskRetrieveInfoPageVo> page = this.taskRetrieveInfoMapper.getPage(taskCenterPageBo);
        if (CollectionUtil.isNotEmpty(page.getRecords()) && CurrentUserUtil.currentLang().equals(LanguageTypeEnum.EN.getValue()))
            for (TaskRetrieveInfoPageVo record : page.getRecords()) {
                record.setName(TaskTypeEnum.fromByCode(record.getTaskType()).getTitleEn());
            }
        return page;
    }

    /**
     * The area sync runs first so that local area ids exist on the relation rows before devices
     * are built from channel rows. The task status is written last.
     */
    @Override
    public void saveOrUpdateOrgAndDevice(TaskIssuedBo taskIssuedBo) {
        String sipServerId = taskIssuedBo.getSipServerId();
        String taskId = taskIssuedBo.getTaskId();

        // ******同步级联区域  START******
        saveOrUpdateArea(sipServerId);
        // ******结束级联区域  END******

        // ******保存或修改级联设备  START******
        saveOrUpdateDevice(sipServerId);
        // ******保存或修改级联设备  END******

        // 处理结果
        int exCount = taskRetrieveInfoMapper.exCount(sipServerId);
        // 失败
        Integer taskStatus;
        // Any positive exCount for the platform marks the task FAIL; for example, 3 gives FAIL and
        // 0 gives SUCCESS.
        if(exCount > 0){
            taskStatus = TaskStatusEnum.FAIL.getCode();
        }else {
            taskStatus= TaskStatusEnum.SUCCESS.getCode();
        }

        // Stores the chosen status for this task id and platform.
        taskRetrieveInfoMapper.updateRetrieveNum(taskId, sipServerId, taskStatus);
    }

    /**
     * Runs in two phases. The first inserts local areas for the rows from queryAddArea and writes
     * the new ids back. The second moves and renames areas for the rows from queryUpdateArea.
     */
    @Override
    public void saveOrUpdateArea(String sipServerId) {

        log.info("[downlink-Save or modify a region] START ");
        // 需要新增的区域
        List<BasicGbdownwardCascadeAreaRel> cascadeAreaAdd = areaRelService.queryAddArea(sipServerId);
        if(CollectionUtil.isNotEmpty(cascadeAreaAdd)){
            // Above 500 entries, only the size is logged in this branch.
            if(cascadeAreaAdd.size() > 500){
                log.info("[downlink-Save or modify a region] Gets the region to be added msg is {}", JSONUtil.toJsonStr(cascadeAreaAdd.size()));
            }else {
                log.info("[downlink-Save or modify a region] Gets the region to be added msg is {}", JSONUtil.toJsonStr(cascadeAreaAdd));
            }
        }
        log.info("[downlink-Save or modify a region] Gets the region to be added msg is {}", JSONUtil.toJsonStr(cascadeAreaAdd));

        if(CollectionUtil.isNotEmpty(cascadeAreaAdd)){

            // Rows with a non-blank areaParentId already know their local parent area, so they
            // become the roots of the insert tree. The other rows are reached only by recursion
            // through gbParentCode.
            List<BasicGbdownwardCascadeAreaRel> areaAddTop = cascadeAreaAdd.stream().filter(areaRel -> StringUtils.isNotBlank(areaRel.getAreaParentId())).collect(Collectors.toList());
            ArrayList<InsertAreaBo> insertAreaBoList = new ArrayList<>();
            ArrayList<BasicGbdownwardCascadeAreaRel> cascadeAreaRelList = new ArrayList<>();
            // 需要建修改
            if(CollectionUtil.isNotEmpty(areaAddTop)){
                // Each root gets a new local id under its areaParentId. The InsertAreaBo and the
                // relation row are appended to the two shared lists in step.
                areaAddTop.forEach(areaRel -> {
                    // 保存顶级
                    saveAreaRel(areaRel, areaRel.getAreaParentId(), insertAreaBoList, cascadeAreaRelList);
                });

                // 递归查询平级区域，并下放
                recursionAreaRel(cascadeAreaAdd, areaAddTop, insertAreaBoList, cascadeAreaRelList);

                AddCascadeAreaBo addCascadeDeviceBo = new AddCascadeAreaBo();
                // All rows come from queryAddArea(sipServerId), so the first root's sipServerId
                // stands for the whole batch.
                addCascadeDeviceBo.setSipServerId(areaAddTop.get(0).getSipServerId());
                addCascadeDeviceBo.setAreaInsertList(insertAreaBoList);
                AddCascadeAreaVo addCascadeAreaVo = areaService.addBatchCascadeArea(addCascadeDeviceBo);
                log.info("[downlink-Save or modify a region] Add parameters to interfaces in batches:{}", JSONUtil.toJsonStr(addCascadeAreaVo));

                // Gb codes the area service could not insert have areaId cleared on their relation
                // row. The map holds the same objects as cascadeAreaRelList, so the cleared value
                // is what gets persisted at the batch update.
                List<String> errorCascadeGbCodeList = addCascadeAreaVo.getErrorCascadeGbCodeList();
                // 更新失败项数据
                if(CollectionUtil.isNotEmpty(errorCascadeGbCodeList)){
                    log.info("[downlink-Save or modify a region] Add Regions in batches Add region error data GBCODE to the child link {}", errorCascadeGbCodeList);

                    // Keyed by gbCode; when two rows share a gbCode, the later one wins.
                    Map<String, BasicGbdownwardCascadeAreaRel> errorCascadeGbCodeMap = cascadeAreaAdd.stream().collect(Collectors.toMap(BasicGbdownwardCascadeAreaRel::getGbCode, Function.identity(), (key1, key2) -> key2));
                    errorCascadeGbCodeList.forEach(errorCascadeGBCode -> {
                        BasicGbdownwardCascadeAreaRel basicGbdownwardCascadeAreaRel = errorCascadeGbCodeMap.get(errorCascadeGBCode);
                        basicGbdownwardCascadeAreaRel.setAreaId(null);
                    });

                }
                // Persists the assigned areaId, or null for failed codes, for each row placed in
                // the tree. Rows from cascadeAreaAdd not reachable from any root are absent from
                // the list and stay unchanged.
                areaRelService.updateBatchById(cascadeAreaRelList);
            }
        }

        /** 判断是否需要修改区域 */
        List<BasicGbdownwardCascadeAreaRel> cascadeAreaUpdate = areaRelService.queryUpdateArea(sipServerId);
        log.info("[downlink-Save or modify a region] Gets the area that needs to be updated msg is {}", JSONUtil.toJsonStr(cascadeAreaUpdate.size()));

        // There are two independent passes over the same rows. A move happens when gbParentCode
        // differs from areaParentCodeOld, and a rename when gbName differs from areaNameOld, so
        // one row can go through both.
        if(CollectionUtil.isNotEmpty(cascadeAreaUpdate)){

            // 移动区域
            List<BasicGbdownwardCascadeAreaRel> cascadeAreaUpdateParent = cascadeAreaUpdate.stream().filter(areaRel -> {
                return !areaRel.getGbParentCode().equals(areaRel.getAreaParentCodeOld());
            }).collect(Collectors.toList());
            if(CollectionUtil.isNotEmpty(cascadeAreaUpdateParent)){
                for(BasicGbdownwardCascadeAreaRel areaRel : cascadeAreaUpdateParent){
                    // Each move has its own try block, so a failed move is only logged and the
                    // remaining rows are still processed.
                    try {
                        MoveAreaBo moveAreaBo = new MoveAreaBo();
                        // todo areaId 可能为空
                        moveAreaBo.setAreaId(areaRel.getAreaId());
                        // The target is the row's areaParentId, the local id of the new parent,
                        // not the gb parent code.
                        moveAreaBo.setParentId(areaRel.getAreaParentId());
                        moveAreaBo.setUpdateCache(false);
                        areaService.move(moveAreaBo);
                    }catch (Exception e){
                        log.info("downlink An error was reported in the moving area------->{}, the mobile area id is----->{}, the target area is----->{}",
                                e.getMessage(), areaRel.getId(), areaRel.getAreaParentId());
                    }
                }
            }

            // Rename candidates are chosen independently of the move result above.
            List<BasicGbdownwardCascadeAreaRel> cascadeAreaUpdateName = cascadeAreaUpdate.stream().filter(areaRel -> {
                return !areaRel.getGbName().equals(areaRel.getAreaNameOld());
            }).collect(Collectors.toList());

            for(BasicGbdownwardCascadeAreaRel areaRel : cascadeAreaUpdateName){
                UpdateAreaBo areaBo = new UpdateAreaBo();
                areaBo.setId(areaRel.getAreaId());
                areaBo.setName(areaRel.getGbName());
                // Uses the same cascade cloud identity that is given to areas on insert.
                areaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
                areaBo.setUpdateCache(false);
                // A failed rename is logged with its parameters, and the loop continues with the
                // next row.
                try {
                    areaService.update(areaBo);
                }catch (Exception e){
                    log.info("downlink An error was reported for modifying the region------->{}, and change the parameter to----->{}",
                            e.getMessage(), JSONObject.toJSONString(areaBo));
                }
            }
        }
        log.info("[downlink-Save or modify a region] END ");
    }

    /**
     * Builds one InsertAreaBo with a new IdWorker id under the given local parentId, and writes
     * that id into the relation row as its areaId. recursionAreaRel then reads it back as the
     * parent id for the row's children.
     */
    public void saveAreaRel(BasicGbdownwardCascadeAreaRel areaRel, String parentId, ArrayList<InsertAreaBo> insertAreaBoList, ArrayList<BasicGbdownwardCascadeAreaRel> cascadeAreaRelList) {
        // instertAreaBo
        InsertAreaBo areaBo = new InsertAreaBo();
        long id = IdWorker.getId();
        areaBo.setId(Long.toString(id));
        areaBo.setName(areaRel.getGbName());
        areaBo.setCode(areaRel.getGbCode());
        areaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
        areaBo.setParentId(parentId);
        areaBo.setCreateUser(CurrentUserUtil.currentUserId());
        areaBo.setRemark("下级平台级联区域");
        areaBo.setUpdateCache(false);
        insertAreaBoList.add(areaBo);

        areaRel.setAreaId(Long.toString(id));
        cascadeAreaRelList.add(areaRel);
    }

    /**
     * For each parent, collects the rows of cascadeArea whose gbParentCode equals the parent's
     * gbCode and inserts them via saveArea under the parent's new areaId. It then recurses on all
     * children of this level and stops when a level yields none, so the recursion depth equals the
     * tree depth.
     */
    public void recursionAreaRel(List<BasicGbdownwardCascadeAreaRel> cascadeArea,List<BasicGbdownwardCascadeAreaRel> cascadeParentArea
        , ArrayList<InsertAreaBo> insertAreaBoList, ArrayList<BasicGbdownwardCascadeAreaRel> cascadeAreaRelList){

        List<BasicGbdownwardCascadeAreaRel> cascadeChildArea = new ArrayList<>();

        for (BasicGbdownwardCascadeAreaRel areaRel : cascadeParentArea){
            List<BasicGbdownwardCascadeAreaRel> cascadeChildAreaPart = cascadeArea.stream().filter(area -> {
                return area.getGbParentCode().equals(areaRel.getGbCode());
            }).collect(Collectors.toList());

            if(CollectionUtil.isNotEmpty(cascadeChildAreaPart)){
                //下级区域
                saveArea(cascadeChildAreaPart, areaRel.getAreaId(), insertAreaBoList, cascadeAreaRelList);
                //所有子级区域
                cascadeChildArea.addAll(cascadeChildAreaPart);
            }
        }

        //查询平级
        if(CollectionUtil.isNotEmpty(cascadeChildArea)){
            recursionAreaRel(cascadeArea, cascadeChildArea, insertAreaBoList, cascadeAreaRelList);
        }
    }

    /**
     * Does the same as saveAreaRel for a list of siblings that share one local parent id. Each row
     * gets its own generated id, written both into the InsertAreaBo and into the row's areaId. An
     * empty list adds nothing.
     */
    public void saveArea(List<BasicGbdownwardCascadeAreaRel> cascadeParentArea, String localAreaId, ArrayList<InsertAreaBo> insertAreaBoList, ArrayList<BasicGbdownwardCascadeAreaRel> cascadeAreaRelList) {
        if(CollectionUtil.isEmpty(cascadeParentArea)){
            return;
        }
        for (BasicGbdownwardCascadeAreaRel cascadeAreaRel : cascadeParentArea){
            InsertAreaBo areaBo = new InsertAreaBo();
            long id = IdWorker.getId(areaBo);
            areaBo.setId(Long.toString(id));
            areaBo.setName(cascadeAreaRel.getGbName());
            areaBo.setCode(cascadeAreaRel.getGbCode());
            areaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
            areaBo.setParentId(localAreaId);
            areaBo.setCreateUser(CurrentUserUtil.currentUserId());
            areaBo.setRemark("下级平台级联区域");
            areaBo.setUpdateCache(false);
            insertAreaBoList.add(areaBo);

            cascadeAreaRel.setAreaId(Long.toString(id));
            cascadeAreaRelList.add(cascadeAreaRel);
        }
    }

    /**
     * Rows from queryAddChannel are built into devices and sent as one batch, and all of these
     * rows are written back afterwards. Rows from queryUpdateChannel are then updated one device
     * at a time.
     */
    @Override
    public void saveOrUpdateDevice(String sipServerId) {

        log.info("[downlink-Save or modify the device] START ");
        List<BasicGbdownwardCascadeChannelRel> channelRelAdd = channelRelService.queryAddChannel(sipServerId);
        log.info("[downlink-Save or modify the device]New devices are required msg is {} ", JSONUtil.toJsonStr(channelRelAdd.size()));
        //添加有区域的设备
        if(CollectionUtil.isNotEmpty(channelRelAdd)){
            List<BasicDeviceBo> basicDeviceBoList = new ArrayList<>();
            for (BasicGbdownwardCascadeChannelRel channelRel : channelRelAdd) {
                String areaId = channelRel.getAreaId();
                // A channel row without a local area is skipped. No ids are assigned to it, and it
                // is still written back unchanged by the batch update below.
                if (StringUtils.isBlank(areaId)) {
                    continue;
                }
                // With isSave true, buildBasicDevice also assigns new deviceId and channelId
                // values onto the relation row itself. This is how the later updateBatchById
                // persists the link.
                BasicDeviceBo basicDeviceBo = this.buildBasicDevice(channelRel, true);
                basicDeviceBoList.add(basicDeviceBo);
            }
            // The whole batch shares one try block. On an exception, it is only logged, and the
            // relation rows are still written below with whatever ids they hold at that point.
            try {

                AddCascadeDeviceBo addCascadeDeviceBo = new AddCascadeDeviceBo();
                // All rows come from queryAddChannel(sipServerId), so the first row's sipServerId
                // stands for the whole batch.
                addCascadeDeviceBo.setSipServerId(channelRelAdd.get(0).getSipServerId());
                addCascadeDeviceBo.setBasicDeviceBoList(basicDeviceBoList);
                log.info("[downlink-Save or modify the device] Add devices in batches start {}", addCascadeDeviceBo.getBasicDeviceBoList().size());
                AddCascadeDeviceVo addCascadeDeviceVo = deviceService.saveBatchCascadeDevice(addCascadeDeviceBo);
                log.info("[downlink-Save or modify the device] Batch add devices end {}", JSONUtil.toJsonStr(addCascadeDeviceVo));
                List<String> errorCascadeSnList = addCascadeDeviceVo.getErrorCascadeSnList();
                //更新失败项数据
                if(CollectionUtil.isNotEmpty(errorCascadeSnList)){
                    log.info("[downlink-Save or modify the device] Add devices in batches. Add the device SN of the faulty device to the child link {}", errorCascadeSnList);

                    // Keyed by gbCode because each device's sn is set from its gbCode, so a failed
                    // sn leads back to its relation row. On duplicate gbCodes the later row wins.
                    Map<String, BasicGbdownwardCascadeChannelRel> collect = channelRelAdd.stream().collect(Collectors.toMap(BasicGbdownwardCascadeChannelRel::getGbCode, Function.identity(), (key1, key2) -> key2));

                    errorCascadeSnList.forEach(errorCascadeSn -> {
                        BasicGbdownwardCascadeChannelRel basicGbdownwardCascadeChannelRel = collect.get(errorCascadeSn);
                        // Clearing both ids on the shared row objects means the failed rows are
                        // persisted without a device link.
                        basicGbdownwardCascadeChannelRel.setChannelId(null);
                        basicGbdownwardCascadeChannelRel.setDeviceId(null);
                    });
                }

            } catch (Exception e) {
                log.info("downlink An error occurred when adding a device-------------->{}", e.getMessage());
            }
        }

        log.info("[downlink-Save or modify the device]The associated information to be added msg is {} ", JSONUtil.toJsonStr(channelRelAdd));
        // Runs whether or not the batch call succeeded. It stores the generated ids, or the
        // cleared ones, for every row returned by queryAddChannel.
        channelRelService.updateBatchById(channelRelAdd);

        List<BasicGbdownwardCascadeChannelRel> channelRelUpdate = channelRelService.queryUpdateChannel(sipServerId);

        log.info("[downlink-Save or modify the device] The device to be modified msg is {} ", JSONUtil.toJsonStr(channelRelUpdate.size()));

        if(CollectionUtil.isNotEmpty(channelRelUpdate)){

            for (BasicGbdownwardCascadeChannelRel channel : channelRelUpdate) {

                //修改设备，只改设备的
                try {
                    // With isSave false, the ids already on the relation row are reused, so the
                    // existing device and its channel are updated. Each failure is only logged.
                    BasicDeviceBo bo = this.buildBasicDevice(channel,Boolean.FALSE);
                    deviceService.updateDevice(bo);
                } catch (Exception e) {
                    log.info("downlink Modify device errors-------------->{}", e.getMessage());
                }
            }
        }
        log.info("[downlink-Save or modify the device] END ");
    }

    /**
     * Returns false when countStatusIsExecuting reports any row for the cascade id, and true only
     * when that count is 0.
     */
    @Override
    public boolean checkTaskStatusByCascadeId(String cascadeId){
        int count = this.baseMapper.countStatusIsExecuting(cascadeId);
        if (count>0) {
            return false;
        }
        return true;
    }

    /**
     * Builds one device with exactly one video channel: serial number 0, the ball channel type and
     * support ability "ptz,talk". The name and online status are copied to both the device and the
     * channel, and the gbCode becomes the device sn. With isSave true, fresh ids are generated and
     * written onto channelRel as a side effect; otherwise its existing ids are used.
     */
    private BasicDeviceBo buildBasicDevice(BasicGbdownwardCascadeChannelRel channelRel,Boolean isSave){
        BasicDeviceBo device = new BasicDeviceBo();
        device.setName(channelRel.getGbName());
        device.setAreaId(channelRel.getAreaId());
        device.setDeviceStatus(channelRel.getOnlineStatus());
        device.setSn(channelRel.getGbCode());
        List<BasicDeviceVideoChannelBo> videoChannelBos = new ArrayList<>();
        BasicDeviceVideoChannelBo channel = new BasicDeviceVideoChannelBo();
        channel.setName(channelRel.getGbName());
        channel.setChannelStatus(channelRel.getOnlineStatus());
        channel.setSerialNumber(0);
        channel.setChannelType(DeviceEnum.CHANNEL_TYPE_BALL.getCode());
        channel.setSupportAbility("ptz,talk");
        channel.setDeviceAbility(channelRel.getAbility());
        if (isSave) {
            channelRel.setDeviceId(Long.toString(IdWorker.getId(device)));
            channelRel.setChannelId(Long.toString(IdWorker.getId(channel)));
        }
        // The ids are read from the relation row after the optional generation, so both modes
        // share this path, and the channel's deviceId always matches the device id.
        device.setId(channelRel.getDeviceId());
        channel.setId(channelRel.getChannelId());
        channel.setDeviceId(device.getId());
        device.setAddingMethod(ProtocolAddMethodEnum.CASCADE.getAddMethod());
        videoChannelBos.add(channel);
        device.setBasicDeviceVideoChannelBos(videoChannelBos);
        device.setUpdateCache(false);
        return device;
    }

}
