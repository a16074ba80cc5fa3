package com.dratelor.mix.video.service.feign.config;

import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;

/**
 * Feign configuration of the PaaS clients (dms, mrs, meg): the same as the other modules' PaaS
 * clients. Not a @Configuration, so it applies only where a client names it.
 */
public class PaasFeignConfig extends PaasFeignServiceConfig {
}
