package com.dratelor.mix.open.service.feign.config;

/**
 * Feign client configuration of the video clients: the full request log of FeignLogConfig. Not a
 * @Configuration, so the component scan does not make it global.
 */
public class DmsFeignConfig extends FeignLogConfig {
}
