package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import lombok.Data;

/**
 * 添加下级平台BO类
 *
 */
@Data
public class AddCascadeDeviceBo {


    /*
     *选择的上级服务id
     */
    private String sipServerId;
    /**
     * 批量添加的设备(通道)信息
     */
    private List<BasicDeviceBo> basicDeviceBoList;
}
