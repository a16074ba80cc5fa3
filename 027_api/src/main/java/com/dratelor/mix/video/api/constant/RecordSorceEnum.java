/*
 * Recording storage sources with string codes, "1" for device storage and "0" for center storage,
 * each with a display title.
 */
package com.dratelor.mix.video.api.constant;

/**
 * 0-web(云服务器)；1-设备(sd卡)
 */
public enum RecordSorceEnum {

    /**
     * Codes are strings, so callers compare them with equals against "0" or "1", not as numbers.
     */
    DEVICE_STORAGE("1","设备存储"),CENTER_STORAGE("0", "中心存储录像");

    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    RecordSorceEnum(String code, String title) {
        this.code = code;
        this.title = title;
    }
    RecordSorceEnum() {
    }
}
