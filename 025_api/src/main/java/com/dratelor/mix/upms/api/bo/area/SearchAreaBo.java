/*
 * Area search criteria added on top of the paging fields inherited from Page.
 */
package com.dratelor.mix.upms.api.bo.area;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Equality and hash code also include the inherited Page fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchAreaBo extends Page {

    private String keyWord;

    private String orderBy;

    private Boolean isAsc;

    private String parentId;

    private String areaType;

    private List<String> areaIds;

}
