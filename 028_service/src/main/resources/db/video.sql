-- Tables of the video module (028), then the seed rows the code needs.
-- Run on every start: CREATE TABLE IF NOT EXISTS and INSERT IGNORE only.

-- VideoConfig: one row, id '1'; each *_config column holds a JSON document (JacksonTypeHandler).
CREATE TABLE IF NOT EXISTS video_config (
    id              varchar(64) NOT NULL,
    capture_config  text        DEFAULT NULL,
    preview_config  text        DEFAULT NULL,
    playback_config text        DEFAULT NULL,
    ptz_config      text        DEFAULT NULL,
    talk_config     text        DEFAULT NULL,
    create_user     varchar(64) DEFAULT NULL,
    create_time     datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user     varchar(64) DEFAULT NULL,
    update_time     datetime    DEFAULT NULL,
    delete_status   tinyint     DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '音视频配置';

-- VideoWaterMark: one row, id '1'.
CREATE TABLE IF NOT EXISTS video_watermark_config (
    id               varchar(64)   NOT NULL,
    is_use           int           DEFAULT NULL,
    picture_url      varchar(1024) DEFAULT NULL,
    picture_location varchar(64)   DEFAULT NULL,
    create_user      varchar(64)   DEFAULT NULL,
    create_time      datetime      DEFAULT CURRENT_TIMESTAMP,
    update_user      varchar(64)   DEFAULT NULL,
    update_time      datetime      DEFAULT NULL,
    delete_status    tinyint       DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '视频水印配置';

-- SplicingTaskStorageThreshold: one row, updated and read without an id.
CREATE TABLE IF NOT EXISTS splicing_task_storage_threshold (
    id                varchar(64) NOT NULL,
    storage_threshold int         DEFAULT NULL,
    create_user       varchar(64) DEFAULT NULL,
    create_time       datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user       varchar(64) DEFAULT NULL,
    update_time       datetime    DEFAULT NULL,
    delete_status     tinyint     DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '拼接任务存储阈值配置';

-- RTMPStreamInfo: stream_status 1 starting, 2 running, 3 stopped.
CREATE TABLE IF NOT EXISTS rtmp_stream_info (
    id            varchar(64)   NOT NULL,
    live_title    varchar(255)  DEFAULT NULL,
    live_id       varchar(64)   DEFAULT NULL,
    live_push_url varchar(1024) DEFAULT NULL,
    stream_status int           DEFAULT NULL,
    create_user   varchar(64)   DEFAULT NULL,
    create_time   datetime      DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)   DEFAULT NULL,
    update_time   datetime      DEFAULT NULL,
    delete_status tinyint       DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_rtmp_stream_info_live_id (live_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'RTMP推流';

-- SpliceTaskDistribute: the IDC of each splice task.
CREATE TABLE IF NOT EXISTS splice_task_distribute (
    id            varchar(64) NOT NULL,
    task_id       varchar(64) DEFAULT NULL,
    idc_id        varchar(64) DEFAULT NULL,
    create_user   varchar(64) DEFAULT NULL,
    create_time   datetime    DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64) DEFAULT NULL,
    update_time   datetime    DEFAULT NULL,
    delete_status tinyint     DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_splice_task_distribute_task_id (task_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '拼接任务分发';

-- VideoPresetInfo: serial_number is the channel number; guard_info is JSON {guardStatus,staySeconds,guardName}.
CREATE TABLE IF NOT EXISTS video_preset_info (
    id            varchar(64)  NOT NULL,
    device_sn     varchar(64)  DEFAULT NULL,
    serial_number int          DEFAULT NULL,
    preset_name   varchar(255) DEFAULT NULL,
    preset_id     int          DEFAULT NULL,
    guard_info    varchar(1024) DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_video_preset_info_device (device_sn, serial_number)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '预置点信息';

-- VideoPatrolInfo: channel_id is the channel number; presets is a JSON array (PatrolPresetJsonTypeHandler).
CREATE TABLE IF NOT EXISTS video_patrol_info (
    id            varchar(64)  NOT NULL,
    device_sn     varchar(64)  DEFAULT NULL,
    channel_id    int          DEFAULT NULL,
    patrol_id     int          DEFAULT NULL,
    patrol_name   varchar(255) DEFAULT NULL,
    speed         int          DEFAULT NULL,
    is_cruise     int          DEFAULT NULL,
    presets       text         DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_video_patrol_info_device (device_sn, channel_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '巡航配置';

-- VideoGuardInfo (no @TableName, name derived from the class).
CREATE TABLE IF NOT EXISTS video_guard_info (
    id            varchar(64)  NOT NULL,
    device_sn     varchar(64)  DEFAULT NULL,
    channel_id    int          DEFAULT NULL,
    guard_name    varchar(255) DEFAULT NULL,
    preset_id     int          DEFAULT NULL,
    guard_status  int          DEFAULT NULL,
    stay_seconds  int          DEFAULT NULL,
    create_user   varchar(64)  DEFAULT NULL,
    create_time   datetime     DEFAULT CURRENT_TIMESTAMP,
    update_user   varchar(64)  DEFAULT NULL,
    update_time   datetime     DEFAULT NULL,
    delete_status tinyint      DEFAULT 0,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '巡航定点信息';

-- Video config row '1' with the values of VideoConfigServiceImp.getDefaultConfig; the PTZ and
-- intercom locks read tokenExpireDuration and talkIntercomDuration (minutes) from it.
INSERT IGNORE INTO video_config (id, capture_config, preview_config, playback_config, ptz_config, talk_config, create_user, delete_status)
VALUES ('1',
        '{"captureNum":3}',
        '{"turningFilter":false}',
        '{"recordPlayBack":{"defaultRecordSorce":"0"},"immediatelyPlayback":{"defaultRecordSorce":"0"}}',
        '{"showCurrentUser":false,"tokenExpireDuration":5}',
        '{"showCurrentUser":false,"talkIntercomDuration":3,"isHalfDuplex":1}',
        '1', 0);

-- Watermark row '1': not used and no picture, so getWatermarkConfig makes no image call.
INSERT IGNORE INTO video_watermark_config (id, is_use, picture_url, picture_location, create_user, delete_status)
VALUES ('1', 0, NULL, NULL, '1', 0);

-- The single threshold row that set_threshold updates and get_threshold reads.
INSERT IGNORE INTO splicing_task_storage_threshold (id, storage_threshold, create_user, delete_status)
VALUES ('1', 80, '1', 0);
