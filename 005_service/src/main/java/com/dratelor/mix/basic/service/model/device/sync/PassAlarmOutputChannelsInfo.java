/*
 * Marks alarm-output channel entries; every field comes from the shared channel base.
 */
package com.dratelor.mix.basic.service.model.device.sync;

public class PassAlarmOutputChannelsInfo extends PassBaseChannels {
}
