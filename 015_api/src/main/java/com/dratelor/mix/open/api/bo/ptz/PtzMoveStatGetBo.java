/*
 * Holds no fields, so this request carries no parameters and has nothing to validate.
 */
package com.dratelor.mix.open.api.bo.ptz;

import lombok.Data;

@Data
public class PtzMoveStatGetBo {
}
