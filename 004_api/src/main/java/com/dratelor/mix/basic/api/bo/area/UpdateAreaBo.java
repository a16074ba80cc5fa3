package com.dratelor.mix.basic.api.bo.area;

import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;

/**
 * The InsertAreaBo fields; the id comes from CommonModel. Null fields are left unchanged by the
 * update, so sort has no default here.
 */
@Data
public class UpdateAreaBo extends CommonModel {

    private String  name;

    private String  code;

    private String  divisionCode;

    private String  gbCode;

    private String  remark;

    private String  parentId;

    private String  extend;

    private Integer sort;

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
