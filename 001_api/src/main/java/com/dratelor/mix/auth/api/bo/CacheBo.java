package com.dratelor.mix.auth.api.bo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * RabbitMQ message (default Java serialisation, so Serializable).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CacheBo implements Serializable {

    /**
     * 操作类型, e.g. user_login
     */
    private String type;

    private Object data;
}
