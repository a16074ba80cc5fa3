/*
 * Abstract base holding the page number and page size for paged queries, with validation limits.
 */
package com.dratelor.mix.common.core.support.page;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.Data;

@Data
public abstract class SplicingTaskPage {
    @Min(value = 1, message = "分页参数pageNum的值最小不能小于1")
    private int pageNum = 1;

    /**
     * The 1 to 500 limit takes effect only when a Bean Validation validator checks the object.
     */
    @Max(value = 500, message = "分页参数pageSize的值最大不能超过500")
    @Min(value = 1, message = "分页参数pageSize的值最小不能小于1")
    private int pageSize = 15;
}
