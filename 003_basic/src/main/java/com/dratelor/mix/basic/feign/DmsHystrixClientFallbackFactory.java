/*
 * Feign fallback factory for DmsDeviceOperationFeign: each failure's cause is handed to create,
 * which returns a new DmsDeviceFeignFallback wrapping it.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.feign.fallback.DmsDeviceFeignFallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * Package-private, yet registered as a Spring bean so the client annotation can resolve it.
 */
@Component
class DmsHystrixClientFallbackFactory implements FallbackFactory<DmsDeviceOperationFeign> {
    private static final Logger log = LoggerFactory.getLogger(DmsHystrixClientFallbackFactory.class);

    @Override
    public DmsDeviceOperationFeign create(Throwable throwable) {
        return new DmsDeviceFeignFallback(throwable);
    }
}
