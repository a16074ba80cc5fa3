/*
 * Lists the response status codes, each constant pairing a fixed numeric code with a Chinese
 * message that its getters return. Codes 2 and 3 are generic failure and server error, the 1000
 * range covers success and request problems, 2001 and 3001 cover authentication and events, the
 * 5000 range the middle-platform modules and the 7000 range the business applications.
 */
package com.dratelor.mix.common.core.support.result;

/**
 * 响应状态码
 *
 */
public enum ResultCode {

      /**
       * 操作失败
       */
      FAILURE(2, "操作失败"),

      /**
       * 服务器错误
       */
      ERROR(3, "服务器错误"),

      /**
       * 成功
       */
      SUCCESS(1000, "操作成功"),

      /**
       * 参数错误
       */
      PARAM_ERROR(1001, "参数错误"),

      /**
       * 请求异常
       */
      REQUEST_ERROR(1002, "请求异常"),

      /**
       * 鉴权相关
       */
      AUTH_ERROR(2001, "鉴权中心错误"),

      /**
       * 事件相关
       */
      EVENT_ERROR(3001, "事件中心错误"),

      /**
       * 基础管理相关
       */
      MIDDLE_BASIC_ERROR(5001, "基础数据管理错误"),

      /**
       * 设备管理
       */
      MIDDLE_DEVICE_ERROR(5101, "设备管理错误"),

      /**
       * 文件管理
       */
      MIDDLE_FILE_ERROR(5201, "文件管理错误"),

      /**
       * 电子地图
       */
      MIDDLE_MAP_ERROR(5301, "电子地图错误"),

      /**
       * 消息中心
       */
      MIDDLE_MESSAGE_ERROR(5401, "消息中心错误"),

      /**
       * 开放平台
       */
      MIDDLE_OPEN_ERROR(5501, "开放平台错误"),

      /**
       * 门户管理
       */
      MIDDLE_PORTAL_ERROR(5601, "门户管理错误"),

      /**
       * 用户权限管理
       */
      MIDDLE_UPMS_ERROR(5701, "用户权限管理错误"),

      /**
       * 业务中台聚合
       */
      MIDDLE_UNION_ERROR(5801, "业务中台聚合错误"),

      /**
       * 业务服务：视频
       */
      BUSINESS_VIDEO_ERROR(7001, "视频应用错误"),

      /**
       * 业务服务：考勤
       */
      BUSINESS_ATTENDANCE_ERROR(7101, "考勤应用错误"),

      /**
       * 业务服务：门禁
       */
      BUSINESS_GUARD_ERROR(7201, "门禁应用错误"),

      /**
       * 业务服务：环境
       */
      BUSINESS_ENVIRONMENT_ERROR(7301, "环境应用错误"),

      /**
       * 业务服务：人脸
       */
      BUSINESS_FACE_ERROR(7401, "人脸应用错误"),

      /**
       * 业务服务：聚合
       */
      BUSINESS_UNION_ERROR(7501, "业务应用失败");

      /**
       * Within the 5000 and 7000 ranges each module steps by 100 from a base ending in 01, for
       * example device 5101 and file 5201.
       */
      private Integer code;

      private String message;

      /**
       * Runs once per constant when the enum loads, and nothing here reassigns the values
       * afterwards.
       */
      ResultCode(Integer code, String message) {
            this.code = code;
            this.message = message;
      }

      public Integer getCode() { return code;}

      public String getMessage() { return message;}

}
