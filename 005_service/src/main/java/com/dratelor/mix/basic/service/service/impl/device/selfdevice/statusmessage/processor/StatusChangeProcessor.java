/*
 * Contract for handlers that act on one device status message.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.processor;

import com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo.PassDeviceMessageBo;

public interface StatusChangeProcessor {
    //处理设备状态消息

    void doProcessData(PassDeviceMessageBo data);
}
