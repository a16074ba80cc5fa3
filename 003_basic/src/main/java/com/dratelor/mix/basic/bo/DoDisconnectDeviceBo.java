/*
 * Holds the channels list, where each entry names a stream uuid and a device id.
 */
package com.dratelor.mix.basic.bo;

import java.util.List;

import lombok.Data;

@Data
public class DoDisconnectDeviceBo {

    private List<DoDisconnectDeviceDetailBo> channels;

}
