/*
 * MyBatis-Plus paged area query carrying a keyword, an id set and an area id list.
 */
package com.dratelor.mix.basic.api.bo.area;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Set;

import lombok.Data;
import org.springframework.beans.BeanUtils;

@Data
public class BasicAreaPageQuery extends Page {

    private String keyWord;

    private Set<String> ids;

    private List<String> areaIds;

    public BasicAreaPageQuery(PageAreaBo searchAreaBo) {
        super(searchAreaBo.getPageNum(), searchAreaBo.getPageSize());
        // Then copies each property the bo shares by name and assignable type onto this query.
        BeanUtils.copyProperties(searchAreaBo, this);
    }

    public BasicAreaPageQuery() {

    }
}
