package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * 预置点设置
 */
@Data
public class PtzPresetSetVo {}
