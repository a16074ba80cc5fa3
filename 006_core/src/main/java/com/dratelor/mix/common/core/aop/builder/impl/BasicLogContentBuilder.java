package com.dratelor.mix.common.core.aop.builder.impl;

/**
 * The default content builder named by @LogAspect.
 */
public class BasicLogContentBuilder {
}
