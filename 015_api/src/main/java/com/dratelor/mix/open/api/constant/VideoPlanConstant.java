/*
 * Two fixed strings for record plans: a dotted exchange name and the key recordplan.
 */
package com.dratelor.mix.open.api.constant;

public interface VideoPlanConstant {
    /**
     * 云平台业务交换机
     */
    String BUSINESS_EXCHANGE = "saas.business.record.plan.exchange";

    /**
     * 录像计划key
     */
    String KEY_RECORD_PLAN = "recordplan";

}
