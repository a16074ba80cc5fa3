/*
 * Holds one movespeed value; Lombok @Data generates its getter and setter.
 */
package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

@Data
public class PtzMoveStatGetVo {
    private Integer movespeed;
}
