package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * @Description: 光圈控制停止的返回结果
 */
@Data
public class PtzFiStopVo {}
