/*
 * Adds a totalNum count to Page; Lombok's equals, hashCode and toString here cover totalNum only,
 * not inherited Page fields.
 */
package com.dratelor.mix.open.api.vo.splicing;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class HPageInfo extends Page {
    private Integer totalNum;
}
