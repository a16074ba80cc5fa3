/*
 * CommonModel subclass adding a device SN that JSON input may supply as either deviceSn or sn.
 */
package com.dratelor.mix.open.api.bo.device;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class XwsDeviceBo extends CommonModel {
    @JsonAlias("sn")
    private String deviceSn;
}
