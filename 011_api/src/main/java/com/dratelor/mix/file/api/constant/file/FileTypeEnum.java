/*
 * Maps each numeric file-type code to a fixed server directory path; both values are set once per
 * constant and are only read through the getters.
 */
package com.dratelor.mix.file.api.constant.file;

/**
 * 资源文件路径
 */
public enum FileTypeEnum {
    MIX_OTP(1, "/opt/download/"),
    MIX_FILE(2, "/mix_file/"),
    MIX_TMP(3, "/mix_tmp/"),
    ;

    private int value;
    private String addr;

    FileTypeEnum(int value, String addr) {
        this.value = value;
        this.addr = addr;
    }


    public int getValue() {
        return value;
    }

    public String getAddr() {
        return addr;
    }
}
