/*
 * Declares a single POST endpoint that returns a Result.
 */
package com.dratelor.mix.operate.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/v3/operat/conf")
public interface ServerConfResource {

	/**
	 * The method name and the mapped path differ, so clients call get_server_info, not getMacAddr.
	 */
	@PostMapping("/get_server_info")
	Result getMacAddr();
	
}
