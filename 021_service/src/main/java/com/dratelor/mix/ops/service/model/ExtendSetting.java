/*
 * Entity for ops_extend_setting rows holding a table code, content and sort value on top of the
 * CommonModel columns.
 */
package com.dratelor.mix.ops.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * ops_extend_setting
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("ops_extend_setting")
public class ExtendSetting extends CommonModel {

    private String tableCode;

    private String content;

    /**
     * An unset sort reads as 0.
     */
    private int sort;

}
