package com.dratelor.mix.video.service.feign.vo;

import lombok.Data;

/**
 * type is a String, so its codes 0, 1 and 2 must be compared as text, not as numbers.
 */
@Data
public class DeviceInfoVo {

    private String deviceName;

    /**
     * 产品Key
     */
    private String deviceId;

    //产品ID
    private String deviceSn;

    /**
     * 区域ID
     */
    private String deviceAreaId;

    /**
     * 区域
     */
    private String deviceAreaName;

    private String channelName;

    /**
     * 通道ID
     */
    private String channelId;

    //0 门铃， 1 摄像机（或摄像机语三代摄像机）， 2 录像机通道
    private String type;

    /**
     * 添机方式 0：扫一扫; 1:AP; 2:通过上传的设备信息激活
     */
    private Integer addingMethod;

    /**
     * IDC机房id
     */
    private String idcId;

}
