/*
 * Carries the fields for inserting one area on top of CommonModel; Bean Validation checks name,
 * parentId and sort, while the other fields are unchecked.
 */
package com.dratelor.mix.basic.api.bo.area;

import com.dratelor.mix.common.core.model.CommonModel;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class InsertAreaBo extends CommonModel {

    @NotBlank
    private String  name;

    private String  code;

    private String  divisionCode;

    private String  gbCode;

    private String  remark;

    @NotBlank
    private String  parentId;

    private String  extend;

    @NotNull
    private Integer sort = 1;

    private String  cloudIdentity;
    
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;

    /**
     * 是否更新cache
     */
    private Boolean updateCache = true;

    private Integer isShareUpPlatform;

}
