/*
 * Cascade command: method names the command, and param carries one platform's organization and
 * device lists.
 */
package com.dratelor.mix.downward.service.mq.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.util.List;

/**
 * 级联cmd命令，包括组织信息下发命令和设备信息下发命令
 */
@Data
public class PlatformResourceMessageVo {
    private String method;
    private Param param;

    /**
     * Only Param ignores unknown JSON keys, so extra keys fail only at the outer level.
     */
    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Param{
        /**
         * These fields are package-private; Lombok's accessors expose them to Jackson.
         */
        String platform_id;
        String platform_name;
        String task_id;
        String access_protocol;
        List<CascadeDownOrgVo> orgs;
        List<CascadeDownDeviceVo> devices;
    }
}
