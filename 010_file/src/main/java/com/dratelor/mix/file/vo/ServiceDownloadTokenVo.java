package com.dratelor.mix.file.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 服务内部调用下载凭证
 */
@Data
public class ServiceDownloadTokenVo {
    /**
     * 下载凭证
     */
    @JsonProperty("service_download_token")
    private String serviceDownloadToken;
}
