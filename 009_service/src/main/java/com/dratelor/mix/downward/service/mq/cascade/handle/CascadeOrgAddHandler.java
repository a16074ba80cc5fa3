/*
 * Handles an organization add notice from a downward platform by upserting area relation rows and
 * then refreshing that platform's area retrieval task. Stored rows for the platform and the
 * reported org codes are loaded and indexed by code. Each distinct org becomes a row with name and
 * parent code that reuses a stored id when found, and the rows are saved in one batch. The handler
 * returns true when the refresh call finishes and false when it throws. The batch save result is
 * not part of the returned value.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeOrgChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeOrgChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;
import com.dratelor.mix.downward.service.service.TaskRetrieveInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@CascadeOrgChangedMethod(method = "org_add")
public class CascadeOrgAddHandler implements CascadeOrgChangedStrategy {
  private static final Logger log = LoggerFactory.getLogger(CascadeOrgAddHandler.class);
  @Autowired private TaskRetrieveInfoService retrieveInfoService;
  @Autowired private BasicGbdownwardCascadeAreaRelService areaRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Tissue addition] START msg is {}", JSONUtil.toJsonStr(param));
    List<CascadeDownOrgVo> orgs = param.getOrgs();
    String sipServerId = param.getPlatform_id();
    // An empty or null org list counts as success and skips both the save and the task refresh.
    if (CollectionUtil.isEmpty(orgs)) {
      return true;
    }
    List<String> ids =
        orgs.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toList());

    // This query has no delete-status condition, so any stored row of the platform with a matching
    // code supplies the id to reuse, whatever its delete status.
    LambdaQueryWrapper<BasicGbdownwardCascadeAreaRel> queryWrapper =
        Wrappers.lambdaQuery(BasicGbdownwardCascadeAreaRel.class)
            .eq(BasicGbdownwardCascadeAreaRel::getSipServerId, sipServerId)
            .in(BasicGbdownwardCascadeAreaRel::getGbCode, ids);
    List<BasicGbdownwardCascadeAreaRel> old = areaRelService.list(queryWrapper);
    Map<String, BasicGbdownwardCascadeAreaRel> map = new HashMap<>();
    // A code repeated among the stored rows makes Collectors.toMap throw IllegalStateException.
    if (CollectionUtil.isNotEmpty(old)) {
     map =
          old.stream().collect(Collectors.toMap(BasicGbdownwardCascadeAreaRel::getGbCode, o -> o));
    }
    List<BasicGbdownwardCascadeAreaRel> rel_list = new ArrayList<>();

    // Repeated org_id values are skipped after the first. Unlike the report handler, retrieval
    // status is not set.
    Set<String> seenIds = new HashSet<>();
    for (CascadeDownOrgVo vo : orgs) {
      // HashSet.add returns false for a code already seen, and that false is what drops the
      // repeat.
      if (!seenIds.add(vo.getOrg_id())) {
        continue;
      }
      BasicGbdownwardCascadeAreaRel rel =
          new BasicGbdownwardCascadeAreaRel();
      rel.setSipServerId(sipServerId);
      rel.setGbCode(vo.getOrg_id());
      rel.setGbName(vo.getOrg_name());
      rel.setGbParentCode(vo.getParent_id());
      // A found id turns the batch entry into an update of the stored row. Otherwise
      // saveOrUpdateBatch inserts it.
      BasicGbdownwardCascadeAreaRel oldRel = map.get(vo.getOrg_id());
      if (oldRel != null) {
        rel.setId(oldRel.getId());
      }
      rel_list.add(rel);
    }
    log.info("[downlink-Tissue addition] Insert intermediate table msg {} ", JSONUtil.toJsonStr(rel_list));
    if (CollectionUtil.isNotEmpty(rel_list)) {
      areaRelService.saveOrUpdateBatch(rel_list);
    }
    // Area rows are saved before this call. A false result can therefore follow a completed save.
    // The exception is logged before false is returned.
    try {
      retrieveInfoService.saveOrUpdateArea(sipServerId);
    } catch (Exception e) {
      log.error("[downlink-Tissue addition] area retrieval task refresh failed", e);
      return false;
    }
    log.info("[downlink-Tissue addition] END ");
    return true;
  }
}
