/*
 * Handles "device_add" messages by turning each pushed device into a channel-relation row for the
 * sending platform. It loads the rows that already exist for those device codes so their ids can
 * be reused, which makes the batch save update them instead of inserting duplicates. Each row gets
 * a retrieval status based on whether its parent code exists as an area relation. After a
 * successful batch save, the platform's retrieve info is refreshed.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownDeviceVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;
import com.dratelor.mix.downward.service.service.TaskRetrieveInfoService;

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
 * gb equipment new
 */
@Component
@CascadeDeviceChangedMethod(method = "device_add")
public class CascadeDeviceAddHandler implements CascadeDeviceChangedStrategy {

  private final static Logger log = LoggerFactory.getLogger(CascadeDeviceAddHandler.class);

  @Autowired
  private BasicGbdownwardCascadeChannelRelService channelRelService;

  @Autowired
  private BasicGbdownwardCascadeAreaRelService areaRelService;

  @Autowired
  private TaskRetrieveInfoService retrieveInfoService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Device addition] START msg is {}", JSONUtil.toJsonStr(param));
    //Devices pushed in the mq data
    List<CascadeDownDeviceVo> mqCascadeDownDeviceList = param.getDevices();
    // A null or empty device list counts as success and writes nothing.
    if (CollectionUtil.isEmpty(mqCascadeDownDeviceList)) {
      return true;
    }

    String sipServerId = param.getPlatform_id();

    //Extract all gb codes of the pushed devices
    List<String> mqGbCodeList = mqCascadeDownDeviceList.stream().map(CascadeDownDeviceVo::getDevice_id).collect(Collectors.toList());

    //Obtain the channels of the specified platform with these gb codes(equipment gb number)
    LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel> queryWrapper
            = Wrappers.lambdaQuery(BasicGbdownwardCascadeChannelRel.class)
            .eq(BasicGbdownwardCascadeChannelRel::getSipServerId, sipServerId)
            .in(BasicGbdownwardCascadeChannelRel::getGbCode, mqGbCodeList);

    // Only rows of this platform whose gbCode is among the pushed codes are loaded. These rows
    // serve solely to supply ids for the later update.
    List<BasicGbdownwardCascadeChannelRel> localGbdownwardCascadeChannelRelList = this.channelRelService.list(queryWrapper);

    //Conversion to a Map Structure
    Map<String, BasicGbdownwardCascadeChannelRel> localGbdownwardCascadeChannelRelMap = new HashMap<>();

    if (CollectionUtil.isNotEmpty(localGbdownwardCascadeChannelRelList)) {
      // Collectors.toMap throws IllegalStateException if the query returns two rows with the same
      // gbCode. That exception propagates out of execute, because it occurs before the try block.
      localGbdownwardCascadeChannelRelMap
              = localGbdownwardCascadeChannelRelList.stream().collect(Collectors.toMap(BasicGbdownwardCascadeChannelRel::getGbCode, o -> o));
    }

    List<BasicGbdownwardCascadeChannelRel> rel_list = new ArrayList<>();

    for (CascadeDownDeviceVo mqCascadeDownDevice : mqCascadeDownDeviceList) {
      //If you already exist, skip the line
      List<String> gbCodeList = new ArrayList<>();
      // Only the first device with a given device_id in the message is kept, and later ones are
      // skipped. The code list is rebuilt from rel_list on every pass, so the loop grows
      // quadratically with the number of devices.
      if (CollectionUtil.isNotEmpty(rel_list)) {
        gbCodeList = rel_list.stream().map(BasicGbdownwardCascadeChannelRel::getGbCode).collect(Collectors.toList());
        //Judging whether this gb code has been included, if it exists, it is skipped
        if (gbCodeList.contains(mqCascadeDownDevice.getDevice_id())) {
          continue;
        }
      }

      //Build the channel relation from the pushed device
      StringBuilder builder = new StringBuilder();
      String[] abilityArray = mqCascadeDownDevice.getAbility();
      BasicGbdownwardCascadeChannelRel rel = new BasicGbdownwardCascadeChannelRel();
      rel.setSipServerId(sipServerId);
      rel.setGbCode(mqCascadeDownDevice.getDevice_id());
      rel.setGbName(mqCascadeDownDevice.getDevice_name());
      rel.setOnlineStatus(mqCascadeDownDevice.getStatus());
      rel.setGbAreaCode(mqCascadeDownDevice.getParent_id());

      // The capabilities are joined with commas and the trailing comma is cut. For example,
      // ["a","b"] becomes "a,b,", which is trimmed to "a,b". A null or empty array leaves ability
      // unset.
      if (abilityArray != null && abilityArray.length != 0) {
        for (String s : abilityArray) {
          builder.append(s).append(",");
        }
        String ability = builder.toString();
        rel.setAbility(ability.substring(0, ability.length() - 1));
      }

      // The parent code is looked up among area relations of any platform, because no sipServerId
      // condition is applied. One count query is issued per kept device.
      int count = this.areaRelService.count(new LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel>()
              .eq(BasicGbdownwardCascadeAreaRel::getGbCode, mqCascadeDownDevice.getParent_id()));

      // The status is NORMAL when at least one area relation has this parent code, and FAIL
      // otherwise. For example, a count of 0 yields FAIL.
      if (count > 0) {
        rel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
      } else {
        rel.setRetrievalStatus(RetrievalStatusEnum.FAIL.getCode());
      }

      BasicGbdownwardCascadeChannelRel basicGbdownwardCascadeChannelRel = localGbdownwardCascadeChannelRelMap.get(mqCascadeDownDevice.getDevice_id());
      // Copying the existing id makes saveOrUpdateBatch update that row. Without a matching row
      // the id stays unset and a new row is inserted.
      if (basicGbdownwardCascadeChannelRel != null) {
        rel.setId(basicGbdownwardCascadeChannelRel.getId());
      }
      rel_list.add(rel);
    }
    log.info("[downlink-Device addition] Insert intermediate table rel_list is {}", JSONUtil.toJsonStr(rel_list));
    // Any exception from the batch save or the retrieve-info update is logged and turned into a
    // false result. The two calls are not wrapped together here, so if the second call fails, the
    // first call's writes may already have happened.
    try {
      if (CollectionUtil.isNotEmpty(rel_list)) {
        this.channelRelService.saveOrUpdateBatch(rel_list);
        this.retrieveInfoService.saveOrUpdateDevice(sipServerId);
      }
    } catch (Exception e) {
      log.error("[downlink-Device addition] Save failed, sipServerId is {}", sipServerId, e);
      return false;
    }

    log.info("[downlink-Device addition] END ");
    return true;
  }
}
