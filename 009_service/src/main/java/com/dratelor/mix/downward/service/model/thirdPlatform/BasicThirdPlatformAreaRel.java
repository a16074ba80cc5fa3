/*
 * Holds one row pairing a national-standard code, name and parent code under a SIP server with a
 * local area id and a retrieval status; Lombok generates accessors whose setters return the object
 * for chaining.
 */
package com.dratelor.mix.downward.service.model.thirdPlatform;

import com.baomidou.mybatisplus.annotation.TableField;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class BasicThirdPlatformAreaRel extends CommonModel {


    /**
     * sip服务器id
     */
    private String sipServerId;


    /**
     * 国标编码
     */
    private String gbCode;

    /**
     * 国标名称
     */
    private String gbName;

    /**
     * 国标父节点编码
     */
    private String gbParentCode;

    /**
     * 区域id
     */
    private String areaId;


    /**
     * 信息提取状态
     */
    private Integer retrievalStatus;

    /**
     * Marked as no column, so MyBatis-Plus leaves this field and the two below out of the SQL it
     * generates.
     */
    @TableField(exist = false)
    private String areaParentId;

    @TableField(exist = false)
    private String areaNameOld;

    @TableField(exist = false)
    private String areaParentCodeOld;

}
