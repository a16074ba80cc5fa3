package com.dratelor.mix.basic.service.model.server;

import java.util.List;

import lombok.Data;

/**
 * Data of the cms query_master/query_slave answers.
 */
@Data
public class ServerManage {

    private List<Server> servers;

    /**
     * One server as cms reports it: type master|slave, workMode work|backup, status true|false.
     * fastjson reads both the snake_case and the camelCase keys.
     */
    @Data
    public static class Server {

        private String serverId;

        private String name;

        private String serverWanIp;

        private String serverLanIp;

        private String idcId;

        private String type;

        private String workMode;

        private String status;

        private Integer isActive;

        private String desp;
    }
}
