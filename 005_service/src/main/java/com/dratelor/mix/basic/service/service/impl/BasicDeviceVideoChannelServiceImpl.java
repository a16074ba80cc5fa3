/*
 * Serves video channel rows: generic create, read, update and delete come from the MyBatis-Plus
 * ServiceImpl base, and each method here passes its argument straight to a mapper query and
 * returns that result unchanged, with no filtering, paging or checks of its own. Both the base
 * class's getBaseMapper() and the injected field are BasicDeviceVideoChannelMapper references.
 */
package com.dratelor.mix.basic.service.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.device.BasicChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.ChannelPageQuery;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceVo;
import com.dratelor.mix.basic.api.vo.device.ChannelsVo;
import com.dratelor.mix.basic.api.vo.device.OpenChannelPageVo;
import com.dratelor.mix.basic.service.mapper.BasicDeviceVideoChannelMapper;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.service.BasicDeviceVideoChannelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 视频通道表 服务实现类
 * </p>
 *
 */
@Service
public class BasicDeviceVideoChannelServiceImpl extends ServiceImpl<BasicDeviceVideoChannelMapper, BasicDeviceVideoChannel> implements BasicDeviceVideoChannelService {

    /**
     * Mapper used by every method below except listAllByIds, which reaches its mapper through
     * getBaseMapper() instead.
     */
    @Autowired
    BasicDeviceVideoChannelMapper basicDeviceVideoChannelMapper;

    @Override
    public List<BasicDeviceVideoChannel> listAllByIds(List<String> ids) {
        return this.getBaseMapper().listAllByIds(ids);
    }

    @Override
    public List<ChannelDeviceVo> selectChannelIdList() {
        return basicDeviceVideoChannelMapper.selectChannelIdList();
    }

    /**
     * 分页条件查询
     *
     * @param channelPageQuery
     * @return
     */
    @Override
    public Page<OpenChannelPageVo> openChannelPage(ChannelPageQuery channelPageQuery) {
        // The Page, its total and its records all come from the mapper query built on
        // channelPageQuery; nothing is adjusted here.
        return basicDeviceVideoChannelMapper.openChannelPage(channelPageQuery);
    }

    @Override
    public List<OpenChannelPageVo> getChannels(QueryChannelsBo queryChannelsBo) {
        return basicDeviceVideoChannelMapper.getChannels(queryChannelsBo);
    }

    @Override
    public Page<ChannelsVo> getChannelList(BasicChannelPageQuery basicChannelPageQuery) {
        // Same pass-through as openChannelPage, but the mapper maps the rows to ChannelsVo.
        return basicDeviceVideoChannelMapper.getChannelList( basicChannelPageQuery);
    }


}
