/*
 * One channel entry with stream_uuid and device_id as strings, named in snake case.
 */
package com.dratelor.mix.basic.bo;

import lombok.Data;

@Data
public class DoDisconnectDeviceDetailBo {

    private String stream_uuid;

    private String device_id;

}
