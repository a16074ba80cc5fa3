/*
 * Builds the UPMS route strings by appending a resource segment to a public or an inner prefix,
 * grouped per resource in nested interfaces whose fields are implicitly static.
 */
package com.dratelor.mix.upms.api.constant;

/**
 * UPMS服务的路径
 */
public interface UpmsPathConstant {

    String UPMS_PRE = "/v3/upms/";

    String UPMS_INNER_PRE = "v3/inner/upms/";


    interface UserGroup {
        String USER_PATH = UPMS_PRE + "users";

        String USER_INNER_PATH = UPMS_INNER_PRE + "users";
    }

    interface MenuGroup {
        String UPMS_MENU_PATH = UPMS_PRE + "menus";
    }

    interface AreaGroup {
        String AREA_PATH = UPMS_PRE + "area_roles";

        String AREA_INNER_PATH = UPMS_INNER_PRE + "area_roles";
    }

    interface DeviceGroup {
        String DEVICE_PATH = UPMS_PRE + "device_roles";
        String DEVICE_INNER_PATH = UPMS_INNER_PRE + "device_roles";
    }

    interface ChannelGroup {
        String CHANNEL_PATH = UPMS_PRE + "channel_roles";

        String CHANNEL_INNER_PATH = UPMS_INNER_PRE + "channel_roles";
    }
    
    interface VersionGroup {
    	String VERSIONPATH = UPMS_PRE + "versions";
    }
}
