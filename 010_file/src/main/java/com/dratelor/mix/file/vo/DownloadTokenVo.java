package com.dratelor.mix.file.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 下载凭证
 */
@Data
public class DownloadTokenVo {
    /**
     * 下载凭证
     */
    @JsonProperty("download_token")
    private String downloadToken;
}
