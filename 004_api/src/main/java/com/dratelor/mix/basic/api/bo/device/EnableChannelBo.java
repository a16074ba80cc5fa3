/*
 * A request to switch some sub-channels of one device on or off, found by the device sn.
 * Validation rejects a blank sn, an empty list of sub-channel serials or a null flag.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EnableChannelBo {

    /**
     * sn码
     */
    @NotBlank
    private String sn;

    /**
     * 子通道sn码
     */
    @NotEmpty
    private List<String> serialNumberList;

    /**
     * 是否开启
     */
    @NotNull
    private Boolean channelEnabled;

}
