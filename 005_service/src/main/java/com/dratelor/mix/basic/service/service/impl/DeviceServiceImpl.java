/*
 * Stores and maintains device rows and their video channel rows: adding, editing, deleting,
 * moving, searching and batch-importing devices, and sending reboot commands. Most single and
 * ONVIF adds, and the edit path, run an add strategy chosen by adding method. They then encrypt
 * the login password, the IP and, for GB devices, the SIP server IP inside extend with a
 * per-device AES-GCM key, which is stored wrapped by EncAgentUtils; getDeviceById and updateDevice
 * unwrap it. The Redis keys cascade:device:code and cascade:channel:code act as counters from
 * which CascadeGbCodeUtil builds device and channel codes. Several writes publish a CacheBo to
 * saas.device.manage.exchange from an afterCommit hook, and Feign clients register, delete,
 * disconnect or reconfigure devices remotely.
 */
package com.dratelor.mix.basic.service.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.incrementer.DefaultIdentifierGenerator;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.google.common.collect.Lists;
import com.dratelor.mix.basic.api.bo.CacheBo;
import com.dratelor.mix.basic.api.bo.OpenChannelPageBo;
import com.dratelor.mix.basic.api.bo.ServerManageDeviceBo;
import com.dratelor.mix.basic.api.bo.area.QueryRoleAreaBo;
import com.dratelor.mix.basic.api.bo.device.AddBatchOnviefBo;
import com.dratelor.mix.basic.api.bo.device.AddCascadeDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicChannelBo;
import com.dratelor.mix.basic.api.bo.device.BasicChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceExampleBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceListBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceMoveBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.bo.device.ChannelDeviceBo;
import com.dratelor.mix.basic.api.bo.device.ChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.CloudSeeDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.DevicePageQuery;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootBo;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootLogBo;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootLogQueryBo;
import com.dratelor.mix.basic.api.bo.device.DeviceValidateFactory;
import com.dratelor.mix.basic.api.bo.device.EnableChannelBo;
import com.dratelor.mix.basic.api.bo.device.FindChannelListBo;
import com.dratelor.mix.basic.api.bo.device.GBDeviceBo;
import com.dratelor.mix.basic.api.bo.device.OnvifDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.bo.device.QueryDeviceBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByConnectCodeBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByRealSnBo;
import com.dratelor.mix.basic.api.bo.device.ServerInforBo;
import com.dratelor.mix.basic.api.bo.device.UpdateDeviceBo;
import com.dratelor.mix.basic.api.bo.device.UpdateDeviceNameBo;
import com.dratelor.mix.basic.api.bo.device.UpdateGbDeviceChannelIdBo;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.api.vo.device.AddCascadeDeviceVo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.api.vo.device.ChannelsVo;
import com.dratelor.mix.basic.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.basic.api.vo.device.DeviceRebootLogVo;
import com.dratelor.mix.basic.api.vo.device.OpenChannelPageVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByConnectCodeVo;
import com.dratelor.mix.basic.api.vo.device.QuerySnByRealSnVo;
import com.dratelor.mix.basic.api.vo.device.UpdateGbChannelIdResultVo;
import com.dratelor.mix.basic.bo.AddGBDeviceBo;
import com.dratelor.mix.basic.bo.DoDisconnectDeviceBo;
import com.dratelor.mix.basic.bo.DoDisconnectDeviceDetailBo;
import com.dratelor.mix.basic.bo.PassDeviceIpRangeBo;
import com.dratelor.mix.basic.bo.PassSendCmdBo;
import com.dratelor.mix.basic.bo.UpdateGbChannelIdBo;
import com.dratelor.mix.basic.feign.DgmDeviceOperationFeign;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.feign.util.CallUdmsMethodEnum;
import com.dratelor.mix.basic.feign.util.PaasSendCmdUtil;
import com.dratelor.mix.basic.service.feign.MiddleFeignClient;
import com.dratelor.mix.basic.service.mapper.BasicAreaMapper;
import com.dratelor.mix.basic.service.mapper.BasicDeviceMapper;
import com.dratelor.mix.basic.service.mapper.BasicDeviceVideoChannelMapper;
import com.dratelor.mix.basic.service.mapper.DeviceRebootLogMapper;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.model.device.BasicChannel;
import com.dratelor.mix.basic.service.model.device.BasicCloudSeeDevice;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceAlarmInputChannel;
import com.dratelor.mix.basic.service.model.device.BasicDeviceAlarmOutputChannel;
import com.dratelor.mix.basic.service.model.device.BasicDeviceRebootLog;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.model.device.BasicOnvifDevice;
import com.dratelor.mix.basic.service.model.device.ChannelDeviceInfo;
import com.dratelor.mix.basic.service.model.device.DeviceMqBo;
import com.dratelor.mix.basic.service.perm.data.aop.DataPermChecker;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.basic.service.service.BasicDeviceVideoChannelService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.ThirdAddServiceImpl;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy.DeviceAddStrategyService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.task.DeviceChannelNameTaskExecutor;
import com.dratelor.mix.basic.vo.CloudSeeDeviceInfoListVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.GBDeviceSipServerVo;
import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;
import com.dratelor.mix.basic.vo.UpdateGbChannelIdVo;
import com.dratelor.mix.common.core.constant.GloabalConstants;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.support.result.PassResult;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.CascadeGbCodeUtil;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.SecureUtils;
import com.dratelor.mix.mybatis.plus.CheckDuplicatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.constraints.NotBlank;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Implements DeviceService on top of CheckDuplicatService, whose inherited save, list, getOne,
 * count and update calls act on BasicDevice rows through baseMapper. It also implements
 * DataPermChecker: checker turns device ids into their area ids and hands those to areaService's
 * own checker.
 */
@Service
public class DeviceServiceImpl extends CheckDuplicatService<BasicDeviceMapper, BasicDevice> implements DeviceService,DataPermChecker {

    private static final Logger log = LoggerFactory.getLogger(DeviceServiceImpl.class);

    @Autowired
    DeviceAddStrategyService deviceAddStrategyService;

    @Autowired
    PassDmsFeign passDmsFeign;

    @Autowired
    RabbitTemplate rabbitTemplate;

    @Autowired
    BasicAreaMapper basicAreaMapper;

    @Autowired
    PassDcgmFeign passDcgmFeign;

    @Autowired
    PaasSendCmdUtil paasSendCmdUtil;

    @Autowired
    MiddleFeignClient middleFeignClient;

    @Autowired
    ThirdAddServiceImpl thirdAddService;

    @Autowired
    DeviceChannelNameTaskExecutor deviceChannelNameTaskExecutor;

    @Autowired
    private BasicDeviceVideoChannelService basicDeviceVideoChannelService;

    @Autowired
    private AreaService areaService;

    @Autowired
    private DgmDeviceOperationFeign dgmDeviceOperationFeign;

    @Autowired
    private BasicDeviceVideoChannelMapper videoChannelMapper;

    @Autowired
    private DeviceRebootLogMapper deviceRebootLogMapper;

