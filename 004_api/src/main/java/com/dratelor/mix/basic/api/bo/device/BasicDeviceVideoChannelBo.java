/*
 * Holds one video channel's name, coordinates, status, abilities and national-standard identifiers
 * on top of the BasicChannelBo fields. The four-argument constructor fills it from raw channel
 * data and keeps only the ptz and talk abilities.
 */
package com.dratelor.mix.basic.api.bo.device;

import cn.hutool.core.collection.CollectionUtil;

import com.google.common.base.Joiner;
import com.dratelor.mix.basic.api.constant.DeviceEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@Data
@EqualsAndHashCode(callSuper = true)
public class BasicDeviceVideoChannelBo extends BasicChannelBo implements Serializable {

    /**
     * 通道名称
     */
    private String name;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 默认可用
     */
    private Boolean channelEnabled = true;
    /**
     * 通道在线状态
     */
    private Integer channelStatus;
    /**
     * 支持能力,逗号分隔支持的能力
     */
    private String supportAbility;
    /**
     * 设备能力,逗号分隔
     */
    private String deviceAbility;
    /**
     * 国标通道id
     */
    private String gbChannelId;
    /**
     * 设备真实sn
     */
    private String realSn;
    /**
     * 国标通道需要的connectCode
     */
    private String connectCode;

    /**
     * Defaults to the gun channel code; the four-argument constructor sets the same value again.
     */
    private String channelType = DeviceEnum.CHANNEL_TYPE_GUN.getCode();

    public BasicDeviceVideoChannelBo() {

    }
    public BasicDeviceVideoChannelBo(Integer channelId, String channelName, String[] channelAbility, String channelState) {
        setName(channelName);
        // The state text must be a decimal integer, otherwise Integer.parseInt throws
        // NumberFormatException.
        setChannelStatus(Integer.parseInt(channelState));
        setChannelEnabled(true);
        setSerialNumber(channelId);
        setRealName(channelName);
        setChannelType(DeviceEnum.CHANNEL_TYPE_GUN.getCode());
        // 转成能力集合, 只保留 ptz 和 talk
        List<String> abilityList = Arrays.asList(channelAbility);
        if (CollectionUtil.isNotEmpty(abilityList)) {
            // Matching ignores case but keeps each entry's own spelling and order, so
            // {"PTZ","record","talk"} gives "PTZ,talk"; duplicates stay.
            List<String> collect = abilityList.stream().filter(e -> e.equalsIgnoreCase("ptz") || e.equalsIgnoreCase("talk")).collect(Collectors.toList());
            // With no matching ability, or an empty array, deviceAbility and supportAbility stay
            // null.
            if (CollectionUtil.isNotEmpty(collect)) {
                setDeviceAbility(Joiner.on(",").join(collect));
                setSupportAbility(Joiner.on(",").join(collect));
            }
        }
    }
}
