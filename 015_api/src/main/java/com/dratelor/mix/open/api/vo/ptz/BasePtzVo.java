package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * Reply of the video ptz_control; result is re-parsed into the command's VO.
 */
@Data
public class BasePtzVo {

    private Object result;
}
