/*
 * Keeps lower-level national-standard cascade platforms in step across a remote service reached
 * through passDcgmFeign, a virtual area in the area tree, a platform-area relation row and this
 * service's own table. Adding checks that the SIP server id is unused, then registers the platform
 * remotely. It stores the IP and password encrypted under a fresh per-record AES key, which is
 * itself wrapped through EncAgentUtils, and creates the virtual area under the chosen parent.
 * Edits and listings unwrap that key to re-encrypt or decrypt the fields, and update calls the
 * remote only when auth, protocol or password change. Deleting runs remotely first, then removes
 * devices, areas, resource relations and the row.
 */
package com.dratelor.mix.downward.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.api.bo.area.MoveAreaBo;
import com.dratelor.mix.basic.api.bo.area.UpdateAreaBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.bo.CascadedPlatformAddBo;
import com.dratelor.mix.basic.bo.CascadedPlatformUpdateBo;
import com.dratelor.mix.basic.bo.CurrentPlatformInfoUpdateBo;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.service.mapper.BasicAreaMapper;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.vo.AddGbDownloadCascadeResultVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.PlatformInfoListResultVo;
import com.dratelor.mix.basic.vo.PlatformInfoResultVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.exception.PassErrorEnum;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.model.BaseModel;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeAddBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeUpdateBo;
import com.dratelor.mix.downward.api.bo.cascade.CurrentPlatformUpdateBo;
import com.dratelor.mix.downward.api.constant.cascadedown.AccessProtocolEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.PlatformStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeVo;
import com.dratelor.mix.downward.service.mapper.cascade.BasicGbdownwardCascadeMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascade;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeService;
import com.dratelor.mix.downward.service.service.PlatformResourceManagementService;
import com.dratelor.mix.downward.service.service.TaskRetrieveInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 国标下联级联平台表 服务实现类
 * </p>
 */
@Service
public class BasicGbdownwardCascadeServiceImpl extends ServiceImpl<BasicGbdownwardCascadeMapper, BasicGbdownwardCascade> implements BasicGbdownwardCascadeService {

    private static final Logger log = LoggerFactory.getLogger(BasicGbdownwardCascadeServiceImpl.class);

    /**
     * Requests from this user id in find see every platform; any other user sees only rows whose
     * create_user is their own id.
     */
    private static final String SYSTEM_ADMIN_USER_ID = "1";

    /**
     * Remote client for platform registration, change and deletion; every call in this class
     * treats a null Result as BASE_TOP_SERVER and checks the code against
     * BusinessErrorEnum.SUCCESS.
     */
    @Autowired
    private PassDcgmFeign passDcgmFeign;

    @Autowired
    private PlatformResourceManagementService platformResourceManagementService;

    @Autowired
    private BasicGbdownwardCascadeAreaRelService areaRelService;

    @Autowired
    private BasicAreaMapper basicAreaMapper;

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private AreaService areaService;

    /**
     * Socket path handed to EncAgentUtils each time a row's per-record AES key is wrapped for
     * storage or unwrapped for use.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    /**
     * Consulted by remove to decide whether deletion may go ahead at all.
     */
    @Autowired
    private TaskRetrieveInfoService taskRetrieveInfoService;

