/*
 * Lombok data holder that pairs a channel id and a command code with a PtzZoomZoneInfo.
 */
package com.dratelor.mix.open.api.bo.ptz;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class PtzZoomZoneItemBo {
    private int channelid;
    private PtzZoomZoneInfo zoneinfo;
    private int cmd;
}
