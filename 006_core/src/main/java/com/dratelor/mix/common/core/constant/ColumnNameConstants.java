/*
 * Holds database column names as string constants, so code that builds queries or maps rows can
 * refer to each column with one shared spelling. The values are lower snake_case column names, and
 * most constant names are their upper-case form.
 */
package com.dratelor.mix.common.core.constant;

/**
 * @ClassName ColumnNameConstants
 * @Description 数据库字段常量
 */
public class ColumnNameConstants {

    public static final String ID = "id";
    public static final String IP = "ip";
    public static final String NAME = "name";
    public static final String TITLE = "title";
    public static final String TITLE_EN = "title_en";
    public static final String CODE = "code";
    public static final String PARENT_ID = "parent_id";
    public static final String LEVEL = "level";
    public static final String SORT = "sort";
    public static final String TYPE = "type";
    public static final String DEPTH = "depth";
    public static final String CREATE_TIME = "create_time";
    public static final String UPDATE_TIME = "update_time";
    public static final String DEVICE_ID = "device_id";
    /**
     * SN and SERIAL_NUMBER are two separate columns, "sn" and "serial_number", not aliases of each
     * other.
     */
    public static final String SN= "sn";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String DELETE_STATUS= "delete_status";
    public static final String ROLE_ID = "role_id";
    public static final String ORG_ID = "org_id";
    public static final String AREA_ID = "area_id";
    public static final String GROUP_ID = "group_id";
    public static final String CLASSIFY = "classify";
    public static final String CLASSIFY_ID = "classify_id";
    public static final String PERSON_ID = "person_id";
    public static final String TEMPLATE_ID = "template_id";
    public static final String USER_ID = "user_id";
    public static final String STATUS = "status";
    public static final String ADDING_METHOD = "adding_method";
    public static final String APP_TYPE = "app_type";
    /**
     * The constant name does not match its column: APP_UPPER refers to the column "upper".
     */
    public static final String APP_UPPER = "upper";
    public static final String PATH = "path";
    /**
     * CHANNEL_ENABLE refers to the column "channel_status", not channel_enable, so search by the
     * value when tracing where this column is used.
     */
    public static final String CHANNEL_ENABLE = "channel_status";
    public static final String FIRST_MODEL_ID = "first_model_id";
    public static final String CLOUD_IDENTITY = "cloud_identity";
    public static final String BUSINESS_TYPE = "business_type";
}
