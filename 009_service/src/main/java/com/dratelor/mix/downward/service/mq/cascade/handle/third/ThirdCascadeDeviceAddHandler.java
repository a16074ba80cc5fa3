/*
 * Handles the "device_add" message by upserting one channel relation row per device of a lower
 * platform. It loads the existing rows for the platform and the message's gb codes in a single
 * query, then builds a row for each distinct device id. It reuses the stored id of an existing row
 * so the batch save updates it, and marks each row NORMAL or FAIL by whether its parent area code
 * exists in the area relation table. When an existing device's area code changes, it writes a
 * Redis key with a TTL that ThirdCascadeDeviceDeleteHandler checks before deleting, so the delete
 * that accompanies an area move is skipped.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownDeviceVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * @Description:新增设备实现并批量保存设备信息
 */
@Slf4j
@Component
@CascadeDeviceChangedMethod(method = "device_add")
public class ThirdCascadeDeviceAddHandler implements ThirdCascadeDeviceChangedStrategy {


    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;
    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;
    @Autowired
    private ThirdTaskInfoService retrieveInfoService;
    @Autowired
    private AreaService areaService;
    @Autowired
    private RedisTemplate redisTemplate;
    /**
     * Lifetime in seconds of the area-move marker in Redis; the delete handler protects a device
     * only while the key lives.
     */
    @Value("${delete-device-seconds}")
    private int deleteDeviceSeconds;

    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Device addition] START msg is {}", JSONUtil.toJsonStr(param));
        // 1、获取设备列表
        List<CascadeDownDeviceVo> mqThirdDeviceList = param.getDevices();
        // A null or empty device list returns true without touching the database.
        if (CollectionUtil.isEmpty(mqThirdDeviceList)) {
            return true;
        }
        //sipSeverId
        String sipServerId = param.getPlatform_id();
        List<String> mqGbCodeList = mqThirdDeviceList.stream().map(CascadeDownDeviceVo::getDevice_id).collect(Collectors.toList());
        // 根据消息过来的设备gbCode 查询本地的设备信息(避免出现添加已经存在设备的情况)
        LambdaQueryWrapper<BasicThirdPlatformChannelRel> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatformChannelRel.class)
            .eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId)
            .in(BasicThirdPlatformChannelRel::getGbCode, mqGbCodeList);
        // One query scoped to this platform replaces a lookup per device; duplicate codes in the
        // list are harmless inside the IN clause.
        List<BasicThirdPlatformChannelRel> localThirdChannelRelList = this.channelRelService.list(queryWrapper);
        //转换成map方便获取
        Map<String, BasicThirdPlatformChannelRel> localThirdCascadeChannelRelMap = new HashMap<>();
        // With no matches the map stays empty, so every device is treated as new.
        if (CollectionUtil.isNotEmpty(localThirdChannelRelList)) {
            localThirdCascadeChannelRelMap = localThirdChannelRelList.stream().collect(Collectors.toMap(BasicThirdPlatformChannelRel::getGbCode, o -> o));
        }
        // 返回结果集
        List<BasicThirdPlatformChannelRel> relList = new ArrayList<>();
        // 2、添加设备列表
        for (CascadeDownDeviceVo vo : mqThirdDeviceList) {
            // Skips a device id already built from this message and keeps the first occurrence:
            // ids [A, B, A] yield rows for A and B only, with A's fields taken from its first
            // entry.
            List<String> gbCodeList = new ArrayList<>();
            if (CollectionUtil.isNotEmpty(relList)) {
                gbCodeList = relList.stream().map(BasicThirdPlatformChannelRel::getGbCode).collect(Collectors.toList());
                // 有则跳过
                if (gbCodeList.contains(vo.getDevice_id())) {
                    continue;
                }
            }
            StringBuilder builder = new StringBuilder();
            String[] abilityArray = vo.getAbility();
            String connect_code = vo.getConnect_code();
            // 封装返回参数
            BasicThirdPlatformChannelRel rel = new BasicThirdPlatformChannelRel();
            rel.setSipServerId(sipServerId);
            rel.setGbCode(vo.getDevice_id());
            rel.setGbName(vo.getDevice_name());
            rel.setOnlineStatus(vo.getStatus());
            rel.setGbAreaCode(vo.getParent_id());
            rel.setRealSn(vo.getReal_sn());
            // Same joining as the ability notice: ["ptz","record"] becomes "ptz,record", and a
            // null or empty array leaves ability unset.
            if (abilityArray != null && abilityArray.length != 0) {
                for (String s : abilityArray) {
                    builder.append(s).append(",");
                }
                String ability = builder.toString();
                rel.setAbility(ability.substring(0, ability.length() - 1));
            }
            // A blank connect code leaves connectCode null instead of storing an empty value.
            if (StringUtils.isNotBlank(connect_code)) {
                //连接code
                rel.setConnectCode(connect_code);
            }
            //根据上级区域编码判断该区域是否已存在于区域中间表
            int count = areaRelService.count(new LambdaQueryWrapper<BasicThirdPlatformAreaRel>().eq(BasicThirdPlatformAreaRel::getGbCode,vo.getParent_id()));
            if(count>0){
                rel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
            }else {
                rel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
            }
            //判断当前设备是否存在，如果存在还要注意更新区域id
            BasicThirdPlatformChannelRel thirdPlatformChannelRel = localThirdCascadeChannelRelMap.get(vo.getDevice_id());
            // Copying the stored id makes saveOrUpdateBatch update the existing row; a device with
            // no stored row keeps a null id and is inserted.
            if (thirdPlatformChannelRel != null){
                rel.setId(thirdPlatformChannelRel.getId());
                // Objects.equals treats two null area codes as equal, so only a real change of
                // parent area enters this branch; otherwise areaId is never set on the row.
                if (!Objects.equals(thirdPlatformChannelRel.getGbAreaCode(), rel.getGbAreaCode())){
                    //更新区域
                    String relGbAreaCode = rel.getGbAreaCode();
                    List<BasicArea> basicAreaList = areaService.queryGbArea(Arrays.asList(relGbAreaCode));
                    // When the new area code matches no BasicArea, areaId stays unset but the move
                    // marker is still written.
                    if (CollectionUtil.isNotEmpty(basicAreaList)){
                        BasicArea basicArea = basicAreaList.get(0);
                        rel.setAreaId(basicArea.getId());
                    }
                    // The key "cascade:device:remove:" plus the gb code holds the new area code
                    // and expires after deleteDeviceSeconds. It is not scoped by platform, so
                    // until it expires it shields that gb code from deletion on any platform.
                    log.info("[Third-party platform intervention-Device addition] The region modification operation of IVS3800 is detected. GbCode is {}, and the required region is: {} ",vo.getDevice_id(),thirdPlatformChannelRel.getGbAreaCode(),rel.getGbAreaCode());
                    //记录区域变动的gbcode，在过期前收到的删除消息不删除该设备
                    redisTemplate.opsForValue().set("cascade:device:remove:"+rel.getGbCode(),rel.getGbAreaCode(),deleteDeviceSeconds, TimeUnit.SECONDS);
                }
            }
            relList.add(rel);
        }
        log.info("[Third-party platform intervention-Device addition] Insert intermediate table rel_list is {}", JSONUtil.toJsonStr(relList));
        // The relation rows are saved before saveOrUpdateDevice is called for the platform, and
        // both calls run only when at least one row was built.
        try {
            if (CollectionUtil.isNotEmpty(relList)) {
                this.channelRelService.saveOrUpdateBatch(relList);
                this.retrieveInfoService.saveOrUpdateDevice(sipServerId);
            }
        } catch (Exception e) {
            // Any exception from either write is logged and returned as false instead of being rethrown.
            log.error("[Third-party platform intervention-Device addition] Save failed, sipServerId is {}", sipServerId, e);
            return false;
        }
        log.info("[Third-party platform intervention-Device addition] END ");
        return true;
    }
}
