/*
 * Third-party platform resources: this mapper lists platform names for a creating user and returns
 * paged views of channel and area relations. It also deletes relations in bulk, either by SIP
 * server id or directly by area ids or channel ids. It is typed on the channel relation entity, so
 * the inherited CRUD targets that table.
 */
package com.dratelor.mix.downward.service.mapper.thirdPlatfom;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformPage;
import com.dratelor.mix.downward.api.vo.cascade.GetPlatformNameVo;
import com.dratelor.mix.downward.api.vo.thirdPlatform.BasicThirdPlatformRelVo;
import com.dratelor.mix.downward.api.vo.thirdPlatform.ThirdPlatformAreaRelVo;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 三方平台资源管理
 *
 */
public interface ThirdPlatformResourceManagementMapper extends BaseMapper<BasicThirdPlatformChannelRel> {

    public List<GetPlatformNameVo> getPlatformName(@Param("createUser") String createUser);

    Page<BasicThirdPlatformRelVo> selectThirdPlatformChannelInfoByPage(BasicThirdPlatformPage basicThirdPlatformPage);

    Page<ThirdPlatformAreaRelVo> selectThirdPlatformAreaInfoByPage(BasicThirdPlatformPage basicGbownwardCascadePage);

    void removeChannelRelBySipServerIds(List<String> cascadeIds);

    void removeAreaRelBySipServerIds(List<String> cascadeIds);

    /**
     * Unlike the other removals this method returns a boolean, which MyBatis sets to true when the
     * delete affected at least one row.
     */
    boolean removeAreaRelByAreaIds(List<String> areaIds);

    /**
     * The id list is unannotated, so MyBatis exposes it to the SQL as list.
     */
    void removeChannelaRelByChannelId(List<String> channelIds);
}
