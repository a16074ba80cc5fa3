package com.dratelor.mix.file.api.bo;

import lombok.Data;

/**
 * 文件合并
 */
@Data
public class UpgradeFileMergeBo {
    /**
     * 文件分块总数
     */
    private Integer chunkTotal;
    /**
     * 文件签名
     */
    private String fileSign;
    /**
     * 文件名称
     */
    private String fileName;
}
