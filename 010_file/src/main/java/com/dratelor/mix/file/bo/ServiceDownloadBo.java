package com.dratelor.mix.file.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 服务内部调用，下载文件业务逻辑对象
 */
@Data
public class ServiceDownloadBo {
    /**
     * 文件 HTTP URI 路径
     */
    @JsonProperty("file_path")
    private String filePath;

    /**
     * 服务下载凭证
     */
    @JsonProperty("service_download_token")
    private String serviceDownloadToken;
}
