package com.dratelor.mix.file.api.bo;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 获取下载token; names and types match DownloadTokenBo, which BeanUtils copies them into.
 */
@Data
public class GetDownloadTokenBo {
    /**
     * 文件路径
     */
    @NotBlank
    private String filePath;

    /**
     * token 过期时长（秒）
     */
    private Integer tokenExpireTime;
}
