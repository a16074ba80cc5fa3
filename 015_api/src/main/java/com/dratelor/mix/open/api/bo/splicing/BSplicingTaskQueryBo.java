package com.dratelor.mix.open.api.bo.splicing;

import lombok.Data;
import lombok.ToString;

/**
 * 拼接任务查询对象
 */
@Data
@ToString
public class BSplicingTaskQueryBo {
    /**
     * 开始时间
     */
    private String start_time;

    /**
     * 结束时间
     */
    private String end_time;

    /**
     * 页码
     */
    private Integer page_index;

    /**
     * 每页大小
     */
    private Integer page_size;

    /**
     * 时间排序方式
     */
    private String sort_by_time;
}
