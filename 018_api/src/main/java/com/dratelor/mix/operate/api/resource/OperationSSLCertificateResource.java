/*
 * Declares a single POST download endpoint that returns a Result.
 */
package com.dratelor.mix.operate.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Both prefixes map to the same interface, so download answers under either path.
 */
@RequestMapping({"/v3/operat/ssl", "/v3/inner/operat/ssl"})
public interface OperationSSLCertificateResource {
	
	@PostMapping("/download")
	Result download();

}
