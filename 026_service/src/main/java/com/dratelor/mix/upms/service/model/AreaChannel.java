/*
 * Row data for one channel in an area's channel list, combining channel, access-device, map and
 * cloud details, with Lombok generating the accessors except the hand-written name getter.
 */
package com.dratelor.mix.upms.service.model;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class AreaChannel {
    // 区域管理下通道列表数据
    // 通道唯一标识
    private String channelId;

    // 通道名称
    private String channelName;

    // 序列号
    private Integer serialNumber;

    // 通道默认名
    private String realName;

    // 通道类型
    private String channelType;

    // 是否启用
    private Boolean channelEnabled;

    // 通道状态
    private Integer channelStatus;

    // 能力集
    private String supportAbility;

    // 权限
    private String permission;

    /**
     * Starts true, so a row counts as authorized unless it is set to false.
     */
    private boolean hasAuth = true;

    // 通道所属的区域id
    private String channelAreaId;

    // 接入设备的sn
    private String channelDeviceSn;

    private String areaName;

    // 设备的添加方式
    private String addingMethod;

    //通道接入设备id
    private String channelDeviceId;

    // 通道接入的设备名称
    private String channelDeviceName;

    // 通道接入的设备类型
    private String channelDeviceType;

    // 设备告警等级
    private Integer alarmGrade;

    // 经度
    private String longitude;
    // 纬度
    private String latitude;
    private String channelClassify;//通道分类
    //此通道是否在地图上显示
    private boolean hasMapPoint;

    //通道业务类型
    private String channelBusinessType;

    //上云标识
    private String cloudIdentity;

    //上云类型
    private String cloudType;

    // 未设置名称时使用通道默认名
    public String getChannelName() {
        // Blank covers null, empty and whitespace-only names. For example, channelName "  " with
        // realName "Cam1" returns "Cam1". Lombok's generated equals and toString call this getter,
        // so they also use the fallback name.
        return StringUtils.isBlank(channelName) ? realName : channelName;
    }
}
