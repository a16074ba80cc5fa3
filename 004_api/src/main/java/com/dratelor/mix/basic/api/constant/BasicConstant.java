/*
 * Shared string constants: a relative file download path and the backtrack operation names add,
 * delete, select, update and other.
 */
package com.dratelor.mix.basic.api.constant;

public class BasicConstant {

    public static final String DOWNLOAD_URI = "v3/file/service_download_file";

    public static final String BACKTRACK_ADD = "add";

    public static final String BACKTRACK_DELETE = "delete";

    public static final String BACKTRACK_SELECT = "select";

    public static final String BACKTRACK_UPDATE = "update";

    public static final String BACKTRACK_OTHER = "other";
}
