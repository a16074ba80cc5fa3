package com.dratelor.mix.video.api.vo.device;

import lombok.Data;

/**
 * Superclass of BasicDeviceAlarmOutputChannel, which nothing uses; no field is read.
 */
@Data
public class BasicChannel {
}
