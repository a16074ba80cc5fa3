/*
 * Holds one task's id, status and two URLs; the boxed taskStatus stays null until set, unlike an
 * int.
 */
package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class HBPSplicingTaskGetPlayUrlVo {

    private String taskId;

    private Integer taskStatus;

    private String jvmpUrl;

    private String downloadUrl;
}
