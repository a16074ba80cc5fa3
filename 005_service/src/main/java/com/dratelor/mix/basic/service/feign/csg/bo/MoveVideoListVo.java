/*
 * Wraps the device list that the move call sends as "devices".
 */
package com.dratelor.mix.basic.service.feign.csg.bo;

import java.util.List;

import lombok.Data;

@Data
public class MoveVideoListVo {

    List<MoveVideoVo> devices;

}
