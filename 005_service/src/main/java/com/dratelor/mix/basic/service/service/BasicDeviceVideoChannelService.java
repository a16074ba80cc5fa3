/*
 * Declares video channel lookups on top of MyBatis-Plus IService<BasicDeviceVideoChannel>, which
 * supplies the generic CRUD for channel rows.
 */
package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.bo.device.BasicChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.ChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceVo;
import com.dratelor.mix.basic.api.vo.device.ChannelsVo;
import com.dratelor.mix.basic.api.vo.device.OpenChannelPageVo;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;

import java.util.List;

public interface BasicDeviceVideoChannelService extends IService<BasicDeviceVideoChannel> {

    /**
     * Returns entity rows for the given ids, not the view objects that getChannels returns.
     */
    List<BasicDeviceVideoChannel> listAllByIds(List<String> videoChannelList);

    List<ChannelDeviceVo> selectChannelIdList();

    /**
     * 查询设备关联视频通道列表
     * @param query 查询参数
     * @return 结果集
     */
    Page<OpenChannelPageVo> openChannelPage(ChannelPageQuery query);

    /**
     * 查询视频通道
     * @param query 查询参数
     * @return 结果集
     */
    List<OpenChannelPageVo> getChannels(QueryChannelsBo query);

    /**
     * Paged like openChannelPage, but it takes a BasicChannelPageQuery and produces ChannelsVo.
     */
    Page<ChannelsVo> getChannelList(BasicChannelPageQuery query);
}
