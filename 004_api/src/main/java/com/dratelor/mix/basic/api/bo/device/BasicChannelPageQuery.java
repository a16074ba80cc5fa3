/*
 * Turns a channel query into a MyBatis-Plus page request that also carries the device sn and
 * channel number filters.
 */
package com.dratelor.mix.basic.api.bo.device;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通道(子集列表)分页任务对象
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BasicChannelPageQuery extends Page {

    /** 设备sn */
    private String deviceSn;

    /** 通道号 */
    private String channelNum;

    public BasicChannelPageQuery(QueryChannelsBo queryChannelsBo){
        super(queryChannelsBo.getPageNum(),queryChannelsBo.getPageSize());
        // Fills the filters by copying same-named properties from the query object.
        BeanUtil.copyProperties(queryChannelsBo,this);
    }

}
