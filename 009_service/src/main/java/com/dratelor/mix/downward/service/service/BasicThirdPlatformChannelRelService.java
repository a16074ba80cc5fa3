/*
 * Mirrors the cascade channel-relation contract for third-party platforms. It has the same four
 * methods keyed by SIP server id, typed to BasicThirdPlatformChannelRel.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;

import java.util.List;
import java.util.Set;

public interface BasicThirdPlatformChannelRelService
        extends IService<BasicThirdPlatformChannelRel> {
    List<BasicThirdPlatformChannelRel> queryAddChannel(String sipServerId);
    List<BasicThirdPlatformChannelRel> queryUpdateChannel(String sipServerId);
    Boolean updateChannelRel(Set<BasicThirdPlatformChannelRel> relList, String sipServerId);
    Boolean deleteByGbCodeAndSipServerId(Set<String> codes,String sipServerId);

}
