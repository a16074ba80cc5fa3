/*
 * Manages cascaded lower-level platforms, keeping each platform row, a virtual area in the area
 * service with its relation record, and the device registration in the P layer (reached through
 * PassDcgmFeign) in step. Every platform gets its own AES-GCM key: its SIP IP and password are
 * stored encrypted with that key, and the key is stored only after EncAgentUtils encrypts it with
 * the configured agent socket path, so every read or edit first unwraps it. In save, update and
 * remove the P layer call runs after local area work and before the platform row is written or
 * deleted. A null or failed result throws MixException, and because the methods roll back on any
 * Exception, the local writes are undone. updateByPaas changes only local data, and find returns
 * decrypted IPs with the password removed.
 */
package com.dratelor.mix.downward.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.api.bo.area.MoveAreaBo;
import com.dratelor.mix.basic.api.bo.area.UpdateAreaBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.DeviceThirdAddBo;
import com.dratelor.mix.basic.bo.DeviceThirdUpdateBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.service.mapper.BasicAreaMapper;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.common.core.constant.IvsStreamModeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformAddBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformUpdateBo;
import com.dratelor.mix.downward.api.constant.cascadedown.AccessProtocolEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.PlatformStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.api.constant.cascadedown.SoftwareVersionEnum;
import com.dratelor.mix.downward.api.vo.cascade.CurrentPlatformInfoVo;
import com.dratelor.mix.downward.api.vo.thirdPlatform.BasicThirdPlatformVo;
import com.dratelor.mix.downward.service.mapper.thirdPlatfom.BasicThirdPlatformMapper;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatform;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;
import com.dratelor.mix.downward.service.service.ThirdPlatformResourceManagementService;
import com.dratelor.mix.downward.service.service.ThirdPlatformService;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 第三方平台信息表 服务实现类
 * </p>
 *
 */
@Service
public class ThirdPlatformServiceImpl extends ServiceImpl<BasicThirdPlatformMapper, BasicThirdPlatform> implements ThirdPlatformService {


    private static final Logger log = LoggerFactory.getLogger(ThirdPlatformServiceImpl.class);

    /**
     * Client for the P layer's add, update and delete device endpoints; each result is checked
     * against the BusinessErrorEnum.SUCCESS code.
     */
    @Autowired
    PassDcgmFeign passDcgmFeign;

    @Autowired
    private ThirdPlatformResourceManagementService platformResourceManagementService;

    @Autowired
    private BasicAreaMapper basicAreaMapper;

    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService ;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private ThirdTaskInfoService thirdTaskInfoService;

    @Autowired
    private AreaService areaService;

