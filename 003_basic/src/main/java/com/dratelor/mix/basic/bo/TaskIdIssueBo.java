/*
 * Pairs a task id with an access protocol; the setters return this, so calls can chain.
 */
package com.dratelor.mix.basic.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class TaskIdIssueBo {
    private String task_id;
    private String access_protocol;
}
