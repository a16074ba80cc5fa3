package com.dratelor.mix.file.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 上传结果
 */
@Data
public class UploadVo {
    /**
     * 文件 HTTP URI 路径
     */
    @JsonProperty("file_path")
    private String filePath;
}
