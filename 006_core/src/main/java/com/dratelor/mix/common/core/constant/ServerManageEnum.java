/*
 * Pairs a sequential code, 0 to 39, with a string. The string is a shell command prefix under
 * /data/ops, a file or path fragment, or a literal result marker. Callers read getValue(), since
 * there is no lookup by code. Command prefixes that end with a space can have their argument
 * appended directly.
 */
package com.dratelor.mix.common.core.constant;

/**
 * Description:服务管理枚举
 */
public enum ServerManageEnum {

    /**
     * code，value
     */
    SPACE(0, " "),
    MASTER_SERVER(1, "master"),
    SLVAE_SERVER(2, "slave"),

    /**
     * MULTIPLE_NETWORK, BACKUP_NETWORK and BATCH_DELETE_FILE have no trailing space, so anything
     * appended to them must start with its own space.
     */
    MULTIPLE_NETWORK(3, "/data/ops/network/NetworkAdmin multiple"),
    BACKUP_NETWORK(4, "/data/ops/network/NetworkAdmin backup bond0"),

    /**
     * For example, this value followed by an argument x gives "/data/ops/network/NetworkAdmin
     * defaultroute x".
     */
    DEFAULT_ROUTE(5, "/data/ops/network/NetworkAdmin defaultroute "),
    BACKUP_SERVER(6, "bond0"),
    UPDATE_SERVER_CONFIG(7, "/data/ops/network/SerConfig config_save "),

    SERVER_RESTART_SERVICE(8, "/data/ops/shell/service_admin restart "),
    /**
     * 备份的文件xxx.tar.gz,其中包括:ser.tar.gz,sql.tar.gz,config.tar.gz,文件后缀为.zip
     */
    SERVER_ZIP(9, "ser"),
    SQL_ZIP(10, "sql"),
    CONFIG_ZIP(11, "config"),
    FILE_EXTENSION(12, "zip"),

    SERVICE_UPGRADE(13,"/data/ops/shell/service_admin update "),
    SERVICE_ROLLBACK(14,"/data/ops/shell/service_admin rollback "),
    SERVICE_UPGRADE_CHECK(15,"/data/ops/shell/service_admin check "),

    /**
     * TRUE holds the string "0" and FALSE holds "1", so compare against these values rather than
     * assuming 1 means true.
     */
    SERVER_UPGRADE_TRUE(16,"0"),
    SERVER_UPGRADE_FALSE(17,"1"),

    SERVER_UPGRADE_SUCCESS(18,"success"),
    SERVER_UPGRADE_FAIL(19,"fail"),
    SERVER_ROLLBACK_FLAG(20,"------"),

    //数据抓包命令
    DATA_CAPTURE(21,"/data/ops/shell/service_admin tcpdump "),
    //抓包文件后缀
    FILE_SUFFIX(22, ".tar.gz"),
    //日志清理命令
    LOG_CLEAN(23,"/data/ops/shell/service_admin logdel "),
    //判断文件是否存在
    CHECK_FILE_IS_EXIST(24,"/data/ops/shell/service_admin tcpdump_state "),
    //批量删除抓包文件
    BATCH_DELETE_FILE(25, "/data/ops/shell/service_admin tcpdump_delete"),

    /** 升级包的存储路径*/
    UPGRADE_PACKAGE_FILE_PATH(26,"/tmp/update/"),
    FILE_NAEM(27,"/README.txt"),

    /**创建RAID5*/
    INIT_RAID(28,"/data/ops/disk/raid_admin raid5_ini "),

    /**删除RAID5*/
    DELETE_RAID(29,"/data/ops/disk/raid_admin raid5_remove "),

    /** 添加raid、同步raid 只是filenmae不一样*/
    ADD_RAID(30,"/data/ops/disk/raid_admin "),

    /**获取RAID当前进度、发起进度命令和confirm进度结果文件名不一样*/
    RAID_PROGRESS(31,"/data/ops/disk/raid_admin schedule "),

    /**单盘和RAID5*/
    FORMAT_DISK(32,"/data/ops/disk/disk_local.sh format "),
    DISK_UNLOAD(33,"/data/ops/disk/disk_local.sh uninstall "),

    ADD_HOTSPARE(34,"/data/ops/disk/raid_admin raid5_add "),

    LOCAL_IP_PATH(35,"/data/ops/config.ini"),

    RAID_DETAIL(36,"/data/ops/disk/raid_admin status "),

    /** 管理员确认网络ip配置的命令*/
    CHECK_IP(37,"/data/ops/network/NetworkAdmin ip_check "),

    IS_BACKUP_TRUE(38, "true"),

    IS_BACKUP_FAIL(39, "fail");

    /**
     * The code is only a sequence number; all of the content is in value.
     */
    private Integer code;

    private String value;

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    ServerManageEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    ServerManageEnum() {

    }

}
