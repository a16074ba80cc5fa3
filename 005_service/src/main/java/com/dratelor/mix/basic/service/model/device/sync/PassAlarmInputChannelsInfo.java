/*
 * Marks alarm-input channel entries; every field comes from the shared channel base.
 */
package com.dratelor.mix.basic.service.model.device.sync;

public class PassAlarmInputChannelsInfo extends PassBaseChannels {

}
