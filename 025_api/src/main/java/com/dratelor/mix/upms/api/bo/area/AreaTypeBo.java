/*
 * Holds an area type with a cloudtype value; Lombok generates the accessors.
 */
package com.dratelor.mix.upms.api.bo.area;

import lombok.Data;

@Data
public class AreaTypeBo {

    private String type;

    private String cloudtype;

}
