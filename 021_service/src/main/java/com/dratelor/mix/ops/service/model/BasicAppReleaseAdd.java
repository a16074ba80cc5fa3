/*
 * Entity for one ops_app_release row, with the shared columns coming from CommonModel.
 * BasicAppReleaseMapper uses it as its BaseMapper type.
 */
package com.dratelor.mix.ops.service.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * ops_app_release
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("ops_app_release")
public class BasicAppReleaseAdd extends CommonModel {

    /**
     * Because the field is a primitive int, an unset type reads as 0, never null.
     */
    @TableField("app_type")
    private int appType;

    private String version;

    private String channges;

    @TableField("download_path")
    private String downloadPath;

    /**
     * This is also a primitive int, so it defaults to 0 when unset.
     */
    @TableField("force_update")
    private int forceUpdate;


}
