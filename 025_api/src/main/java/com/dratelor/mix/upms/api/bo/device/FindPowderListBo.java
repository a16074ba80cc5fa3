/*
 * Request body holding a single channel id, with Lombok-generated accessors.
 */
package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;

@Data
public class FindPowderListBo {

    /** 通道id */
    private String channelId;
}
