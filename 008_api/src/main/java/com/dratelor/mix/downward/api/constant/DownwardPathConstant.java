/*
 * Builds the request path prefixes used by the downward-cascade endpoint interfaces by joining
 * fixed segments onto two bases, one for external routes and one for inner routes.
 */
package com.dratelor.mix.downward.api.constant;

public interface DownwardPathConstant {

    // 上级接口路径前缀
    String UPWARD_PATH_PRE = "v3/basic/";

    // 上级内部接口路径前缀
    String UPWARD_INNER_PATH_PRE = "v3/inner/basic/";

    // 平台资源管理
    String PLATFORM_RESOURCE_PATH = UPWARD_PATH_PRE + "platform";

    // 任务中心
    String TASK_CENTER = UPWARD_PATH_PRE + "task/center";


    // 国标级联下级
    interface BasiGbCascade {
        String DOWN_CASCADE_PATH = UPWARD_PATH_PRE + "gbdowncascade";

        /**
         * Same gbdowncascade segment as the external path, but under the inner prefix, so the two
         * routes differ only by prefix.
         */
        String DOWN_CASCADE_INNER_PATH = UPWARD_INNER_PATH_PRE + "gbdowncascade";
    }

    // 第三方平台
    interface BasicThirdPlatform {
        String Third_Platform_PATH = UPWARD_PATH_PRE + "thirdplatform";
    }

}
