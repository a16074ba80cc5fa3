/*
 * One move entry; the underscore field names pass into JSON unchanged.
 */
package com.dratelor.mix.basic.service.feign.csg.bo;

import lombok.Data;

@Data
public class MoveVideoVo {

    private String device_id;
    private String new_idc_id;

}
