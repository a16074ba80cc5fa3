package com.dratelor.mix.open.api.bo;

import lombok.Data;

/**
 * app版本查询; ops reads appType.
 */
@Data
public class GetAppInfoBo {

    /**
     * 应用类型
     */
    private Integer appType;
}
