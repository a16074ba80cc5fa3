package com.dratelor.mix.upms.api.vo.device;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.util.Date;

import lombok.Data;

/**
 * One row of the exported device list, copied by name from the device entity.
 */
@Data
public class ExportDeviceVo {

    @Excel(name = "设备名称", width = 25)
    private String name;

    @Excel(name = "序列号", width = 25)
    private String sn;

    @Excel(name = "所属区域", width = 25)
    private String areaName;

    @Excel(name = "设备状态", replace = {"在线_1", "离线_0"}, width = 12)
    private Integer deviceStatus;

    @Excel(name = "位置", width = 30)
    private String position;

    @Excel(name = "创建时间", format = "yyyy-MM-dd HH:mm:ss", width = 22)
    private Date createTime;
}
