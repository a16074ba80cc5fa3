/*
 * Removes the area relations that a cascaded third-party platform reports as deleted. It passes
 * the reported org ids and the platform id to deleteByGbCodeAndCascadeId and returns that call's
 * result.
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
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean implementing the org change strategy, tagged with the method org_delete.
 */
@Component
@CascadeOrgChangedMethod(method = "org_delete")
public class ThirdCascadeOrgDeleteHandler implements ThirdCascadeOrgChangedStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeOrgDeleteHandler.class);

    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;

    /**
     * An empty or null org list returns true with no delete call.
     */
    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Tissue deletion] START msg is {}", JSONUtil.toJsonStr(param));
        List<CascadeDownOrgVo> orgs = param.getOrgs();
        if (CollectionUtil.isEmpty(orgs)) {
            return true;
        }
        // Collecting to a set collapses repeated org ids, so ids 11, 11, 12 are sent as the two
        // codes 11 and 12.
        Set<String> gbCodes = orgs.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toSet());
        String cascadeId = param.getPlatform_id();
        log.info("[Third-party platform intervention-Tissue deletion] gbCodes is {},cascadeId is {} ", JSONUtil.toJsonStr(gbCodes), JSONUtil.toJsonStr(cascadeId));
        Boolean aBoolean = areaRelService.deleteByGbCodeAndCascadeId(gbCodes, cascadeId);
        log.info("[Third-party platform intervention-Tissue deletion] END ");
        return aBoolean;
    }
}
