package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

/**
 * @Description : 根据真实SN查询虚拟SN实体类
 */
@Data
public class QuerySnByRealSnBo {
    /**
     * 真实Sn
     */
    private String realSn;
}
