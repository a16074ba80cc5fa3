/*
 * Paged query result: one HPageInfo for paging plus a list of HtaskInfo entries, both null until
 * set.
 */
package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@EqualsAndHashCode
public class HBPSplicingTaskQueryVo {

    private HPageInfo pageInfo;
    private List<HtaskInfo> taskList;
}