    /**
     * Configured socket path passed as the first argument to each EncAgentUtils call in this
     * class, which wraps a device's plain AES key before it is stored and unwraps it when the row
     * is read.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    /**
     * Raw template holding the two code counters; values are read back as String and parsed with
     * Integer.parseInt, so a non-numeric stored value makes every add that reads it fail with
     * NumberFormatException.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private ValidatorFactory validatorFactory;
    @Autowired
    private BasicDeviceVideoChannelMapper basicDeviceVideoChannelMapper;
    @Autowired
    private BasicDeviceMapper basicDeviceMapper;
    @Autowired
    private PlatformTransactionManager transactionManager;
    /**
     * Adds one device: the sn is trimmed and checked for a live duplicate, the strategy for the
     * adding method builds the entity, secrets are encrypted, a device code is taken from the
     * Redis counter, and the device and its channels are inserted in one transaction. The
     * add_device message is sent only after commit and only when updateCache is set, so a rollback
     * publishes nothing. The returned entity holds the encrypted password and IP and the wrapped
     * key, not plain values.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public BasicDevice saveDevice(BasicDeviceBo basicDeviceBo) {
        // Trimming happens before the duplicate query, so " CAM01 " is both checked and stored as
        // "CAM01".
        if(StringUtils.isNotBlank(basicDeviceBo.getSn())) {
            basicDeviceBo.setSn(basicDeviceBo.getSn().trim());
        }
        // A blank manufacturer is turned into null, so empty or whitespace-only text is not stored
        // as a value.
        if(StringUtils.isBlank(basicDeviceBo.getManufacturer())){
            basicDeviceBo.setManufacturer(null);
        }
        if (StrUtil.isNotBlank(basicDeviceBo.getSn())) {
            // Soft-deleted rows (delete_status other than 0) and rows of another business type do
            // not count, so the same sn may exist once per business type. The false flag makes
            // getOne return one of the rows instead of throwing when several match.
            BasicDevice one = getOne(new QueryWrapper<BasicDevice>().eq("sn", basicDeviceBo.getSn()).eq("delete_status", 0).eq("business_type", basicDeviceBo.getBusinessType()), false);
            if (null != one) {
                throw new MixException(BusinessErrorEnum.DEVICE_DUPLICATE);
            }
        }
        // The strategy is picked by the requested adding method; a null entity is reported as
        // DEVICE_NOT_EXIST. The GB check further down reads the adding method from the returned
        // entity, not from the request.
        BasicDevice device = deviceAddStrategyService.addBasicDevice(basicDeviceBo.getAddingMethod(), basicDeviceBo);
        if (null == device) {
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        // One fresh key per device encrypts the password, the IP and the GB SIP server IP; it is
        // wrapped below and kept in the aesKey column, which getDeviceById and updateDevice unwrap
        // to decrypt or reuse.
        String aesKey = AESGCMUtil.generateKey();
        if (StrUtil.isNotBlank(device.getLoginPassword())) {
            device.setLoginPassword(AESGCMUtil.encrypt(device.getLoginPassword(), aesKey));
        }
        if (StrUtil.isNotBlank(device.getIp())) {
            // The hash is taken from the plain IP before the next line replaces the IP with
            // ciphertext; searchOnvifDevice recognises already added devices by comparing
            // sha256Hex of scanned IPs with this column, so these two lines must stay in this
            // order.
            device.setIpSha256(DigestUtils.sha256Hex(device.getIp()));
            device.setIp(AESGCMUtil.encrypt(device.getIp(), aesKey));
        }
        /**获取数据库的增加方式判断**/
        Integer addingMethod = device.getAddingMethod();
        // Only GB devices carry a SIP server IP inside extend; the JSON is parsed into
        // GBDeviceSipServerVo, its sipServerIp encrypted with the same key, and the object written
        // back into extend as JSON.
        if(ProtocolAddMethodEnum.GB.getAddMethod().equals(addingMethod)){
            String extend = device.getExtend();
            if (StringUtils.isNotBlank(extend)){
                GBDeviceSipServerVo gbDeviceSipServerVo = JSONUtil.toBean(extend, GBDeviceSipServerVo.class);
                if(gbDeviceSipServerVo!=null&& gbDeviceSipServerVo.getSipServerIp()!=null){
                    gbDeviceSipServerVo.setSipServerIp(AESGCMUtil.encrypt(gbDeviceSipServerVo.getSipServerIp(), aesKey));
                }
                device.setExtend(JSONUtil.toJsonStr(gbDeviceSipServerVo));
            }
        }
        // The plain key is passed as both second and third argument; getDeviceById and
        // updateDevice pass the stored value twice to reverse it. From here on aesKey holds only
        // the wrapped form, which is what gets stored.
        aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
        device.setAesKey(aesKey);
        // Only the exact empty string is turned into null for extend and type; text made of spaces
        // is kept as given.
        device.setExtend("".equals(device.getExtend()) ? null : device.getExtend());
        device.setType("".equals(device.getType()) ? null : device.getType());
        /**设置idc_id为中心机**/
        device.setIdcId(DeviceEnum.IDC_ID_CENTER.getValue());
        /**设置统一编码值**/
        String gbDeviceCode = (String)redisTemplate.opsForValue().get("cascade:device:code");
        // A missing or empty counter starts at 1. The code is built from the current value and
        // that value plus one is written back only after save succeeds, so the stored value is the
        // next one to use: stored "41" gives this device a code built from 41 and leaves "42". The
        // Redis write is not part of the database transaction.
        int gbDeviceIntValue = 1;//设置初始值
        if(StringUtils.isNotEmpty(gbDeviceCode)){
            gbDeviceIntValue = Integer.parseInt(gbDeviceCode);
        }
        device.setGbDeviceCode(CascadeGbCodeUtil.createGbCodeByType("1000000001132",gbDeviceIntValue));
        this.save(device);
        redisTemplate.opsForValue().set("cascade:device:code",String.valueOf(++gbDeviceIntValue));
        // The cascade and IVS3800 strategies build the device's channel on the entity.
        if (CollectionUtils.isNotEmpty(device.getBasicDeviceVideoChannels())) {
            // insertOrUpdateChannel reads channels only from the request object, so channels that
            // the strategy put on the entity are copied into the request here; without this they
            // would not be inserted.
            basicDeviceBo.setBasicDeviceVideoChannelBos(BeanUtil.copyToList(device.getBasicDeviceVideoChannels(), BasicDeviceVideoChannelBo.class));
        }
        // Called with isUpdate false, so the channels are inserted, get codes from
        // cascade:channel:code, and the resulting entities replace the device's channel list.
        insertOrUpdateChannel(device, basicDeviceBo, false);
        // 数据写入mq
        if (basicDeviceBo.getUpdateCache()) {
            // registerSynchronization needs an active transaction synchronization, which this
            // method's @Transactional provides; the message carries the entity with its encrypted
            // fields and wrapped key.
            BasicDevice finalDevice = device;
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    log.info("Device adds mq writes:{}", JSONUtil.toJsonStr(finalDevice));
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("add_device", CollectionUtil.newArrayList(finalDevice)));
                }
            });
        }
        return device;
    }

    /**
     * Joins "3402", the value of SecureUtils.secureNumLen(6), "1310000" and the serial number
     * zero-padded to at least three digits. Serial 7 gives the tail "007"; 1234 gives "1234",
     * because %03d pads but never truncates.
     */
    @Override
    public String getGBId(int serialNumber){
        String format = String.format("%03d",serialNumber);
        String res = "3402" + SecureUtils.secureNumLen(6) + "1310000" + format;
        return res;
    }

    /**
     * Pages devices through baseMapper.selectPage with a DevicePageQuery built from the request,
     * to which this method adds the sort order, an optional list of area ids and the allowed cloud
     * identities.
     */
    @Override
    public Page<BasicDevice> queryPage(QueryDeviceBo queryDeviceBo) {
        // 区域分页特殊处理
        DevicePageQuery deviceQuery = new DevicePageQuery(queryDeviceBo);
        // With no sort field the newest devices come first, by t.create_time descending.
        if(StringUtils.isBlank(queryDeviceBo.getOrderBy())){
            deviceQuery.setOrders(Collections.singletonList(OrderItem.desc("t.create_time")));
        }else{
            String orderBy;
            // Area and device names are sorted on their text converted to GBK rather than on the
            // stored column as it is.
            if("areaName".equals(queryDeviceBo.getOrderBy())){
                orderBy = "convert(t.area_name using gbk)";
            }else if("name".equals(queryDeviceBo.getOrderBy())){
                orderBy = "convert(t.name using gbk)";
            }else if(queryDeviceBo.getOrderBy().matches("\\w+")){
                 orderBy = "t."+queryDeviceBo.getOrderBy();
            }else {
                // 非法排序字段时按创建时间排序
                orderBy = "t.create_time";
            }
            // getIsAsc picks ascending or descending order for whichever expression was chosen
            // above.
            deviceQuery.setOrders(Collections.singletonList(queryDeviceBo.getIsAsc()?OrderItem.asc(orderBy): OrderItem.desc(orderBy)));
        }
        // The area ids come from middleFeignClient.getRoleAreaIds with the user id fixed to "1",
        // and the requested area id is appended to them, so the list always holds the requested
        // area as well as the returned ids.
        if (StringUtils.isNotBlank(queryDeviceBo.getAreaId())) {
            /**获取该区域下所有区域id**/
            QueryRoleAreaBo queryRoleAreaBo = new QueryRoleAreaBo();
            queryRoleAreaBo.setAreaId(queryDeviceBo.getAreaId());
            queryRoleAreaBo.setUserId("1");
            Result<Set<String>> roleAreaIdList = middleFeignClient.getRoleAreaIds(queryRoleAreaBo);
            Set<String> areaIdSet = roleAreaIdList.getData();
            List<String> areaIdList = new ArrayList<>();
            areaIdList.addAll(areaIdSet);
            deviceQuery.setAreaIds(areaIdList);
            deviceQuery.getAreaIds().add(queryDeviceBo.getAreaId());
        }
        // Only devices whose cloud identity is self, cloud or cascade are included in the page.
        deviceQuery.setCloudIdentity(Arrays.asList(DeviceEnum.CLOUD_IDENTITY_SELF.getCode(),DeviceEnum.CLOUD_IDENTITY_CLOUD.getCode(),DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode()));
        Page<BasicDevice> basicDevicePage = baseMapper.selectPage(deviceQuery);
        return basicDevicePage;
    }

    /**
     * 获取已存在的设备id集合
     */
    @Override
    public List<String> getBySns(BasicDeviceDeleteBo basicDeviceDeleteBo) {
        // The ids field of the request is matched against the sn column, not against id.
        // Soft-deleted rows are excluded; when nothing matches DEVICE_NOT_EXIST is thrown, and
        // when only some sns match only their device ids are returned, with duplicates removed.
        QueryWrapper<BasicDevice> basicDeviceQueryWrapper = new QueryWrapper();
        basicDeviceQueryWrapper.in("sn", basicDeviceDeleteBo.getIds());
        basicDeviceQueryWrapper.eq("delete_status", DeleteEnum.NO.getCode());
        List<BasicDevice> list = baseMapper.selectList(basicDeviceQueryWrapper);
        if (CollectionUtil.isEmpty(list)) {
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        return list.stream().map(basicDevice -> basicDevice.getId()).distinct().collect(Collectors.toList());
    }

    /**
     * Sets channelEnabled on the non-deleted channels of the live device with the given sn whose
     * serial numbers are listed, and writes them back with one updateBatchById. Listed serial
     * numbers that have no channel are ignored as long as at least one matches; none matching
     * throws NO_CHANNEL. The in-memory check compares each channel's serial number as text with
     * the list.
     */
    @Override
    public boolean enableChannel(EnableChannelBo enableChannel) {
        BasicDevice one = this.getOne(new QueryWrapper<BasicDevice>().eq("sn", enableChannel.getSn()).eq("delete_status", DeleteEnum.NO.getCode()), false);
        if (null == one) {
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        List<BasicDeviceVideoChannel> list =
                basicDeviceVideoChannelService.list(new QueryWrapper<BasicDeviceVideoChannel>().eq("device_id", one.getId()).in("serial_number", enableChannel.getSerialNumberList()).eq("delete_status", DeleteEnum.NO.getCode()));
        if (CollectionUtil.isEmpty(list)) {
            throw new MixException(BusinessErrorEnum.NO_CHANNEL);
        }
        list.forEach(basicDeviceVideoChannel -> {
            if (!enableChannel.getSerialNumberList().contains(basicDeviceVideoChannel.getSerialNumber().toString())) {
                throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), BusinessErrorEnum.NO_CHANNEL.getMsgZh() + ":" + basicDeviceVideoChannel.getSerialNumber());
            }
            basicDeviceVideoChannel.setChannelEnabled(enableChannel.getChannelEnabled());
        });
        return basicDeviceVideoChannelService.updateBatchById(list);
    }

    /**
     * Registers a range of GB devices through passDmsFeign and inserts those that succeed, each
     * with one channel at index 0 carrying the request's gbChannelId. The range runs from the
     * numeric value of the last ten characters of startSn to that of endSn, inclusive. Devices
     * whose remote add fails or returns no data are logged and left out; the rest are inserted
     * together after the loop.
     */
    @Transactional
    @Override
    public List<BasicDevice> addGb(GBDeviceBo gbDeviceBo) {
        List<BasicDevice> resultList = CollectionUtil.newArrayList();
        List<BasicDevice> saveList = CollectionUtil.newArrayList();
        List<BasicDeviceVideoChannel> saveChannelList = CollectionUtil.newArrayList();
        // Both sns must be at least ten characters long and end in ten digits; otherwise substring
        // or Long.valueOf throws before anything is registered.
        Long start = Long.valueOf(gbDeviceBo.getStartSn().substring(gbDeviceBo.getStartSn().length()-10));
        Long end = Long.valueOf(gbDeviceBo.getEndSn().substring(gbDeviceBo.getEndSn().length()-10));
        // Rejects reversed ranges and ranges spanning more than 5000 steps; start 100 and end 5100
        // pass and yield 5001 devices.
        if(end - start > 5000 || start > end){
            throw new MixException(BusinessErrorEnum.PARAMETER_ERROR);
        }
        for (Long i = start; i <= end; i++) {
            // The number is left-padded to ten digits. For example, a tail of "0000000100" yields
            // prefix + "0000000100", keeping its leading zeros.
            String sn = gbDeviceBo.getStartSn().substring(0, gbDeviceBo.getStartSn().length()-10) + String.format("%010d", i);
            AddGBDeviceBo.GBDeviceChannelBo gBDeviceChannelBo = new AddGBDeviceBo.GBDeviceChannelBo();
            gBDeviceChannelBo.setChannel_id(gbDeviceBo.getGbChannelId());
            gBDeviceChannelBo.setChannel_index(0);
            List<AddGBDeviceBo.GBDeviceChannelBo> channels = CollectionUtil.newArrayList(gBDeviceChannelBo);
            AddGBDeviceBo addGBDeviceBo = new AddGBDeviceBo(gbDeviceBo.getLoginPassword(), gbDeviceBo.getVideoInputChannelCount(), channels);

            log.info("Device sn:{},Add request parameters to the national standard:{}", sn, addGBDeviceBo);
            Result<GBDeviceSipServerVo> result = passDmsFeign.addDevice(sn, addGBDeviceBo);
            log.info("Device sn:{},Return parameters for adding national standards:{}", sn, result);
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                log.info("{}:Error", sn);
            }
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                continue;
            }
            GBDeviceSipServerVo data = result.getData();
            if (null == data) {
                continue;
            }
            // A new key per device, used for the SIP server IP in extend, the password and the IP
            // column, and then wrapped as in saveDevice.
            String aesKey = AESGCMUtil.generateKey();
            /**加密sipServerIp**/
            if(data!=null&& data.getSipServerIp()!=null){
                data.setSipServerIp(AESGCMUtil.encrypt(data.getSipServerIp(), aesKey));
            }
            BasicDevice basicDevice = new BasicDevice();
            // 生成序列化ID
            basicDevice.setId(new DefaultIdentifierGenerator().nextUUID(basicDevice));
            basicDevice.setCreateUser("1");
            // Copies same-named properties of the request onto the device, which can replace the
            // id or createUser set just above; the fields set after this line (extend, names, sn,
            // classify and the rest) are not affected by it.
            BeanUtil.copyProperties(gbDeviceBo, basicDevice);
            basicDevice.setExtend(data == null ? "{}" : JSONUtil.toJsonStr(data));
            basicDevice.setRealName(sn);
            basicDevice.setName(sn);
            basicDevice.setSn(sn);
            basicDevice.setClassify("1");
            /**设置idc_id为中心机**/
            basicDevice.setIdcId(DeviceEnum.IDC_ID_CENTER.getValue());
            if (StrUtil.isNotBlank(gbDeviceBo.getLoginPassword())) {
                basicDevice.setLoginPassword(AESGCMUtil.encrypt(gbDeviceBo.getLoginPassword(), aesKey));
            }
            String ip = StringUtils.isNotBlank(data.getSipServerIp()) ? data.getSipServerIp() : "";
            if (StrUtil.isNotBlank(ip)) {
                basicDevice.setIpSha256(DigestUtils.sha256Hex(ip));
                basicDevice.setIp(AESGCMUtil.encrypt(ip, aesKey));
            }
            aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
            basicDevice.setAesKey(aesKey);
            // A missing SIP server port falls back to 80; a non-numeric one makes Integer.parseInt
            // throw and aborts the whole method.
            basicDevice.setPort(StringUtils.isNotBlank(data.getSipServerPort()) ? Integer.parseInt(data.getSipServerPort()) : 80);

            BasicDeviceVideoChannel basicDeviceVideoChannelBo = new BasicDeviceVideoChannel();
            basicDeviceVideoChannelBo.setDeviceId(basicDevice.getId());
            basicDeviceVideoChannelBo.setSerialNumber(gBDeviceChannelBo.getChannel_index());
            basicDeviceVideoChannelBo.setGbChannelId(gBDeviceChannelBo.getChannel_id());
            // The channel name is the sn followed by the loop number: an sn ending in "0000000100"
            // with i = 100 gives that sn plus "100".
            basicDeviceVideoChannelBo.setRealName(sn+i);
            basicDeviceVideoChannelBo.setName(basicDeviceVideoChannelBo.getRealName());
            basicDeviceVideoChannelBo.setChannelStatus(2);
            basicDeviceVideoChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
            basicDevice.setBasicDeviceVideoChannels(CollectionUtil.newArrayList(basicDeviceVideoChannelBo));

            resultList.add(basicDevice);
            saveList.add(basicDevice);
            saveChannelList.add(basicDeviceVideoChannelBo);
        }
        // Devices and their channels are inserted in two batch calls after the loop, both inside
        // this method's transaction.
        saveBatch(saveList);
        basicDeviceVideoChannelService.saveBatch(saveChannelList);
        return resultList;
    }

    /**
     * Reports whether a device with the same business type and sn exists; on update the device's
     * own id is excluded. delete_status is not filtered, so soft-deleted rows also count.
     */
    private boolean checkDuplicateByBusinessTypeAndSn(BasicDevice basicDevice, boolean isUpdate) {
        QueryWrapper<BasicDevice> queryWrapper = new QueryWrapper<BasicDevice>().eq("business_type", basicDevice.getBusinessType()).eq("sn", basicDevice.getSn());
        if (isUpdate){
            queryWrapper.ne("id", basicDevice.getId());
        }
        return count(queryWrapper) > 0;
    }

    /**
     * Edits a device: the stored row is loaded decrypted, sn and adding method are pinned to the
     * stored values, the strategy edits the request, and an entity built only from
     * UpdateDeviceBo's properties is encrypted with the device's existing key and updated by id
     * together with its channels. After commit a modify_device message, or move_device when the
     * area changed, carries a DeviceMqBo of that entity.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public BasicDevice updateDevice(BasicDeviceBo basicDeviceBo) {
        log.info("Device modification Enter:{}", JSONUtil.toJsonStr(basicDeviceBo));
        BasicDevice basicDeviceOld = getDeviceById(basicDeviceBo.getId());
        if(null==basicDeviceOld){
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        //区域改变时推送设备移动消息
        String mqType = "modify_device";
        // Compares the stored area id with the requested one; the stored area id must not be null
        // here.
        if (!basicDeviceOld.getAreaId().equals(basicDeviceBo.getAreaId())) {
            log.info("Device modification - Push the device mobile message when the area id changes");
            mqType = "move_device";
        }
        // Overwriting sn and adding method with the stored values means a request cannot change
        // them, and the edit strategy below is chosen by the stored adding method.
        basicDeviceBo.setSn(basicDeviceOld.getSn());
        basicDeviceBo.setAddingMethod(basicDeviceOld.getAddingMethod());
        deviceAddStrategyService.editBasicDevice(basicDeviceBo.getAddingMethod(),basicDeviceBo);
        BasicDevice basicDevice = new BasicDevice();
        UpdateDeviceBo updateDeviceBo = new UpdateDeviceBo();
        // Copying through UpdateDeviceBo limits the fields that reach the entity to those
        // UpdateDeviceBo declares; Spring's BeanUtils copies only properties whose names and types
        // match.
        BeanUtils.copyProperties(basicDeviceBo, updateDeviceBo);
        BeanUtils.copyProperties(updateDeviceBo, basicDevice);
        // extend is set to null for GB devices so that, under MyBatis-Plus's default not-null
        // field strategy, updateById leaves the stored extend with its encrypted SIP server IP in
        // place.
        if(ProtocolAddMethodEnum.GB.getAddMethod().equals(basicDeviceBo.getAddingMethod())){
            basicDevice.setExtend(null);
        }
        basicDevice.setRealName(basicDevice.getName());
        // The existing key is unwrapped and reused, so the new password and IP ciphertexts decrypt
        // with the same key as the rest of the row.
        String aesKey = basicDeviceOld.getAesKey();
        if (StringUtils.isNotBlank(aesKey)){
            aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
            if (StrUtil.isNotBlank(basicDevice.getLoginPassword())) {
                basicDevice.setLoginPassword(AESGCMUtil.encrypt(basicDevice.getLoginPassword(), aesKey));
            }
            String ip = basicDevice.getIp();
            if (StrUtil.isNotBlank(ip)) {
                basicDevice.setIpSha256(DigestUtils.sha256Hex(ip));
                basicDevice.setIp(AESGCMUtil.encrypt(ip, aesKey));
            }
            //获取数据库的增加方式判断
            Integer addingMethod = basicDevice.getAddingMethod();
            if(ProtocolAddMethodEnum.GB.getAddMethod().equals(addingMethod)){
                String extend = basicDevice.getExtend();
                if (StringUtils.isNotBlank(extend)){
                    GBDeviceSipServerVo gbDeviceSipServerVo = JSONUtil.toBean(extend, GBDeviceSipServerVo.class);
                    if(gbDeviceSipServerVo!=null && gbDeviceSipServerVo.getSipServerIp()!=null){
                        gbDeviceSipServerVo.setSipServerIp(AESGCMUtil.encrypt(gbDeviceSipServerVo.getSipServerIp(), aesKey));
                    }
                    basicDevice.setExtend(JSONUtil.toJsonStr(gbDeviceSipServerVo));
                }
            }
        }
        //设备通道中需要过滤掉名称和通道名称
        if(basicDeviceOld.getCloudIdentity().equals(DeviceEnum.CLOUD_IDENTITY_SELF.getCode())){
            // For self-identity devices the device and channel names are cleared so this update
            // leaves them untouched; updateDeviceName, which accepts only self-identity devices,
            // changes them.
            basicDevice.setRealName(null);
            basicDevice.setName(null);
            List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos = basicDeviceBo.getBasicDeviceVideoChannelBos();
            if(CollectionUtil.isNotEmpty(basicDeviceVideoChannelBos)){
                for (BasicDeviceVideoChannelBo basicDeviceVideoChannelBo : basicDeviceVideoChannelBos) {
                    basicDeviceVideoChannelBo.setName(null);
                    basicDeviceVideoChannelBo.setRealName(null);
                }
            }
        }
        this.updateById(basicDevice);
        // isUpdate true makes insertOrUpdateChannel update the channels by id and clear
        // channelStatus unless the device is cascade or IVS3800.
        insertOrUpdateChannel(basicDevice, basicDeviceBo, true);
        // The DeviceMqBo is built inside afterCommit from the same entity passed to updateById, so
        // it reflects the encrypted values and the fields copied from the request.
        if (basicDeviceBo.getUpdateCache()) {
            String finalMqType = mqType;
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    DeviceMqBo deviceMqBo = new DeviceMqBo(basicDevice);
                    log.info("Device adds mq writes:{}", JSONUtil.toJsonStr(deviceMqBo));
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo(finalMqType, CollectionUtil.newArrayList(deviceMqBo)));
                }
            });
        }
        return basicDevice;
    }

    /**
     * Changes GB channel ids of a GB device remotely through passDcgmFeign and stores locally only
     * the channels the remote side reports as changed. Returns the channels that failed, each with
     * its serial number, name, requested id and the remote message; the list is also empty when
     * nothing needed changing.
     */
    @Override
    public List updateGbChannelId(UpdateGbDeviceChannelIdBo updateGbDeviceChannelIdBo) {
        List<UpdateGbChannelIdResultVo> errorRtnList = new ArrayList<>();
        BasicDevice basicDeviceOld = getDeviceById(updateGbDeviceChannelIdBo.getDeviceId());
        if(null==basicDeviceOld){
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        if(!ProtocolAddMethodEnum.GB.getAddMethod().equals(basicDeviceOld.getAddingMethod())){
            throw new MixException(BusinessErrorEnum.DEVICE_IS_NOT_GB_ADDING_METHOD);
        }
        /***获取该设备下原始的通道数据**/
        List<BasicDeviceVideoChannel> oldbasicDeviceVideoChannelList = basicDeviceOld.getBasicDeviceVideoChannels();
        // Stored channels are keyed by serial number; Collectors.toMap throws
        // IllegalStateException if two stored channels share one.
        Map<Integer, BasicDeviceVideoChannel> oldbasicDeviceVideoChannelMap = new HashMap<>();
        if(CollectionUtil.isNotEmpty(oldbasicDeviceVideoChannelList)){
            oldbasicDeviceVideoChannelMap = oldbasicDeviceVideoChannelList.stream().collect(Collectors.toMap(BasicChannel::getSerialNumber, basicDeviceVideoChannel -> basicDeviceVideoChannel));
        }
        /**获取界面的通道数据**/
        List<UpdateGbDeviceChannelIdBo.BasicGbDeviceVideoChannelBo> basicDeviceVideoChannelBoList = updateGbDeviceChannelIdBo.getBasicDeviceVideoChannelBos();
        UpdateGbChannelIdBo updateGbChannelIdBo = new UpdateGbChannelIdBo();
        /**整合最后的调用修改通道id的参数**/
        List<UpdateGbChannelIdBo.UpdateGbChannelId> updateGbChannelIdList = new ArrayList<>();
        if(CollectionUtil.isNotEmpty(basicDeviceVideoChannelBoList)){
            // Rejects the request when two entries with different serial numbers ask for the same
            // GB channel id: serial 0 and serial 1 both given the same id throw
            // DEVICE_GB_CHANNEL_ID_EXIST. Every pair is compared, so the cost grows with the
            // square of the entry count.
            for (UpdateGbDeviceChannelIdBo.BasicGbDeviceVideoChannelBo basicGbDeviceVideoChannelBo : basicDeviceVideoChannelBoList) {
                String gbChannelId = basicGbDeviceVideoChannelBo.getGbChannelId();
                Integer serialNumber = basicGbDeviceVideoChannelBo.getSerialNumber();
                for (UpdateGbDeviceChannelIdBo.BasicGbDeviceVideoChannelBo gbDeviceVideoChannelBo: basicDeviceVideoChannelBoList) {
                    if(!gbDeviceVideoChannelBo.getSerialNumber().equals(serialNumber)){
                        if(gbDeviceVideoChannelBo.getGbChannelId().equals(gbChannelId)){
                            throw new MixException(BusinessErrorEnum.DEVICE_GB_CHANNEL_ID_EXIST);
                        }
                    }
                }
            }
            // Only entries whose serial number exists on the device and whose id differs from the
            // stored one are sent. The stored channel object is updated in memory with the new id,
            // which the success and failure handling below then reads.
            for (UpdateGbDeviceChannelIdBo.BasicGbDeviceVideoChannelBo basicDeviceVideoChannelBo : basicDeviceVideoChannelBoList) {
                BasicDeviceVideoChannel basicDeviceVideoChannel = oldbasicDeviceVideoChannelMap.get(basicDeviceVideoChannelBo.getSerialNumber());
                if(basicDeviceVideoChannel==null){
                    continue;
                }
                if(!basicDeviceVideoChannelBo.getGbChannelId().equals(basicDeviceVideoChannel.getGbChannelId())){
                    basicDeviceVideoChannel.setGbChannelId(basicDeviceVideoChannelBo.getGbChannelId());
                    UpdateGbChannelIdBo.UpdateGbChannelId updateGbChannelIdInfo = new UpdateGbChannelIdBo.UpdateGbChannelId();
                    updateGbChannelIdInfo.setChannel_index(basicDeviceVideoChannelBo.getSerialNumber());
                    updateGbChannelIdInfo.setChannel_id(basicDeviceVideoChannelBo.getGbChannelId());
                    updateGbChannelIdList.add(updateGbChannelIdInfo);
                }
            }
        }
        /**需要修改统一编码值成功的通道id的列表**/
        List<BasicDeviceVideoChannel> successChannelInfoList = new ArrayList<>();
        // When no id changed, no remote call is made and an empty list is returned.
        if(CollectionUtil.isNotEmpty(updateGbChannelIdList)){
            updateGbChannelIdBo.setChannels(updateGbChannelIdList);
            //提交到dcgm修改统一编码通道id
            log.info("Device sn:{},Example Modify parameters for requesting a national standard channel ID:{}",basicDeviceOld.getSn(),JSONUtil.toJsonStr(updateGbChannelIdBo));
            Result rtnUpdateChannelInfo = passDcgmFeign.updateGbChannelId(basicDeviceOld.getSn(),updateGbChannelIdBo);
            log.info("Device sn:{},Modify the ID of a national standard channel:{}",basicDeviceOld.getSn(),JSONUtil.toJsonStr(rtnUpdateChannelInfo));
            if (rtnUpdateChannelInfo == null){
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }
            // A missing result throws BASE_TOP_SERVER; a result without data or with a non-success
            // code throws with the remote code and message, so no local channel is touched.
            if(rtnUpdateChannelInfo.getData() == null || !rtnUpdateChannelInfo.getCode().equals(Result.SUCCESS.getCode())){
                throw new MixException(rtnUpdateChannelInfo.getCode(),rtnUpdateChannelInfo.getMsg());
            }
            // The data is serialized to JSON and parsed again so it can be read as
            // UpdateGbChannelIdVo.
            UpdateGbChannelIdVo updateGbChannelIdVo = JSONUtil.toBean(JSONUtil.toJsonStr(rtnUpdateChannelInfo.getData()),UpdateGbChannelIdVo.class);
            /**如果dcgm返回不为空，则本地同步更新成功的结果**/
            if(updateGbChannelIdVo!=null && CollectionUtil.isNotEmpty(updateGbChannelIdVo.getChannels())){
                for (UpdateGbChannelIdVo.UpdateGbChannelId updateGbChannelInfo : updateGbChannelIdVo.getChannels()) {
                    BasicDeviceVideoChannel basicDeviceVideoChannel = oldbasicDeviceVideoChannelMap.get(updateGbChannelInfo.getChannel_index());
                    Integer resultStatus = updateGbChannelInfo.getResult();/**0失败，1成功**/
                    // Any result other than 1, including null, is treated as a failure and
                    // reported in the returned list.
                    if(resultStatus!=null && resultStatus==1){
                        /****封装更新的通道id设置进去***/
                        BasicDeviceVideoChannel successChannelInfo = new BasicDeviceVideoChannel();
                        // Only id, the new gbChannelId and the current status are set, so with the
                        // default not-null field strategy the batch update writes just these
                        // columns.
                        successChannelInfo.setId(basicDeviceVideoChannel.getId());
                        successChannelInfo.setGbChannelId(basicDeviceVideoChannel.getGbChannelId());
                        successChannelInfo.setChannelStatus(basicDeviceVideoChannel.getChannelStatus());
                        successChannelInfoList.add(successChannelInfo);
                    }else{
                        UpdateGbChannelIdResultVo updateGbChannelIdResultVo = new UpdateGbChannelIdResultVo();
                        updateGbChannelIdResultVo.setGbChannelId(basicDeviceVideoChannel.getGbChannelId());
                        updateGbChannelIdResultVo.setGbChannelName(basicDeviceVideoChannel.getName());
                        updateGbChannelIdResultVo.setSerialNumber(updateGbChannelInfo.getChannel_index());
                        updateGbChannelIdResultVo.setMsg(updateGbChannelInfo.getMsg());
                        errorRtnList.add(updateGbChannelIdResultVo);
                    }
                }
            }
        }
        // Local rows are updated after the remote call; this method has no @Transactional, so each
        // call stands on its own.
        if (CollectionUtil.isNotEmpty(successChannelInfoList)){
            basicDeviceVideoChannelService.updateBatchById(successChannelInfoList);
        }
        return errorRtnList;
    }

    /**
     * Only self-identity devices may be renamed; others are reported as DEVICE_NOT_EXIST. The
     * device name is updated through deviceChannelNameTaskExecutor, and channel names only when a
     * channel list is given, in which case the executor's error list is returned; otherwise the
     * list is empty.
     */
    @Override
    public List updateDeviceName(UpdateDeviceNameBo updateDeviceNameBo){
        BasicDevice basicDeviceOld = getDeviceById(updateDeviceNameBo.getDeviceId());
        if(null==basicDeviceOld){
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        /**只操作属于可以修改名称的设备归属范围中**/
        String cloudIdentity = basicDeviceOld.getCloudIdentity();
        if(!DeviceEnum.CLOUD_IDENTITY_SELF.getCode().equals(cloudIdentity)){
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        deviceChannelNameTaskExecutor.updateDeviceName(updateDeviceNameBo, basicDeviceOld);
        List errorList = new ArrayList();
        if (CollectionUtils.isNotEmpty(updateDeviceNameBo.getDeviceVideoChannelBoList())) {
            errorList = deviceChannelNameTaskExecutor.updateChannelName(updateDeviceNameBo, basicDeviceOld);
        }
        return errorList;
    }

    /**
     * Deletes devices by id: each device whose adding method is not private, XWS, cascade or
     * IVS3800 is first deleted remotely through handelResult, then the device rows and all their
     * channel rows are removed, and after commit delete_device is published with each device's id
     * and sn. A remote failure throws before any local row is deleted; remote deletes already sent
     * for devices handled earlier are not undone here.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean deleteDevice(BasicDeviceDeleteBo deviceDeleteBo) {
        List<String> deviceIds = deviceDeleteBo.getIds();
        // Null or empty ids throw PARAM_EMPTY and more than 100 ids throw DELETE_OVER_LIMIT, so
        // one call handles 1 to 100 devices.
        if (CollectionUtils.isEmpty(deviceIds)) {
            throw new MixException(BusinessErrorEnum.PARAM_EMPTY);
        }
        if (deviceIds.size() > 100) {
            throw new MixException(BusinessErrorEnum.DELETE_OVER_LIMIT);
        }
        // 查询通道
        QueryWrapper<BasicDeviceVideoChannel> queryWrapperBasicDevice = new QueryWrapper<BasicDeviceVideoChannel>().in("device_id", deviceIds);
        // The same wrapper is reused for the channel delete below, so every channel row of the
        // listed devices is removed, whatever its delete status.
        List<BasicDeviceVideoChannel> basicDeviceVideoChannelList = basicDeviceVideoChannelService.list(queryWrapperBasicDevice);
        List<String> channelIdList = basicDeviceVideoChannelList.stream().map(BasicDeviceVideoChannel::getId).collect(Collectors.toList());
        // Only id, adding method and sn are selected, which is all the remote delete and the
        // message need; ids with no row simply produce no entry.
        List<BasicDevice> deleteBasicList = this.list(new QueryWrapper<BasicDevice>().select("id", "adding_method", "sn").in("id", deviceIds));
        // Collectors.toMap throws if two selected devices share an sn or if a device has a null
        // adding method.
        Map<String, Integer> snAddMap = deleteBasicList.stream().collect(Collectors.toMap(BasicDevice::getSn, BasicDevice::getAddingMethod));
        snAddMap.forEach((sn,addMethod)->{
            if (!addMethod.equals(ProtocolAddMethodEnum.PRIVATE.getAddMethod()) && !addMethod.equals(ProtocolAddMethodEnum.XWS.getAddMethod()) && !addMethod.equals(ProtocolAddMethodEnum.CASCADE.getAddMethod()) && !addMethod.equals(ProtocolAddMethodEnum.IVS3800.getAddMethod())){
                // 删除设备
                handelResult(sn, addMethod);
            }
        });
        // The method returns true when at least one device row was deleted.
        int delete = baseMapper.deleteBatchIds(deviceIds);
        // 删除通道
        basicDeviceVideoChannelService.remove(queryWrapperBasicDevice);
        List<Map> mapList = CollectionUtil.newArrayList();
        // The message hook is registered only when some device rows were found.
        if (CollectionUtil.isNotEmpty(deleteBasicList)) {
            deleteBasicList.forEach(basicDevice -> {
                Map<String, Object> map = new HashMap<>();
                map.put("id", basicDevice.getId());
                map.put("sn", basicDevice.getSn());
                mapList.add(map);
            });

            // 写入mq
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    log.info("The device deletes the mq write:{}", JSONUtil.toJsonStr(mapList));
                    rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("delete_device", mapList));
                }
            });
        }

        return delete > 0;
    }

    /**
     * Deletes one device remotely through the strategy for its adding method and throws
     * MixException unless exactly one device result comes back and it reports success. The code
     * and message come from the overall result, except that a message on the first device entry is
     * used together with the BASE_TOP_SERVER code. For example a single entry with success false
     * and msg "offline" throws BASE_TOP_SERVER with "offline".
     */
    private void handelResult(String sn, Integer addMethod) {
        Result<DeletetDeviceResult> executeResult = deviceAddStrategyService.deleteDevice(sn, addMethod);
        log.info(JSONUtil.toJsonStr(executeResult));
        // A null result, a non-success code or missing data fails before the device list is read;
        // only a null result maps to BASE_TOP_SERVER, the others keep the remote code and message.
        if (ObjectUtil.isNull(executeResult) || !(BusinessErrorEnum.SUCCESS.getCode() == executeResult.getCode()) ||
                ObjectUtil.isNull(executeResult.getData()) ) {
            throw ObjectUtil.isNull(executeResult) ? new MixException(BusinessErrorEnum.BASE_TOP_SERVER) : new MixException(executeResult.getCode(), executeResult.getMsg());
        }
        log.info(JSONUtil.toJsonStr(executeResult.getData().getDevices()));
        List<DeletetDeviceResult.OperateDeviceResult> operateDeviceResults = executeResult.getData().getDevices();
        log.info(JSONUtil.toJsonStr(operateDeviceResults));
        log.info(JSONUtil.toJsonStr(CollectionUtil.isEmpty(operateDeviceResults) ? null : operateDeviceResults.get(0).success()));
        if (CollectionUtil.isEmpty(operateDeviceResults) || operateDeviceResults.size() > 1 || !operateDeviceResults.get(0).success()) {
            String msg = executeResult.getMsg();
            // An empty device list is reported with the BASE_TOP_SERVER code; otherwise the
            // overall result's code is kept unless the first entry carries its own message.
            int code = CollectionUtil.isEmpty(operateDeviceResults) ? BusinessErrorEnum.BASE_TOP_SERVER.getCode() : executeResult.getCode();
            if (Objects.nonNull(addMethod) && CollectionUtil.isNotEmpty(operateDeviceResults) && Objects.nonNull(operateDeviceResults.get(0)) && !org.springframework.util.StringUtils.isEmpty(operateDeviceResults.get(0).getMsg())){
                msg = operateDeviceResults.get(0).getMsg();
                code = BusinessErrorEnum.BASE_TOP_SERVER.getCode();
            }
            throw new MixException(code, msg);
        } else {
            // After a successful delete the device is also asked to disconnect; any error there is
            // only logged and does not stop the deletion.
            try {
                DoDisconnectDeviceBo doDisconnectDeviceBo = new DoDisconnectDeviceBo();
                DoDisconnectDeviceDetailBo doDisconnectDeviceDetailBo = new DoDisconnectDeviceDetailBo();
                doDisconnectDeviceDetailBo.setDevice_id(sn);
                ArrayList<DoDisconnectDeviceDetailBo> doDisconnectDeviceDetailBos = new ArrayList<>();
                doDisconnectDeviceDetailBos.add(doDisconnectDeviceDetailBo);
                doDisconnectDeviceBo.setChannels(doDisconnectDeviceDetailBos);
                log.info("Active disconnection parameters after a device is deleted：{}", JSONUtil.toJsonStr(doDisconnectDeviceDetailBos));
                Result<String> result = passDcgmFeign.do_disconnect_device(doDisconnectDeviceBo);
                log.info("Active disconnection result after a device is deleted：{}", JSONUtil.toJsonStr(result));
            } catch (Exception e) {
                log.error("The device is automatically disconnected after being deleted:{}",e);
            }
        }
    }

    /**
     * Loads a device for display and editing: throws DEVICE_NOT_EXIST when the id has no row,
     * unwraps the device key to decrypt the IP and, for GB devices, the SIP server IP inside
     * extend, and attaches the area name and every channel row of the device ordered by serial
     * number. The password is decrypted and then cleared, so it is never returned.
     */
    @Override
    public BasicDevice getDeviceById(String id) {
        BasicDevice device = getById(id);
        if (device == null) {
            throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
        }
        // Rows without a stored key skip decryption and return their column values as stored.
        String aesKey = device.getAesKey();
        if (StringUtils.isNotBlank(aesKey)) {
            aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
            if (StringUtils.isNotBlank(device.getLoginPassword())){
                device.setLoginPassword(AESGCMUtil.decrypt(device.getLoginPassword(), aesKey));
                // 不返回password
                device.setLoginPassword(null);
            }
            if (StringUtils.isNotBlank(device.getIp())){
                device.setIp(AESGCMUtil.decrypt(device.getIp(), aesKey));
            }
            Integer addingMethod = device.getAddingMethod();
            if(ProtocolAddMethodEnum.GB.getAddMethod().equals(addingMethod)){
                String extend = device.getExtend();
                if (StringUtils.isNotBlank(extend)){
                    GBDeviceSipServerVo gbDeviceSipServerVo = JSONUtil.toBean(extend, GBDeviceSipServerVo.class);
                    if(gbDeviceSipServerVo!=null && gbDeviceSipServerVo.getSipServerIp()!=null){
                        gbDeviceSipServerVo.setSipServerIp(AESGCMUtil.decrypt(gbDeviceSipServerVo.getSipServerIp(), aesKey));
                    }
                    device.setExtend(JSONUtil.toJsonStr(gbDeviceSipServerVo));
                }
            }
        }
        // A missing area leaves areaName unset rather than failing.
        BasicArea area = areaService.getById(device.getAreaId());
        if (area != null) {
            device.setAreaName(area.getName());
        }
        device.setBasicDeviceVideoChannels(basicDeviceVideoChannelService.list(new QueryWrapper<BasicDeviceVideoChannel>().eq("device_id", id).orderByAsc("serial_number")));
        return device;
    }

    /**
     * Sets the area of the listed devices in one update, reads them back within the same
     * transaction, and after commit publishes move_device with each device's id, name, sn and area
     * id. Only areaId is set on the update entity, so with the default not-null field strategy no
     * other column changes.
     */
    @Transactional
    @Override
    public Boolean move(BasicDeviceMoveBo deviceMoveBo) {
        BasicDevice basicDevice = new BasicDevice();
        basicDevice.setAreaId(deviceMoveBo.getAreaId());
        boolean update = this.update(basicDevice, new QueryWrapper<BasicDevice>().in("id", deviceMoveBo.getDeviceIds()));
        // Reading after the update gives the message the new area id; the list is captured by the
        // hook and turned into maps only after commit.
        List<BasicDevice> movedDevices = this.list(new QueryWrapper<BasicDevice>().select("id", "name", "sn", "area_id").in("id", deviceMoveBo.getDeviceIds()));
        // Published after commit with the values of the moved devices.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                List<Map> mapList = CollectionUtil.newArrayList();
                movedDevices.forEach(movedDevice -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", movedDevice.getId());
                    map.put("name", movedDevice.getName());
                    map.put("sn", movedDevice.getSn());
                    map.put("areaId", movedDevice.getAreaId());
                    mapList.add(map);
                });
                log.info("Devices move mq writes:{}", JSONUtil.toJsonStr(mapList));
                rabbitTemplate.convertAndSend("saas.device.manage.exchange", "saas.device.manage.basic", new CacheBo("move_device", mapList));
            }
        });
        return update;
    }

    /**
     * Finds one device by sn and business type, defaulting the business type to business_video and
     * writing that default back onto the request. Returns null when no device matches. The channel
     * is looked up by GB channel id when one is given, otherwise by channel number; a missing
     * channel leaves the channel fields unset, and a missing area gives an empty area name.
     */
    @Override
    public DeviceChannelQueryVo queryDeviceByDeviceSn(BasicDeviceChannelQueryBo queryBo) {
        QueryWrapper<BasicDevice> queryWrapper = new QueryWrapper();
        queryWrapper.eq("sn", queryBo.getDeviceSn());
        queryWrapper.eq("sn", queryBo.getDeviceSn());
        String businessType = queryBo.getBusinessType();
        if (StringUtils.isBlank(businessType)){
            queryBo.setBusinessType("business_video");
        }
        queryWrapper.eq("business_type", queryBo.getBusinessType());
        // getOne without a flag throws when more than one row matches, for example the same sn
        // stored twice under one business type.
        BasicDevice basicDevice = super.getOne(queryWrapper);
        if(null!=basicDevice){
            DeviceChannelQueryVo deviceChannelQueryVo = new DeviceChannelQueryVo();
            deviceChannelQueryVo.setDeviceId(basicDevice.getId());
            deviceChannelQueryVo.setDeviceAreaId(basicDevice.getAreaId());
            deviceChannelQueryVo.setIdcId(basicDevice.getIdcId());
            BasicArea basicArea = areaService.getById(basicDevice.getAreaId());
            deviceChannelQueryVo.setDeviceAreaName(basicArea!=null?basicArea.getName():"");
            deviceChannelQueryVo.setDeviceName(basicDevice.getName());
            deviceChannelQueryVo.setDeviceSn(basicDevice.getSn());
            deviceChannelQueryVo.setType(basicDevice.getType());
            deviceChannelQueryVo.setAddingMethod(basicDevice.getAddingMethod());
            BasicDeviceVideoChannel basicDeviceVideoChannel = new BasicDeviceVideoChannel();
            if(StringUtils.isNotBlank(queryBo.getGbChannelId())){
                basicDeviceVideoChannel = basicDeviceVideoChannelService.getOne(new QueryWrapper<BasicDeviceVideoChannel>().eq("device_id",basicDevice.getId()).eq("gb_channel_id",queryBo.getGbChannelId()));
            }else{
                basicDeviceVideoChannel = basicDeviceVideoChannelService.getOne(new QueryWrapper<BasicDeviceVideoChannel>().eq("device_id",basicDevice.getId()).eq("serial_number",queryBo.getChannelNumber()));
            }
            if(null!=basicDeviceVideoChannel){
                deviceChannelQueryVo.setChannelId(basicDeviceVideoChannel.getId());
                deviceChannelQueryVo.setChannelName(basicDeviceVideoChannel.getName());
                deviceChannelQueryVo.setChannelEnabled(basicDeviceVideoChannel.getChannelEnabled());
            }
            return deviceChannelQueryVo;
        }
        return null;
    }

    @Override
    public List<BasicOnvifDevice> searchOnvifDevice(OnvifDeviceQueryBo onvifDeviceQueryBo) {
        PassDeviceIpRangeBo passDeviceIpRangeBo = new PassDeviceIpRangeBo();
        BeanUtils.copyProperties(onvifDeviceQueryBo, passDeviceIpRangeBo);
        log.info("Enter the IP range query parameter:{}",JSONUtil.toJsonStr(passDeviceIpRangeBo));
        Result<OnvifDeviceInfoListVo> passResult = passDcgmFeign.searchThirdDevice(passDeviceIpRangeBo);
        log.info("The IP address range query returns:{}",JSONUtil.toJsonStr(passResult));
        if (!passResult.getCode().equals(BusinessErrorEnum.SUCCESS.getCode())) {
            return new ArrayList<BasicOnvifDevice>();
        }

        OnvifDeviceInfoListVo vo = passResult.getData();
        List<OnvifDeviceInfoListVo.OnvifDeviceInfoVo> onvifDeviceInfoVos = vo.getDeviceList();
        if (CollectionUtils.isEmpty(onvifDeviceInfoVos)) {
            return new ArrayList<BasicOnvifDevice>();
        }

        List<String> ipList = onvifDeviceInfoVos
                .stream()
                .map(OnvifDeviceInfoListVo.OnvifDeviceInfoVo::getDeviceIp)
                .collect(Collectors.toList());

        @NotBlank
        String accessProtocol = onvifDeviceQueryBo.getAccessProtocol();
        Integer addMethod = ProtocolAddMethodEnum.getAddMethodByAccessProtocol(accessProtocol);

        // Added devices are found by ip_sha256 because the ip column holds ciphertext; the hash of
        // each scanned IP is compared with the hash saved from the plain IP when the device was
        // added, with no delete status filter.
        List<BasicDevice> devices = list(new QueryWrapper<BasicDevice>().select("ip_sha256")
                .in("ip_sha256", ipList.stream().map(DigestUtils::sha256Hex).collect(Collectors.toList()))
                .eq("adding_method",addMethod)
        );
        // 已添加ip列表
        List<String> finalExistIps = devices.stream().map(BasicDevice::getIpSha256).collect(Collectors.toList());
        // 未添加ip列表
        return onvifDeviceInfoVos
                .stream()
                .filter(onvifDeviceInfoVo -> !finalExistIps.contains(DigestUtils.sha256Hex(onvifDeviceInfoVo.getDeviceIp())))
                .map(onvifDeviceInfoVo -> new BasicOnvifDevice(onvifDeviceInfoVo, false, null))
                .sorted(Comparator.comparing(OnvifDeviceInfoListVo.OnvifDeviceInfoVo::getDeviceIp))
                .collect(Collectors.toList())
                ;
    }

    /**
     * Adds several devices through the ONVIF strategy in one transaction, encrypting each device's
     * secrets with its own key, giving each a device code and the center idc id, inserting them in
     * one batch and then inserting their channels. Returns false for a null or empty list; any
     * null entity throws DEVICE_NOT_EXIST.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean saveBatchDevice(List<BasicDeviceBo> basicDeviceBos) {
        if (CollectionUtils.isEmpty(basicDeviceBos)) {
            return false;
        }
        List<BasicDevice> basicDevices = basicDeviceBos.stream()
                .map(basicDeviceBo -> deviceAddStrategyService.addBasicDevice(ProtocolAddMethodEnum.ONVIF.getAddMethod(), basicDeviceBo))
                .collect(Collectors.toList());
        String gbDeviceCode = (String)redisTemplate.opsForValue().get("cascade:device:code");
        // Unlike saveDevice the counter is incremented before use: stored "10" gives codes built
        // from 11, 12 and 13 for three devices and writes back "14"; with no stored value the
        // first code is built from 2.
        int gbDeviceIntValue = 1;//设置初始值
        if(basicDevices!=null && basicDevices.size()>0){
            if(StringUtils.isNotEmpty(gbDeviceCode)){
                gbDeviceIntValue = Integer.parseInt(gbDeviceCode);
            }
            for (BasicDevice device:basicDevices) {
                if (null == device) {
                    throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
                }
                String aesKey = AESGCMUtil.generateKey();
                if (StrUtil.isNotBlank(device.getLoginPassword())) {
                    device.setLoginPassword(AESGCMUtil.encrypt(device.getLoginPassword(), aesKey));
                }
                if (StrUtil.isNotBlank(device.getIp())) {
                    device.setIpSha256(DigestUtils.sha256Hex(device.getIp()));
                    device.setIp(AESGCMUtil.encrypt(device.getIp(), aesKey));
                }
                aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
                device.setAesKey(aesKey);
                device.setGbDeviceCode(CascadeGbCodeUtil.createGbCodeByType("1000000001132",++gbDeviceIntValue));
                /**设置idc_id为中心机**/
                device.setIdcId(DeviceEnum.IDC_ID_CENTER.getValue());
            }
        }
        saveBatch(basicDevices);
        // Entities and requests are paired by index, which holds because the stream kept the
        // request order and a null entity would already have thrown.
        for (int i = 0; i < basicDevices.size(); i++) {
            insertOrUpdateChannel(basicDevices.get(i), basicDeviceBos.get(i), false);
        }
        // 写回下一个可用的设备统一编码值
        redisTemplate.opsForValue().set("cascade:device:code",String.valueOf(gbDeviceIntValue + 1));
        return true;
    }

    /**
     * Updates the given devices by id, then updates by id, in one batch call, every video channel
     * attached to them.
     */
    private void updateXwsDevices(List<BasicDevice> basicDevices) {
        updateBatchById(basicDevices);
        List<BasicDeviceVideoChannel> videoChannels = new ArrayList<>();
        List<BasicDeviceAlarmInputChannel> inputChannels = new ArrayList<>();
        List<BasicDeviceAlarmOutputChannel> outputChannels = new ArrayList<>();
        basicDevices.forEach(device -> {
            if (CollectionUtils.isNotEmpty(device.getBasicDeviceVideoChannels())) {
                videoChannels.addAll(device.getBasicDeviceVideoChannels());
            }

            if (CollectionUtils.isNotEmpty(device.getBasicDeviceAlarmInputChannels())) {
                inputChannels.addAll(device.getBasicDeviceAlarmInputChannels());
            }
            if (CollectionUtils.isNotEmpty(device.getBasicDeviceAlarmOutputChannels())) {
                outputChannels.addAll(device.getBasicDeviceAlarmOutputChannels());
            }
        });

        // 更新通道信息
        basicDeviceVideoChannelService.updateBatchById(videoChannels);
    }

    /**
     * Inserts devices without an id and updates the others in one saveOrUpdateBatch, then gives
     * channels without an id their device's id and saves or updates the video channels in one
     * batch. Channel device ids are set only after the device save because an inserted device gets
     * its id filled in by that save.
     */
    private void saveOrUpdateDevices(List<BasicDevice> basicDevices) {
        List<BasicDevice> addDevices = new ArrayList<>();
        List<BasicDevice> updateDevices = new ArrayList<>();
        basicDevices.forEach(device -> {
            if(StringUtils.isBlank(device.getId())){
                addDevices.add(device);
            }else{
                updateDevices.add(device);
            }
        });
        this.saveOrUpdateBatch(basicDevices);
        List<BasicDeviceVideoChannel> videoChannels = new ArrayList<>();
        List<BasicDeviceAlarmInputChannel> inputChannels = new ArrayList<>();
        List<BasicDeviceAlarmOutputChannel> outputChannels = new ArrayList<>();
        for (BasicDevice device: basicDevices) {
            if (CollectionUtils.isNotEmpty(device.getBasicDeviceVideoChannels())){
                for (BasicDeviceVideoChannel channel : device.getBasicDeviceVideoChannels()) {
                    if (StringUtils.isBlank(channel.getId())){
                        channel.setDeviceId(device.getId());
                    }
                }
                videoChannels.addAll(device.getBasicDeviceVideoChannels());
            }
            if (CollectionUtils.isNotEmpty(device.getBasicDeviceAlarmInputChannels())){
                for (BasicDeviceAlarmInputChannel channel : device.getBasicDeviceAlarmInputChannels()) {
                    if (StringUtils.isBlank(channel.getId())){
                        channel.setDeviceId(device.getId());
                    }
                }
                inputChannels.addAll(device.getBasicDeviceAlarmInputChannels());
            }
            if (CollectionUtils.isNotEmpty(device.getBasicDeviceAlarmOutputChannels())){
                for (BasicDeviceAlarmOutputChannel channel : device.getBasicDeviceAlarmOutputChannels()) {
                    if (StringUtils.isBlank(channel.getId())){
                        channel.setDeviceId(device.getId());
                    }
                }
                outputChannels.addAll(device.getBasicDeviceAlarmOutputChannels());
            }
        }
        // 更新通道信息
        basicDeviceVideoChannelService.saveOrUpdateBatch(videoChannels);
    }

    /**
     * Validates a batch of device requests with the wrapper's validation group, then throws
     * DEVICE_DUPLICATE when two requests share the wrapper's unique column value or when any
     * stored device outside the batch's own ids already has one of those values. For three
     * requests where two carry the same value the set holds 2 entries, not 3, and the check fails.
     */
    private void doBatchBefore(List<BasicDeviceBo> deviceBos, DeviceValidateFactory.DeviceValidateWrapper deviceValidateWrapper){
        // 组参数
        validateBatch(new BasicDeviceListBo(deviceBos), deviceValidateWrapper.getValidateGroup());
        // 唯一性校验
        Set<String> uniqueColumnValues = new HashSet<>();
        List<String> exceptDeviceIds = new ArrayList<>();
        deviceBos.forEach(device -> {
            uniqueColumnValues.add(deviceValidateWrapper.getValidateColumnGet().apply(device));

            if(StringUtils.isNotBlank(device.getId())){
                exceptDeviceIds.add(device.getId());
            }
        });
        if (uniqueColumnValues.size() != deviceBos.size()) {
            throw new MixException(BusinessErrorEnum.DEVICE_DUPLICATE);
        }
        // The adding method joins the filter only when the wrapper's add method is 2; otherwise
        // the value must be unique across all adding methods. Ids of requests being updated are
        // excluded so a row does not collide with itself.
        int count = this.count(new QueryWrapper<BasicDevice>()
                // 删除和修改的情况下id不为待更新的id
                .notIn(CollectionUtils.isNotEmpty(exceptDeviceIds),"id", exceptDeviceIds)
                // 仅添加方式为2时校验添加方式
                .eq(2 == deviceValidateWrapper.getAddMethod(), "adding_method", deviceValidateWrapper.getAddMethod())
                .in(deviceValidateWrapper.getValidateColumnName(), uniqueColumnValues));
        if (count > 0) {
            throw new MixException(BusinessErrorEnum.DEVICE_DUPLICATE);
        }
    }

    /**
     * Runs Bean Validation on the list wrapper for one group and, on any violation, throws
     * BASE_PARAM_FORMAT whose message lists each violation as path:value; joined in the order the
     * violation set iterates.
     */
    private void validateBatch(BasicDeviceListBo basicDeviceListBo, Class<?> groupClass){
        Validator validator = validatorFactory.getValidator();
        Set<ConstraintViolation<BasicDeviceListBo>> violations = validator.validate(basicDeviceListBo, groupClass);
        if (CollectionUtils.isEmpty(violations)){
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ConstraintViolation<BasicDeviceListBo> violation : violations) {
            sb.append(violation.getPropertyPath()).append(":").append(violation.getInvalidValue()).append(";");
        }
        throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), sb.toString());
    }

    /**
     * Loads devices by id, plus the devices owning the given channel ids, and attaches each
     * device's video channels; when channel ids are given only those channels are attached. No ids
     * at all give an empty list.
     */
    @Override
    public List<BasicDevice> getlist(BasicDeviceExampleBo deviceExampleBo) {
        List<String> deviceIds = deviceExampleBo.getDeviceIds();
        // 如果channelId不为空 补充查询设备id
        if (CollectionUtils.isNotEmpty(deviceExampleBo.getChannelIds())){
            List<String> channelDeviceIds = basicDeviceVideoChannelService
                    .list(new QueryWrapper<BasicDeviceVideoChannel>().select("device_id").in("id", deviceExampleBo.getChannelIds()))
                    .stream().map(BasicChannel::getDeviceId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(deviceIds)){
                deviceIds = new ArrayList<>();
                deviceExampleBo.setDeviceIds(deviceIds);
            }
            // Device ids found through channels are appended to the request's own list, which is
            // created and set on the request when it was empty; an id can appear twice, which the
            // in filter tolerates.
            deviceIds.addAll(channelDeviceIds);
        }
        List<BasicDevice> devices = new ArrayList<>();
        if (CollectionUtils.isEmpty(deviceExampleBo.getDeviceIds())){
            return devices;
        }
        devices = list(
                new QueryWrapper<BasicDevice>().in(CollectionUtils.isNotEmpty(deviceExampleBo.getDeviceIds()), "id", deviceExampleBo.getDeviceIds())
        );
        if (CollectionUtils.isEmpty(devices)){
            return devices;
        }

        Map<String, List<BasicDeviceVideoChannel>> videoChannelMap =
                getBasicChannelsByDeviceIds(deviceExampleBo.getChannelIds(), deviceIds, basicDeviceVideoChannelService);

        for (BasicDevice device : devices) {
            String deviceId = device.getId();
            // A device with no matching channels gets null, not an empty list.
            device.setBasicDeviceVideoChannels(videoChannelMap.get(deviceId));
        }
        return devices;
    }

    /**
     * Scans through dgmDeviceOperationFeign and returns the discovered devices whose sn is not
     * present in any device row; a failed scan or an empty device list gives an empty list. Unlike
     * searchOnvifDevice the result keeps the scan order.
     */
    @Override
    public List<BasicCloudSeeDevice> searchCloudSee(CloudSeeDeviceQueryBo cloudSeeDeviceQueryBo) {
        PassDeviceIpRangeBo passDeviceIpRangeBo = new PassDeviceIpRangeBo();
        BeanUtils.copyProperties(cloudSeeDeviceQueryBo, passDeviceIpRangeBo);
        PassResult<CloudSeeDeviceInfoListVo> passResult = dgmDeviceOperationFeign.searchCloudSee(passDeviceIpRangeBo);
        if (!passResult.isSuccess()) {
            return new ArrayList<>();
        }

        CloudSeeDeviceInfoListVo vo = passResult.getData();
        List<CloudSeeDeviceInfoListVo.CloudSeeDeviceInfoVo> cloudSeeDeviceInfoVos = vo.getDeviceList();
        if (CollectionUtils.isEmpty(cloudSeeDeviceInfoVos)) {
            return new ArrayList<>();
        }

        List<String> deviceSns = cloudSeeDeviceInfoVos
                .stream()
                .map(CloudSeeDeviceInfoListVo.CloudSeeDeviceInfoVo::getDeviceSn)
                .collect(Collectors.toList());

        // The sn match ignores delete status and business type, so a soft-deleted device still
        // hides its sn from the result.
        List<BasicDevice> existDevices = list(new QueryWrapper<BasicDevice>().select("sn")
                .in("sn", deviceSns));
        // 已添加sn列表
        List<String> existSns = existDevices.stream().map(BasicDevice::getSn).collect(Collectors.toList());
        // 未添加设备列表
        return cloudSeeDeviceInfoVos
                .stream()
                .filter(cloudSeeDeviceInfoVo -> !existSns.contains(cloudSeeDeviceInfoVo.getDeviceSn()))
                .map(device -> new BasicCloudSeeDevice(device,false,null))
                .collect(Collectors.toList());
    }

    @Override
    public ChannelDeviceInfo selectChannelDeviceInfoByChannelId(String channelId) {
        return videoChannelMapper.selectChannelDeviceInfoByChannelId(channelId);
    }

    @Override
    public List<BasicDeviceVideoChannel> findChannelList(FindChannelListBo bo) {
        return videoChannelMapper.listAllByIds(bo.getChannelIds());
    }

    @Override
    public List<ChannelDeviceInfo> selectChannelDeviceInfoByChannelIds(List<String> channelIds) {
        return videoChannelMapper.selectChannelDeviceInfoByChannelIds(channelIds);
    }

    /**
     * Groups channels of the given devices by device id, filtered to channelIds when that list is
     * non-empty. An empty device list, or no matching channels, gives an empty map.
     */
    private <T extends BasicChannel, S extends IService<T>> Map<String, List<T>> getBasicChannelsByDeviceIds(
            List<String> channelIds, List<String> deviceIds, S channelService) {
        Map<String, List<T>> channelGroupByDeviceId = new HashMap<>();
        if (CollectionUtils.isEmpty(deviceIds)) {
            return channelGroupByDeviceId;
        }
        List<T> channels = channelService.list(
                new QueryWrapper<T>().in("device_id", deviceIds)
                        .in(CollectionUtils.isNotEmpty(channelIds),"id", channelIds)
        );
        if (CollectionUtils.isEmpty(channels)) {
            return channelGroupByDeviceId;
        }
        channelGroupByDeviceId = channels.stream().collect(Collectors.groupingBy(BasicChannel::getDeviceId));
        return channelGroupByDeviceId;
    }

    /**
     * Prepares the request's video channels and hands them to insertOrUpdateBaseChannel, then
     * stores the resulting entities on the device, or null when the request has none. The adding
     * method checks read the request, except the XWS check on insert, which reads the device
     * entity.
     */
    @Override
    public void insertOrUpdateChannel(BasicDevice basicDevice, BasicDeviceBo basicDeviceBo, Boolean isUpdate) {
        List<BasicDeviceVideoChannelBo> deviceVideoChannelBos = basicDeviceBo.getBasicDeviceVideoChannelBos();
        if (deviceVideoChannelBos != null && deviceVideoChannelBos.size() > 0) {
            for (BasicDeviceVideoChannelBo deviceVideoChannelBo : deviceVideoChannelBos) {
                // On update the channel status is cleared unless the device is cascade or IVS3800,
                // so only those two keep the status they send.
                if (isUpdate) {
                    // 修改时仅级联和IVS3800保留通道状态，其他置空不更新该字段
                    if (!ProtocolAddMethodEnum.CASCADE.getAddMethod().equals(basicDeviceBo.getAddingMethod()) && !ProtocolAddMethodEnum.IVS3800.getAddMethod().equals(basicDeviceBo.getAddingMethod())){
                        deviceVideoChannelBo.setChannelStatus(null);
                    }else {
                        deviceVideoChannelBo.setChannelStatus(deviceVideoChannelBo.getChannelStatus());
                    }
                }
                // 新增时非XWS、级联、IVS3800设备不保存通道能力
                if (!isUpdate && !basicDevice.getAddingMethod().equals(ProtocolAddMethodEnum.XWS.getAddMethod())
                        && !ProtocolAddMethodEnum.CASCADE.getAddMethod().equals(basicDeviceBo.getAddingMethod())
                        && !ProtocolAddMethodEnum.IVS3800.getAddMethod().equals(basicDeviceBo.getAddingMethod())){
                    // So on insert only XWS, cascade and IVS3800 channels keep their support
                    // abilities.
                    deviceVideoChannelBo.setSupportAbility(null);
                }
                // 通道真实名称与名称同步
                deviceVideoChannelBo.setRealName(deviceVideoChannelBo.getName());
                // New channels without a type default to the gun channel type; updates leave a
                // blank type as sent.
                if (!isUpdate) {
                    String channelType = deviceVideoChannelBo.getChannelType();
                    if (StringUtils.isBlank(channelType)) {
                        channelType = DeviceEnum.CHANNEL_TYPE_GUN.getCode();
                        deviceVideoChannelBo.setChannelType(channelType);
                    }
                }

            }
        }
        String deviceId = basicDevice.getId();
        basicDevice.setBasicDeviceVideoChannels(
                insertOrUpdateBaseChannel(
                        deviceId,
                        deviceVideoChannelBos,
                        BasicDeviceVideoChannel.class,
                        isUpdate,
                        basicDeviceVideoChannels -> basicDeviceVideoChannelService.saveBatch(basicDeviceVideoChannels),
                        basicDeviceVideoChannels -> basicDeviceVideoChannelService.updateBatchById(basicDeviceVideoChannels)
                )
        );
    }

    /**
     * Turns channel requests into entities of the given class and inserts or updates them through
     * the supplied consumers. Returns null for a null or empty list, otherwise the entities passed
     * to the consumer.
     */
    private <V extends BasicChannelBo, R extends BasicChannel> List<R> insertOrUpdateBaseChannel(
            String deviceId, List<V> basicChannelBos, Class<R> channelClass, boolean isUpdate, Consumer<List<R>> insert, Consumer<List<R>> update) {
        if (CollectionUtils.isEmpty(basicChannelBos)) {
            return null;
        }
        List<R> deviceVideoChannels = initChannel(deviceId, basicChannelBos, channelClass);
        if (isUpdate){
            update.accept(deviceVideoChannels);
        }else {
            //增加通道的时候补充默认的统一编码
            if(channelClass == BasicDeviceVideoChannel.class){
                // Video channels get consecutive codes from cascade:channel:code, and the value
                // after the last one is written back after the insert: stored "7" with three
                // channels gives codes built from 7, 8 and 9 and leaves "10". Other channel
                // classes get no code.
                String gbChannelCode = (String)redisTemplate.opsForValue().get("cascade:channel:code");
                int gbChannelCodeIntValue = 1;//设置初始值
                if(StringUtils.isNotEmpty(gbChannelCode)){
                    gbChannelCodeIntValue = Integer.parseInt(gbChannelCode);
                }
                for (R deviceChannel:deviceVideoChannels) {
                    deviceChannel.setGbChannelCode(CascadeGbCodeUtil.createGbCodeByType("1000000001131",gbChannelCodeIntValue));
                    gbChannelCodeIntValue++;
                }
                insert.accept(deviceVideoChannels);
                //新增完之后将自增后的值写回redis
                redisTemplate.opsForValue().set("cascade:channel:code",String.valueOf(gbChannelCodeIntValue));
            }else{
                insert.accept(deviceVideoChannels);
            }
        }
        return deviceVideoChannels;
    }

    /**
     * Creates one entity per non-null request by reflection, which needs an accessible no-argument
     * constructor, copies matching properties and sets the device id; null requests are skipped.
     */
    private <V extends BasicChannelBo, R extends BasicChannel> List<R> initChannel(String deviceId, List<V> basicChannelBos, Class<R> channelClazz) {
        List<R> channelResult = new ArrayList<>();
        basicChannelBos.forEach(basicChannelBo -> {
            if (basicChannelBo == null) {
                return;
            }
            R channel = null;
            try {
                channel = channelClazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            BeanUtils.copyProperties(basicChannelBo,channel);
            channel.setDeviceId(deviceId);
            // Any entity without a serial number aborts the whole list with
            // DEVICE_CHANNEL_NUM_NULL, so none of the channels is saved.
            if(channel.getSerialNumber() == null){
                throw new MixException(BusinessErrorEnum.DEVICE_CHANNEL_NUM_NULL);
            }
            channelResult.add(channel);
        });
        return channelResult;
    }

    public List<String> getCheckColumnNames(){
        return Collections.singletonList("sn");
    }

    /**
     * Looks up the areas of the given device ids and lets areaService check them; ids with no row
     * contribute nothing. The cast requires areaService to implement DataPermChecker.
     */
    @Override
    public void checker(List<String> ids) {
        List<String> areaIds = list(new QueryWrapper<BasicDevice>().select("area_id").in("id", ids)).stream()
                .map(BasicDevice::getAreaId)
                .collect(Collectors.toList());
        ((DataPermChecker) areaService).checker(areaIds);
    }

    /**
     * Sends a reboot command to each listed sn in turn and returns a localized text naming the
     * failed sns. Sns with no device row, and cascade or IVS3800 devices, count as failed without
     * a log row; every other device gets a reboot log row with a localized success or failure
     * status. With failures A and B the English text is the DEVICE_REBOOT_ERROR message followed
     * by "[A, B]，other success"; with none the list part is "[]".
     */
    @Override
    public String sendRebootCmd(DeviceRebootBo deviceRebootBo) {
        String currentLang = CurrentUserUtil.currentLang();
        List<String> errList = new ArrayList<>();
        String userId = CurrentUserUtil.currentUserId();
        // The parameters are the same for every device: delaymSec 1000 and channelid -1, kept in
        // insertion order by LinkedHashMap, serialized once and parsed into a fresh Map for each
        // command.
        Map map = new LinkedHashMap<>();
        map.put("delaymSec", 1000);
        map.put("channelid", -1);
        String param = JSONObject.toJSONString(map);
        for (String sn : deviceRebootBo.getSn()) {
            boolean rebootFlag = true;
            LambdaQueryWrapper<BasicDevice> basicDeviceLambdaQueryWrapper = new LambdaQueryWrapper<BasicDevice>();
            basicDeviceLambdaQueryWrapper.eq(BasicDevice::getSn,sn);
            // selectOne throws when several rows share the sn; soft-deleted rows are not filtered
            // out.
            BasicDevice basicDevice = baseMapper.selectOne(basicDeviceLambdaQueryWrapper);
            // Missing devices, and CASCADE and IVS3800 devices, are not rebooted. They are listed as
            // failed and get no reboot log row.
            if (basicDevice == null || basicDevice.getAddingMethod().equals(ProtocolAddMethodEnum.CASCADE.getAddMethod()) || basicDevice.getAddingMethod().equals(ProtocolAddMethodEnum.IVS3800.getAddMethod())){
                rebootFlag = false;
                errList.add(sn);
                continue;
            }else {
                // 应答，不管是成功还是失败
                PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
                passSendCmdBo.setParam(JSONUtil.toBean(param, Map.class));
                passSendCmdBo.setMethod(CallUdmsMethodEnum.DEV_REBOOT.getValue());
                log.info("Device sn:{},Device restart is passed in:{}",sn,JSONUtil.toJsonStr(passSendCmdBo));
                Result result = paasSendCmdUtil.sendCmd(passSendCmdBo,sn);
                log.info("Device sn:{},Device restart result:{}",sn,JSONUtil.toJsonStr(result));
                // Any non-success code counts as a failed reboot; the rest of the command result
                // is only logged.
                if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                    rebootFlag = false;
                    errList.add(sn);
                    log.error("Restart the device {}Lose",sn);
                }
            }
            BasicDeviceRebootLog rebootLog = new BasicDeviceRebootLog();
            rebootLog.setSn(sn);
            rebootLog.setCreateUser(userId);
            // Serial number 0 is stored on every log row.
            rebootLog.setSerialNumber(0);
            if(rebootFlag){
                if(LanguageTypeEnum.EN.getValue().equals(currentLang)){
                    rebootLog.setRebootStatus("reboot success");
                }else {
                    rebootLog.setRebootStatus("重启成功");
                }

            }else{
                if(LanguageTypeEnum.EN.getValue().equals(currentLang)){
                    rebootLog.setRebootStatus("reboot error");
                }else {
                    rebootLog.setRebootStatus("重启失败");
                }
            }
            deviceRebootLogMapper.insert(rebootLog);
        }
        String rtnStr = "";
        if(LanguageTypeEnum.EN.getValue().equals(currentLang)){
            rtnStr = BusinessErrorEnum.DEVICE_REBOOT_ERROR.getMsgEn() + errList + "，other success";
        }else {
            rtnStr = BusinessErrorEnum.DEVICE_REBOOT_ERROR.getMsgZh() + errList + "，其他成功";
        }
        return rtnStr;
    }

    /**
     * Pages reboot log rows for self-identity devices in the areas the user may see. The user
     * defaults to the current one; the area ids come from middleFeignClient, and a failed call,
     * null data or an empty set gives an empty page instead of an unfiltered one.
     */
    @Override
    public Page<DeviceRebootLogVo> getRebootLogPage(DeviceRebootLogBo searchBo) {
        // 组装查询语句
        if (StringUtils.isBlank(searchBo.getUserId())) {
            searchBo.setUserId(CurrentUserUtil.currentUserId());
        }
        Result<Set<String>> roleAreaIdResult = middleFeignClient.getRoleAreaIds(new QueryRoleAreaBo(searchBo.getUserId(), searchBo.getAreaId()));
        Set<String> areaIds = new HashSet<>();
        if(!roleAreaIdResult.getCode().equals(Result.success().getCode()) || roleAreaIdResult.getData() == null){
            return new Page<>();
        }
        areaIds = roleAreaIdResult.getData();
        if(CollectionUtils.isEmpty(areaIds)){
            return new Page<>();
        }
        searchBo.setAreaIds(new ArrayList<>(areaIds));
        searchBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_SELF.getCode());
        DeviceRebootLogQueryBo queryBo = new DeviceRebootLogQueryBo(searchBo);
        Page<DeviceRebootLogVo> rebootLogPage = deviceRebootLogMapper.selectPage(queryBo);
        return rebootLogPage;
    }

    /**
     * Pages channels of cascade and self-identity devices through the channel service.
     */
    @Override
    public Page<OpenChannelPageVo> openChannelPage(OpenChannelPageBo openChannelPageBo) {
        ChannelPageQuery channelPageQuery = new ChannelPageQuery(openChannelPageBo);
        channelPageQuery.setCloudIdentityList(Arrays.asList(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode(),DeviceEnum.CLOUD_IDENTITY_SELF.getCode()));
        return basicDeviceVideoChannelService.openChannelPage(channelPageQuery);
    }

    /**
     * Builds sum devices from one template request, runs each through the add strategy, encrypts
     * its secrets with its own key, and inserts the devices and their first channels in two batch
     * calls. Sns are startSn plus the loop number and names add the number again: startSn "CAM"
     * with sum 3 gives sns CAM1, CAM2, CAM3 and names CAM11, CAM22, CAM33. This method sets no
     * device code or idc id.
     */
    @Override
    public List<BasicDevice> addBatchOnvief(AddBatchOnviefBo addBatchOnviefBo) {
        List<BasicDevice> resultList = CollectionUtil.newArrayList();
        List<BasicDevice> saveList = CollectionUtil.newArrayList();
        List<BasicDeviceVideoChannel> saveChannelList = CollectionUtil.newArrayList();
        /***控制数据量的范围***/
        if(Integer.parseInt(addBatchOnviefBo.getSum())>5000){
            throw new MixException(BusinessErrorEnum.PARAMETER_ERROR);
        }
        for (Long i = 1L; i <= Integer.parseInt(addBatchOnviefBo.getSum()); i++) {
            String sn = addBatchOnviefBo.getStartSn()+i;
            BasicDeviceBo basicDeviceBo = new BasicDeviceBo();
            // 生成序列化ID
            basicDeviceBo.setId(new DefaultIdentifierGenerator().nextUUID(basicDeviceBo));
            basicDeviceBo.setAddingMethod(addBatchOnviefBo.getAddingMethod());
            basicDeviceBo.setAreaId(addBatchOnviefBo.getAreaId());
            basicDeviceBo.setBusinessType("business_video");
            basicDeviceBo.setClassify("1");
            basicDeviceBo.setLoginName(addBatchOnviefBo.getLoginName());
            basicDeviceBo.setLoginPassword(addBatchOnviefBo.getLoginPassword());
            basicDeviceBo.setIp(addBatchOnviefBo.getIp());
            basicDeviceBo.setPort(Integer.parseInt(addBatchOnviefBo.getPort()));
            basicDeviceBo.setRealName(sn+i);
            basicDeviceBo.setName(sn+i);
            basicDeviceBo.setType(addBatchOnviefBo.getType());
            basicDeviceBo.setSn(sn);
            // cloudIdentity is set twice; the later call wins, leaving the self identity.
            basicDeviceBo.setCloudIdentity(DeviceEnum.DEVICE_CLASSIFY_VIDEO.getCode());
            basicDeviceBo.setStreamMode(3);
            basicDeviceBo.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_SELF.getCode());
            basicDeviceBo.setVideoInputChannelCount(1);

            BasicDevice basicDevice = deviceAddStrategyService.addBasicDevice(addBatchOnviefBo.getAddingMethod(), basicDeviceBo);
            String aesKey = AESGCMUtil.generateKey();
            if (StrUtil.isNotBlank(basicDevice.getLoginPassword())) {
                basicDevice.setLoginPassword(AESGCMUtil.encrypt(basicDevice.getLoginPassword(), aesKey));
            }
            if (StrUtil.isNotBlank(basicDevice.getIp())) {
                basicDevice.setIpSha256(DigestUtils.sha256Hex(basicDevice.getIp()));
                basicDevice.setIp(AESGCMUtil.encrypt(basicDevice.getIp(), aesKey));
            }
            aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
            basicDevice.setAesKey(aesKey);
            // Port 80 and type "1" are forced after the strategy ran, replacing the request's port
            // and type on the stored entity.
            basicDevice.setPort(80);
            basicDevice.setType("1");
            resultList.add(basicDevice);
            saveList.add(basicDevice);
            List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos = basicDeviceBo.getBasicDeviceVideoChannelBos();
            // Only the first channel request found on the request object after the strategy ran is
            // saved, with its device id pointing at this device.
            if(CollectionUtils.isNotEmpty(basicDeviceVideoChannelBos)){
                BasicDeviceVideoChannel basicDeviceVideoChannel = new BasicDeviceVideoChannel(basicDeviceVideoChannelBos.get(0));
                basicDeviceVideoChannel.setDeviceId(basicDevice.getId());
                saveChannelList.add(basicDeviceVideoChannel);
            }
        }
        saveBatch(saveList);
        if(CollectionUtils.isNotEmpty(saveChannelList)){
            basicDeviceVideoChannelService.saveBatch(saveChannelList);
        }
        return resultList;
    }

    /**
     * Registers deviceNum GB devices through passDmsFeign, each with channelNum channels, and
     * inserts the ones that succeed. Sns and channel ids keep the first 15 characters of startSn
     * and gbChannelId and replace the rest with a counter padded to five digits. Channel numbers
     * run on across devices: a channel tail of 00001 with two channels and two devices gives 00001
     * and 00002 for the first device and 00003 and 00004 for the second, with indexes 0 and 1
     * each.
     */
    @Override
    public List<BasicDevice> addBatchGb(GBDeviceBo gbDeviceBo) {
        List<BasicDevice> resultList = CollectionUtil.newArrayList();
        List<BasicDevice> saveList = CollectionUtil.newArrayList();
        List<BasicDeviceVideoChannel> saveChannelList = CollectionUtil.newArrayList();
        // The numbering starts from index 15, right after the first 15 characters that the
        // prefixes keep.
        Integer startChannelNum = Integer.valueOf(gbDeviceBo.getGbChannelId().substring(15));
        String deviceNum = gbDeviceBo.getDeviceNum();
        /**控制批量添加的设备量在5000以内**/
        if(Integer.parseInt(deviceNum) > 5000){
            throw new MixException(BusinessErrorEnum.PARAMETER_ERROR);
        }
        // A startSn tail of "00007" gives sns ending 00007, 00008 and so on; above 99999 the
        // padding loop adds nothing and the tail grows to six digits.
        Integer startDeviceNum = Integer.valueOf(gbDeviceBo.getStartSn().substring(15));
        for (Long i = 1L; i <= Integer.parseInt(deviceNum); i++) {
            String sn = gbDeviceBo.getStartSn().substring(0, 15);
            for(int padIndex = 0;padIndex < 5 - String.valueOf(startDeviceNum).length();padIndex++){
                sn += "0";
            }
            // The counter moves on before the remote call, so a device whose registration fails
            // still uses up its sn and its channel ids.
            sn = sn+ startDeviceNum++;
            List<AddGBDeviceBo.GBDeviceChannelBo> channels = new ArrayList<>();
            String gbChannelId = gbDeviceBo.getGbChannelId();
            for(int channelSum = 0;channelSum < Integer.parseInt(gbDeviceBo.getChannelNum());channelSum++){
                String channelId = gbChannelId.substring(0, 15);
                for(int j = 0;j<5-String.valueOf(startChannelNum).length();j++){
                    channelId += "0";
                }
                channelId += startChannelNum++;
                AddGBDeviceBo.GBDeviceChannelBo gBDeviceChannelBo = new AddGBDeviceBo.GBDeviceChannelBo();
                gBDeviceChannelBo.setChannel_id(channelId);
                gBDeviceChannelBo.setChannel_index(channelSum);
                channels.add(gBDeviceChannelBo);
            }

            AddGBDeviceBo addGBDeviceBo = new AddGBDeviceBo(gbDeviceBo.getLoginPassword(), gbDeviceBo.getVideoInputChannelCount(), channels);
            log.info("Device sn:{},Add request parameters to the national standard:{}", sn, addGBDeviceBo);
            Result<GBDeviceSipServerVo> result = passDmsFeign.addDevice(sn, addGBDeviceBo);
            log.info("Device sn:{},Return parameters for adding national standards:{}", sn, result);
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                log.info("{}:Failed", sn);
            }
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                continue;
            }
            GBDeviceSipServerVo data = result.getData();
            if (null == data) {
                continue;
            }
            String aesKey = AESGCMUtil.generateKey();
            /**加密sipServerIp**/
            if(data!=null&& data.getSipServerIp()!=null){
                data.setSipServerIp(AESGCMUtil.encrypt(data.getSipServerIp(), aesKey));
            }
            BasicDevice basicDevice = new BasicDevice();
            // 生成序列化ID
            basicDevice.setId(new DefaultIdentifierGenerator().nextUUID(basicDevice));
            basicDevice.setCreateUser("1");
            BeanUtil.copyProperties(gbDeviceBo, basicDevice);
            basicDevice.setExtend(data == null ? "{}" : JSONUtil.toJsonStr(data));
            basicDevice.setRealName(sn);
            basicDevice.setName(sn);
            basicDevice.setSn(sn);
            // The login name is the sn itself.
            basicDevice.setLoginName(sn);
            basicDevice.setClassify("1");
            if (StrUtil.isNotBlank(gbDeviceBo.getLoginPassword())) {
                basicDevice.setLoginPassword(AESGCMUtil.encrypt(gbDeviceBo.getLoginPassword(), aesKey));
            }
            String ip = StringUtils.isNotBlank(data.getSipServerIp()) ? data.getSipServerIp() : "";
            if (StrUtil.isNotBlank(ip)) {
                basicDevice.setIpSha256(DigestUtils.sha256Hex(ip));
                basicDevice.setIp(AESGCMUtil.encrypt(ip, aesKey));
            }
            aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, aesKey, aesKey);
            basicDevice.setAesKey(aesKey);
            basicDevice.setPort(StringUtils.isNotBlank(data.getSipServerPort()) ? Integer.parseInt(data.getSipServerPort()) : 80);

            List<BasicDeviceVideoChannel> basicDeviceVideoChannelBoList = new ArrayList<>();
            for(AddGBDeviceBo.GBDeviceChannelBo channel:channels){
                BasicDeviceVideoChannel basicDeviceVideoChannelBo = new BasicDeviceVideoChannel();
                basicDeviceVideoChannelBo.setDeviceId(basicDevice.getId());
                basicDeviceVideoChannelBo.setSerialNumber(channel.getChannel_index());
                basicDeviceVideoChannelBo.setGbChannelId(channel.getChannel_id());
                // All channels of one device share the same name, the sn followed by the loop
                // number.
                basicDeviceVideoChannelBo.setRealName(sn+i);
                basicDeviceVideoChannelBo.setName(basicDeviceVideoChannelBo.getRealName());
                basicDeviceVideoChannelBo.setChannelStatus(2);
                basicDeviceVideoChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceVideoChannelBoList.add(basicDeviceVideoChannelBo);
            }
            basicDevice.setBasicDeviceVideoChannels(basicDeviceVideoChannelBoList);
            resultList.add(basicDevice);
            saveList.add(basicDevice);
            saveChannelList.addAll(basicDeviceVideoChannelBoList);
        }
        saveBatch(saveList);
        basicDeviceVideoChannelService.saveBatch(saveChannelList);
        return resultList;
    }

    @Override
    public List<OpenChannelPageVo> getChannels(QueryChannelsBo queryChannelsBo) {
        return basicDeviceVideoChannelService.getChannels(queryChannelsBo);
    }

    @Override
    public Page<ChannelsVo> getChannelList(QueryChannelsBo queryChannelsBo) {
        BasicChannelPageQuery basicChannelPageQuery = new BasicChannelPageQuery(queryChannelsBo);
        return basicDeviceVideoChannelService.getChannelList(basicChannelPageQuery);
    }

    @Override
    public QuerySnByRealSnVo selectSnByRealSn(QuerySnByRealSnBo querySnByRealSnBo){
        QuerySnByRealSnVo querySnByRealSnVo = basicDeviceVideoChannelMapper.selectSnByRealSn(querySnByRealSnBo);
        return querySnByRealSnVo;
    }

    @Override
    public QuerySnByConnectCodeVo selectSnByConnectCode(QuerySnByConnectCodeBo querySnByConnectCodeBo) {
        return basicDeviceVideoChannelMapper.selectSnByConnectCode(querySnByConnectCodeBo);
    }

    /**
     * Counts by server id through basicDeviceMapper.getCount and returns the number in the
     * channelNum field.
     */
    @Override
    public ChannelDeviceInfoVo countDevice(ServerManageDeviceBo serverManageDeviceBo) {
        ChannelDeviceInfoVo channelDeviceInfoVo = new ChannelDeviceInfoVo();
        log.info("idc_id is :{}",JSONUtil.toJsonStr(serverManageDeviceBo.getServerId()));
        int count = basicDeviceMapper.getCount(serverManageDeviceBo.getServerId());
        log.info("count is :{}",count);
        channelDeviceInfoVo.setChannelNum(count);
        return channelDeviceInfoVo;
    }

    @Override
    public List<ChannelDeviceInfoVo> getIdcId(ServerInforBo serverInforBo) {
        List<ChannelDeviceInfoVo> channelDeviceInfoVoList = new ArrayList<ChannelDeviceInfoVo>();
        List<ChannelDeviceBo> channelDeviceBoList = serverInforBo.getChannelDeviceBos();
        channelDeviceInfoVoList = videoChannelMapper.getIdcId(channelDeviceBoList);
        return channelDeviceInfoVoList;
    }


    /**
     * Imports cascade devices in consecutive batches of GloabalConstants.BATCH_ADD_SIZE, each
     * device with one video channel, and returns the sns that were skipped or failed. Each batch
     * is inserted in its own transaction, so earlier batches stay committed when a later one
     * fails. Device and channel codes are taken from the Redis counters one device at a time.
     */
    @Override
    public AddCascadeDeviceVo saveBatchCascadeDevice(AddCascadeDeviceBo addCascadeDeviceBo) {
        long startTime = System.currentTimeMillis();
        log.info("【downlink】 Insert start in batches ");
        AddCascadeDeviceVo addCascadeDeviceVo = new AddCascadeDeviceVo();
        List<String> errorCascadeSnList = new ArrayList<>();
        //设备sn重复数据
        LambdaQueryWrapper<BasicDevice> queryWrapper = new LambdaQueryWrapper<BasicDevice>();
        // Existing sns are those of any device row whose sn contains the SIP server id anywhere,
        // since like matches on both sides; delete status is not checked.
        queryWrapper.like(BasicDevice::getSn, addCascadeDeviceBo.getSipServerId());
        List<BasicDevice> basicDeviceList = this.list(queryWrapper);
        List<String> existDeviceSnList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(basicDeviceList)) {
            basicDeviceList.forEach(basicDevice -> {
                String deviceSn = basicDevice.getSn();
                existDeviceSnList.add(deviceSn);
            });
        }
        log.info("【downlink】 An existing device SN is {} ", existDeviceSnList);
        //处理新增数据
        List<BasicDeviceBo> basicDeviceBoList = addCascadeDeviceBo.getBasicDeviceBoList();
        if (CollectionUtil.isEmpty(basicDeviceBoList)) {
            return addCascadeDeviceVo;
        }
        //数据分批
        List<List<BasicDeviceBo>> subsectionDeviceList = Lists.partition(basicDeviceBoList, GloabalConstants.BATCH_ADD_SIZE);
        // Lists.partition returns consecutive sublists; with a batch size of 100, 250 requests
        // form batches of 100, 100 and 50.
        log.info("【downlink】 Data volume is {}, lot is {} ", basicDeviceBoList.size(), subsectionDeviceList.size());
        for (List<BasicDeviceBo> everySubBasicDeviceBoList : subsectionDeviceList) {
            Boolean isSuccess = true;//对于每一批数据，默认执行成功
            List<BasicDevice> addBasicDeviceList = new ArrayList<>();
            List<BasicDeviceVideoChannel> addVideoChannelList = new ArrayList<>();
            List<String> everySubDeviceSnList = everySubBasicDeviceBoList.stream().map(BasicDeviceBo::getSn).collect(Collectors.toList());
            log.info("【downlink】everySubDeviceSnList Data volume is {}", everySubDeviceSnList.size());
            everySubBasicDeviceBoList.forEach(basicDeviceBo -> {
                // A request whose sn already exists is added to the error list and left out of its
                // batch.
                if (existDeviceSnList.contains(basicDeviceBo.getSn())) {
                    //如果设备已经存在数据库，则跳过该设备
                    errorCascadeSnList.add(basicDeviceBo.getSn());
                    return;
                }
                BasicDevice basicDevice = new BasicDevice(basicDeviceBo, DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
                basicDevice.setId(basicDeviceBo.getId());
                // The stored key is the EncAgentUtils result over freshly generated key material;
                // no field of this device is encrypted with it in this method.
                String aesKey = EncAgentUtils.encrypt(amahAgentSocketPath, AESGCMUtil.generateKey(), AESGCMUtil.generateKey());
                basicDevice.setAesKey(aesKey);
                basicDevice.getSn();

                /**设置统一编码值**/
                String gbDeviceCode = (String)redisTemplate.opsForValue().get("cascade:device:code");
                // Each device reads the counter and writes the next value at once, so codes
                // advance even for devices whose batch later rolls back.
                int gbDeviceIntValue = 1;//设置初始值
                if(StringUtils.isNotEmpty(gbDeviceCode)){
                    gbDeviceIntValue = Integer.parseInt(gbDeviceCode);
                }
                basicDevice.setGbDeviceCode(CascadeGbCodeUtil.createGbCodeByType("1000000001132",gbDeviceIntValue));
                redisTemplate.opsForValue().set("cascade:device:code",String.valueOf(gbDeviceIntValue + 1));

                addBasicDeviceList.add(basicDevice);

                // Only the first channel request is used; a null or empty channel list throws
                // here, outside the try below, which ends the whole import after earlier batches
                // have committed.
                BasicDeviceVideoChannelBo basicDeviceVideoChannelBo = basicDeviceBo.getBasicDeviceVideoChannelBos().get(0);
                BasicDeviceVideoChannel basicDeviceVideoChannel = new BasicDeviceVideoChannel(basicDeviceVideoChannelBo, DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
                /**设置通道统一编码值**/
                String gbChannelCode = (String)redisTemplate.opsForValue().get("cascade:channel:code");
                // The channel counter is read and advanced per device in the same way as the
                // device counter.
                int gbChannelCodeIntValue = 1;//设置初始值
                if(StringUtils.isNotEmpty(gbChannelCode)){
                    gbChannelCodeIntValue = Integer.parseInt(gbChannelCode);
                }
                basicDeviceVideoChannel.setGbChannelCode(CascadeGbCodeUtil.createGbCodeByType("1000000001131",gbChannelCodeIntValue));
                redisTemplate.opsForValue().set("cascade:channel:code",String.valueOf(gbChannelCodeIntValue + 1));

                basicDeviceVideoChannel.setId(basicDeviceVideoChannelBo.getId());
                basicDeviceVideoChannel.setDeviceId(basicDevice.getId());
                addVideoChannelList.add(basicDeviceVideoChannel);
            });

            // Any exception from the batch insert marks the whole batch failed, and then every sn
            // of the batch, including ones already reported as existing, is added to the error
            // list.
            try {
                log.info("【downlink】addBasicDeviceList Data volume is {}", addBasicDeviceList.size());
                isSuccess = saveCascadeDeviceAndChannel(addBasicDeviceList, addVideoChannelList);
            } catch (Exception e) {
                isSuccess = false;
                log.info("【downlink】Failed to insert devices in batches {}", e);
            }
            if(isSuccess == false){
                errorCascadeSnList.addAll(everySubDeviceSnList);
            }
        }
        log.info("【downlink】 Wrong data is {}", errorCascadeSnList);

        addCascadeDeviceVo.setErrorCascadeSnList(errorCascadeSnList);
        long endTime = System.currentTimeMillis();
        log.info("【downlink】Batch insertion time is {}", endTime - startTime);
        return addCascadeDeviceVo;
    }

    /**
     * 批量插入设备和通道，失败时抛出异常
     */
    Boolean saveCascadeDeviceAndChannel(List<BasicDevice> addBasicDeviceList, List<BasicDeviceVideoChannel> addVideoChannelList) {
        // Runs both inserts in a new TransactionTemplate transaction: a false result from either
        // batch save throws DATA_NOT_CHANGE, which rolls back both, and the caller turns any
        // exception into a failed batch. It returns true only when both saves succeed.
        return new TransactionTemplate(transactionManager).execute(status -> {
            boolean saveDevice = saveBatch(addBasicDeviceList);
            if (saveDevice) {
                boolean saveChannel = basicDeviceVideoChannelService.saveBatch(addVideoChannelList);
                if (!saveChannel) {
                    throw new MixException(BusinessErrorEnum.DATA_NOT_CHANGE);
                }
                return true;
            }
            throw new MixException(BusinessErrorEnum.DATA_NOT_CHANGE);
        });
    }
}
