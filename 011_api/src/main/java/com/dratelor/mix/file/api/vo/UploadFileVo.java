package com.dratelor.mix.file.api.vo;

import lombok.Data;

/**
 * 文件上传结果
 */
@Data
public class UploadFileVo {
    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 受保护图片的Base64
     */
    private String image64;
}
