package com.dratelor.mix.basic.api.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Cache-change message sent over RabbitMQ (default Java serialisation, so Serializable).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CacheBo implements Serializable {

    /**
     * 操作类型, e.g. add_device, modify_area
     */
    private String type;

    /**
     * 变更的数据
     */
    private Object data;
}
