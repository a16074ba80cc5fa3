package com.dratelor.mix.basic.service.model.device;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备重启日志表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("basic_device_reboot_log")
public class BasicDeviceRebootLog extends CommonModel {

    /**
     * 设备sn
     */
    private String sn;

    /**
     * 序号
     */
    private int serialNumber;

    /**
     * 重启状态
     */
    private String rebootStatus;
}
