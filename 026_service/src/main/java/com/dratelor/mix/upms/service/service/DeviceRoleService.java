/*
 * Device queries: paged search, a lookup by FindDeviceBo, and export of the device list written
 * straight to an HTTP response. The same SearchDeviceBo drives both paging and export.
 */
package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.upms.api.bo.device.FindDeviceBo;
import com.dratelor.mix.upms.api.bo.device.SearchDeviceBo;
import com.dratelor.mix.upms.api.vo.device.FindDeviceVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface DeviceRoleService {


    /**
     * 获取设备列表分页
     * @param vo
     */
    Page<BasicDevice> getPage(SearchDeviceBo vo);

    /**
     * Takes FindDeviceBo criteria and returns FindDeviceVo entries.
     */
    List<FindDeviceVo> findDevice(FindDeviceBo vo);

    /**
     * 导出设备列表
     * @param response
     * @param fileName
     * @param vo
     */
    void exportDeviceRecord(SearchDeviceBo vo, String fileName, HttpServletResponse response);
}
