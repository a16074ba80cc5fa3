/*
 * Alarm output channel record; it adds no fields to the shared area channel data.
 */
package com.dratelor.mix.upms.service.model;

import lombok.Data;

@Data
public class AreaAlarmOutputChannel extends AreaBasicChannel {


}
