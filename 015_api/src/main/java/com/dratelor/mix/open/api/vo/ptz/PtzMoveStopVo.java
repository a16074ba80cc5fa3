package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * 方向控制停止的返回结果
 */
@Data
public class PtzMoveStopVo {}
