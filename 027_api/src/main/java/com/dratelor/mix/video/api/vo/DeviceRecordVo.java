/*
 * Carries the result of a device recording query: a total count and the list of record files.
 */
package com.dratelor.mix.video.api.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;

@Data
public class DeviceRecordVo {

    @JSONField(name = "totalFile")
    private Integer recordFilesTotal;

    @JSONField(name = "recordlist")
    private List<DeviceRecordFileVo> recordFiles;

}
