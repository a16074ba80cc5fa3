/*
 * Lists the accepted resource categories by their lowercase title. isContain matches a raw string
 * exactly and case-sensitively, so "public" passes while "PUBLIC" or null gives false.
 */
package com.dratelor.mix.file.api.constant.file;

/**
 * 资源类型
 */
public enum ResourceType {

    PUBLIC("public"),
    RESTRICTED("restricted"),
    FACE_TEMPLATE("face_template");

    private String title;

    public static boolean isContain(String title) {
        for (ResourceType e : ResourceType.values()) {
            if (e.getTitle().equals(title)) {
                return true;
            }
        }
        return false;
    }

    ResourceType(String title) {
        this.title = title;
    }

    ResourceType() {
    }

    public String getTitle() {
        return title;
    }
}