    /**
     * Returns false with no remote or database change when the SIP server id is already taken.
     * Otherwise it makes the remote registration, the virtual area, the relation row and the
     * platform row in that order, and returns the result of the final platform insert.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean save(BasicGbdownwardCascadeAddBo body) {
        BasicGbdownwardCascade entity = new BasicGbdownwardCascade();
        BeanUtils.copyProperties(body, entity);
        // IdWorker yields a numeric snowflake-style id, stored here as a string; it is assigned
        // before the duplicate check, but nothing is persisted if that check fails.
        entity.setId(Long.toString(IdWorker.getId(entity)));
        String sipServerId = body.getSipServerId();
        //校验级联平台编码是否重复
        if (!checkSipServerIdIsExist(sipServerId)) {
            return false;
        }
        entity.setSipServerId(sipServerId);
        //下级ip加密存储
        String aesKey = AESGCMUtil.generateKey();
        entity.setSipServerIp(AESGCMUtil.encrypt(entity.getSipServerIp(), aesKey));
        //密码不为空进行加密
        if (StringUtils.isNotBlank(entity.getSipServerPassword())) {
            entity.setSipServerPassword(AESGCMUtil.encrypt(entity.getSipServerPassword(), aesKey));
        }
        //AES-KEY加密,key存数据库的要加密做转换
        aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
        entity.setAesKey(aesKey);
        CascadedPlatformAddBo cascadedPlatformAddBo = new CascadedPlatformAddBo();
        // The remote receives the plaintext password from the request, not the encrypted entity
        // value, and only when authentication is on; isAuth must be non-null because it is unboxed
        // here.
        if (body.getIsAuth()) {
            cascadedPlatformAddBo.setSipAuthPassword(body.getSipServerPassword());
        }
        //是否开启密码验证
        cascadedPlatformAddBo.setEnableAuth(body.getIsAuth());
        //级联平台请入网的地址参数
        cascadedPlatformAddBo.setPlatformIp(body.getSipServerIp());
        //级联平台入网的端口
        cascadedPlatformAddBo.setPlatformPort(Integer.parseInt(entity.getSipServerPort()));
        //级联传输模式
        cascadedPlatformAddBo.setStreamTransportMode(body.getProtocol());
        //平台类型
        cascadedPlatformAddBo.setPlatformType(body.getSipServerType());
        //平台拥有着 ip 地址/域名
        cascadedPlatformAddBo.setPlatformOwnerIp(body.getSipServerDomain());

        // Sent before any database write in this method, and with the plaintext IP from the
        // request rather than the encrypted entity field.
        Result<AddGbDownloadCascadeResultVo> result = passDcgmFeign.addCascadedPlatform(sipServerId, cascadedPlatformAddBo);
        //日志脱敏
        cascadedPlatformAddBo.setSipAuthPassword("****");
        log.info("National standard cascaded platform id:{}, the P layer input :{}, return parameters\uff1a{}", sipServerId, cascadedPlatformAddBo, JSONUtil.toJsonStr(result));
        if (result == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        // A non-success code is handed to PassErrorEnum.transLanguage with the remote code and
        // message.
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            log.error("National standard add request p service error");
            PassErrorEnum.transLanguage(result.getCode(), result.getMsg());
        }
        AddGbDownloadCascadeResultVo paasResultData = result.getData();
        log.info("The platform information returned by layer p is{},Null or not\uff1a{}", JSONObject.toJSONString(paasResultData), paasResultData != null);
        // With no data from the remote, the local SIP fields keep whatever values were copied from
        // the request.
        if (paasResultData != null) {
            //保存这个平台信息
            entity.setLocalSipServerId(paasResultData.getLocalSipServerId());
            entity.setLocalSipServerDomain(paasResultData.getLocalSipServerDomain());
            entity.setLocalSipServerIp(paasResultData.getLocalSipServerIp());
            entity.setLocalSipServerPort(String.valueOf(paasResultData.getLocalSipServerPort()));
            log.info("p layer add lower-level platform set this platform information successfully!");
        }
        // 初始状态为离线
        entity.setSipServerStatus(PlatformStatusEnum.OUTLINE.getCode());

        // The virtual area takes the SIP server id as its code and the platform name as its name,
        // which is why update and updateByPAAS rename this area when the platform name changes.
        InsertAreaBo area = new InsertAreaBo();
        area.setCode(entity.getSipServerId());
        area.setName(entity.getSipServerName());
        area.setParentId(entity.getAreaId());
        area.setSort(1);
        area.setRemark("下级级联平台虚拟区域");
        //设置云标识符为下级级联
        area.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
        //设置是否共享给上级平台
        area.setIsShareUpPlatform(body.getIsShareUpPlatform());
        // 关联级联平台与区域，方便查询
        if (areaService.save(area)) {
            entity.setLocalAreaId(area.getId());
            log.info("Adding a region succeeded. The region id is {}", area.getId());
        }

        //获取当前选中区域的国标编码
        BasicArea basicArea = areaService.getOne(new LambdaQueryWrapper<BasicArea>().eq(BasicArea::getId, entity.getAreaId()));
        // 添加级联平台区域关系表
        BasicGbdownwardCascadeAreaRel areaRel = new BasicGbdownwardCascadeAreaRel();
        // The relation ties the SIP server id to the new virtual area and records the parent
        // area's code as gbParentCode. For a parent whose code is P, the row holds the platform id
        // as gbCode and P as gbParentCode.
        areaRel.setSipServerId(entity.getSipServerId());
        areaRel.setAreaId(entity.getLocalAreaId());
        areaRel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
        areaRel.setGbCode(entity.getSipServerId());
        areaRel.setGbName(entity.getSipServerName());
        areaRel.setGbParentCode(basicArea.getCode());
        areaRelService.save(areaRel);

        // 保存国标下联级联平台
        return this.save(entity);
    }

    /**
     * The row must exist by id, and isAuth and protocol in the request must be non-null because
     * equals is called on them. The remote update is sent only when auth, protocol or password
     * differ from what is stored. Renames, moves and the share flag are then synced to the virtual
     * area before the row is updated by id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean update(BasicGbdownwardCascadeUpdateBo body) {
        BasicGbdownwardCascade entity = this.getById(body.getId());

        String sipServerId = body.getSipServerId();
        String oldAreaId = entity.getAreaId();
        String oldServerName = entity.getSipServerName();
        //AesKey解密处理
        String aesKey = entity.getAesKey();
        // The unwrapped key is needed both to compare the stored password and to encrypt a new
        // one.
        aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);

        //标识是否需要调用P层修改国标平台信息
        Boolean isUpdateCascadedPlatformFlag = false;

        //判断是否有更新级联平台国标信息
        //是否鉴权
        Boolean newIsAuth = body.getIsAuth();
        Boolean oldIsAuth = entity.getIsAuth();
        if (!newIsAuth.equals(oldIsAuth)) {
            isUpdateCascadedPlatformFlag = true;
        }
        //传输协议
        String newProtocol = body.getProtocol();
        String oldProtocol = entity.getProtocol();
        if (!newProtocol.equals(oldProtocol)) {
            isUpdateCascadedPlatformFlag = true;
        }
        //密码
        String newSipServerPassword = body.getSipServerPassword();
        String oldSipServerPassword = entity.getSipServerPassword();
        // Worked cases: a stored password with a null request password counts as a change, since a
        // decrypted value never equals null. Blank stored and blank requested means no change, and
        // blank stored with a password in the request means a change.
        if (StringUtils.isNotBlank(oldSipServerPassword)) {
            oldSipServerPassword = AESGCMUtil.decrypt(oldSipServerPassword, aesKey);
            if (!oldSipServerPassword.equals(newSipServerPassword)) {
                isUpdateCascadedPlatformFlag = true;
            }
        } else if (StringUtils.isNotBlank(newSipServerPassword)) {
            //旧密码为空但新密码传的不为空
            isUpdateCascadedPlatformFlag = true;
        }
        //调用修改国平台修改接口
        if (isUpdateCascadedPlatformFlag) {
            CascadedPlatformUpdateBo cascadedPlatformUpdateBo = new CascadedPlatformUpdateBo();
            //级联传输模式
            cascadedPlatformUpdateBo.setStreamTransportMode(body.getProtocol());
            //是否开启密码验证
            cascadedPlatformUpdateBo.setEnableAuth(body.getIsAuth());
            // A blank password is left off the remote request rather than sent empty.
            if (StrUtil.isNotBlank(body.getSipServerPassword())) {
                cascadedPlatformUpdateBo.setSipAuthPassword(body.getSipServerPassword());
            }
            //日志脱敏
            log.info("National standard sub-platform change id:{}, national standard sub-platform change entry: {}", sipServerId, JSONUtil.toJsonStr(JSONUtil.parseObj(cascadedPlatformUpdateBo).set("sipAuthPassword", "****")));
            Result result = passDcgmFeign.updateCascadedPlatform(sipServerId, cascadedPlatformUpdateBo);
            log.info("National standard sub-platform modified id:{}, national standard sub-platform modified return: {}", sipServerId, JSONUtil.toJsonStr(result));
            if (result == null) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                PassErrorEnum.transLanguage(result.getCode(), result.getMsg());
            }
        }

        // Copies every matching property, nulls included, from the request over the loaded row, so
        // the password field holds request text until the next step encrypts a non-blank value.
        BeanUtils.copyProperties(body, entity);
        //密码加密保存
        if (StringUtils.isNotBlank(body.getSipServerPassword())) {
            entity.setSipServerPassword(AESGCMUtil.encrypt(body.getSipServerPassword(), aesKey));
            log.info("Encryption Password changed successfully!");
        }
        // 同步更新区域
        if (!oldServerName.equals(body.getSipServerName())) {
            UpdateAreaBo updateAreaBo = new UpdateAreaBo();
            updateAreaBo.setId(entity.getLocalAreaId());
            updateAreaBo.setName(entity.getSipServerName());
            //设置云标识符为下级级联
            updateAreaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
            areaService.update(updateAreaBo);
            log.info("Update area successful!");
        }

        //移动区域
        if (!oldAreaId.equals(body.getAreaId())) {
            MoveAreaBo moveAreaBo = new MoveAreaBo();
            moveAreaBo.setAreaId(entity.getLocalAreaId());
            moveAreaBo.setParentId(body.getAreaId());
            areaService.move(moveAreaBo);
            log.info("Move area successful!");
        }

        //处理此级设置的是否共享上级平台参数
        dealDownShareUpward(body, entity, sipServerId);
        //防止更新
        entity.setSipServerStatus(null);
        if (!body.getIsAuth()) {
            //不鉴权 密码为空
            entity.setSipServerPassword(null);
        }
        // Matched by primary id, unlike updateByPAAS, which matches by SIP server id.
        LambdaUpdateWrapper<BasicGbdownwardCascade> lambdaUpdateWrapper = Wrappers.lambdaUpdate(BasicGbdownwardCascade.class).eq(BasicGbdownwardCascade::getId, entity.getId());
        return this.update(entity, lambdaUpdateWrapper);
    }

    /**
     * 功    能 删除的相关方法
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean remove(String id) {

        // The id is used as the platform's SIP server id throughout. It is checked for running
        // tasks, sent as the device id to the remote deletion, passed to queryGbAreaNotExist and
        // matched against sipServerId in the final delete.
        log.info("Implement national standard sub-platform deletion method!");
        List<String> deleteCascadeIds = new ArrayList<>();
        //判断是否有进行中的任务
        boolean flag = taskRetrieveInfoService.checkTaskStatusByCascadeId(id);
        if (flag) {
            deleteCascadeIds.add(id);
            if (CollectionUtil.isEmpty(deleteCascadeIds)) {
                return false;
            }
            //调用p层删除下级平台方法
            DeleteDeviceIdsBo deleteDeviceIdsBo = new DeleteDeviceIdsBo();
            deleteDeviceIdsBo.setDevices(deleteCascadeIds.toArray(new String[deleteCascadeIds.size()]));
            // Tags the id as a GB cascade platform so the remote deletes it under that protocol.
            deleteDeviceIdsBo.setAccessProtocol(AccessProtocolEnum.GBCascadePlatform.getCode());
            log.info("National standard sub-platform deleted entry: {}", JSONUtil.toJsonStr(deleteDeviceIdsBo));
            Result<DeletetDeviceResult> excuteResult = passDcgmFeign.deleteDevice(deleteDeviceIdsBo);
            log.info("National standard sub-platform deleted returned: {}", JSONUtil.toJsonStr(excuteResult));
            if (excuteResult == null) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }
            // A remote failure throws before any local deletion, so no local data has changed yet.
            if (excuteResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(excuteResult.getCode(), excuteResult.getMsg());
            }
            //提取Id的集合，查询区域
            List<BasicArea> basicAreas = areaService.queryGbAreaNotExist(id);
            if (CollectionUtil.isNotEmpty(basicAreas)) {
                //删除区域的集合
                List<String> ids = basicAreas.stream().sorted((left, right) -> left.getDepth().compareTo(right.getDepth())).map(BasicArea::getId).collect(Collectors.toList());
                // 查询区域绑定的设备,设备集合与通道共用一个集合
                List<BasicDevice> deviceList = deviceService.list(new QueryWrapper<BasicDevice>().in("area_id", ids));
                List<String> deviceIds = deviceList.stream().map(BasicDevice::getId).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(deviceIds)) {
                    //删除下级国标的设备
                    List<List<String>> partition = Lists.partition(deviceIds, 99);
                    log.info("The platform deletes devices in batches list count is {},partition count is {}", deviceIds.size(), partition.size());
                    partition.stream().forEach(strings -> {
                        BasicDeviceDeleteBo basicDeviceDeleteBo = new BasicDeviceDeleteBo();
                        basicDeviceDeleteBo.setIds(strings);
                        deviceService.deleteDevice(basicDeviceDeleteBo);
                    });
                }
                //删除区域
                if (CollectionUtil.isNotEmpty(ids)) {
                    DeleteAreaBo deleteAreaBo = new DeleteAreaBo();
                    deleteAreaBo.setIds(ids);
                    areaService.delete(deleteAreaBo);
                }
            }
            log.info("Deleting a region succeeded");
            // 2、删除平台资源关联关系
            platformResourceManagementService.batchDeleteRelByCascadeIds(deleteCascadeIds);
            log.info("Description The device channel association in the area was deleted successfully");

            //3.删除本级的级联平台
            LambdaQueryWrapper<BasicGbdownwardCascade> wrapper = Wrappers.lambdaQuery(BasicGbdownwardCascade.class).in(BasicGbdownwardCascade::getSipServerId, deleteCascadeIds);
            // Deletes by sipServerId and returns true when at least one row was removed.
            return this.remove(wrapper);
        } else {
            throw new MixException(BusinessErrorEnum.MISSION_IN_PROGRESS);
        }
    }

    /**
     * Name uses a contains match and status an exact match, each applied only when non-blank. Each
     * VO gets its IP decrypted with its row's own unwrapped key, the parent area's name, and the
     * share flag taken from the platform's virtual area.
     */
    @Override
    public List<BasicGbdownwardCascadeVo> find(BasicGbdownwardCascadeBo basicGbdownwardCascadeBo) {
        List<BasicGbdownwardCascade> list = new ArrayList<>();
        // Only the system admin id skips the create_user filter below.
        if (SYSTEM_ADMIN_USER_ID.equals(CurrentUserUtil.currentUserId())) {
            LambdaQueryWrapper<BasicGbdownwardCascade> queryCondition = Wrappers.lambdaQuery();
            queryCondition
                    // 分局平台名称
                    .like(!StringUtils.isBlank(basicGbdownwardCascadeBo.getSipServerName()), BasicGbdownwardCascade::getSipServerName, basicGbdownwardCascadeBo.getSipServerName())
                    // 平台状态
                    .eq(!StringUtils.isBlank(basicGbdownwardCascadeBo.getSipServerStatus()), BasicGbdownwardCascade::getSipServerStatus, basicGbdownwardCascadeBo.getSipServerStatus());
            list = this.list(queryCondition);
        } else {
            LambdaQueryWrapper<BasicGbdownwardCascade> queryCondition = Wrappers.lambdaQuery();
            queryCondition
                    // 分局平台名称
                    .like(!StringUtils.isBlank(basicGbdownwardCascadeBo.getSipServerName()), BasicGbdownwardCascade::getSipServerName, basicGbdownwardCascadeBo.getSipServerName())
                    // 平台状态
                    .eq(!StringUtils.isBlank(basicGbdownwardCascadeBo.getSipServerStatus()), BasicGbdownwardCascade::getSipServerStatus, basicGbdownwardCascadeBo.getSipServerStatus())
                    .eq(CommonModel::getCreateUser, CurrentUserUtil.currentUserId());
            list = this.list(queryCondition);
        }
        //区域ID去重做分装处理
        Map<String, BasicArea> basicAreaVoMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(list)) {
            Set<String> selectAreaIdList = new HashSet<>();
            for (BasicGbdownwardCascade basicGbdownwardCascade : list) {
                selectAreaIdList.add(basicGbdownwardCascade.getAreaId());
                selectAreaIdList.add(basicGbdownwardCascade.getLocalAreaId());
            }
            //去重后进行查询区域名称
            ArrayList<String> idList = new ArrayList<>();
            idList.addAll(selectAreaIdList);
            List<BasicArea> basicAreas = areaService.listByIds(idList);
            if (CollectionUtil.isNotEmpty(basicAreas)) {
                basicAreaVoMap = basicAreas.stream().collect(Collectors.toMap(BasicArea::getId, Function.identity()));
            }
        }
        // Copied to an effectively final local so the lambda below can read it.
        Map<String, BasicArea> finalBasicAreaVoMap = basicAreaVoMap;
        List<BasicGbdownwardCascadeVo> collect = list.stream().map(cascade -> {
            BasicGbdownwardCascadeVo basicGbdownwardCascadeVo = new BasicGbdownwardCascadeVo();
            BeanUtils.copyProperties(cascade, basicGbdownwardCascadeVo);
            //从数据取出来使用AesKey加密所有的数据，然后解密
            String aesKey = cascade.getAesKey();
            //AES-KEY解密
            aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
            basicGbdownwardCascadeVo.setSipServerIp(AESGCMUtil.decrypt(cascade.getSipServerIp(), aesKey));
            //密码不为空进行解密,前台返回时删除辅助字段
            if (StringUtils.isNotBlank(cascade.getSipServerPassword())) {
                basicGbdownwardCascadeVo.setSipServerPassword(AESGCMUtil.decrypt(cascade.getSipServerPassword(), aesKey));
                //删除邮属密码参数
                basicGbdownwardCascadeVo.setSipServerPassword(null);
            }
            // A missing area leaves the name or share flag unset instead of failing the listing.
            BasicArea areaVo = finalBasicAreaVoMap.get(cascade.getAreaId());
            if (areaVo != null) {
                basicGbdownwardCascadeVo.setAreaName(areaVo.getName());
            }
            // 根据当前级联平台去获取当前级联平台的是否共享上级字段
            BasicArea localAreaVo = finalBasicAreaVoMap.get(cascade.getLocalAreaId());
            if (localAreaVo != null) {
                basicGbdownwardCascadeVo.setIsShareUpPlatform(localAreaVo.getIsShareUpPlatform());
            }
            return basicGbdownwardCascadeVo;
        }).collect(Collectors.toList());
        return collect;
    }

    /**
     * 校验级联平台编码是否未被使用，未使用时返回true
     *
     * @param sipServerId
     * @return
     */
    @Override
    public boolean checkSipServerIdIsExist(String sipServerId) {
        // True means no row has this code yet; save stops and returns false when this returns
        // false.
        LambdaQueryWrapper<BasicGbdownwardCascade> queryWrapper = Wrappers.lambdaQuery(BasicGbdownwardCascade.class)
                .eq(BasicGbdownwardCascade::getSipServerId, sipServerId);
        boolean isEmpty = CollectionUtils.isEmpty(this.list(queryWrapper));
        return isEmpty;
    }

    /**
     * Fetches the platform list from the remote. A null result or non-success code throws, and on
     * success the data is expected to be present, since getPlatforms is read from it directly.
     */
    @Override
    public List<PlatformInfoResultVo> getCurrentPlatformInfo() {
        List<PlatformInfoResultVo> data = new ArrayList<>();

        Result<PlatformInfoListResultVo> result = passDcgmFeign.getPlatformInfo();
        log.info("Get the national standard platform information:{}", JSONUtil.toJsonStr(result));
        if (result == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }

        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMsg());
        }
        data = result.getData().getPlatforms();
        return data;
    }

    //根据国标编码修改国标平台信息，不调用p层
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateByPAAS(BasicGbdownwardCascadeUpdateBo body) {

        // Loads the row by SIP server id and expects one to exist. It applies request fields,
        // re-encrypts a non-blank password and syncs a rename or move to the virtual area, but
        // sends nothing to the remote and skips the share-flag sync.
        BasicGbdownwardCascade entity = this.getOne(new LambdaQueryWrapper<BasicGbdownwardCascade>().eq(BasicGbdownwardCascade::getSipServerId, body.getSipServerId()));

        String oldAreaId = entity.getAreaId();
        //暂存旧的数据
        String oldAreaName = entity.getSipServerName();
        BeanUtils.copyProperties(body, entity);
        //AesKey解密处理
        String aesKey = entity.getAesKey();
        aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
        if (StringUtils.isNotBlank(body.getSipServerPassword())) {
            entity.setSipServerPassword(AESGCMUtil.encrypt(body.getSipServerPassword(), aesKey));
            log.info("Encryption Password changed successfully!");
        }

        // 同步更新区域
        if (!oldAreaName.equals(body.getSipServerName())) {
            UpdateAreaBo updateAreaBo = new UpdateAreaBo();
            updateAreaBo.setId(entity.getLocalAreaId());
            updateAreaBo.setName(entity.getSipServerName());
            //设置云标识符为下级级联
            updateAreaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());

            areaService.update(updateAreaBo);
            log.info("Update area successful!");
        }

        //移动区域
        if (body.getAreaId() != null && !oldAreaId.equals(body.getAreaId())) {
            MoveAreaBo moveAreaBo = new MoveAreaBo();
            moveAreaBo.setAreaId(entity.getLocalAreaId());
            moveAreaBo.setParentId(body.getAreaId());
            areaService.move(moveAreaBo);
            log.info("Move area successful!");
        }


        // Matched by SIP server id, the same value used to load the row.
        LambdaUpdateWrapper<BasicGbdownwardCascade> lambdaUpdateWrapper = Wrappers.lambdaUpdate(BasicGbdownwardCascade.class).eq(BasicGbdownwardCascade::getSipServerId, body.getSipServerId());
        return this.update(entity, lambdaUpdateWrapper);

    }

    /**
     * 使用Object mapper 将json 格式输出展示
     *
     * @param context
     * @param json
     */
    private void outPrintLog(String context, Object json) {
        try {
            log.info(context, objectMapper.writeValueAsString(json));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkSipServerNameIsExist(BasicGbdownwardCascadeBo body) {
        // Same inverted sense as the code check: true when no row carries exactly this name.
        LambdaQueryWrapper<BasicGbdownwardCascade> queryWrapper = Wrappers.lambdaQuery(BasicGbdownwardCascade.class)
                .eq(BasicGbdownwardCascade::getSipServerName, body.getSipServerName());
        boolean isEmpty = CollectionUtils.isEmpty(this.list(queryWrapper));
        return isEmpty;
    }

    @Override
    public boolean isOverMax() {
        //始终返回true
        return true;
    }

    /**
     * 修改当前平台信息
     * <p>
     * 存在下级平台时不允许修改，否则调用p层修改本级平台id
     */
    @Override
    public boolean updateCurrentPlatform(CurrentPlatformUpdateBo currentPlatformUpdateBo) {
        // Only rows with delete_status NO count, and a single such row blocks the change with
        // EXIST_SHARE_DOWN_CASCADE.
        QueryWrapper<BasicGbdownwardCascade> queryCondition = new QueryWrapper();
        queryCondition.eq("delete_status", DeleteEnum.NO.getCode());
        //获取当前下级平台列表
        List<BasicGbdownwardCascade> basicGbdownwardCascadeList = this.list(queryCondition);
        //存在下级平台时不允许修改
        if (CollectionUtil.isNotEmpty(basicGbdownwardCascadeList)) {
            throw new MixException(BusinessErrorEnum.EXIST_SHARE_DOWN_CASCADE);
        }
        log.info("National Standard Platform Change the platform id of this level:{}", JSONUtil.toJsonStr(currentPlatformUpdateBo));
        // The old platform id goes as the id argument and the new one in the body of the same
        // remote update call used for cascaded platforms; nothing is written locally.
        Result result = passDcgmFeign.updateCascadedPlatform(currentPlatformUpdateBo.getOld_platform_id(), new CurrentPlatformInfoUpdateBo(currentPlatformUpdateBo.getNew_platform_id()));
        log.info("The GB platform modifies the platform request parameter :{}, and the result is as follows: {}", JSONUtil.toJsonStr(currentPlatformUpdateBo), JSONUtil.toJsonStr(result));
        if (result == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMsg());
        }
        // Reached only when the remote reports success; every failure path throws instead of
        // returning false.
        return true;
    }


    /**
     * 处理此级设置的是否共享上级平台参数
     *
     * @param body
     * @param entity
     * @param sipServerId
     */
    private void dealDownShareUpward(BasicGbdownwardCascadeUpdateBo body, BasicGbdownwardCascade entity, String sipServerId) {
        //获取当前级联平台在DB的共享上级平台参数
        BasicArea basicAreaDb = areaService.getOne(new LambdaQueryWrapper<BasicArea>().eq(BasicArea::getId, entity.getLocalAreaId()));
        //获取前台传参中的 是否共享上级平台字段
        if (!basicAreaDb.getIsShareUpPlatform().equals(body.getIsShareUpPlatform())) {
            //只更新 此级区域表的 是否共享上级平台字段
            UpdateAreaBo updateAreaBo = new UpdateAreaBo();
            // Reached only when the stored flag differs from the request; the virtual area is
            // addressed by the platform's localAreaId and must have a non-null stored flag for the
            // comparison.
            updateAreaBo.setId(entity.getLocalAreaId());
            //设置云标识符为下级级联
            updateAreaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
            updateAreaBo.setIsShareUpPlatform(body.getIsShareUpPlatform());
            areaService.update(updateAreaBo);
            log.info("Update area table - [Share to Upper platform] field succeeded!");
        }
    }

}
