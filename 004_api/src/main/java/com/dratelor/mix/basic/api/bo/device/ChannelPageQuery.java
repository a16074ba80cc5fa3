/*
 * A MyBatis-Plus Page that also carries channel name, cloud identity list and online status
 * filters, built from an OpenChannelPageBo.
 */
package com.dratelor.mix.basic.api.bo.device;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.api.bo.OpenChannelPageBo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class ChannelPageQuery extends Page {

    /**
     * 通道名称
     */
    private String channelName;
    /**
     * 云端标识集合
     */
    private List<String> cloudIdentityList;

    /**
     * 通道在线状态
     */
    private String channelStatus;

    public ChannelPageQuery(OpenChannelPageBo searchBo) {
        super(searchBo.getPageNum(), searchBo.getPageSize());
        // Fills the filter fields by matching property names, after the super call has set page
        // number and size.
        BeanUtil.copyProperties(searchBo, this);
    }

}
