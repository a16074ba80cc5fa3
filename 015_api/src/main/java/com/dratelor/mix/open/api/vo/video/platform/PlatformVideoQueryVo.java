package com.dratelor.mix.open.api.vo.video.platform;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台-音视频-云录像查询返回
 *
 */
@Data
public class PlatformVideoQueryVo {
    /**
     * 云录像总数
     */
    private Integer total;

    /**
     * 云录像记录数组
     */
    @JsonAlias("record_files")
    private List<PlatformVideoRecordFileVo> recordFiles = new ArrayList<>();
}
