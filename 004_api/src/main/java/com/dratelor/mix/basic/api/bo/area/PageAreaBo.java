package com.dratelor.mix.basic.api.bo.area;

import com.dratelor.mix.common.core.support.page.Page;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 区域分页查询; keyWord and areaIds are copied into BasicAreaPageQuery.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PageAreaBo extends Page {

    private String keyWord;

    /**
     * 父区域id, 查询其子树
     */
    private String parentId;

    /**
     * 指定的区域id集合
     */
    private List<String> areaIds;

    /**
     * 排序字段
     */
    private String orderBy;

    private Boolean isAsc = true;
}
