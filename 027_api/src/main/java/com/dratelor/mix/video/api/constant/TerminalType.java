/*
 * Client terminal kinds APP, WEB and PC; each code string equals its constant name, so
 * valueOf(code) also resolves it.
 */
package com.dratelor.mix.video.api.constant;

/**
 * 终端类型
 */
public enum TerminalType {

    APP("APP","APP端"),WEB("WEB", "WEB端"), PC("PC", "PC端");

    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    TerminalType(String code, String title) {
        this.code = code;
        this.title = title;
    }
    TerminalType() {
    }
}
