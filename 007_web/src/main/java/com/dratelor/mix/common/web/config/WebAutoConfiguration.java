/*
 * Empty configuration class with no members, annotations or behavior.
 */
package com.dratelor.mix.common.web.config;

public class WebAutoConfiguration {

}
