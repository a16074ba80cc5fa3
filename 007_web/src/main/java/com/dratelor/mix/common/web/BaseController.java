package com.dratelor.mix.common.web;

/**
 * Common superclass of the REST resources.
 */
public class BaseController {
}
