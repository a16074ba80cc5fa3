/*
 * Holds channel id, area id and name filters on top of MyBatis-Plus paging.
 */
package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Set;

import lombok.Data;

@Data
public class ChannelQuery extends Page {
    private Set<String> channelIds;
    private Set<String> areaIds;
    private String channelName;

    public Set<String> getChannelIds() {
        return channelIds;
    }

    public Set<String> getAreaIds() {
        return areaIds;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelQuery setChannelIds(Set<String> channelIds) {
        this.channelIds = channelIds;
        return this;
    }

    public ChannelQuery setAreaIds(Set<String> areaIds) {
        this.areaIds = areaIds;
        return this;
    }

    public ChannelQuery setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }
}
