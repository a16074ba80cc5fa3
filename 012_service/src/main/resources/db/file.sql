-- Tables of the file module (012). Run on every start: CREATE TABLE IF NOT EXISTS only.

-- chunked upload records of upgrade packages (BasicUpgradeFile); offset is quoted, it is a reserved word
CREATE TABLE IF NOT EXISTS basic_upgrade_file (
    id          int          NOT NULL AUTO_INCREMENT,
    file_sign   varchar(128) NOT NULL,
    file_name   varchar(255) DEFAULT NULL,
    file_path   varchar(1024) DEFAULT NULL,
    `offset`    int          DEFAULT NULL,
    file_size   bigint       DEFAULT NULL,
    len_svr     bigint       DEFAULT NULL,
    update_user varchar(64)  DEFAULT NULL,
    update_time datetime     DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_basic_upgrade_file_sign (file_sign),
    KEY idx_basic_upgrade_file_update_time (update_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '升级文件分片上传记录';
