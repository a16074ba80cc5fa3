/*
 * Assigns every non-guard device to a cluster server by writing the device's idcId, and reports
 * servers together with their devices or device counts. The server layout (host and slave lists)
 * comes from middleFeignClient.queryServer(), and the device rows come from deviceService and
 * basicDeviceMapper. autoAllocation, saveDeviceIdcid and allottDeviceServer each build the new
 * assignments and pass them to needSendPVideo before they call updateBatchById. needSendPVideo
 * compares the new assignments with the stored rows and sends the P layer only the devices whose
 * idcId really changes. The order matters because that comparison reads the old idcId from the
 * database, and a failed P-layer call throws before any database update runs.
 */
package com.dratelor.mix.basic.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.basic.api.bo.AllottDeviceServerBo;
import com.dratelor.mix.basic.api.bo.cluster.GetIdcidBySnBo;
import com.dratelor.mix.basic.api.bo.cluster.ResourceAllocatDeviceBo;
import com.dratelor.mix.basic.api.bo.cluster.ResourceDeviceBo;
import com.dratelor.mix.basic.api.constant.BusinessTypeEnum;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.basic.api.vo.cluster.ConfigCenterStoreVo;
import com.dratelor.mix.basic.api.vo.cluster.GetIdcidBySnVo;
import com.dratelor.mix.basic.api.vo.cluster.ServerAndDeviceVo;
import com.dratelor.mix.basic.api.vo.cluster.ServerManageInfoListVo;
import com.dratelor.mix.basic.api.vo.cluster.ServerManageInfoVo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.service.feign.MiddleFeignClient;
import com.dratelor.mix.basic.service.feign.csg.PaasCsgClientFeign;
import com.dratelor.mix.basic.service.feign.csg.bo.MoveVideoListVo;
import com.dratelor.mix.basic.service.feign.csg.bo.MoveVideoVo;
import com.dratelor.mix.basic.service.mapper.BasicDeviceMapper;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.ClusterResourceAllocationService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.ServerManageService;
import com.dratelor.mix.basic.vo.IPDirectDeviceVo;
import com.dratelor.mix.basic.vo.IPDirectSendVo;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 集群资源分配接口
 */
@Service("ClusterResourceAllocationService")
public class ClusterResourceAllocationServiceImpl implements ClusterResourceAllocationService {

    private static final Logger log = LoggerFactory.getLogger(ClusterResourceAllocationServiceImpl.class);

    /**
     * Serves the device listings and the batch idcId updates; needSendPVideo also reads the whole
     * device table through it to find the stored idcIds.
     */
    @Resource
    DeviceService deviceService;

    /**
     * Supplies the config-center store rows read in needSendPVideo and the per-server device
     * counts in getServerAndDeviceNum.
     */
    @Resource
    BasicDeviceMapper basicDeviceMapper;

    /**
     * P-layer client whose ipDirectSend receives the IP-direct devices whose idcId changes.
     */
    @Resource
    private PassDcgmFeign cluterDcgmClientFeign;

    @Autowired
    private ServerManageService serverManageService;

    /**
     * P-layer client whose moveIdcId moves the video recording plans of moved devices to their new
     * idcId.
     */
    @Resource
    private PaasCsgClientFeign cluterCsgClientFeign;

    /**
     * Source of the host and slave server lists; autoAllocation, getClusterDevice and
     * getServerAndDeviceNum each call queryServer once.
     */
    @Autowired
    private MiddleFeignClient middleFeignClient;

