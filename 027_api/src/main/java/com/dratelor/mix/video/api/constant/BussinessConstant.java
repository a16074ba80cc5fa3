/*
 * Five string codes for operation kinds (add, delete, select, update, other); interface fields are
 * implicitly public static final.
 */
package com.dratelor.mix.video.api.constant;

public interface BussinessConstant {

    public static final String BACKTRACK_ADD = "add";
    public static final String BACKTRACK_DELETE = "delete";
    public static final String BACKTRACK_SELECT = "select";
    public static final String BACKTRACK_UPDATE = "update";
    public static final String BACKTRACK_OTHER = "other";
}
