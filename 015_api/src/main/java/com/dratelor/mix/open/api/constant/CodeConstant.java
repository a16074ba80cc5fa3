/*
 * Shared string codes for stream type, store type and store duration type.
 */
package com.dratelor.mix.open.api.constant;

public interface CodeConstant {

    /**
     *  流类型
     */
    String STREAM_TYPE_CODE = "stream_type";

    String STORE_TYPE = "store_type";

    String STORE_DURATION_TYPE = "storeDuration_type";

}
