/*
 * Lombok bean carrying a SIP authentication password and a stream transport mode, both plain
 * strings.
 */
package com.dratelor.mix.basic.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 国标 GB 设备
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DCGMGBDeviceBo {

    private String sip_auth_password;

    private String stream_transport_mode;
}
