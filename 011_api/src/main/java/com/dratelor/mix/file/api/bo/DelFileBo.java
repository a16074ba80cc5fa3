package com.dratelor.mix.file.api.bo;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 删除文件
 */
@Data
public class DelFileBo {
    /**
     * 文件路径
     */
    @NotBlank
    private String filePath;
}
