package com.dratelor.mix.open.api.bo.ptz;

import lombok.Data;

/**
 *  调整焦距
 *
 */
@Data
public class PtzFiStopBo {
}
