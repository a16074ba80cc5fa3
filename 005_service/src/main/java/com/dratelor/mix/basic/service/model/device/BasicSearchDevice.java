/*
 * Adds a link to the corresponding system device on top of the ONVIF search result fields; both
 * search device types extend it.
 */
package com.dratelor.mix.basic.service.model.device;

import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BasicSearchDevice extends OnvifDeviceInfoListVo.OnvifDeviceInfoVo {

    private BasicDevice saasDevice;
}
