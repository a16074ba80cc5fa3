/*
 * Wraps the device entries of one IP direct request.
 */
package com.dratelor.mix.basic.vo;

import lombok.Data;

import java.util.List;

@Data
public class IPDirectSendVo {
    List<IPDirectDeviceVo> devices;
}
