package com.dratelor.mix.open.api.bo.ptz;

/**
 * PTZ query body; same fields as BasePtzBo.
 */
public class QueryBasePtzBo<T> extends BasePtzBo<T> {
}
