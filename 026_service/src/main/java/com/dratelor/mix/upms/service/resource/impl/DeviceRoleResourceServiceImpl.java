/*
 * Device-list endpoints for a page, an export and a single lookup, each delegating to
 * DeviceRoleService. The export method returns nothing: the service writes the file to the
 * HttpServletResponse, so the content and headers come from the service.
 */
package com.dratelor.mix.upms.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.upms.api.bo.device.FindDeviceBo;
import com.dratelor.mix.upms.api.bo.device.SearchDeviceBo;
import com.dratelor.mix.upms.api.resource.DeviceRoleResourceService;
import com.dratelor.mix.upms.service.service.DeviceRoleService;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DeviceRoleResourceServiceImpl extends BaseController implements DeviceRoleResourceService {


	@Autowired
	private DeviceRoleService deviceRoleService;

	/**
	 * <br>Description: 设备分页列表</br>
	 */
	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-upms")
	public Result devicePage(SearchDeviceBo searchBo, BindingResult bindingResult) {
		// The search criteria go through unchanged. bindingResult is not read here.
		return Result.success(deviceRoleService.getPage(searchBo));
	}

	/**
	 * <pre>Description: 导出设备分页数据</pre>

	 * @param searchBo      查询条件
	 * @param bindingResult 验证信息
	 */
	@Override
	@BacktrackLogAnn(type = "other", resourceName = "mix-upms")
	public void exportDevicePage(@Valid SearchDeviceBo searchBo, BindingResult bindingResult, String language, HttpServletResponse response) {
		// searchBo, language and response are passed through unchanged. Validation errors in
		// bindingResult are not checked before the export starts.
		deviceRoleService.exportDeviceRecord(searchBo, language, response);
	}

	/**
	 * <br>Description: 查询设备</br>
	 */
	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-upms")
	public Result findDevice(FindDeviceBo bo) {
		// The lookup criteria in bo go to the service unchanged, and its answer is wrapped in
		// success.
		return Result.success(deviceRoleService.findDevice(bo));
	}
}
