/*
 * Links one region entry from a cascade platform's XML (its code, name and parent code) to a node
 * id on the self-built platform, and adds a few transient fields for working data.
 */
package com.dratelor.mix.downward.service.model.cascade;

import com.baomidou.mybatisplus.annotation.TableField;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BasicGbdownwardCascadeAreaRel extends CommonModel {
    //级联平台id
    private String sipServerId;

    //xml内行政区域编号
    private String gbCode;
    //xml内行政区域名称
    private String gbName;
    //xml内行政区域父级编码
    private String gbParentCode;

    //自建平台节点id
    private String areaId;
    //异常状态
    private Integer retrievalStatus;

    /**
     * 以下为临时数据
     */
    @TableField(exist = false)
    private String areaParentId;
    /**
     * Because exist = false keeps these fields out of the table mapping, MyBatis-Plus neither
     * reads nor writes them.
     */
    @TableField(exist = false)
    private String areaNameOld;
    @TableField(exist = false)
    private String areaParentCodeOld;

}
