/*
 * Declares Spring MVC routes for device permission queries: a validated paged search, an export of
 * the same search, and a lookup by parameters. exportDevicePage returns void, so its output goes
 * through the HttpServletResponse rather than a Result; its fileName parameter has no binding
 * annotation.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.device.FindDeviceBo;
import com.dratelor.mix.upms.api.bo.device.SearchDeviceBo;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Equals UpmsPathConstant.DeviceGroup.DEVICE_PATH; page and export share SearchDeviceBo, so one
 * constraint change affects both.
 */
@RequestMapping("/v3/upms/device_roles")
public interface DeviceRoleResourceService {
    /**
     * @Description 分页查询设备
     * @param searchDeviceBo
     * @param bindingResult
     */
    @PostMapping("page")
    public Result devicePage(@Valid @RequestBody SearchDeviceBo searchDeviceBo, BindingResult bindingResult);

    /**
     * @Description 导出查询设备
     * @param searchDeviceBo
     * @param bindingResult
     * @param fileName
     * @param response
     */
    @PostMapping("export")
    public void exportDevicePage(@Valid @RequestBody SearchDeviceBo searchDeviceBo, BindingResult bindingResult,String fileName, HttpServletResponse response);

    /**
     * 根据参数查询设备
     * @param findDeviceBo
     */
    @PostMapping("find_device")
    public Result findDevice(@RequestBody FindDeviceBo findDeviceBo);
}
