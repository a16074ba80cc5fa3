-- Tables of the ops module (021), then the doc_path row of basic_global_config (table in 005 basic.sql).
-- Run on every start: CREATE TABLE IF NOT EXISTS and INSERT IGNORE only.

CREATE TABLE IF NOT EXISTS ops_app_release (
    id                   varchar(64)  NOT NULL,
    app_type             int          DEFAULT NULL,
    version              varchar(32)  DEFAULT NULL,
    channges             varchar(200) DEFAULT NULL,
    download_path        varchar(255) DEFAULT NULL,
    force_update         int          DEFAULT NULL,
    upper                int          NOT NULL DEFAULT 0,
    upper_date           datetime     DEFAULT NULL,
    create_user          varchar(64)  DEFAULT NULL,
    create_time          datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user          varchar(64)  DEFAULT NULL,
    update_time          datetime     DEFAULT NULL,
    delete_status        tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_ops_app_release_app_type (app_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='应用发布';

CREATE TABLE IF NOT EXISTS ops_app (
    id                   varchar(64)  NOT NULL,
    name                 varchar(255) DEFAULT NULL,
    limit_ips            varchar(1024) DEFAULT NULL,
    app_key              varchar(64)  DEFAULT NULL,
    app_secret           varchar(255) DEFAULT NULL,
    salt                 varchar(64)  DEFAULT NULL,
    create_user          varchar(64)  DEFAULT NULL,
    create_time          datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user          varchar(64)  DEFAULT NULL,
    update_time          datetime     DEFAULT NULL,
    delete_status        tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    UNIQUE KEY uk_ops_app_app_key (app_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='开放接口应用';

CREATE TABLE IF NOT EXISTS ops_lower_gb_conf (
    id                     varchar(64)  NOT NULL,
    plantform_id           varchar(64)  DEFAULT NULL,
    salt                   varchar(64)  DEFAULT NULL,
    sip_password           varchar(255) DEFAULT NULL,
    server_id              varchar(64)  DEFAULT NULL,
    server_domain          varchar(64)  DEFAULT NULL,
    server_ip              varchar(64)  DEFAULT NULL,
    server_port            varchar(16)  DEFAULT NULL,
    server_name            varchar(255) DEFAULT NULL,
    server_install_address varchar(255) DEFAULT NULL,
    server_type            varchar(64)  DEFAULT NULL,
    create_user            varchar(64)  DEFAULT NULL,
    create_time            datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user            varchar(64)  DEFAULT NULL,
    update_time            datetime     DEFAULT NULL,
    delete_status          tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='下级国标配置';

CREATE TABLE IF NOT EXISTS ops_style_config (
    id                   varchar(64)  NOT NULL,
    soft_name            varchar(50)  DEFAULT NULL,
    soft_name_en         varchar(100) DEFAULT NULL,
    use_logo             int          DEFAULT NULL,
    init_logo            varchar(255) DEFAULT NULL,
    customize_logo       varchar(255) DEFAULT NULL,
    use_login_bg         int          DEFAULT NULL,
    init_login_bg        varchar(255) DEFAULT NULL,
    customize_login_bg   varchar(255) DEFAULT NULL,
    create_user          varchar(64)  DEFAULT NULL,
    create_time          datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user          varchar(64)  DEFAULT NULL,
    update_time          datetime     DEFAULT NULL,
    delete_status        tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='样式配置';

CREATE TABLE IF NOT EXISTS ops_extend_setting (
    id                   varchar(64)  NOT NULL,
    table_code           varchar(64)  DEFAULT NULL,
    content              text         DEFAULT NULL,
    sort                 int          DEFAULT NULL,
    create_user          varchar(64)  DEFAULT NULL,
    create_time          datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user          varchar(64)  DEFAULT NULL,
    update_time          datetime     DEFAULT NULL,
    delete_status        tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='扩展字段配置';

-- Help documents (/v3/ops/program/get_doc_path): each language value must be a JSON object,
-- returned as it is; here the folder docs under the working directory.
INSERT IGNORE INTO basic_global_config (id, classify, param, create_user, delete_status)
VALUES ('doc_path', 'doc_path', '{"docPathZH":{"path":"docs/zh/"},"docPathEN":{"path":"docs/en/"}}', '1', 0);
