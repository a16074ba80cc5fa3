/*
 * Wraps a single TaskInfo; HBPSplicingTaskQueryVo keeps a list of these wrappers.
 */
package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class HtaskInfo {

    private TaskInfo taskInfo;

}