    /**
     * 自动分配
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void autoAllocation() {
        // Every exception is logged and rethrown here, including the MixException thrown below and
        // failures from needSendPVideo, so the caller sees the failure and the transaction rolls back.
        try {
            //1、获取集群列表
            Result<ServerManageInfoListVo> serverManageInfoListVoResult = middleFeignClient.queryServer();
            log.info("Invoke the operation service to get the server list data\uff1a{}", JSONUtil.toJsonStr(serverManageInfoListVoResult));
            ServerManageInfoListVo serverManageInfoListVo = serverManageInfoListVoResult.getData();
            // A non-success code or missing data aborts with SERVER_DOES_NOT_EXIST before any
            // device is read, so nothing is assigned.
            if (serverManageInfoListVoResult.getCode() != BusinessErrorEnum.SUCCESS.getCode() || null == serverManageInfoListVo) {
                throw new MixException(BusinessErrorEnum.SERVER_DOES_NOT_EXIST);
            }
            List<ServerManageInfoVo> hostServerList = serverManageInfoListVo.getHostServerList();
            if (CollectionUtil.isEmpty(hostServerList)) {
                throw new MixException(BusinessErrorEnum.SERVER_DOES_NOT_EXIST);
            }
            // The first host is the only host that receives devices in the host-only branch and in
            // the more-devices branch; other hosts are used only when the device and cluster
            // counts are equal.
            ServerManageInfoVo serverManageInfoVo = hostServerList.get(0);
            ArrayList<ServerManageInfoVo> serverManageInfoVoList = new ArrayList<>();
            serverManageInfoVoList.addAll(hostServerList);
            //1.1获取slave列表
            List<ServerManageInfoVo> slaveServerList = serverManageInfoListVo.getSlaveServerList();
            int slaveNum = 0;
            List<ServerManageInfoVo> slaveList = new ArrayList<>();
            if (CollectionUtil.isNotEmpty(slaveServerList)) {
                // Only slaves with status 1 take part in the allocation; slaves with any other
                // status get no devices and do not count towards slaveNum.
                slaveList = slaveServerList.stream().filter(s -> s.getStatus() == 1).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(slaveList)) {
                    slaveNum = slaveList.size();
                    serverManageInfoVoList.addAll(slaveList);
                }
            }
            // clusterNum counts every host plus the active slaves, e.g. 1 host and 2 active slaves
            // give 3.
            int clusterNum = serverManageInfoVoList.size();
            //2、获取数据库待分配设备列表
            LambdaQueryWrapper<BasicDevice> basicDeviceLambdaQueryWrapper = new LambdaQueryWrapper<>();
            // Guard-business devices are never touched. Every other device is reassigned on each
            // run, even if it already holds an idcId.
            basicDeviceLambdaQueryWrapper.ne(BasicDevice::getBusinessType, BusinessTypeEnum.BUSINESS_GUARD.getCode());
            //获取列表
            List<BasicDevice> basicDeviceList = deviceService.list(basicDeviceLambdaQueryWrapper);
            if (CollectionUtil.isEmpty(basicDeviceList)) {
                throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
            }
            int deviceNum = basicDeviceList.size();
            log.info("Total number of devices to be allocated\uff1a{}", deviceNum);
            //3、获取主从集群状态
            if (slaveNum <= 0) {//只有主
                for (BasicDevice basicDevice : basicDeviceList) {
                    basicDevice.setIdcId(serverManageInfoVo.getIdcId());//主idcId
                }
                needSendPVideo(basicDeviceList);
                deviceService.updateBatchById(basicDeviceList);
            } else {//主+从
                if (deviceNum < clusterNum) {//集群总数大于设备总数
                    for (int i = 0; i < basicDeviceList.size(); i++) {
                        // Devices go round the active slaves in turn, so the host receives none in this case.
                        basicDeviceList.get(i).setIdcId(slaveList.get(i % slaveNum).getIdcId());
                    }
                    needSendPVideo(basicDeviceList);
                    deviceService.updateBatchById(basicDeviceList);
                } else if (deviceNum == clusterNum) {//设备总数等于集群数
                    for (int i = 0; i < basicDeviceList.size(); i++) {
                        basicDeviceList.get(i).setIdcId(serverManageInfoVoList.get(i).getIdcId());//写入idcId
                    }
                    needSendPVideo(basicDeviceList);
                    deviceService.updateBatchById(basicDeviceList);
                } else {//设备总数大于集群数
                    ArrayList<BasicDevice> updateDeviceList = new ArrayList<>();
                    //1/（2n）* m个
                    double allocatMasterNum = (1 / (2.0 * slaveNum)) * deviceNum;
                    if (allocatMasterNum < 1) {
                        allocatMasterNum = 1;
                    }
                    log.info("Number of devices allocated to a host\uff1a{}", allocatMasterNum);
                    // subList returns views of basicDeviceList, so setting idcId here changes the
                    // same BasicDevice objects. The host takes the first devices in list order.
                    List<BasicDevice> allocatMasterDeviceList = basicDeviceList.subList(0, (int) allocatMasterNum);
                    for (BasicDevice basicDevice : allocatMasterDeviceList) {
                        basicDevice.setIdcId(serverManageInfoVo.getIdcId());//设置idcId
                    }
                    updateDeviceList.addAll(allocatMasterDeviceList);
                    int allocatSlaveListNum = deviceNum - (int) allocatMasterNum;
                    // Integer division can leave up to slaveNum - 1 devices over. With 11 devices
                    // and 3 slaves, the host takes 1 device, each slave takes 3 (indices 1-3, 4-6
                    // and 7-9), and index 10 is left over.
                    int allocatSlaveNum = allocatSlaveListNum / slaveNum;
                    log.info("All the numbers from the machine\uff1a{},The number of machines per unit\uff1a{}", allocatSlaveListNum, allocatSlaveNum);
                    int tempAllocatNum = 0;
                    for (int i = 0; i < slaveNum; i++) {
                        // Slave i's block starts after the host share and the i earlier slave
                        // blocks; after the loop, tempAllocatNum holds the start of the last
                        // slave's block.
                        tempAllocatNum = (int) allocatMasterNum + allocatSlaveNum * i;
                        int endNum = tempAllocatNum + allocatSlaveNum;
                        List<BasicDevice> allocatDeviceList = basicDeviceList.subList(tempAllocatNum, endNum);
                        for (BasicDevice basicDevice : allocatDeviceList) {
                            basicDevice.setIdcId(slaveList.get(i).getIdcId());//设置idcId
                        }
                        updateDeviceList.addAll(allocatDeviceList);
                    }
                    int remainNum = deviceNum - updateDeviceList.size();
                    if (remainNum > 0) {
                        // Leftovers start right after the last slave block and go one each to
                        // slave 0, slave 1 and so on. Fewer than slaveNum devices remain, so
                        // slaveList.get(i) stays in range; in the example, index 10 goes to slave
                        // 0.
                        int remainStartNum = tempAllocatNum + allocatSlaveNum;
                        List<BasicDevice> remainDeviceList = basicDeviceList.subList(remainStartNum, basicDeviceList.size());
                        for (int i = 0; i < remainDeviceList.size(); i++) {
                            remainDeviceList.get(i).setIdcId(slaveList.get(i).getIdcId());//设置idcId
                        }
                        updateDeviceList.addAll(remainDeviceList);
                    }
                    // updateDeviceList now holds every device exactly once, in the original order,
                    // so the P-layer check and the update cover the whole list.
                    needSendPVideo(updateDeviceList);
                    deviceService.updateBatchById(updateDeviceList);
                }
            }
        } catch (Exception e) {
            log.error("autoAllocation {}", e);
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * 获取设备列表
     */
    @Override
    public List<ResourceDeviceBo> getClusterDevice() {
        // Any failure here is logged and turned into a null return instead of an exception. This
        // covers the MixException below and a null host or slave list that addAll rejects.
        try {
            //1、获取集群列表
            Result<ServerManageInfoListVo> serverManageInfoListVoResult = middleFeignClient.queryServer();
            log.info("Call the operation service to get the server list data:{}", JSONUtil.toJsonStr(serverManageInfoListVoResult));
            if (serverManageInfoListVoResult.getCode() != BusinessErrorEnum.SUCCESS.getCode() || null == serverManageInfoListVoResult.getData()) {
                throw new MixException(BusinessErrorEnum.SERVER_DOES_NOT_EXIST);
            }
            // The data goes through JSON and back into a new ServerManageInfoListVo before its
            // lists are read.
            ServerManageInfoListVo serverManageInfoListVo = JSONUtil.toBean(JSONUtil.toJsonStr(serverManageInfoListVoResult.getData()), ServerManageInfoListVo.class);
            //集群总数集合
            ArrayList<ServerManageInfoVo> serverManageInfoVoList = new ArrayList<>();
            serverManageInfoVoList.addAll(serverManageInfoListVo.getHostServerList());
            // Unlike autoAllocation, slaves are included whatever their status, so inactive slaves
            // also get an entry.
            serverManageInfoVoList.addAll(serverManageInfoListVo.getSlaveServerList());
            //获取数据库待分配设备列表
            LambdaQueryWrapper<BasicDevice> basicDeviceLambdaQueryWrapper = new LambdaQueryWrapper<>();
            // Only these five columns are loaded, and the device entries below are built from them
            // alone.
            basicDeviceLambdaQueryWrapper.select(BasicDevice::getIdcId, BasicDevice::getSn, BasicDevice::getId,BasicDevice::getName,BasicDevice::getAddingMethod);
            basicDeviceLambdaQueryWrapper.ne(BasicDevice::getBusinessType, BusinessTypeEnum.BUSINESS_GUARD.getCode());
            //获取列表
            List<BasicDevice> basicDeviceList = deviceService.list(basicDeviceLambdaQueryWrapper);
            List<ResourceDeviceBo> resourceDeviceBoList = new ArrayList<>();
            // If there are no devices at all, the result is an empty list, not one entry per
            // server.
            if (CollectionUtil.isNotEmpty(basicDeviceList)) {
                for (ServerManageInfoVo serverManageInfoVo : serverManageInfoVoList) {
                    String backupIp = null;
                    //过滤出该集群下的设备列表
                    List<BasicDevice> basicFilterDevices = basicDeviceList
                            .stream().filter(basicDevice -> basicDevice.getIdcId() != null && basicDevice.getIdcId().equals(serverManageInfoVo.getIdcId())).collect(Collectors.toList());
                    ResourceDeviceBo resourceDeviceBo = new ResourceDeviceBo();
                    resourceDeviceBo.setIp(serverManageInfoVo.getServerLanIp());
                    resourceDeviceBo.setIdcId(serverManageInfoVo.getIdcId());
                    resourceDeviceBo.setStatus(serverManageInfoVo.getStatus());
                    //类型为2时查询备机ip
                    if (serverManageInfoVo.getType() == 2) {
                        backupIp = getBackupIp(serverManageInfoVo, serverManageInfoVoList);
                    }
                    resourceDeviceBo.setBackupIp(backupIp);
                    //备机ip为空时添加设备列表数据
                    if (StringUtils.isBlank(backupIp)) {
                        ArrayList<ResourceDeviceBo.DeviceBo> deviceBoList = new ArrayList<>();
                        if (CollectionUtil.isNotEmpty(basicFilterDevices)) {
                            for (BasicDevice basicFilterDevice : basicFilterDevices) {
                                ResourceDeviceBo.DeviceBo deviceBo = new ResourceDeviceBo.DeviceBo();
                                deviceBo.setDeviceId(basicFilterDevice.getId());
                                deviceBo.setDeviceSn(basicFilterDevice.getSn());
                                deviceBo.setIdcId(basicFilterDevice.getIdcId());
                                deviceBo.setAddingMethod(basicFilterDevice.getAddingMethod());
                                if(null != basicFilterDevice.getName()){
                                    deviceBo.setDeviceName(basicFilterDevice.getName());
                                }
                                deviceBoList.add(deviceBo);
                            }
                        }
                        resourceDeviceBo.setDeviceBoList(deviceBoList);
                    }
                    resourceDeviceBoList.add(resourceDeviceBo);
                }
                // This is only a diagnostic: it logs idcIds held by devices that match no listed
                // server. Duplicates stay in the list, and so do nulls from unassigned devices;
                // the returned result is not affected.
                List<String> basicIdcList = basicDeviceList.stream().map(BasicDevice::getIdcId).collect(Collectors.toList());
                List<String> serverIdcList = serverManageInfoVoList.stream().map(ServerManageInfoVo::getIdcId).distinct().collect(Collectors.toList());
                basicIdcList.removeAll(serverIdcList);
                if (CollectionUtil.isNotEmpty(basicIdcList)) {
                    log.info("idcId in the database:{}", basicIdcList);
                }
            }
            return resourceDeviceBoList;
        } catch (Exception e) {
            log.error("getClusterDevice {}", e);
            return null;
        }
    }

