package com.dratelor.mix.common.core.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Platform-wide settings under "global": serverMode is the ServerManageEnum code of this server
 * (1 master, 2 slave).
 */
@Data
@Component
@ConfigurationProperties(prefix = "global")
public class SaasGlobalConfig {

    private String serverMode;
}