    /**
     * Agent socket path that every EncAgentUtils call in this class receives when it wraps or
     * unwraps a per-record AES key.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;


    /**
     * @param body javabean对象
     * @return 保存参数boolean
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean save(BasicThirdPlatformAddBo body) {
        // The request's properties are copied first, so the IP and password read from entity below
        // are still plaintext until they are replaced.
        BasicThirdPlatform entity = new BasicThirdPlatform();
        BeanUtils.copyProperties(body, entity);
        // The primary key comes from IdWorker and is stored as its decimal string form.
        entity.setId(Long.toString(IdWorker.getId(entity)));
        // The SIP server id is the first 16 characters of a dashless 32-character UUID; it also
        // becomes the virtual area code, the relation's gb code and the P layer device id.
        String sipServerId = IdWorker.get32UUID().substring(0, 16);
        // checkSipServerIdIsExist returns true when no row holds this id, so a collision makes
        // save return false before anything is written or sent.
        if (!checkSipServerIdIsExist(sipServerId)) {
            return false;
        }
        entity.setSipServerId(sipServerId);
        // IP进行加密
        String aesKey = AESGCMUtil.generateKey();
        entity.setSipServerIp(AESGCMUtil.encrypt(entity.getSipServerIp(), aesKey));
        if (StringUtils.isNotBlank(entity.getSipServerPassword())) {
            //密码不为空进行加密
            entity.setSipServerPassword(AESGCMUtil.encrypt(entity.getSipServerPassword(), aesKey));
        }
        // Only the wrapped key is stored on the row; update and find unwrap it with
        // EncAgentUtils.decrypt before they use it.
        aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
        entity.setAesKey(aesKey);
        //1.添加虚拟区域
        InsertAreaBo area = new InsertAreaBo();
        //区域CODE 为级联平台的 sipServerId
        area.setCode(entity.getSipServerId());
        // The virtual area takes the platform's name, and its parent is the area the platform was
        // assigned to.
        String areaName = entity.getSipServerName();
        area.setName(areaName);
        area.setParentId(entity.getAreaId());
        area.setSort(1);
        area.setRemark("下级级联平台虚拟区域");
        area.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
        // localAreaId is set only when the area save reports success; the new area's id is read
        // back from the bo after the save.
        if (areaService.save(area)) {
            //第三方级联虚拟区域
            entity.setLocalAreaId(area.getId());
            log.info("Adding a region succeeded");
        }
        // The stream mode code maps to the mode string sent to the P layer, while the protocol
        // column keeps the raw code as text.
        String mode = IvsStreamModeEnum.getMode(body.getStreamMode());
        entity.setProtocol(body.getStreamMode().toString());

        // 2.调用p层转发接口
        DeviceThirdAddBo deviceThirdAddBo = new DeviceThirdAddBo(entity.getSipServerUsername(),
                body.getSipServerPassword(), body.getSipServerIp(),
                Integer.parseInt(entity.getSipServerPort()), null,
                SoftwareVersionEnum.IVS3800V810.getCode(), AccessProtocolEnum.HuaWeiIVS3800.getCode(), mode);
        // The P layer gets the plaintext IP and password from the request body. The port is parsed
        // with Integer.parseInt, so a non-numeric port throws before any call is made.
        Result result = passDcgmFeign.addThirdDevice(entity.getSipServerId(), deviceThirdAddBo);
        // The password is masked only after the call returns, so the logged object never shows it.
        deviceThirdAddBo.setPassword("****");
        log.info("If the id of the third-party platform is {}, the P layer input :{} is delivered, and the parameter is returned：{}",
                entity.getSipServerId(), deviceThirdAddBo, JSONUtil.toJsonStr(result));
        // A null result or any code other than success throws here, which rolls back the virtual
        // area saved above.
        if (null == result || result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            log.error("Third-party platform adds request p service error");
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }

        // 第三方平台启动状态默认为离线
        entity.setSipServerStatus(PlatformStatusEnum.OUTLINE.getCode());
        // 3.添加第三方关联
        BasicArea basicArea = areaService.getOne(new LambdaQueryWrapper<BasicArea>().eq(BasicArea::getId, entity.getAreaId()));
        // The relation links the SIP server id to the new virtual area. Its gb parent code is the
        // code of the platform's assigned area, so an areaId with no matching area makes basicArea
        // null and getCode fails.
        BasicThirdPlatformAreaRel areaRel = new BasicThirdPlatformAreaRel();
        areaRel.setSipServerId(entity.getSipServerId());
        areaRel.setAreaId(entity.getLocalAreaId());
        areaRel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
        areaRel.setGbCode(entity.getSipServerId());
        areaRel.setGbName(entity.getSipServerName());
        //国标父节点Code为平台所属区域的Code
        areaRel.setGbParentCode(basicArea.getCode());
        areaRelService.save(areaRel);
        // This resolves to the inherited ServiceImpl.save(entity) overload that inserts the row;
        // it does not call this method again.
        return this.save(entity);
    }

    /**
     * @param body 修改参数
     * @return 是否修改成功
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean update(BasicThirdPlatformUpdateBo body) {
        // The row is looked up by primary key. An unknown id yields null, and the next line then
        // fails before anything changes.
        BasicThirdPlatform entity = this.getById(body.getId());
        // The P layer call below is keyed by the sipServerId in the request, not by the one stored
        // on the row.
        String sipServerId = body.getSipServerId();
        // The old area id and name are captured before copyProperties overwrites them; the
        // comparisons below depend on that order.
        String oldAreaId = entity.getAreaId();
        String oldServerName = entity.getSipServerName();
        BeanUtils.copyProperties(body, entity);
        //解密数据,使用加密的密钥
        String aesKey = entity.getAesKey();
        // The stored key is unwrapped and reused, so new values are encrypted with the same key as
        // any fields left unchanged.
        aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
        // A new password is encrypted only when it is non-blank.
        if (StringUtils.isNotBlank(body.getSipServerPassword())) {
            entity.setSipServerPassword(AESGCMUtil.encrypt(body.getSipServerPassword(), aesKey));
            log.info("Encryption Password changed successfully!");
        }
        if (StringUtils.isNotBlank(body.getSipServerIp())) {
            entity.setSipServerIp(AESGCMUtil.encrypt(body.getSipServerIp(), aesKey));
            log.info("Encrypted IP address changed successfully!");
        }
        //平台名称发生修改同步到虚拟区域中
        if (!oldServerName.equals(body.getSipServerName())) {
            //虚拟区域
            UpdateAreaBo updateAreaBo = new UpdateAreaBo();
            // The virtual area is renamed whenever the request name differs from the stored one; a
            // null request name also counts as different.
            updateAreaBo.setId(entity.getLocalAreaId());
            String areaName = entity.getSipServerName();
            updateAreaBo.setName(areaName);
            updateAreaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
            areaService.update(updateAreaBo);
            log.info("Update area successful!");
        }
        // When the platform's parent area changes, the virtual area is moved under the new parent,
        // not recreated.
        if (!oldAreaId.equals(body.getAreaId())) {
            //修改区域所属Id
            MoveAreaBo moveAreaBo = new MoveAreaBo();
            moveAreaBo.setAreaId(entity.getLocalAreaId());
            moveAreaBo.setParentId(body.getAreaId());
            areaService.move(moveAreaBo);
            log.info("Move area successful!");
        }
        // Same stream mode mapping as in save: the mode string goes to the P layer, and the code
        // is stored as protocol.
        String mode = IvsStreamModeEnum.getMode(body.getStreamMode());
        entity.setProtocol(body.getStreamMode().toString());
        // The row is updated only where the id matches.
        LambdaUpdateWrapper<BasicThirdPlatform> updateWrapper = Wrappers.lambdaUpdate(BasicThirdPlatform.class)
                .eq(BasicThirdPlatform::getId, entity.getId());

        // 同步到p层
        DeviceThirdUpdateBo deviceThirdUpdateBo = new DeviceThirdUpdateBo(AccessProtocolEnum.HuaWeiIVS3800.getCode(),
                entity.getSipServerUsername(), body.getSipServerPassword(),
                body.getSipServerIp(),
                Integer.parseInt(entity.getSipServerPort()),
                SoftwareVersionEnum.IVS3800V810.getCode(),
                mode);
        // The password is masked on a JSON copy for logging, so the bo sent next still carries it.
        log.info("National standard sub-platform change id:{}, national standard sub-platform change enter: {}", sipServerId, JSONUtil.toJsonStr(JSONUtil.parseObj(deviceThirdUpdateBo).set("password", "****")));
        Result result = passDcgmFeign.updateThirdDevice(sipServerId, deviceThirdUpdateBo);
        log.info("National standard sub-platform change id:{}, national standard sub-platform change return: {}", sipServerId, JSONUtil.toJsonStr(result));
        // A null reply maps to BASE_TOP_SERVER. A failure code and message from the P layer are
        // passed through unchanged, and both cases roll back the area rename or move.
        if (null == result) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMsg());
        }
        // The inherited update(entity, wrapper) writes the merged entity to the row selected by
        // id.
        return this.update(entity, updateWrapper);
    }

    /**
     * @param body paas同步的修改参数
     * @return 是否修改成功
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateByPaas(BasicThirdPlatformUpdateBo body) {
        // The row is found by sipServerId rather than by id. Unlike update, this path makes no P
        // layer call and leaves the protocol unchanged.
        BasicThirdPlatform entity = this.getOne(new LambdaQueryWrapper<BasicThirdPlatform>().eq(BasicThirdPlatform::getSipServerId, body.getSipServerId()));
        // The old values are captured before copyProperties so the rename and move checks below
        // compare against stored data.
        String oldAreaId = entity.getAreaId();
        String oldAreaName = entity.getSipServerName();
        BeanUtils.copyProperties(body, entity);
        //解密数据,使用加密的密钥
        String aesKey = entity.getAesKey();
        // The stored key is unwrapped so new values match the key kept on the row.
        aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
        if (StringUtils.isNotBlank(body.getSipServerPassword())) {
            entity.setSipServerPassword(AESGCMUtil.encrypt(body.getSipServerPassword(), aesKey));
            log.info("Encryption Password changed successfully!");
        }
        if (StringUtils.isNotBlank(body.getSipServerIp())) {
            entity.setSipServerIp(AESGCMUtil.encrypt(body.getSipServerIp(), aesKey));
            log.info("Encrypted IP address changed successfully!");
        }
        //平台名称发生修改同步到虚拟区域中
        if (!oldAreaName.equals(body.getSipServerName())) {
            //虚拟区域
            UpdateAreaBo updateAreaBo = new UpdateAreaBo();
            // The virtual area takes the new name when the request name differs from the stored
            // one.
            updateAreaBo.setId(entity.getLocalAreaId());
            String areaName = entity.getSipServerName();
            updateAreaBo.setName(areaName);
            updateAreaBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
            areaService.update(updateAreaBo);
            log.info("Update area successful!");
        }
        if (!oldAreaId.equals(body.getAreaId())) {
            //修改区域所属Id
            MoveAreaBo moveAreaBo = new MoveAreaBo();
            // When the assigned area changes, the virtual area is moved under the new parent.
            moveAreaBo.setAreaId(entity.getLocalAreaId());
            moveAreaBo.setParentId(body.getAreaId());
            areaService.move(moveAreaBo);
            log.info("Move area successful!");
        }
        LambdaUpdateWrapper<BasicThirdPlatform> updateWrapper = Wrappers.lambdaUpdate(BasicThirdPlatform.class)
                .eq(BasicThirdPlatform::getId, entity.getId());
        // The row is written by primary key, taken from the row found above.
        return this.update(entity, updateWrapper);
    }

    /**
     * @param id 级联平台的 sipServerId
     * @return 是否删除成功
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean remove(String id) {
        // The argument is the platform's sipServerId, not its primary key.
        log.info("Perform third-party platform removal methods!");
        List<String> deleteCascadeIds = new ArrayList<>();
        // The method refuses with MISSION_IN_PROGRESS when checkTaskStatusByCascadeId returns
        // false, before any P layer or database change.
        boolean b = thirdTaskInfoService.checkTaskStatusByCascadeId(id);
        if (!b) {
            throw new MixException(BusinessErrorEnum.MISSION_IN_PROGRESS);
        }
        // The list holds one id. It feeds the P layer array and the final relation and row
        // deletes.
        deleteCascadeIds.add(id);
        if (CollectionUtil.isEmpty(deleteCascadeIds)) {
            return false;
        }
        //通知p层删除第三方平台
        DeleteDeviceIdsBo deleteDeviceIdsBo = new DeleteDeviceIdsBo();
        deleteDeviceIdsBo.setDevices(deleteCascadeIds.toArray(new String[deleteCascadeIds.size()]));
        // Deletion uses the same fixed access protocol code as add and update.
        deleteDeviceIdsBo.setAccessProtocol(AccessProtocolEnum.HuaWeiIVS3800.getCode());
        log.info("The third-party platform is deleted: {}", JSONUtil.toJsonStr(deleteDeviceIdsBo));
        // The P layer deletes first; a null reply or failure code throws, so no local area, device
        // or row is removed in that case.
        Result<DeletetDeviceResult> executeResult = passDcgmFeign.deleteDevice(deleteDeviceIdsBo);
        log.info("Third-party platform Deleted returned: {}", JSONUtil.toJsonStr(executeResult));
        if (executeResult == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if (executeResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(executeResult.getCode(), executeResult.getMsg());
        }
        // 1./删除平台虚拟区域以及层级
        List<BasicArea> basicAreas = areaService.queryThirdAreaNotExist(id);
        if (CollectionUtil.isNotEmpty(basicAreas)) {
            // The area ids are ordered by ascending depth, so depths 3, 1, 2 become 1, 2, 3 and
            // the list runs from shallow to deep.
            List<String> areaIds = basicAreas.stream().sorted((left, right) -> left.getDepth().compareTo(right.getDepth())).map(BasicArea::getId).collect(Collectors.toList());
            // 2.删除区域内的设备
            //查询当前区域层级内的资源
            List<BasicDevice> deviceList = deviceService.list(new QueryWrapper<BasicDevice>().in("area_id", areaIds));
            //获取到当前的平台下的所有Ids
            List<String> deviceIds = deviceList.stream().map(BasicDevice::getId).collect(Collectors.toList());
            //批量删除设备
            if (CollectionUtil.isNotEmpty(deviceIds)) {
                // Devices found in any of these areas are deleted before the areas themselves, in
                // one batch call.
                BasicDeviceDeleteBo basicDeviceDeleteBo = new BasicDeviceDeleteBo();
                basicDeviceDeleteBo.setIds(deviceIds);
                deviceService.deleteDevice(basicDeviceDeleteBo);
            }
            if (CollectionUtil.isNotEmpty(areaIds)) {
                //3。删除区域
                DeleteAreaBo deleteAreaBo = new DeleteAreaBo();
                deleteAreaBo.setIds(areaIds);
                // The areas are deleted in one call with the depth-ordered id list.
                areaService.delete(deleteAreaBo);
            }
        }
        log.info("Deleting a region succeeded");
        //删除平台下所有关联资源
        platformResourceManagementService.batchDeleteRelBySipServerIds(deleteCascadeIds);
        LambdaQueryWrapper<BasicThirdPlatform> wrapper = Wrappers.lambdaQuery(BasicThirdPlatform.class)
                .in(BasicThirdPlatform::getSipServerId, deleteCascadeIds);
        return this.remove(wrapper);
    }

    /**
     * @param basicThirdPlatformBo 查询条件
     * @return array list
     */
    @Override
    public List<BasicThirdPlatformVo> find(BasicThirdPlatformBo basicThirdPlatformBo) {
        // Each filter applies only when its field is non-blank: name is a substring match and
        // status an exact match, so with both blank every platform is returned.
        LambdaQueryWrapper<BasicThirdPlatform> queryCondition = Wrappers.lambdaQuery();
        queryCondition.like(!StringUtils.isBlank(basicThirdPlatformBo.getSipServerName()), BasicThirdPlatform::getSipServerName, basicThirdPlatformBo.getSipServerName())
                .eq(!StringUtils.isBlank(basicThirdPlatformBo.getSipServerStatus()), BasicThirdPlatform::getSipServerStatus, basicThirdPlatformBo.getSipServerStatus());
        List<BasicThirdPlatform> list = list(queryCondition);
        List<BasicThirdPlatformVo> collect = list.stream().map(basicThirdPlatform -> {
            BasicThirdPlatformVo basicThirdPlatformVo = new BasicThirdPlatformVo();
            BeanUtils.copyProperties(basicThirdPlatform, basicThirdPlatformVo);
            //解密数据,使用加密的密钥
            String aesKey = basicThirdPlatform.getAesKey();
            // Each row's own key is unwrapped, because no two rows share a key.
            aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
            basicThirdPlatformVo.setSipServerIp(AESGCMUtil.decrypt(basicThirdPlatform.getSipServerIp(), aesKey));
            basicThirdPlatformVo.setSipServerPassword(AESGCMUtil.decrypt(basicThirdPlatform.getSipServerPassword(), aesKey));
            // The password is cleared after decryption, so the returned view never carries it.
            basicThirdPlatformVo.setSipServerPassword(null);
            // The area name is looked up once per row; a missing area leaves areaName unset.
            BasicArea basicArea = basicAreaMapper.selectById(basicThirdPlatform.getAreaId());
            if (basicArea != null) {
                basicThirdPlatformVo.setAreaName(basicArea.getName());
            }
            return basicThirdPlatformVo;
        }).collect(Collectors.toList());
        return collect;
    }

