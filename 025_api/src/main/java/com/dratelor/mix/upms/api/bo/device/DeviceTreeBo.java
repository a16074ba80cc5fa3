/*
 * Carries filter values for a device tree query on top of Page; Lombok @Data generates the
 * accessors, and the Boolean and Integer fields stay null until set.
 */
package com.dratelor.mix.upms.api.bo.device;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;

import java.util.List;

@Data
public class DeviceTreeBo extends Page {
    private String deviceClassify;
    private Boolean isChannel;
    private String areaType;
    private Integer addMethod;
    private String areaId;
    private Boolean channelEnabled;
    // 热点类型
    private Integer mapType;

    private String channelName;

    private String userId;

    private List<String> powerList;
    //业务类型
    private String businessType;
    //设备分类
    private String classifies;


    public DeviceTreeBo(){}


    /**
     * Sets only these two fields; every other field starts as null.
     */
    public DeviceTreeBo(String deviceClassify,Boolean isChannel){
        this.deviceClassify=deviceClassify;
        this.isChannel=isChannel;
    }

}
