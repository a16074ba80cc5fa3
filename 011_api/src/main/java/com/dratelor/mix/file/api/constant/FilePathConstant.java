/*
 * URL prefixes for the file endpoints; each inner variant adds an extra segment after /v3.
 */
package com.dratelor.mix.file.api.constant;

public interface FilePathConstant {

    String FILE_PRE = "/v3/file/";

    String INNER_FILE_PRE = "/v3/inner/file/";

    String UPGRADE_FILE_PRE = "/v3/file/upgrade";

    String UPGRADE_INNER_FILE_PRE = "/v3/inner/file/upgrade";
}
