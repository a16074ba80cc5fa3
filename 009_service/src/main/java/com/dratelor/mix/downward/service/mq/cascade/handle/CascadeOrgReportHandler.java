/*
 * Stores a downward platform's organization report as area relation rows keyed by platform id and
 * org code. The handler loads the rows already stored for that platform and the reported codes,
 * indexed by code. The first occurrence of each org becomes a row with name, parent code and
 * normal retrieval status, reusing the stored id when there is one. The rows are written by one
 * saveOrUpdateBatch call whose result is returned. The steps mirror the device report handler,
 * except that the lookup does not filter on delete status.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeResourceReportStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;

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
            "org_resource_notice")
public class CascadeOrgReportHandler implements CascadeResourceReportStrategy {
  private static final Logger log = LoggerFactory.getLogger(CascadeOrgReportHandler.class);
  @Autowired private BasicGbdownwardCascadeAreaRelService areaRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Organizational synchronization] START msg is {}", JSONUtil.toJsonStr(param));
    List<CascadeDownOrgVo> mqCascadeDownOrgVoList = param.getOrgs();
    // An empty or null org list returns false without a query, which also keeps the in condition
    // from receiving an empty list.
    if (CollectionUtil.isEmpty(mqCascadeDownOrgVoList)) {
      return false;
    }
    String sipServerId = param.getPlatform_id();
    List<String> mqCascadeDownOrgCodeList =
        mqCascadeDownOrgVoList.stream()
            .map(CascadeDownOrgVo::getOrg_id)
            .collect(Collectors.toList());

    // With no delete-status condition, a stored row of any delete status can match a code and lend
    // its id.
    LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel> queryWrapper =
        Wrappers.lambdaQuery(BasicGbdownwardCascadeAreaRel.class)
            .eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sipServerId)
            .in(BasicGbdownwardCascadeAreaRel::getGbCode, mqCascadeDownOrgCodeList);
    List<BasicGbdownwardCascadeAreaRel> localGbdownwardAreaRelList =
        areaRelService.list(queryWrapper);
    Map<String, BasicGbdownwardCascadeAreaRel> localGbdownwardAreaRelMap = new HashMap<>();
    // Collectors.toMap throws IllegalStateException if two stored rows share a code. With no
    // matches the map stays empty and every org is inserted.
    if (CollectionUtil.isNotEmpty(localGbdownwardAreaRelList)) {
      localGbdownwardAreaRelMap =
          localGbdownwardAreaRelList.stream()
              .collect(
                  Collectors.toMap(
                      BasicGbdownwardCascadeAreaRel::getGbCode, o -> o));
    }
    List<BasicGbdownwardCascadeAreaRel> rel_list = new ArrayList<>();
    for (CascadeDownOrgVo
            mqCascadeDownOrgVo : mqCascadeDownOrgVoList) {
      String gbCode = mqCascadeDownOrgVo.getOrg_id();
      List<String> gbCodeList = new ArrayList<>();
      // skip organizations already collected from this message
      if (CollectionUtil.isNotEmpty(rel_list)) {
        // The list is rebuilt from rel_list on each pass, so for an org id repeated in the message
        // only the first entry's name and parent code are kept.
        gbCodeList =
            rel_list.stream()
                .map(BasicGbdownwardCascadeAreaRel::getGbCode)
                .collect(Collectors.toList());

        if (gbCodeList.contains(gbCode)) {
          continue;
        }
      }
      BasicGbdownwardCascadeAreaRel rel =
          new BasicGbdownwardCascadeAreaRel();
      rel.setSipServerId(sipServerId);
      rel.setGbCode(gbCode);
      rel.setGbName(mqCascadeDownOrgVo.getOrg_name());
      rel.setGbParentCode(mqCascadeDownOrgVo.getParent_id());
      // Every reported org is marked with the normal retrieval status, including one that updates
      // an existing row.
      rel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
      BasicGbdownwardCascadeAreaRel localGbdownwardAreaRel =
          localGbdownwardAreaRelMap.get(gbCode);
      // Reusing the stored id makes the batch update that row rather than add a second one for the
      // same platform and code.
      if (localGbdownwardAreaRel != null) {
        rel.setId(localGbdownwardAreaRel.getId());
      }
      rel_list.add(rel);
    }
    if (CollectionUtil.isNotEmpty(rel_list)) {
      log.info("[downlink-Organizational synchronization]  rel_list msg is {}", JSONUtil.toJsonStr(rel_list));
      boolean flag = areaRelService.saveOrUpdateBatch(rel_list);
      log.info("[downlink-Organizational synchronization] END");
      return flag;
    }
    return true;
  }

  @Override
  public List<String> getInstance() {
    // Returns the single method name this handler serves, matching its annotation.
    String addMethod = "org_resource_notice";
    return Arrays.asList(addMethod);
  }
}
