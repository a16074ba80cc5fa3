/*
 * Declares POST /v3/upms/versions/version, which binds no request data and returns a raw Result.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Same value as UpmsPathConstant.VersionGroup.VERSIONPATH.
 */
@RequestMapping("/v3/upms/versions")
public interface VersionResource {
	
	/**
	 * getVersion
	 *
	 * @Description 获取版本信息
	 */
	@PostMapping("version")
	Result getVersion();

}
