package com.dratelor.mix.upms.service.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.beans.BeanUtils;

/**
 * One channel with the area it lies in (the area without its channel and device lists).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChannelInfoList extends AreaChannel {

    private Area area;

    public ChannelInfoList(AreaChannel areaChannel, Area area) {
        BeanUtils.copyProperties(areaChannel, this);
        this.area = area;
    }
}
