package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * 预置点定位
 */
@Data
public class PtzPresetLocateVo {}
