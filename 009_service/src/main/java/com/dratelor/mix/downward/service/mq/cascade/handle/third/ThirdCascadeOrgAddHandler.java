/*
 * Handles an org_add message from a cascaded third-party platform by upserting area relation rows
 * and then refreshing that platform's area data. execute loads the platform's stored rows whose GB
 * code matches a reported org id and reuses their ids so saveOrUpdateBatch updates them. It
 * inserts the rest, and only then calls saveOrUpdateArea with the platform id. An empty org list
 * returns true without touching storage.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeOrgChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeOrgChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;
import com.dratelor.mix.downward.service.service.ThirdTaskInfoService;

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

/**
 * @Desc cascadeOrgAdd
 * 区域添加
 */
@Component
@CascadeOrgChangedMethod(method = "org_add")
public class ThirdCascadeOrgAddHandler implements ThirdCascadeOrgChangedStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeOrgAddHandler.class);

    @Autowired
    private ThirdTaskInfoService retrieveInfoService;

    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;

    /**
     * Returns true for an empty message or a completed refresh, and false when saveOrUpdateArea
     * throws. Exceptions from the lookup or the batch save propagate to the caller.
     */
    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Tissue addition] START msg is {}", JSONUtil.toJsonStr(param));
        List<CascadeDownOrgVo> org = param.getOrgs();
        String sipServerId = param.getPlatform_id();
        if (CollectionUtil.isEmpty(org)) {
            return true;
        }
        List<String> ids = org.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toList());

        // The lookup has no delete-status condition, so any stored row of this platform with a
        // matching code supplies its id.
        LambdaQueryWrapper<BasicThirdPlatformAreaRel> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatformAreaRel.class)
                .eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId).in(BasicThirdPlatformAreaRel::getGbCode, ids);
        List<BasicThirdPlatformAreaRel> old = areaRelService.list(queryWrapper);
        Map<String, BasicThirdPlatformAreaRel> map = new HashMap<>();
        if (CollectionUtil.isNotEmpty(old)) {
            // toMap throws IllegalStateException if two stored rows of this platform share a GB
            // code.
            map = old.stream().collect(Collectors.toMap(BasicThirdPlatformAreaRel::getGbCode, o -> o));
        }
        List<BasicThirdPlatformAreaRel> rel_list = new ArrayList<>();
        // An org_id repeated in one message is added to the batch only once; the first entry is kept.
        Set<String> seenIds = new HashSet<>();
        for (CascadeDownOrgVo vo : org) {
            if (!seenIds.add(vo.getOrg_id())) {
                continue;
            }
            // Unlike the org report path, no retrieval status is set here; only platform, code,
            // name and parent are written.
            BasicThirdPlatformAreaRel rel = new BasicThirdPlatformAreaRel();
            rel.setSipServerId(sipServerId);
            rel.setGbCode(vo.getOrg_id());
            rel.setGbName(vo.getOrg_name());
            rel.setGbParentCode(vo.getParent_id());
            // A matching stored row gives its id, turning the save of this entry into an update.
            // For example, org 11 stored with id 7 updates row 7, while a new org 12 is inserted.
            BasicThirdPlatformAreaRel oldRel = map.get(vo.getOrg_id());
            if(oldRel != null){
                rel.setId(oldRel.getId());
            }
            rel_list.add(rel);
        }
        log.info("[Third-party platform intervention-Tissue addition] Insert intermediate table msg {} ", JSONUtil.toJsonStr(rel_list));
        if (CollectionUtil.isNotEmpty(rel_list)) {
            areaRelService.saveOrUpdateBatch(rel_list);
        }

        // This runs after the relation rows are saved. If it throws, the method returns false with
        // those rows already written, and the exception is logged.
        try {
            retrieveInfoService.saveOrUpdateArea(sipServerId);
        } catch (Exception e) {
            log.error("[Third-party platform intervention-Tissue addition] area refresh failed, platform {}", sipServerId, e);
            return false;
        }
        log.info("[Third-party platform intervention-Tissue addition] END ");
        return true;
    }
}
