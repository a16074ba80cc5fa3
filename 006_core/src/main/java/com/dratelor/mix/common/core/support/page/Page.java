package com.dratelor.mix.common.core.support.page;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.Data;

/**
 * Paging parameters of the query BOs: 1-based page number, 1 to 500 rows, default 15.
 */
@Data
public abstract class Page {

    @Min(value = 1, message = "分页参数pageNum的值最小不能小于1")
    private int pageNum = 1;

    @Max(value = 500, message = "分页参数pageSize的值最大不能超过500")
    @Min(value = 1, message = "分页参数pageSize的值最小不能小于1")
    private int pageSize = 15;
}
