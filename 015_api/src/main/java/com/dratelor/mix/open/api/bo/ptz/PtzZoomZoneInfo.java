package com.dratelor.mix.open.api.bo.ptz;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Selected rectangle and the window it was drawn in.
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
public class PtzZoomZoneInfo {
    private int selLeft;
    private int selTop;
    private int selWidth;
    private int selHeight;
    private int wndWidth;
    private int wndHeight;
}
