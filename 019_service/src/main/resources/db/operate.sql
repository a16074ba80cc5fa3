-- Tables of the operate module (019). No licence row is seeded.

CREATE TABLE IF NOT EXISTS operation_license (
    id                   varchar(64)  NOT NULL,
    license_name         varchar(255) DEFAULT NULL,
    license_json         text         DEFAULT NULL,
    license_info         text         DEFAULT NULL,
    create_user          varchar(64)  DEFAULT NULL,
    create_time          datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user          varchar(64)  DEFAULT NULL,
    update_time          datetime     DEFAULT NULL,
    delete_status        tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS operation_server_conf (
    id                   varchar(64)  NOT NULL,
    server_type          int          DEFAULT NULL,
    net_type             int          DEFAULT NULL,
    ipaddr               varchar(64)  DEFAULT NULL,
    gateway              varchar(64)  DEFAULT NULL,
    netmask              varchar(64)  DEFAULT NULL,
    network_cmccaddr     varchar(255) DEFAULT NULL,
    network_cuccaddr     varchar(255) DEFAULT NULL,
    network_ctcaddr      varchar(255) DEFAULT NULL,
    network_cidr         varchar(255) DEFAULT NULL,
    center_addr          varchar(255) DEFAULT NULL,
    network_wanaddr      varchar(255) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
