package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * @Description: 光圈控制开始的返回结果
 */
@Data
public class PtzFiStartVo {}
