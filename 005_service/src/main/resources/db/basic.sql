-- Tables of the basic module (005) and the common audit table, then the seed rows the code needs.
-- Run on every start: CREATE TABLE IF NOT EXISTS and INSERT IGNORE only.

CREATE TABLE IF NOT EXISTS basic_area (
    id                   varchar(64)  NOT NULL,
    name                 varchar(255) DEFAULT NULL,
    code                 varchar(64)  DEFAULT NULL,
    division_code        varchar(64)  DEFAULT NULL,
    gb_code              varchar(64)  DEFAULT NULL,
    cloud_identity       varchar(32)  DEFAULT 'SELF',
    cloud_type           varchar(32)  DEFAULT NULL,
    cloud_account_id     varchar(64)  DEFAULT NULL,
    remark               varchar(512) DEFAULT NULL,
    parent_id            varchar(64)  DEFAULT NULL,
    depth                int          DEFAULT NULL,
    extend               text         DEFAULT NULL,
    sort                 int          DEFAULT NULL,
    column1              varchar(255) DEFAULT NULL,
    column2              varchar(255) DEFAULT NULL,
    column3              varchar(255) DEFAULT NULL,
    column4              varchar(255) DEFAULT NULL,
    column5              varchar(255) DEFAULT NULL,
    path                 varchar(2048) DEFAULT NULL,
    is_share_up_platform int          DEFAULT NULL,
    create_user          varchar(64)  DEFAULT NULL,
    create_time          datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user          varchar(64)  DEFAULT NULL,
    update_time          datetime     DEFAULT NULL,
    delete_status        tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_area_parent_id (parent_id),
    KEY idx_basic_area_code (code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '区域';

CREATE TABLE IF NOT EXISTS basic_device (
    id                        varchar(64)   NOT NULL,
    name                      varchar(255)  DEFAULT NULL,
    real_name                 varchar(255)  DEFAULT NULL,
    sn                        varchar(64)   DEFAULT NULL,
    type                      varchar(32)   DEFAULT NULL,
    classify                  varchar(32)   DEFAULT NULL,
    business_type             varchar(32)   DEFAULT 'business_video',
    adding_method             int           DEFAULT NULL,
    manufacturer              varchar(64)   DEFAULT NULL,
    area_id                   varchar(64)   DEFAULT NULL,
    ip                        varchar(512)  DEFAULT NULL,
    ip_sha256                 varchar(64)   DEFAULT NULL,
    port                      int           DEFAULT NULL,
    login_name                varchar(255)  DEFAULT NULL,
    login_password            varchar(512)  DEFAULT NULL,
    aes_key                   varchar(1024) DEFAULT NULL,
    extend                    text          DEFAULT NULL,
    remark                    varchar(512)  DEFAULT NULL,
    longitude                 varchar(64)   DEFAULT NULL,
    latitude                  varchar(64)   DEFAULT NULL,
    position                  varchar(1024) DEFAULT NULL,
    tag                       varchar(255)  DEFAULT NULL,
    video_input_channel_count int           DEFAULT NULL,
    alarm_input_channel_count int           DEFAULT NULL,
    alarm_out_channel_count   int           DEFAULT NULL,
    device_status             int           DEFAULT NULL,
    stream_mode               int           DEFAULT NULL,
    intranet                  varchar(32)   DEFAULT NULL,
    cloud_identity            varchar(32)   DEFAULT 'SELF',
    cloud_type                varchar(32)   DEFAULT NULL,
    idc_id                    varchar(64)   DEFAULT NULL,
    gb_device_code            varchar(64)   DEFAULT NULL,
    create_user               varchar(64)   DEFAULT NULL,
    create_time               datetime      DEFAULT CURRENT_TIMESTAMP,
    update_user               varchar(64)   DEFAULT NULL,
    update_time               datetime      DEFAULT NULL,
    delete_status             tinyint       DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_device_sn (sn),
    KEY idx_basic_device_area_id (area_id),
    KEY idx_basic_device_idc_id (idc_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '设备';

CREATE TABLE IF NOT EXISTS basic_device_video_channel (
    id              varchar(64)   NOT NULL,
    device_id       varchar(64)   DEFAULT NULL,
    serial_number   int           DEFAULT NULL,
    name            varchar(255)  DEFAULT NULL,
    real_name       varchar(255)  DEFAULT NULL,
    channel_status  int           DEFAULT NULL,
    channel_enabled tinyint(1)    DEFAULT 1,
    gb_channel_id   varchar(64)   DEFAULT NULL,
    gb_channel_code varchar(64)   DEFAULT NULL,
    longitude       varchar(64)   DEFAULT NULL,
    latitude        varchar(64)   DEFAULT NULL,
    support_ability varchar(512)  DEFAULT NULL,
    device_ability  varchar(1024) DEFAULT NULL,
    channel_type    varchar(32)   DEFAULT NULL,
    real_sn         varchar(64)   DEFAULT NULL,
    -- read by BasicDeviceVideoChannelMapper.selectSnByConnectCode; no entity field
    connect_code    varchar(64)   DEFAULT NULL,
    create_user     varchar(64)   DEFAULT NULL,
    create_time     datetime      DEFAULT CURRENT_TIMESTAMP,
    update_user     varchar(64)   DEFAULT NULL,
    update_time     datetime      DEFAULT NULL,
    delete_status   tinyint       DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_device_video_channel_device_id (device_id),
    KEY idx_basic_device_video_channel_real_sn (real_sn)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '视频通道';

CREATE TABLE IF NOT EXISTS basic_device_alarm_input_channel (
    id              varchar(64)  NOT NULL,
    device_id       varchar(64)  DEFAULT NULL,
    serial_number   int          DEFAULT NULL,
    name            varchar(255) DEFAULT NULL,
    real_name       varchar(255) DEFAULT NULL,
    channel_status  int          DEFAULT NULL,
    channel_enabled tinyint(1)   DEFAULT NULL,
    gb_channel_id   varchar(64)  DEFAULT NULL,
    gb_channel_code varchar(64)  DEFAULT NULL,
    create_user     varchar(64)  DEFAULT NULL,
    create_time     datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user     varchar(64)  DEFAULT NULL,
    update_time     datetime     DEFAULT NULL,
    delete_status   tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_device_alarm_input_channel_device_id (device_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '报警输入通道';

CREATE TABLE IF NOT EXISTS basic_device_alarm_output_channel (
    id              varchar(64)  NOT NULL,
    device_id       varchar(64)  DEFAULT NULL,
    serial_number   int          DEFAULT NULL,
    name            varchar(255) DEFAULT NULL,
    real_name       varchar(255) DEFAULT NULL,
    channel_status  int          DEFAULT NULL,
    channel_enabled tinyint(1)   DEFAULT NULL,
    gb_channel_id   varchar(64)  DEFAULT NULL,
    gb_channel_code varchar(64)  DEFAULT NULL,
    create_user     varchar(64)  DEFAULT NULL,
    create_time     datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user     varchar(64)  DEFAULT NULL,
    update_time     datetime     DEFAULT NULL,
    delete_status   tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_device_alarm_output_channel_device_id (device_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '报警输出通道';

CREATE TABLE IF NOT EXISTS basic_device_reboot_log (
    id            varchar(64) NOT NULL,
    sn            varchar(64) DEFAULT NULL,
    serial_number int         DEFAULT NULL,
    reboot_status varchar(64) DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_device_reboot_log_sn (sn)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '设备重启日志';

CREATE TABLE IF NOT EXISTS basic_global_config (
    id            varchar(64) NOT NULL,
    classify      varchar(64) DEFAULT NULL,
    param         text        DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_global_config_classify (classify)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '全局配置';

CREATE TABLE IF NOT EXISTS basic_dict_group (
    id            varchar(64)  NOT NULL,
    code          varchar(64)  DEFAULT NULL,
    name          varchar(255) DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_dict_group_code (code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '字典组';

CREATE TABLE IF NOT EXISTS basic_dict_item (
    id            varchar(64)  NOT NULL,
    group_id      varchar(64)  DEFAULT NULL,
    code          varchar(64)  DEFAULT NULL,
    name          varchar(255) DEFAULT NULL,
    name_en       varchar(255) DEFAULT NULL,
    sort          int          DEFAULT NULL,
    status        int          DEFAULT 1,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_basic_dict_item_group_id (group_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '字典项';

CREATE TABLE IF NOT EXISTS basic_dict_classify (
    id varchar(64) NOT NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '字典分类';

CREATE TABLE IF NOT EXISTS basic_device_power (
    id       varchar(64)  NOT NULL,
    code     varchar(64)  DEFAULT NULL,
    name     varchar(255) DEFAULT NULL,
    name_en  varchar(255) DEFAULT NULL,
    classify varchar(32)  DEFAULT NULL,
    sort     int          DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_basic_device_power_classify (classify)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '设备权限项';

CREATE TABLE IF NOT EXISTS operation_local_server (
    id               varchar(64)  NOT NULL,
    name             varchar(255) DEFAULT NULL,
    type             int          DEFAULT NULL,
    local_ip         varchar(64)  DEFAULT NULL,
    idc_id           varchar(64)  DEFAULT NULL,
    center_server_ip varchar(128) DEFAULT NULL,
    server_id        varchar(64)  DEFAULT NULL,
    is_backup        varchar(8)   DEFAULT NULL,
    create_user      varchar(64)  DEFAULT NULL,
    create_time      datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user      varchar(64)  DEFAULT NULL,
    update_time      datetime     DEFAULT NULL,
    delete_status    tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '本地服务器';

CREATE TABLE IF NOT EXISTS operation_server_list (
    id            varchar(64)  NOT NULL,
    name          varchar(255) DEFAULT NULL,
    server_wan_ip varchar(128) DEFAULT NULL,
    server_lan_ip varchar(128) DEFAULT NULL,
    idc_id        varchar(64)  DEFAULT NULL,
    type          varchar(8)   DEFAULT NULL,
    work_mode     varchar(8)   DEFAULT NULL,
    status        varchar(8)   DEFAULT NULL,
    is_active     int          DEFAULT NULL,
    desp          varchar(255) DEFAULT NULL,
    server_id     varchar(64)  DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '服务器列表';

-- audit rows of common BacktrackLog (006)
CREATE TABLE IF NOT EXISTS backtrack_log (
    id             varchar(64)  NOT NULL,
    type           varchar(32)  DEFAULT NULL,
    resource_name  varchar(128) DEFAULT NULL,
    request_uri    varchar(512) DEFAULT NULL,
    request_method varchar(16)  DEFAULT NULL,
    request_param  mediumtext   DEFAULT NULL,
    ip             varchar(64)  DEFAULT NULL,
    user_id        varchar(64)  DEFAULT NULL,
    user_name      varchar(255) DEFAULT NULL,
    create_time    datetime     DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_backtrack_log_create_time (create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '操作记录';

-- Root area "1": parent "0", depth 0, no path (its children get path "1").
INSERT IGNORE INTO basic_area (id, name, cloud_identity, parent_id, depth, sort, create_user, delete_status)
VALUES ('1', '根节点', 'SELF', '0', 0, 0, '1', 0);

-- Dictionary groups read by code: addingMethod (DeviceInnerResourceImpl.deleteAll),
-- deviceType and devideManufacturer (DeviceOnlineProcessor), deviceClassify (upms).
INSERT IGNORE INTO basic_dict_group (id, code, name, delete_status) VALUES
    ('addingMethod', 'addingMethod', '添加方式', 0),
    ('deviceType', 'deviceType', '设备类型', 0),
    ('devideManufacturer', 'devideManufacturer', '设备厂商', 0),
    ('deviceClassify', 'deviceClassify', '设备分类', 0);

-- addingMethod: code = ProtocolAddMethodEnum.addMethod, name_en = its access protocol
INSERT IGNORE INTO basic_dict_item (id, group_id, code, name, name_en, sort, status, delete_status) VALUES
    ('addingMethod_1', 'addingMethod', '1', '私有云', 'PRIVATE', 1, 1, 0),
    ('addingMethod_2', 'addingMethod', '2', 'Onvif', 'Onvif', 2, 1, 0),
    ('addingMethod_3', 'addingMethod', '3', 'GB28181', 'GB', 3, 1, 0),
    ('addingMethod_4', 'addingMethod', '4', '海康Ehome', 'HikEhome', 4, 1, 0),
    ('addingMethod_5', 'addingMethod', '5', '大华', 'Dahua', 5, 1, 0),
    ('addingMethod_6', 'addingMethod', '6', '大华DirectIpc', 'DahuaIPDirect', 6, 1, 0),
    ('addingMethod_7', 'addingMethod', '7', '海康DirectIpc', 'HikIPDirect', 7, 1, 0),
    ('addingMethod_8', 'addingMethod', '8', '宇视DirectIpc', 'UniviewIPDirect', 8, 1, 0),
    ('addingMethod_9', 'addingMethod', '9', '华为SDC DirectIpc', 'HuaWeiSDCIPDirect', 9, 1, 0),
    ('addingMethod_10', 'addingMethod', '10', '科达DirectIpc', 'KeDaIPDirect', 10, 1, 0),
    ('addingMethod_11', 'addingMethod', '11', 'Joyware DirectIpc', 'JoywareIPDirect', 11, 1, 0),
    ('addingMethod_12', 'addingMethod', '12', '浩海DirectIpc', 'HaoHaiIPDirect', 12, 1, 0),
    ('addingMethod_13', 'addingMethod', '13', '众联信达DirectIpc', 'ZhongLinXinDaIPDirect', 13, 1, 0),
    ('addingMethod_14', 'addingMethod', '14', 'xws', 'xws', 14, 1, 0),
    ('addingMethod_15', 'addingMethod', '15', 'HuaWeiIVS1800', 'HuaWeiIVS1800', 15, 1, 0),
    ('addingMethod_16', 'addingMethod', '16', 'HuaWeiIVS3800', 'HuaWeiIVS3800', 16, 1, 0),
    ('addingMethod_17', 'addingMethod', '17', 'cascade', 'cascade', 17, 1, 0),
    ('addingMethod_18', 'addingMethod', '18', 'TiandyIPDirect', 'TiandyIPDirect', 18, 1, 0),
    ('addingMethod_19', 'addingMethod', '19', 'CloudseeV2', 'CloudseeV2', 19, 1, 0);

-- deviceType: code = DeviceTypeEnum value, name_en = the type name the device reports
INSERT IGNORE INTO basic_dict_item (id, group_id, code, name, name_en, sort, status, delete_status) VALUES
    ('deviceType_1', 'deviceType', '1', '普通IPC', 'IPC', 1, 1, 0),
    ('deviceType_2', 'deviceType', '2', 'DVR', 'DVR', 2, 1, 0),
    ('deviceType_3', 'deviceType', '3', 'NVR', 'NVR', 3, 1, 0),
    ('deviceType_4', 'deviceType', '4', '双目IPC', 'EYES_IPC', 4, 1, 0);

-- devideManufacturer: looked up by the lower-case manufacturer name as code (DeviceEnum MANUFACTURER_*)
INSERT IGNORE INTO basic_dict_item (id, group_id, code, name, name_en, sort, status, delete_status) VALUES
    ('devideManufacturer_dratelor', 'devideManufacturer', 'dratelor', 'dratelor', 'dratelor', 1, 1, 0),
    ('devideManufacturer_huawei', 'devideManufacturer', 'huawei', 'huawei', 'huawei', 2, 1, 0);

-- deviceClassify: DeviceEnum.DEVICE_CLASSIFY_VIDEO
INSERT IGNORE INTO basic_dict_item (id, group_id, code, name, name_en, sort, status, delete_status) VALUES
    ('deviceClassify_1', 'deviceClassify', '1', '视频编码设备', 'Video encoding device', 1, 1, 0);

-- Channel permission codes of classify 1 that the code checks (video ChannelAuthAspect, upms ChannelAbilityConstant)
INSERT IGNORE INTO basic_device_power (id, code, name, name_en, classify, sort) VALUES
    ('power_1_live_preview', 'live_preview', '实时预览', 'Live preview', '1', 1),
    ('power_1_video_replay', 'video_replay', '录像回放', 'Video playback', '1', 2),
    ('power_1_ptz_control', 'ptz_control', '云台控制', 'PTZ control', '1', 3),
    ('power_1_voice_intercom', 'voice_intercom', '语音对讲', 'Voice intercom', '1', 4);
