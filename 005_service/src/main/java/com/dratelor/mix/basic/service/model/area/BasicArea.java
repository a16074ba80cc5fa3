/*
 * Area record mapped to the basic_area table. Records form a tree through parentId and the
 * children list. Fields marked exist = false are not table columns, so MyBatis-Plus leaves them
 * out of its SQL and they must be filled elsewhere. Constructors build an empty record, a bare
 * id-to-parent link, or a new area from an insert request.
 */
package com.dratelor.mix.basic.service.model.area;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.common.core.model.TreeModel;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates the accessors and toString, and an equals/hashCode that also includes the
 * fields inherited from CommonModel.
 */
@Data
@ToString
@TableName("basic_area")
@EqualsAndHashCode(callSuper = true)
public class BasicArea extends CommonModel implements TreeModel<BasicArea>, Serializable {
    /** 名称 */
    private String name;
    /** 区域标识code */
    private String code;
    /** 行政区划code */
    private String divisionCode;
    /** 国标编码 */
    private String gbCode;
    /** 云端标识符 */
    private String cloudIdentity;
    /** 云端类型 */
    private String cloudType;
    /** 云端登录用户id */
    private String cloudAccountId;
    /** 备注 */
    private String remark;
    /** 父id */
    private String parentId;
    /** 区域深度 */
    private Integer depth;
    /** 拓展 */
    private String extend;
    /** 排序 */
    private Integer sort;
    /** 备用字段 */
    private String column1,column2,column3,column4,column5;
    /** 层级关系path */
    private String path;
    /** 父名称 */
    @TableField(exist = false)
    private String parentName;
    /** 创建人名称 */
    @TableField(exist = false)
    private String createUserName;
    /** 分区关联通道信息 */
    @TableField(exist = false)
    private List<NodeChannel> channels;
    /** 子节点区域 */
    @TableField(exist = false)
    private List<BasicArea> children;
    /** 行政区划中文描述 */
    @TableField(exist = false)
    private String divisionName;
    /** 是否共享到上级平台 */
    private Integer isShareUpPlatform;

    public BasicArea() {

    }

    /**
     * Sets only the inherited id and the parent id; every other field stays null.
     */
    public BasicArea(String id, String parentId) {
        super.setId(id);
        this.setParentId(parentId);
    }

    /**
     * Copies name, code, cloud identity, parent id and remark from the request; depth, path and
     * division fields stay unset.
     */
    public BasicArea(InsertAreaBo areaInsert, String code) {
        this.name = areaInsert.getName();
        this.code = areaInsert.getCode();
        this.setCloudIdentity(areaInsert.getCloudIdentity());
        this.setParentId(areaInsert.getParentId());
        // Records the current user's id as the creator.
        this.setCreateUser(CurrentUserUtil.currentUserId());
        this.setRemark(areaInsert.getRemark());
        // New areas start with sort 0 rather than null.
        this.setSort(0);
    }
}
