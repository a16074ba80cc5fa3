/*
 * Cascade platform resources: this mapper lists platform names for a creating user, returns paged
 * views of channel and area relations, and deletes both kinds of relation in bulk by SIP server
 * id. It is typed on the channel relation entity, so the inherited BaseMapper CRUD works on that
 * table, while the paged methods return view objects rather than entities.
 */
package com.dratelor.mix.downward.service.mapper.cascade;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadePage;
import com.dratelor.mix.downward.api.vo.cascade.BasicGbdownwardCascadeRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GbdownwardCascadeAreaRelVo;
import com.dratelor.mix.downward.api.vo.cascade.GetPlatformNameVo;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PlatformResourceManagementMapper extends BaseMapper<BasicGbdownwardCascadeChannelRel> {
    List<GetPlatformNameVo> getPlatformName(@Param("createUser") String createUser);

    Page<BasicGbdownwardCascadeRelVo> selectGbDownwardCascadeChannelInfoByPage(BasicGbdownwardCascadePage basicGbdownwardCascade);

    Page<GbdownwardCascadeAreaRelVo> selectGbDownwardCascadeAreaInfoByPage(BasicGbdownwardCascadePage basicGbdownwardCascadePage);

    /**
     * Channel and area relations are removed by separate methods, so clearing both for a set of
     * cascades takes two calls.
     */
    void removeChannelRelBySipServerIds(List<String> cascadeIds);

    void removeAreaRelBySipServerIds(List<String> cascadeIds);

    List<String> findAreaIdByCascadeId(String id);

    List<GetPlatformNameVo> getThirdPlatformName(@Param("createUser") String createUser);

    Page<BasicGbdownwardCascadeRelVo> selectThirdChannelInfoByPage(BasicGbdownwardCascadePage page);
}
