-- Tables of the upms module (026), then the seed rows the code needs.
-- Run on every start: CREATE TABLE IF NOT EXISTS and INSERT IGNORE only. At run time the code also needs basic.sql's root area "1".

CREATE TABLE IF NOT EXISTS upms_user (
    id            varchar(64)   NOT NULL,
    name          varchar(255)  DEFAULT NULL,
    password      varchar(512)  DEFAULT NULL,
    salt          varchar(64)   DEFAULT NULL,
    default_pwd   int           DEFAULT 1,
    aes_key       varchar(1024) DEFAULT NULL,
    status        int           DEFAULT 0,
    phone         varchar(512)  DEFAULT NULL,
    email         varchar(512)  DEFAULT NULL,
    expire_date   datetime      DEFAULT NULL,
    multi_login   int           DEFAULT 1,
    create_user   varchar(64)   DEFAULT NULL,
    create_time   datetime      DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)   DEFAULT NULL,
    update_time   datetime      DEFAULT NULL,
    delete_status tinyint       DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_user_name (name)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户';

CREATE TABLE IF NOT EXISTS upms_role (
    id            varchar(64)  NOT NULL,
    code          varchar(64)  DEFAULT NULL,
    name          varchar(255) DEFAULT NULL,
    remark        varchar(512) DEFAULT NULL,
    expire_date   datetime     DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '角色';

CREATE TABLE IF NOT EXISTS upms_menu (
    id            varchar(64)  NOT NULL,
    parent_id     varchar(64)  DEFAULT NULL,
    path          varchar(1024) DEFAULT NULL,
    title         varchar(255) DEFAULT NULL,
    title_en      varchar(255) DEFAULT NULL,
    code          varchar(128) DEFAULT NULL,
    type          varchar(8)   DEFAULT NULL,
    address       varchar(512) DEFAULT NULL,
    icon          varchar(255) DEFAULT NULL,
    sort          int          DEFAULT 0,
    level         int          DEFAULT NULL,
    status        int          DEFAULT 1,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_menu_parent_id (parent_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '菜单';

CREATE TABLE IF NOT EXISTS upms_role_menu_rel (
    id            varchar(64) NOT NULL,
    role_id       varchar(64) DEFAULT NULL,
    menu_id       varchar(64) DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_role_menu_rel_role_id (role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '角色与菜单的关联关系';

CREATE TABLE IF NOT EXISTS upms_user_role_rel (
    id            varchar(64) NOT NULL,
    user_id       varchar(64) DEFAULT NULL,
    role_id       varchar(64) DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_user_role_rel_user_id (user_id),
    KEY idx_upms_user_role_rel_role_id (role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户与角色的关联关系';

CREATE TABLE IF NOT EXISTS upms_role_area_rel (
    id            varchar(64) NOT NULL,
    role_id       varchar(64) DEFAULT NULL,
    area_id       varchar(64) DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_role_area_rel_role_id (role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '角色与区域的关联关系 (all permissions on the area and its subtree)';

CREATE TABLE IF NOT EXISTS upms_role_organ_rel (
    id            varchar(64) NOT NULL,
    role_id       varchar(64) DEFAULT NULL,
    organ_id      varchar(64) DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_role_organ_rel_role_id (role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '角色与机构的关联关系';

-- type '1': permission codes on area_id and its subtree; type '2': on channel_id
CREATE TABLE IF NOT EXISTS upms_role_area_device_rel (
    id            varchar(64)   NOT NULL,
    role_id       varchar(64)   DEFAULT NULL,
    area_id       varchar(64)   DEFAULT NULL,
    channel_id    varchar(64)   DEFAULT NULL,
    type          varchar(8)    DEFAULT NULL,
    classify      varchar(32)   DEFAULT NULL,
    permission    varchar(1024) DEFAULT NULL,
    create_user   varchar(64)   DEFAULT NULL,
    create_time   datetime      DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)   DEFAULT NULL,
    update_time   datetime      DEFAULT NULL,
    delete_status tinyint       DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_role_area_device_rel_role_id (role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '角色和通道的关联关系';

CREATE TABLE IF NOT EXISTS upms_version (
    id            varchar(64)  NOT NULL,
    version       varchar(64)  DEFAULT NULL,
    remark        varchar(512) DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '版本发布信息';

CREATE TABLE IF NOT EXISTS basic_weak_pwd (
    id   varchar(64)  NOT NULL,
    code varchar(255) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '默认口令 (passwords that may not be set)';

CREATE TABLE IF NOT EXISTS upms_user_history (
    id            varchar(64)  NOT NULL,
    user_id       varchar(64)  DEFAULT NULL,
    password      varchar(512) DEFAULT NULL,
    salt          varchar(64)  DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_upms_user_history_user_id (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户历史密码';

-- Map points read by AreaMapper.selectHasMapPoint/selectMapPoint (the map module is not in the repository):
-- business_type 1 an area, 2 a channel, model_id its id.
CREATE TABLE IF NOT EXISTS map_point (
    id            varchar(64) NOT NULL,
    model_id      varchar(64) DEFAULT NULL,
    map_type      int         DEFAULT NULL,
    business_type int         DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_map_point_model_id (model_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '地图点位';

-- Admin "admin" (id 1, UserConstant.SYSTEM_USER_ID), initial password Admin@123:
-- password = Pbkdf2Util.createHash("Admin@123" + salt), default_pwd 1 (the first change also creates aes_key).
INSERT IGNORE INTO upms_user (id, name, password, salt, default_pwd, status, multi_login, create_user, create_time, delete_status)
VALUES ('1', 'admin',
        '1000:c514e14bb3db82f0da663d45f5e404ec:b490c83d8fab85b101d716f85868557311626279ccd4f3026f9657f3e813649bdf4f484ceb1cfd36f8de4390a6351435359adeb6572a65f493fafd5afe4343f1',
        'Mx7kQ2pL9v', 1, 0, 1, '1', now(), 0);

-- Its role, with every area (root "1") and every menu.
INSERT IGNORE INTO upms_role (id, code, name, remark, create_user, create_time, delete_status)
VALUES ('1', 'admin', '超级管理员', 'all areas and menus', '1', now(), 0);

INSERT IGNORE INTO upms_user_role_rel (id, user_id, role_id, create_user, delete_status)
VALUES ('1', '1', '1', '1', 0);

INSERT IGNORE INTO upms_role_area_rel (id, role_id, area_id, create_user, delete_status)
VALUES ('1', '1', '1', '1', 0);

-- Menus: root "1"; the ops center 1336272966165532673 with server setting 1331795567453507511 and the
-- licence menu 1513445710656184322 (all that is shown while no valid licence exists); basic data.
-- type: 1 device system, 2 video system (systemType); address: the route that check/menu matches.
INSERT IGNORE INTO upms_menu (id, parent_id, path, title, title_en, code, type, address, icon, sort, level, status, create_user, delete_status) VALUES
    ('1', '0', NULL, '根菜单', 'Root', 'root', '1', NULL, NULL, 0, 0, 1, '1', 0),
    ('1336272966165532673', '1', '1', '运维中心', 'Operation center', 'ops_center', '1', '/ops', 'ops', 9, 1, 1, '1', 0),
    ('1331795567453507511', '1336272966165532673', '1,1336272966165532673', '服务器设置', 'Server settings', 'server_setting', '1', '/ops/server/setting', NULL, 2, 2, 1, '1', 0),
    ('1513445710656184322', '1336272966165532673', '1,1336272966165532673', '证书管理', 'License management', 'license_manage', '1', '/ops/license', NULL, 1, 2, 1, '1', 0),
    ('1513445710656184401', '1', '1', '基础数据', 'Basic data', 'basic_data', '1', '/basic', 'basic', 1, 1, 1, '1', 0),
    ('1513445710656184402', '1513445710656184401', '1,1513445710656184401', '区域管理', 'Area management', 'area_manage', '1', '/basic/area', NULL, 1, 2, 1, '1', 0),
    ('1513445710656184403', '1513445710656184401', '1,1513445710656184401', '设备管理', 'Device management', 'device_manage', '1', '/basic/device', NULL, 2, 2, 1, '1', 0),
    ('1513445710656184404', '1513445710656184401', '1,1513445710656184401', '用户管理', 'User management', 'user_manage', '1', '/basic/user', NULL, 3, 2, 1, '1', 0);

INSERT IGNORE INTO upms_role_menu_rel (id, role_id, menu_id, create_user, delete_status) VALUES
    ('1_1', '1', '1', '1', 0),
    ('1_1336272966165532673', '1', '1336272966165532673', '1', 0),
    ('1_1331795567453507511', '1', '1331795567453507511', '1', 0),
    ('1_1513445710656184322', '1', '1513445710656184322', '1', 0),
    ('1_1513445710656184401', '1', '1513445710656184401', '1', 0),
    ('1_1513445710656184402', '1', '1513445710656184402', '1', 0),
    ('1_1513445710656184403', '1', '1513445710656184403', '1', 0),
    ('1_1513445710656184404', '1', '1513445710656184404', '1', 0);

INSERT IGNORE INTO upms_version (id, version, remark, create_user, create_time, delete_status)
VALUES ('1', '1.0.0', 'first release', '1', '2026-01-01 00:00:00', 0);

-- Passwords refused by update/password (compared with the decrypted new password); the first is the initial one.
INSERT IGNORE INTO basic_weak_pwd (id, code) VALUES
    ('1', 'Admin@123'),
    ('2', '123456'),
    ('3', '12345678'),
    ('4', '123456789'),
    ('5', 'password'),
    ('6', 'admin123');
