/*
 * Paged task query: inherits MyBatis-Plus Page paging fields and adds optional status and type
 * filters.
 */
package com.dratelor.mix.downward.api.bo.task;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;

/**
 * Generated equals and hashCode compare only the two filters, not the inherited paging fields.
 */
@Data
public class TaskRetrieveInfPageBo extends Page {

    // 任务状态
    private Integer taskStatus;

    // 任务类型
    private Integer taskType;
}
