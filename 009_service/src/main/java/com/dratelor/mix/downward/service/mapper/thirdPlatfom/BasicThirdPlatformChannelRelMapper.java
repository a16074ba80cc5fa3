/*
 * Third-party platform channel relation rows, handled through MyBatis-Plus: inherited CRUD,
 * lookups and add and update queries scoped to one SIP server id, and a batch update of channel
 * ids.
 */
package com.dratelor.mix.downward.service.mapper.thirdPlatfom;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 三方平台通道映射表Mapper接口
 *
 */
public interface BasicThirdPlatformChannelRelMapper extends BaseMapper<BasicThirdPlatformChannelRel> {
    List<BasicThirdPlatformChannelRel> findChannelRelByCascadeId(@Param("sipServerId") String sipServerId);

    List<BasicThirdPlatformChannelRel> queryAddChannel(@Param("sipServerId") String sipServerId);

    List<BasicThirdPlatformChannelRel> queryUpdateChannel(@Param("sipServerId") String sipServerId);

    /**
     * The batch list is unannotated, so the SQL refers to it as list.
     */
    void updateChannelId(List<BasicThirdPlatformChannelRel> updateChannels);
}
