/*
 * Mirrors the cascade area-relation contract for third-party platforms. It has the same five
 * methods, typed to BasicThirdPlatformAreaRel, with organisation lists and code sets both keyed by
 * a SIP server id.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformAreaRel;
import com.dratelor.mix.downward.service.mq.bean.CascadeDownOrgVo;

import java.util.List;
import java.util.Set;

public interface BasicThirdPlatformAreaRelService
        extends IService<BasicThirdPlatformAreaRel> {
    List<BasicThirdPlatformAreaRel> queryAddArea(String sip_server_id);
    List<BasicThirdPlatformAreaRel> queryUpdateArea(String sip_server_id);
    Boolean updateByGbCodeAndCascadeId(List<CascadeDownOrgVo> orgVos, String sip_server_id);
    Boolean deleteByGbCodeAndCascadeId(Set<String> gb_codes,String sip_server_id);
    String getParentCodeByAreaId(String areaId);

}
