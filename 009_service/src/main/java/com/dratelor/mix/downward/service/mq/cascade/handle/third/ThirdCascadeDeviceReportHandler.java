/*
 * Handles a device resource report from a cascaded third-party platform by upserting one channel
 * relation row per distinct reported device. execute reads the platform id and device list from
 * the message parameter. It loads that platform's non-deleted relation rows whose GB code is among
 * the reported ids and keys them by code. Each device becomes a new relation object that reuses
 * the matching stored id, so saveOrUpdateBatch updates known devices and inserts new ones.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownDeviceVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeResourceReportStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean implementing the resource report strategy, tagged with the message method
 * device_resource_notice.
 */
@Component
@CascadeResourceReportMethod(method = "device_resource_notice")
public class ThirdCascadeDeviceReportHandler implements ThirdCascadeResourceReportStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeDeviceReportHandler.class);

    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;

    /**
     * Returns false when the message carries no devices, otherwise the boolean from
     * saveOrUpdateBatch.
     */
    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Device synchronization] START msg is {}",
                JSONUtil.toJsonStr(param));
        List<CascadeDownDeviceVo> mqThirdDeviceList = param.getDevices();
        if (CollectionUtil.isEmpty(mqThirdDeviceList)) {
            return false;
        }
        // The platform id scopes both the lookup and every row written, so equal GB codes on
        // different platforms stay apart.
        String sipServerId = param.getPlatform_id();
        //sip国标设备id集合
        List<String> mqGbCodeList = mqThirdDeviceList.stream().map(CascadeDownDeviceVo::getDevice_id).collect(Collectors.toList());

        // Only rows of this platform that are not marked deleted are matched. A deleted row for a
        // reported code is not found here, so that device gets a new object with no id.
        LambdaQueryWrapper<BasicThirdPlatformChannelRel> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatformChannelRel.class).eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId)
                .eq(CommonModel::getDeleteStatus, DeleteEnum.NO.getCode()).in(BasicThirdPlatformChannelRel::getGbCode, mqGbCodeList);

        //利用国标code查询本地中间表信息
        List<BasicThirdPlatformChannelRel> localThirdChannelRelList = channelRelService.list(queryWrapper);
        Map<String, BasicThirdPlatformChannelRel> localThirdChannelRelMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(localThirdChannelRelList)) {
            // Collectors.toMap needs each GB code to occur once among the matched rows; a repeated
            // code makes it throw IllegalStateException and the message fails.
            localThirdChannelRelMap = localThirdChannelRelList.stream().collect(Collectors.toMap(BasicThirdPlatformChannelRel::getGbCode, o -> o));
        }

        List<BasicThirdPlatformChannelRel> relList = new ArrayList<>();

        channelRelService.count(new LambdaQueryWrapper<BasicThirdPlatformChannelRel>().eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId).eq(BasicThirdPlatformChannelRel::getRetrievalStatus,RetrievalStatusEnum.NORMAL.getCode()));

        // 拼接数据导入中间表
        for (CascadeDownDeviceVo vo : mqThirdDeviceList) {
            StringBuilder builder = new StringBuilder();
            String[] abilityArray = vo.getAbility();
            String connect_code = vo.getConnect_code();
            List<String> gbCodeList = new ArrayList<>();
            // Skips a device whose id is already in the batch, so the first entry of a repeated id
            // wins: ids A, B, A give a batch of two rows. The code list is rebuilt from relList on
            // every pass.
            if (CollectionUtil.isNotEmpty(relList)) {
                gbCodeList = relList.stream().map(BasicThirdPlatformChannelRel::getGbCode).collect(Collectors.toList());
                //相同数据过滤
                if (gbCodeList.contains(vo.getDevice_id())) {
                    continue;
                }
            }

            BasicThirdPlatformChannelRel rel = new BasicThirdPlatformChannelRel();
            rel.setSipServerId(sipServerId);
            rel.setGbCode(vo.getDevice_id());
            rel.setGbName(vo.getDevice_name());
            rel.setOnlineStatus(vo.getStatus());
            rel.setGbAreaCode(vo.getParent_id());
            // Every reported device is written with the NORMAL retrieval status, whatever its
            // stored row held.
            rel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
            rel.setRealSn(vo.getReal_sn());
            // Joins abilities with commas and drops the trailing one: {"ptz","record"} builds
            // "ptz,record," and stores "ptz,record". A null or empty array leaves ability unset.
            if (abilityArray != null && abilityArray.length != 0) {
                for (String s : abilityArray) {
                    builder.append(s).append(",");
                }
                String ability = builder.toString();
                rel.setAbility(ability.substring(0, ability.length() - 1));
            }
            // A blank connect code leaves the field unset on the new object.
            if (StringUtils.isNotBlank(connect_code)) {
                rel.setConnectCode(connect_code);
            }

            // Copying the stored id makes saveOrUpdateBatch update that row; without it the device
            // would be inserted as a second row for the same code.
            BasicThirdPlatformChannelRel basicThirdChannelRel = localThirdChannelRelMap.get(vo.getDevice_id());
            if (basicThirdChannelRel != null) {
                rel.setId(basicThirdChannelRel.getId());
            }
            relList.add(rel);
        }

        //中间表入库与更新
        if (CollectionUtil.isNotEmpty(relList)) {
            log.info("[Third-party platform intervention-Device synchronization] Insert intermediate table rel_list msg is {}", JSONUtil.toJsonStr(relList));
            return channelRelService.saveOrUpdateBatch(relList);
        }
        log.info("[Third-party platform intervention-Device synchronization] END ");
        return true;
    }
}
