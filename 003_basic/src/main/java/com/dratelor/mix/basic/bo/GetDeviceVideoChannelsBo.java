/*
 * Request holding one device id, which validation rejects if null, empty or only whitespace.
 */
package com.dratelor.mix.basic.bo;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetDeviceVideoChannelsBo {
    @NotBlank
    private String device_id;
}
