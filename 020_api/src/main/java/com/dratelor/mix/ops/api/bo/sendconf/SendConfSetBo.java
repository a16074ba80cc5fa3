/*
 * Request body naming an application and the address to push to, with both fields required
 * non-null.
 */
package com.dratelor.mix.ops.api.bo.sendconf;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class SendConfSetBo {
    //应用id
    @NotNull
    private String appId;
    //推送地址
    @NotNull
    private String sendUrl;
}
