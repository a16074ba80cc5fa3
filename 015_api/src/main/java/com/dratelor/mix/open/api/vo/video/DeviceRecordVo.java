package com.dratelor.mix.open.api.vo.video;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.util.List;

/**
 * 设备录像列表
 *
 */
@Data
public class DeviceRecordVo {
    /**
     * 设备录像总数
     */
    @JSONField(name = "totalFile")
    private Integer recordFilesTotal;

    /**
     * 设备录像文件
     */
    @JSONField(name = "recordlist")
    private List<DeviceRecordFileVo> recordFiles;
}
