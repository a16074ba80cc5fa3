/*
 * String keys for video recording plans: a stream-type code, a message exchange and a queue name,
 * a plan key and system ID "1".
 */
package com.dratelor.mix.video.api.constant;

public interface VideoPlanConstant {
	/** 码流类型 */
	String STREAM_TYPE_CODE = "stream_type";

	String BUSINESS_EXCHANGE = "saas.business.record.plan.exchange";

	/** 录像计划 */
	String BUSINESS_QUEUE_RECORD_PLAN = "saas.business.record.plan.queue";

	String KEY_RECORD_PLAN = "recordplan";

	String SYSTEM_ID = "1";
}
