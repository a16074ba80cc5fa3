/*
 * Declares the contract for cascade area–organisation relations, keyed by SIP server id. It covers
 * listing add and update candidates, renaming or deleting relations by organisation code, and
 * looking up a code by area id. Generic CRUD comes from MyBatis-Plus IService.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;

import java.util.List;
import java.util.Set;

public interface BasicGbdownwardCascadeAreaRelService
        extends IService<BasicGbdownwardCascadeAreaRel> {
    List<BasicGbdownwardCascadeAreaRel> queryAddArea(String sip_server_id);
    List<BasicGbdownwardCascadeAreaRel> queryUpdateArea(String sip_server_id);
    Boolean updateByGbCodeAndCascadeId(List<CascadeDownOrgVo> orgVos,String sip_server_id);
    Boolean deleteByGbCodeAndCascadeId(Set<String> gb_codes,String sip_server_id);
    String getParentCodeByAreaId(String AreaId);

}
