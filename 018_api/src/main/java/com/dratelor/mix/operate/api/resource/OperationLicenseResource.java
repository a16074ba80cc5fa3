/*
 * Declares POST endpoints under one base path, each returning a Result; only upload takes any
 * input.
 */
package com.dratelor.mix.operate.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/v3/operat/license")
public interface OperationLicenseResource {

	/**
	 * Binds the multipart part named file and the licenseName parameter, both required by default.
	 */
	@PostMapping("/upload")
	Result upload(@RequestParam("file") MultipartFile file, @RequestParam("licenseName") String licenseName);

	@PostMapping("/query")
	Result query();

	@PostMapping("/get")
	Result get();
	
	@PostMapping("/warn")
	Result warn();
	
}