    /**
     * 获取备机Ip
     */
    public String getBackupIp(ServerManageInfoVo serverManageInfoVo, ArrayList<ServerManageInfoVo> serverManageInfoVoList) {
        String backupIp = null;
        //serverId与idcId相同时查找同idc下的备机
        if (serverManageInfoVo.getServerId().equals(serverManageInfoVo.getIdcId())) {
            String idcId = serverManageInfoVo.getIdcId();
            // The backup is the first other server in the same idc (different serverId) whose
            // workMode is 2. Example: a primary with serverId and idcId both A, plus server B in
            // idc A with workMode 2, yields B's LAN IP; with no such server, null is returned.
            Optional<ServerManageInfoVo> first = serverManageInfoVoList.stream().filter(
                    item -> item.getIdcId().equals(idcId) && !item.getServerId().equals(idcId) && item.getWorkMode() == 2)
                    .findFirst();
            if (first.isPresent()) {
                backupIp = first.get().getServerLanIp();
            }
        }
        return backupIp;
    }

    /**
     * 保存设备idcId
     */
    @Override
    public void saveDeviceIdcid(List<ResourceAllocatDeviceBo> allocatDeviceBoList) {
        // needSendPVideo reads only id and idcId from these entities; it takes sn and addingMethod
        // from the stored rows instead.
        ArrayList<BasicDevice> basicDevices = new ArrayList<>();
        for (ResourceAllocatDeviceBo resourceAllocatDeviceBo : allocatDeviceBoList) {
            BasicDevice basicDevice = new BasicDevice();
            basicDevice.setIdcId(resourceAllocatDeviceBo.getIdcId());
            basicDevice.setId(resourceAllocatDeviceBo.getDeviceId());
            basicDevice.setSn(resourceAllocatDeviceBo.getDeviceSn());
            basicDevice.setAddingMethod(resourceAllocatDeviceBo.getAddingMethod());
            basicDevices.add(basicDevice);
        }
        // If a P-layer call fails, needSendPVideo throws and the update below never runs.
        needSendPVideo(basicDevices);
        // The update entities carry only id and idcId, so the request's sn and addingMethod are
        // not set on what is written.
        ArrayList<BasicDevice> updateBasicDevices = new ArrayList<>();
        for (ResourceAllocatDeviceBo resourceAllocatDeviceBo : allocatDeviceBoList) {
            BasicDevice basicDevice = new BasicDevice();
            basicDevice.setId(resourceAllocatDeviceBo.getDeviceId());
            basicDevice.setIdcId(resourceAllocatDeviceBo.getIdcId());
            updateBasicDevices.add(basicDevice);
        }
        deviceService.updateBatchById(updateBasicDevices);
    }

