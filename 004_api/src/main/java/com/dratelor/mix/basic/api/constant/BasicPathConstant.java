/*
 * Relative REST path roots: each group pairs a public path under "v3/basic/" with an inner path
 * under "v3/inner/basic/". For example, "v3/basic/" plus "device" gives DEVICE_PATH.
 */
package com.dratelor.mix.basic.api.constant;

public interface BasicPathConstant {

    String BASIC_PATH_PRE = "v3/basic/";

    String BASIC_INNER_PATH_PRE = "v3/inner/basic/";

    /**
     * Unlike the other paths this one starts with a slash and names a full endpoint, not a group
     * root.
     */
    String DEVICE_POWER_PATH = "/v3/basic/device/power";

    interface ServerGroup {
        String BASIC_SERVER_PATH = "v3/basic/server";
        String BASIC_SERVER_INNER_PATH = "v3/inner/basic/server";
    }

    interface ClusterResourceAllocationGroup {

        String CLUSTER_RESOURCE_ALLOCATION_PATH = "v3/basic/clusterresourceallocation";
        String CLUSTER_RESOURCE_ALLOCATION_INNER_PATH = "v3/inner/basic/clusterresourceallocation";
    }

    interface DeviceGroup {

        String DEVICE_PATH = "v3/basic/device";
        String DEVICE_INNER_PATH = "v3/inner/basic/device";
    }

    interface AreaGroup {

        String AREA_PATH = "v3/basic/area";
        String AREA_INNER_PATH = "v3/inner/basic/area";
    }

    interface DictGroup {

        String BASIC_DICT_PATH = "v3/basic/dict";
        String BASIC_DICT_INNER_PATH = "v3/inner/basic/dict";
    }

}
