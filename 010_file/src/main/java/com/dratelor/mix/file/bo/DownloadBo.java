package com.dratelor.mix.file.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 常规下载业务逻辑对象
 */
@Data
public class DownloadBo {
    /**
     * 下载凭证
     */
    @NotBlank(message = "token不能为空")
    @JsonProperty("download_token")
    private String downloadToken;
}
