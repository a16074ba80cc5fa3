package com.dratelor.mix.file.api.bo;

import org.springframework.web.multipart.MultipartFile;

import lombok.Data;

/**
 * 升级文件分片上传（表单字段）
 */
@Data
public class UpgradeFileUploadBo {
    /**
     * 文件标识（文件签名）
     */
    private String identifier;

    /**
     * 存放目录
     */
    private String filePath;

    /**
     * 文件名称
     */
    private String filename;

    /**
     * 分片序号，从1开始
     */
    private Integer chunkNumber;

    /**
     * 分片大小
     */
    private Long chunkSize;

    /**
     * 文件总大小
     */
    private Long totalSize;

    /**
     * 文件相对路径
     */
    private String relativePath;

    /**
     * 分片文件
     */
    private MultipartFile file;
}
