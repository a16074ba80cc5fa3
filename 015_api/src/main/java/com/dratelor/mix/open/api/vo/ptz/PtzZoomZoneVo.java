package com.dratelor.mix.open.api.vo.ptz;

/**
 * 框框放大
 */
public class PtzZoomZoneVo {}