    /**
     * 分配信息刷新配置中心分配流
     */
    void needSendPVideo(List<BasicDevice> sourceList) {
        // Loads the whole device table, without the business-type filter used elsewhere, so any
        // source device id can be matched to its stored row.
        List<BasicDevice> basicDeviceList = deviceService.list();
        LinkedList<BasicDevice> idcIdUpdateList = new LinkedList<>();
        if (CollectionUtil.isNotEmpty(basicDeviceList)) {
            // Keyed by id; Collectors.toMap throws IllegalStateException if two rows share an id.
            Map<String, BasicDevice> basicDeviceMap = basicDeviceList.stream().collect(Collectors.toMap(BasicDevice::getId, b -> b));
            for (BasicDevice sourceDevice : sourceList) {
                BasicDevice basicDevice = basicDeviceMap.get(sourceDevice.getId());
                // Source devices whose id has no stored row are skipped without error.
                if (null != basicDevice) {
                    // A device is never queued if its stored or new idcId is null, so a first
                    // assignment to a device with no idcId sends nothing to the P layer. A device
                    // keeping the same idcId is skipped as well.
                    if (sourceDevice.getIdcId() != null && basicDevice.getIdcId() != null) {
                        if (!basicDevice.getIdcId().equals(sourceDevice.getIdcId())) {
                            // The stored row is queued with the new idcId, so sn and addingMethod
                            // below come from the database.
                            basicDevice.setIdcId(sourceDevice.getIdcId());
                            idcIdUpdateList.add(basicDevice);
                        }
                    }
                }
            }
        }
        if (CollectionUtil.isNotEmpty(idcIdUpdateList)){
            //IP直连设备重新分配接入服务
            LinkedList<IPDirectDeviceVo> ipDirectList = new LinkedList<>();
            for (BasicDevice basicDevice : idcIdUpdateList) {
                // ONVIF and HuaWeiSDCIPDirect devices are both sent with ONVIF's access protocol;
                // devices with any other adding method skip this call.
                if(basicDevice.getAddingMethod().equals(ProtocolAddMethodEnum.ONVIF.getAddMethod()) || basicDevice.getAddingMethod().equals(ProtocolAddMethodEnum.HuaWeiSDCIPDirect.getAddMethod())){
                    IPDirectDeviceVo ipDirectVo = new IPDirectDeviceVo();
                    ipDirectVo.setDevice_id(basicDevice.getSn());
                    ipDirectVo.setAccess_protocol(ProtocolAddMethodEnum.ONVIF.getAccessProtocol());
                    ipDirectVo.setNew_idc_id(basicDevice.getIdcId());
                    ipDirectList.add(ipDirectVo);
                }
            }
            IPDirectSendVo ipDirectSendVo = new IPDirectSendVo();
            ipDirectSendVo.setDevices(ipDirectList);
            // The request is sent only when at least one IP-direct device moved. A non-success
            // code throws FAILED_INVOKE_P, which stops the caller before its database update.
            if (CollectionUtil.isNotEmpty(ipDirectList)) {
                log.info("Call the p layer to reassign access service interface parameters {}", JSONUtil.toJsonStr(ipDirectSendVo));
                Result<String> stringResult = cluterDcgmClientFeign.ipDirectSend(ipDirectSendVo);
                log.info("Call the P-layer to reassign the access service return value\uff1a{}", JSONUtil.toJsonStr(stringResult));
                if (stringResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                    throw new MixException(BusinessErrorEnum.FAILED_INVOKE_P);
                }
            }
            //重新分配配置中心流
            LinkedList<MoveVideoVo> videoSendList = new LinkedList<>();
            List<ConfigCenterStoreVo> cofigCenterStoreList = basicDeviceMapper.getCofigCenterStore();
            // Keeps one store row per sn, sorted by sn; TreeSet.add keeps the first row seen for
            // each sn, so each moved device yields at most one MoveVideoVo.
            ArrayList<ConfigCenterStoreVo> cofigCenterPlanList = cofigCenterStoreList.stream().collect(Collectors.collectingAndThen(
                    Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(ConfigCenterStoreVo::getSn))), ArrayList::new));
            // Only moved devices that have a store row get a video-plan move; moved devices
            // without one are passed over.
            if (CollectionUtil.isNotEmpty(cofigCenterStoreList)) {
                for (BasicDevice basicDevice : idcIdUpdateList) {
                    List<ConfigCenterStoreVo> needSendDeviceList = cofigCenterPlanList.stream().filter(c -> c.getSn().equals(basicDevice.getSn())).collect(Collectors.toList());
                    if (CollectionUtil.isNotEmpty(needSendDeviceList)) {
                        for (ConfigCenterStoreVo configCenterStoreVo : needSendDeviceList) {
                            MoveVideoVo moveVideoVo = new MoveVideoVo();
                            moveVideoVo.setDevice_id(configCenterStoreVo.getSn());
                            moveVideoVo.setNew_idc_id(basicDevice.getIdcId());
                            videoSendList.add(moveVideoVo);
                        }
                    }
                }
                //调用p层 迁移视频录像规划
                if (CollectionUtil.isNotEmpty(videoSendList)) {
                    MoveVideoListVo moveVideoListVo = new MoveVideoListVo();
                    moveVideoListVo.setDevices(videoSendList);
                    log.info("Call the p layer to migrate video plan parameters\uff1a{}", JSONUtil.toJsonStr(moveVideoListVo));
                    Result<HashMap> stringResult = cluterCsgClientFeign.moveIdcId(moveVideoListVo);
                    log.info("Calling the P-level migration video plan returns results\uff0c{}", JSONUtil.toJsonStr(stringResult));
                    if (stringResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                        throw new MixException(BusinessErrorEnum.FAILED_INVOKE_P);
                    }
                }
            }
        }
    }

    /**
     * 获取设备idcid
     */
    @Override
    public GetIdcidBySnVo getIdcidBySn(GetIdcidBySnBo getIdcidBySnBo) {
        QueryWrapper<BasicDevice> queryWrapper = new QueryWrapper<>();
        // Filters on the raw column names sn and business_type, and excludes guard devices just as
        // the lambda queries elsewhere do.
        queryWrapper.eq("sn", getIdcidBySnBo.getDeviceSn());
        queryWrapper.ne("business_type",BusinessTypeEnum.BUSINESS_GUARD.getCode());
        List<BasicDevice> deviceList = deviceService.list(queryWrapper);
        // An unknown sn throws DEVICE_NOT_EXIST. If several rows share the sn, the first one
        // returned decides the result, and its idcId may be null.
        if (CollectionUtil.isEmpty(deviceList)) {
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        String idcId = deviceList.get(0).getIdcId();
        GetIdcidBySnVo getIdcidBySnVo = new GetIdcidBySnVo();
        // The response echoes the requested sn, not the stored one.
        getIdcidBySnVo.setDeviceSn(getIdcidBySnBo.getDeviceSn());
        getIdcidBySnVo.setIdcid(idcId);
        return getIdcidBySnVo;
    }

    /**
     * 获取各服务器及其设备数量
     */
    @Override
    public List<ServerAndDeviceVo> getServerAndDeviceNum() {
        // Unlike getClusterDevice, failures here propagate as exceptions instead of a null return.
        Result<ServerManageInfoListVo> serverManageInfoListVoResult = middleFeignClient.queryServer();
        if (serverManageInfoListVoResult.getCode() != BusinessErrorEnum.SUCCESS.getCode() || null == serverManageInfoListVoResult.getData()) {
            throw new MixException(BusinessErrorEnum.SERVER_DOES_NOT_EXIST);
        }
        ServerManageInfoListVo serverManageInfoListVo = JSONUtil.toBean(JSONUtil.toJsonStr(serverManageInfoListVoResult.getData()), ServerManageInfoListVo.class);
        //集群总数集合
        ArrayList<ServerManageInfoVo> serverManageInfoVoList = new ArrayList<>();
        serverManageInfoVoList.addAll(serverManageInfoListVo.getHostServerList());
        // All slaves are listed whatever their status, and hosts come first.
        serverManageInfoVoList.addAll(serverManageInfoListVo.getSlaveServerList());
        ArrayList<ServerAndDeviceVo> serverAndDeviceVos = new ArrayList<>();
        for (ServerManageInfoVo serverManageInfoVo : serverManageInfoVoList) {
            ServerAndDeviceVo serverAndDeviceVo = new ServerAndDeviceVo();
            //服务器ip
            serverAndDeviceVo.setIp(serverManageInfoVo.getServerLanIp());
            //状态
            serverAndDeviceVo.setStatus(serverManageInfoVo.getStatus());
            //服务器类型
            serverAndDeviceVo.setType(serverManageInfoVo.getType());
            serverAndDeviceVo.setIdcId(serverManageInfoVo.getIdcId());
            // Runs one count query per server. It filters on deleteStatus NO but, unlike the other
            // queries, not on business type, so guard devices are counted; servers that share an
            // idcId each report the same total.
            LambdaQueryWrapper<BasicDevice> basicDeviceLambdaQueryWrapper = new LambdaQueryWrapper<>();
            basicDeviceLambdaQueryWrapper.eq(BasicDevice::getIdcId, serverManageInfoVo.getIdcId());
            basicDeviceLambdaQueryWrapper.eq(CommonModel::getDeleteStatus, DeleteEnum.NO.getCode());
            serverAndDeviceVo.setDeviceNum(basicDeviceMapper.selectCount(basicDeviceLambdaQueryWrapper));
            serverAndDeviceVos.add(serverAndDeviceVo);
        }
        return serverAndDeviceVos;
    }

    /**
     * 设备服务器分配接口
     */
    @Override
    public Result allottDeviceServer(List<AllottDeviceServerBo> allottDeviceServerBos) {
        // Builds entities that hold only id and idcId; the same objects serve both the move check
        // in needSendPVideo and the update.
        ArrayList<BasicDevice> basicDevices = new ArrayList<>();
        for (AllottDeviceServerBo allottDeviceServerBo : allottDeviceServerBos) {
            BasicDevice basicDevice = new BasicDevice();
            basicDevice.setId(allottDeviceServerBo.getDeviceId());
            basicDevice.setIdcId(allottDeviceServerBo.getIdcId());
            basicDevices.add(basicDevice);
        }
        // A P-layer failure throws before updateBatchById runs; otherwise the Result wraps
        // updateBatchById's boolean outcome.
        needSendPVideo(basicDevices);
        return Result.success(deviceService.updateBatchById(basicDevices));
    }
}
