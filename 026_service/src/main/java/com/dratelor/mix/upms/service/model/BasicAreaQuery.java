/*
 * Holds the paging settings and the keyword, area-type and id filters for area tree queries.
 * Because it extends the MyBatis-Plus Page, one object carries both the page request and the
 * filters.
 */
package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.upms.api.bo.area.SearchAreaBo;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.beans.BeanUtils;

/**
 * 区域TreeSubList组装数据查询参数
 */
@NoArgsConstructor
@Data
public class BasicAreaQuery extends Page {

    /**
     * 模糊搜索条件
     */
    private String keyWord;


    /**
     * 用户有权限的的区域下的子区域id 和 也有权限的设备及其父区域id
     */
    private Set<String> ids;

    /**
     * 区域分类
     */
    private String areaType;


    /**
     * 数据权限 id
     */
    private List<String> areaIds;

    public BasicAreaQuery(SearchAreaBo bo) {
        super(bo.getPageNum(), bo.getPageSize());
        // Runs after super, so it copies each bo property whose name and type match a setter here,
        // including inherited Page ones, over the paging already set.
        BeanUtils.copyProperties(bo, this);
    }


}
