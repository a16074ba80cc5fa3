/*
 * MyBatis-Plus entity mapped to table operation_local_server; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.dratelor.mix.basic.service.model.server;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.basic.service.model.CommonModels;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("operation_local_server")
public class OperationLocalServer extends CommonModels implements Serializable {


    private String name;

    /**
     * An Integer here, while OperationServerList keeps its type as a String.
     */
    private Integer type;

    private String localIp;

    private String idcId;

    private String centerServerIp;

    private String serverId;

    private String isBackup;

}
