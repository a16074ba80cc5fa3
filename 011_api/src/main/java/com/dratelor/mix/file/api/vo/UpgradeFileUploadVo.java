package com.dratelor.mix.file.api.vo;

import lombok.Data;

/**
 * Defaults describe a fresh upload: skipUpload is false and uploaded is empty, never null.
 */
@Data
public class UpgradeFileUploadVo {
    /**
     * 跳过上传
     */
    private Boolean skipUpload = false;

    /**
     * 各切片上传情况
     * <p>
     * 数组内容为切片索引,从0开始
     * 如：{
     * skipUpload : false,
     * uploaded:[0,1,2,3,4]
     * }
     * 则表示切片【0,1,2,3,4已上传，需续传
     */
    private Integer[] uploaded = new Integer[0];
}
