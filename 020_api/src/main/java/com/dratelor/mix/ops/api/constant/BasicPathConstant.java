/*
 * Shared route prefixes and key names; as interface fields they are implicitly public static final
 * compile-time constants, which is what lets the resource interfaces use them inside
 * @RequestMapping. Routes under /v3/inner are kept apart from the /v3/ops ones for the same areas.
 */
package com.dratelor.mix.ops.api.constant;

public interface BasicPathConstant {

    /**
     * 基础模块 应用
     */
    String OPERATIONS_ORG_PATH = "/v3/ops/program";
    String OPERATIONS_INNER_ORG_PATH = "/v3/inner/ops/program/";
    String OPERATIONS_EXTEND_PATH="/v3/ops/extend";
    String OPERATIONS_STYLE_CONFIG_PATH="/v3/ops/style";

    String OPERATIONS_APP = "/v3/ops/app";
    String OPERATIONS_INNER_APP = "/v3/inner/ops/app/";
    String OPERATIONS_INNER_GB_CONFIG = "/v3/inner/ops/gb/";
    String OPERATIONS_GB_CONFIG = "/v3/ops/gb";

    /**
     * 修改字段
     */
    String TABLE_CODE = "tableName";

    /**
     * Key names kept with TABLE_CODE under the field-change heading, used where a table name or
     * field type is passed by name.
     */
    String FIELD_TYPE_CODE = "fieldType";

    String STYLE_CONFIG_ID = "1";

    String OPERATIONS_APP_SEND_CONF = "/v3/ops/send";

    /**
     * Inner counterpart of OPERATIONS_APP_SEND_CONF; unlike the other inner prefixes it has no
     * trailing slash.
     */
    String OPERATIONS_INNER__APP_SEND_CONF = "/v3/inner/ops/send";
}
