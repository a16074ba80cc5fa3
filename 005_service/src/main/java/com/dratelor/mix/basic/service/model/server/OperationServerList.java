/*
 * MyBatis-Plus entity for table operation_server_list; Lombok @Data generates its accessors,
 * equals, hashCode and toString, which also cover this class's own fields.
 */
package com.dratelor.mix.basic.service.model.server;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.basic.service.model.CommonModels;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("operation_server_list")
public class OperationServerList extends CommonModels implements Serializable {

    private String name;

    private String serverWanIp;

    private String serverLanIp;

    private String idcId;

    private String type;

    private String workMode;

    private String status;

    /**
     * An Integer, unlike the String-typed status and workMode beside it.
     */
    private Integer isActive;

    private String desp;

    private String serverId;

}
