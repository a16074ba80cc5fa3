/*
 * Carries only a SIP server id; Lombok generates accessors and equality.
 */
package com.dratelor.mix.upms.api.bo.area;

import lombok.Data;

@Data
public class ThirdAreaBo {

    private String sipServerId;
}
