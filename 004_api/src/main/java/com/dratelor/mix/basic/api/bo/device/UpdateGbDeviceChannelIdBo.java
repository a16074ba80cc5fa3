/*
 * Request data naming a device by its required id and listing its video channels, each pairing a
 * serial number with a GB channel id.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UpdateGbDeviceChannelIdBo {

    List<BasicGbDeviceVideoChannelBo> basicDeviceVideoChannelBos;

    @NotNull
    private String deviceId;


    @Data
    public static class BasicGbDeviceVideoChannelBo{

        private Integer serialNumber;

        private String gbChannelId;


    }

}
