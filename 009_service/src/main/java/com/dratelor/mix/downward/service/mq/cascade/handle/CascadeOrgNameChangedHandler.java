/*
 * Handles an organization name change notice by forwarding the whole reported org list and the
 * platform id to the area relation service's updateByGbCodeAndCascadeId, and returns that call's
 * result.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@CascadeOrgChangedMethod(method = "org_name_changed")
public class CascadeOrgNameChangedHandler implements CascadeOrgChangedStrategy {
  private static final Logger log = LoggerFactory.getLogger(CascadeOrgNameChangedHandler.class);
  @Autowired private BasicGbdownwardCascadeAreaRelService areaRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Organization name change] START msg is {}", JSONUtil.toJsonStr(param));
    List<CascadeDownOrgVo> orgs = param.getOrgs();
    // An empty or null org list returns true without calling the service.
    if (CollectionUtil.isEmpty(orgs)) {
      return true;
    }
    String cascadeId = param.getPlatform_id();
    log.info("[downlink-Organization name change]  org is {} , cascadeId is {}", JSONUtil.toJsonStr(orgs), JSONUtil.toJsonStr(cascadeId));
    // Unlike the delete handler, this one passes the org objects as they arrived, without reducing
    // them to codes or removing repeated ids.
    Boolean aBoolean = areaRelService.updateByGbCodeAndCascadeId(orgs, cascadeId);
    log.info("[downlink-Organization name change] END ");
    return aBoolean;
  }
}
