package com.dratelor.mix.basic.api.bo;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 服务器校时
 */
@Data
public class ServerTimingBo {

    /**
     * 目标时间, yyyy-MM-dd HH:mm:ss
     */
    @NotBlank
    private String time;
}
