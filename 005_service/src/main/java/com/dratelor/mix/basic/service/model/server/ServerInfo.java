/*
 * Unmapped Lombok @Data holder of a server's WAN IP, LAN IP and idcId.
 */
package com.dratelor.mix.basic.service.model.server;

import lombok.Data;

@Data
public class ServerInfo {

    private String serverWanIp;

    private String serverLanIp;

    private String idcId;




}
