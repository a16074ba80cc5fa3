/*
 * Cascade channel relation rows, handled through MyBatis-Plus: the inherited CRUD plus queries
 * scoped to one SIP server id and a batch update of channel ids.
 */
package com.dratelor.mix.downward.service.mapper.cascade;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BasicGbdownwardCascadeChannelRelMapper extends BaseMapper<BasicGbdownwardCascadeChannelRel> {
    List<BasicGbdownwardCascadeChannelRel> queryAddChannel(@Param("sipServerId") String sipServerId);

    List<BasicGbdownwardCascadeChannelRel> queryUpdateChannel(@Param("sipServerId") String sipServerId);

    List<BasicGbdownwardCascadeChannelRel> findChannelRelByCascadeId(@Param("sipServerId") String sipServerId);

    void updateChannelId(List<BasicGbdownwardCascadeChannelRel> updateChannels);
}
