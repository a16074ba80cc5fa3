/*
 * Applies org name changes from a cascaded third-party platform by passing the reported orgs and
 * the platform id to updateByGbCodeAndCascadeId and returning its result.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeOrgChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeOrgChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Desc cascadeOrgNameChanged
 */
@Component
@CascadeOrgChangedMethod(method = "org_name_changed")
public class ThirdCascadeOrgNameChangedHandler implements ThirdCascadeOrgChangedStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeOrgNameChangedHandler.class);

    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;

    /**
     * Returns true with no update for an empty or null org list.
     */
    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Organization name change] START msg is {}", JSONUtil.toJsonStr(param));
        List<CascadeDownOrgVo> org = param.getOrgs();
        if (CollectionUtil.isEmpty(org)) {
            return true;
        }
        // The platform id is what the service receives as cascadeId.
        String cascadeId = param.getPlatform_id();
        log.info("[Third-party platform intervention-Organization name change]  org is {} , cascadeId is {}", JSONUtil.toJsonStr(org), JSONUtil.toJsonStr(cascadeId));
        // The org list is passed exactly as received, with no deduplication or field mapping in
        // this method.
        Boolean aBoolean = areaRelService.updateByGbCodeAndCascadeId(org, cascadeId);
        log.info("[Third-party platform intervention-Organization name change] END ");
        return aBoolean;
    }
}
