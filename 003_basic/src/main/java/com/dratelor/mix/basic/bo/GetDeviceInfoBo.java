/*
 * Single-field bean carrying a device_id, built either empty or with the id.
 */
package com.dratelor.mix.basic.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetDeviceInfoBo {

    private String device_id;

}
