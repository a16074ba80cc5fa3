package com.dratelor.mix.ops.service.feign.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * @description: 添加级联平台
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class DcgmPlatformAddBo {

    /**
     * Sip鉴权密码
     */
    @JsonProperty("sip_auth_password")
    private String sipAuthPassword;

    /**
     * 注册密码
     */
    @JsonProperty("auth_password")
    private String authPassword;
}
