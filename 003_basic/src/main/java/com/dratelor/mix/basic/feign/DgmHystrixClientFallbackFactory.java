/*
 * Feign fallback factory for DgmDeviceOperationFeign: each failure's cause is handed to create,
 * which returns a new DgmDeviceFeignFallback wrapping it.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.feign.fallback.DgmDeviceFeignFallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * Package-private, yet registered as a Spring bean so the client annotation can resolve it.
 */
@Component
class DgmHystrixClientFallbackFactory implements FallbackFactory<DgmDeviceOperationFeign> {
    private static final Logger log = LoggerFactory.getLogger(DgmHystrixClientFallbackFactory.class);

    @Override
    public DgmDeviceOperationFeign create(Throwable throwable) {
        return new DgmDeviceFeignFallback(throwable);
    }
}
