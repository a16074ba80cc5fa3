package com.dratelor.mix.open.api.bo.ptz;

import lombok.Data;

/**
 *  转动云台
 *
 */
@Data
public class PtzMoveStopBo {
}
