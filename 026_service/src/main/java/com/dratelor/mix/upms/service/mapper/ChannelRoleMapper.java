/*
 * Channel permission queries. The interface does not extend BaseMapper, so it offers only its
 * three statements: a page of channels, the user IDs that reach a channel within given areas, and
 * the device a channel is bound to.
 */
package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.model.ChannelQuery;

import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface ChannelRoleMapper {


    Page<AreaChannel> selectPage(ChannelQuery channelQuery);

    /**
     * 根据通道ID查询用户ID
     * @param channelId 通道id
     * @param classify 设备分类
     * @param areaIds 当前登录用户拥有的电网ID
     * @return  集合
     */
    Set<String> selectUserIdsByChannelIds(@Param("channelId") String channelId, @Param("classify") String classify, @Param("areaIds")Set<String>  areaIds);


    //根据channelId获取通道绑定的areaId 绑定的设备id
    BasicDevice selectAreaIdsByChannelId(@Param("channelId") String channelId);

}