    /**
     * 判断sipServerId 是否未被使用
     *
     * @param sipServerId 级联平台的 sipServerId
     * @return 不存在时返回 true
     */
    @Override
    public boolean checkSipServerIdIsExist(String sipServerId) {
        // The result is true when no row holds the id, meaning it is free to use.
        LambdaQueryWrapper<BasicThirdPlatform> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatform.class)
                .eq(BasicThirdPlatform::getSipServerId, sipServerId);
        if (CollectionUtils.isEmpty(this.list(queryWrapper))) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前平台信息
     *
     * @return 当前平台信息, 读取失败时返回 null
     */
    @Override
    public CurrentPlatformInfoVo getCurrentPlatformInfo() throws IOException {
        // The JSON template on the classpath is read character by character as UTF-8 and mapped
        // with fastjson.
        ClassPathResource resource = new ClassPathResource("\\template\\current.json");
        // The stream is opened outside the try, so a missing resource propagates as IOException. A
        // read error inside the try is printed and leads to null.
        InputStream stream = resource.getInputStream();
        try (Reader reader = new InputStreamReader(stream, "utf-8");) {
            int ch = 0;
            StringBuffer sb = new StringBuffer();
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            String jsonString = sb.toString();
            CurrentPlatformInfoVo currentPlatformInfoVo = JSONObject.parseObject(jsonString, CurrentPlatformInfoVo.class);
            return currentPlatformInfoVo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true when no platform has exactly this name, the same convention as
     * checkSipServerIdIsExist.
     */
    @Override
    public boolean checkSipServerNameIsExist(BasicThirdPlatformBo body) {
        LambdaQueryWrapper<BasicThirdPlatform> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatform.class)
                .eq(BasicThirdPlatform::getSipServerName, body.getSipServerName());
        if (CollectionUtils.isEmpty(this.list(queryWrapper))) {
            return true;
        }
        return false;
    }

    /**
     * The value is serialized with Jackson and passed as the single placeholder argument of
     * context; if serialization fails, the error is printed and nothing is logged.
     */
    private void outPrintLog(String context, Object json) {
        try {
            log.info(context, objectMapper.writeValueAsString(json));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
