/*
 * Holds one device reboot record for output; Lombok's @Data generates the accessors and equality
 * methods.
 */
package com.dratelor.mix.basic.api.vo.device;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class DeviceRebootLogVo {

    private String deviceName;

    private String areaName;

    private String optUserName;

    /**
     * Jackson writes this date as text in this pattern, in the GMT+8 zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss" , timezone = "GMT+8")
    private Date rebootDate;

    private String rebootStatus;

}
