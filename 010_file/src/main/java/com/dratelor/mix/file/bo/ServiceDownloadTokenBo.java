package com.dratelor.mix.file.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 服务内部调用，生成下载凭证业务逻辑对象
 */
@Data
public class ServiceDownloadTokenBo {
    /**
     * 服务名称
     */
    @NotBlank(message = "服务名称不能为空")
    @JsonProperty("service_name")
    private String serviceName;

    /**
     * token 过期时长
     */
    @JsonProperty("token_expire_time")
    private Integer tokenExpireTime;
}
