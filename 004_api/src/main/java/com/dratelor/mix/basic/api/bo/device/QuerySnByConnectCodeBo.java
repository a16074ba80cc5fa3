package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

/**
 * @Description : 根据连接码查询设备SN实体类
 */
@Data
public class QuerySnByConnectCodeBo {
    /**
     * 连接码
     */
    private String connectCode;
}
