/*
 * Declares the channel-relation counterpart, keyed by SIP server id. It offers add and update
 * candidate lists, a batch update from a set of relation entities and deletion by a set of codes,
 * with MyBatis-Plus IService supplying generic CRUD.
 */
package com.dratelor.mix.downward.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;

import java.util.List;
import java.util.Set;

public interface BasicGbdownwardCascadeChannelRelService
        extends IService<BasicGbdownwardCascadeChannelRel> {
    List<BasicGbdownwardCascadeChannelRel> queryAddChannel(String sipServerId);
    List<BasicGbdownwardCascadeChannelRel> queryUpdateChannel(String sipServerId);
    Boolean updateChannelRel(Set<BasicGbdownwardCascadeChannelRel> relList,String sipServerId);
    Boolean deleteByGbCodeAndSipServerId(Set<String> codes,String sipServerId);

}
