/*
 * Handles an org resource report from a cascaded third-party platform by upserting one area
 * relation row per distinct reported org. execute reads the platform id and org list, loads the
 * platform's stored rows whose GB code is among the reported ids, and keys them by code. Each org
 * becomes a new relation marked NORMAL that reuses the stored id when one exists.
 * saveOrUpdateBatch then updates known orgs and inserts new ones, and its result is returned.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.downward.api.constant.cascadedown.RetrievalStatusEnum;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeResourceReportStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformAreaRelService;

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
 * @Desc 机构纳管
 */
@Component
@CascadeResourceReportMethod(method = "org_resource_notice")
public class ThirdCascadeOrgReportHandler implements ThirdCascadeResourceReportStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeOrgReportHandler.class);

    @Autowired
    private BasicThirdPlatformAreaRelService areaRelService;

    /**
     * Returns false when the message carries no orgs, otherwise the result of saveOrUpdateBatch.
     */
    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Organizational synchronization] START msg is {}", JSONUtil.toJsonStr(param));
        List<CascadeDownOrgVo> mqThirdOrgVoList = param.getOrgs();
        if (CollectionUtil.isEmpty(mqThirdOrgVoList)) {
            return false;
        }
        String sipServerId = param.getPlatform_id();

        //根据sipServerId和机构id查询机构中间表
        List<String> mqThirdOrgCodeList = mqThirdOrgVoList.stream().map(CascadeDownOrgVo::getOrg_id).collect(Collectors.toList());
        // The lookup does not filter on delete status, unlike the device report lookup, so any
        // matching row of this platform lends its id.
        LambdaQueryWrapper<BasicThirdPlatformAreaRel> queryWrapper = Wrappers.lambdaQuery(BasicThirdPlatformAreaRel.class)
                .eq(BasicThirdPlatformAreaRel::getSipServerId, sipServerId).in(BasicThirdPlatformAreaRel::getGbCode, mqThirdOrgCodeList);

        //利用国标code查询本地中间表信息
        List<BasicThirdPlatformAreaRel> localThirdAreaRelList = areaRelService.list(queryWrapper);
        Map<String, BasicThirdPlatformAreaRel> localThirdAreaRelMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(localThirdAreaRelList)) {
            // toMap throws IllegalStateException if two matched stored rows share a GB code.
            localThirdAreaRelMap = localThirdAreaRelList.stream().collect(Collectors.toMap(BasicThirdPlatformAreaRel::getGbCode, o -> o));
        }

        List<BasicThirdPlatformAreaRel> rel_list = new ArrayList<>();
        for (CascadeDownOrgVo vo : mqThirdOrgVoList) {
            String gbCode = vo.getOrg_id();
            //过滤插入数据
            List<String> gbCodeList = new ArrayList<>();
            // Skips an org whose code is already in the batch, keeping the first entry: orgs 11,
            // 12, 11 give two rows. The code list is rebuilt from rel_list on every pass, so the
            // work grows with the square of the batch size.
            if (CollectionUtil.isNotEmpty(rel_list)) {
                gbCodeList = rel_list.stream().map(BasicThirdPlatformAreaRel::getGbCode).collect(Collectors.toList());
                //相同数据过滤
                if (gbCodeList.contains(gbCode)) {
                    continue;
                }
            }
            //重新赋值
            BasicThirdPlatformAreaRel rel = new BasicThirdPlatformAreaRel();
            rel.setSipServerId(sipServerId);
            rel.setGbCode(gbCode);
            rel.setGbName(vo.getOrg_name());
            rel.setGbParentCode(vo.getParent_id());
            // Each reported org is stored with the NORMAL retrieval status, whatever its stored
            // row held.
            rel.setRetrievalStatus(RetrievalStatusEnum.NORMAL.getCode());
            // Copying the stored id makes the batch update that row rather than insert a second
            // one for the same code.
            BasicThirdPlatformAreaRel localThirdAreaRel = localThirdAreaRelMap.get(gbCode);
            if (localThirdAreaRel != null) {
                rel.setId(localThirdAreaRel.getId());
            }
            rel_list.add(rel);
        }

        //批量更新或保存
        if (CollectionUtil.isNotEmpty(rel_list)) {
            log.info("[Third-party platform intervention-Organizational synchronization]  rel_list msg is {}", JSONUtil.toJsonStr(rel_list));
            Boolean flag = areaRelService.saveOrUpdateBatch(rel_list);
            log.info("[Third-party platform intervention-Organizational synchronization] END");
            return flag;
        }
        return true;
    }
}
