/*
 * Handles an organization delete notice by passing the reported org codes and the platform id to
 * the area relation service's deleteByGbCodeAndCascadeId, and returns that call's result.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeOrgChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeOrgChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeAreaRelService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@CascadeOrgChangedMethod(method = "org_delete")
public class CascadeOrgDeleteHandler implements CascadeOrgChangedStrategy {
  private static final Logger log = LoggerFactory.getLogger(CascadeOrgDeleteHandler.class);
  @Autowired private BasicGbdownwardCascadeAreaRelService areaRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Tissue deletion] START msg is {}", JSONUtil.toJsonStr(param));
    List<CascadeDownOrgVo> orgs = param.getOrgs();
    // An empty or null org list is treated as success with no delete call.
    if (CollectionUtil.isEmpty(orgs)) {
      return true;
    }
    // Codes are gathered into a set, so an org listed twice in the message is sent once, and a
    // null org id is kept as a single element.
    Set<String> gbCodes = orgs.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toSet());
    String cascadeId = param.getPlatform_id();
    log.info("[downlink-Tissue deletion] gbCodes is {},cascadeId is {} ", JSONUtil.toJsonStr(gbCodes), JSONUtil.toJsonStr(cascadeId));
    Boolean aBoolean = areaRelService.deleteByGbCodeAndCascadeId(gbCodes, cascadeId);
    log.info("[downlink-Tissue deletion] END ");
    return aBoolean;
  }
}
