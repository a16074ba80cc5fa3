package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.common.core.model.TreeModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单. The root is id "1" (level 0); path holds the ancestor ids comma-joined.
 */
@Data
@TableName("upms_menu")
@EqualsAndHashCode(callSuper = true)
public class Menu extends CommonModel implements TreeModel<Menu> {
    /** 父id */
    private String parentId;
    /** 层级关系path */
    private String path;
    /** 标题 */
    private String title;
    /** 英文标题 */
    private String titleEn;
    /** 编码 */
    private String code;
    /** 系统类型 */
    private String type;
    /** 前端路由 */
    private String address;
    /** 图标 */
    private String icon;
    /** 排序 */
    private Integer sort;
    /** 层级, 0 for the root */
    private Integer level;
    /** 1 active, 0 hidden */
    private Integer status;
    /** 子菜单 */
    @TableField(exist = false)
    private List<Menu> children;
    /** 当前用户的角色是否拥有此菜单 */
    @TableField(exist = false)
    private Boolean hasRole;

    /**
     * The tree depth is the level.
     */
    @Override
    public Integer getDepth() {
        return level;
    }
}
