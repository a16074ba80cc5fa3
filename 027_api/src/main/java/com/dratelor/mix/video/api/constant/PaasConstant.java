/*
 * Integer error codes for recording queries: no recording, invalid filename or start time, and
 * files not found.
 */
package com.dratelor.mix.video.api.constant;

public interface PaasConstant {
    /**
     * Nested in an interface, so it is implicitly public static.
     */
    class ErrorCode {
        /**无文件*/
        public static final int NO_RECORDING = 1007;

        /**查询条件不合法*/
        public static final int INVALID_FILENAME_OR_START_TIME = -32602;

        /** 未找到文件信息 */
        public static final int FILES_NOT_FOUNT = -32002;
    }
}
