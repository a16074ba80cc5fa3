/*
 * Stores a downward platform's device report as channel relation rows keyed by platform id and
 * device code. The handler reads the message's device list and loads the live rows already stored
 * for that platform and those codes, indexed by code. The first occurrence of each device becomes
 * a fresh row with name, online status, parent code, joined abilities and normal retrieval status.
 * That row takes over the stored row's id when one exists. All rows then go to one
 * saveOrUpdateBatch call, whose result is returned.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownDeviceVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeResourceReportStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@CascadeResourceReportMethod(
    method =
        "device_resource_notice")
public class CascadeDeviceReportHandler implements CascadeResourceReportStrategy {
  private static final Logger log = LoggerFactory.getLogger(CascadeDeviceReportHandler.class);
  @Autowired private BasicGbdownwardCascadeChannelRelService channelRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Device synchronization] START msg is {}", JSONUtil.toJsonStr(param));
    List<CascadeDownDeviceVo> mqCascadeDownDeviceList = param.getDevices();
    // An empty or null device list returns false without touching the database, which also keeps
    // the in condition below from receiving an empty list.
    if (CollectionUtil.isEmpty(mqCascadeDownDeviceList)) {
      return false;
    }
    String sipServerId = param.getPlatform_id();
    List<String> mqGbCodeList =
        mqCascadeDownDeviceList.stream()
            .map(CascadeDownDeviceVo::getDevice_id)
            .collect(Collectors.toList());

    // Only rows of this platform whose delete status is NO match, so a device whose stored row is
    // soft-deleted finds no id here and is written as a new row.
    LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel> queryWrapper =
        Wrappers.lambdaQuery(BasicGbdownwardCascadeChannelRel.class)
            .eq(BasicGbdownwardCascadeChannelRel::getSipServerId, sipServerId)
            .eq(CommonModel::getDeleteStatus, DeleteEnum.NO.getCode())
            .in(BasicGbdownwardCascadeChannelRel::getGbCode, mqGbCodeList);

    List<BasicGbdownwardCascadeChannelRel> localGbdownwardCascadeChannelRelList =
        channelRelService.list(queryWrapper);
    Map<String, BasicGbdownwardCascadeChannelRel> localGbdownwardCascadeChannelRelMap =
        new HashMap<>();
    // Codes must be unique among the matched rows, because a repeated code makes Collectors.toMap
    // throw IllegalStateException. With no matches the map stays empty and every device is
    // inserted.
    if (CollectionUtil.isNotEmpty(localGbdownwardCascadeChannelRelList)) {
      localGbdownwardCascadeChannelRelMap =
          localGbdownwardCascadeChannelRelList.stream()
              .collect(
                  Collectors.toMap(
                      BasicGbdownwardCascadeChannelRel::getGbCode,
                      o -> o));
    }
    List<BasicGbdownwardCascadeChannelRel> rel_list = new ArrayList<>();

    for (CascadeDownDeviceVo mqCascadeDownDevice : mqCascadeDownDeviceList) {
      StringBuilder builder = new StringBuilder();
      String[] abilityArray = mqCascadeDownDevice.getAbility();
      List<String> gbCodeList = new ArrayList<>();
      // skip devices already collected from this message
      if (CollectionUtil.isNotEmpty(rel_list)) {
        // The code list is rebuilt from rel_list on each pass, so when a message lists one device
        // id twice only its first entry is kept and later ones are dropped.
        gbCodeList =
            rel_list.stream()
                .map(BasicGbdownwardCascadeChannelRel::getGbCode)
                .collect(Collectors.toList());

        if (gbCodeList.contains(mqCascadeDownDevice.getDevice_id())) {
          continue;
        }
      }
      BasicGbdownwardCascadeChannelRel rel =
          new BasicGbdownwardCascadeChannelRel();
      rel.setSipServerId(sipServerId);
      rel.setGbCode(mqCascadeDownDevice.getDevice_id());
      rel.setGbName(mqCascadeDownDevice.getDevice_name());
      rel.setOnlineStatus(mqCascadeDownDevice.getStatus());
      rel.setGbAreaCode(mqCascadeDownDevice.getParent_id());
      rel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
      // Abilities are joined with a trailing comma that is then cut off, e.g. {"a","b"} gives
      // "a,b," and then "a,b". A null or empty array leaves ability unset.
      if (abilityArray != null && abilityArray.length != 0) {
        for (String s : abilityArray) {
          builder.append(s).append(",");
        }
        String ability = builder.toString();
        rel.setAbility(ability.substring(0, ability.length() - 1));
      }
      BasicGbdownwardCascadeChannelRel
              basicGbdownwardCascadeChannelRel =
          localGbdownwardCascadeChannelRelMap.get(mqCascadeDownDevice.getDevice_id());
      // Copying the stored id makes saveOrUpdateBatch update that row instead of inserting a
      // second one for the same platform and code.
      if (basicGbdownwardCascadeChannelRel != null) {
        rel.setId(basicGbdownwardCascadeChannelRel.getId());
      }
      rel_list.add(rel);
    }
    if (CollectionUtil.isNotEmpty(rel_list)) {
      log.info("[downlink-Device synchronization] Insert intermediate table rel_list msg is {}", JSONUtil.toJsonStr(rel_list));
      return channelRelService.saveOrUpdateBatch(rel_list);
    }
    log.info("[downlink-Device synchronization] END ");
    return true;
  }

  @Override
  public List<String> getInstance() {
    // Returns the one method name this handler serves, the same string its annotation carries.
    String addMethod = "device_resource_notice";
    return Arrays.asList(addMethod);
  }
}
