package com.dratelor.mix.file.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 生成下载凭证业务逻辑对象
 */
@Data
public class DownloadTokenBo {
    /**
     * 文件 HTTP URI 路径
     */
    @JsonProperty("file_path")
    private String filePath;

    /**
     * token 过期时长
     */
    @JsonProperty("token_expire_time")
    private Integer tokenExpireTime;
}
