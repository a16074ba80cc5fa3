/*
 * Subclass of BasicChannel with no members of its own; Lombok equality skips the superclass.
 */
package com.dratelor.mix.video.api.vo.device;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class BasicDeviceAlarmOutputChannel extends BasicChannel {
}
