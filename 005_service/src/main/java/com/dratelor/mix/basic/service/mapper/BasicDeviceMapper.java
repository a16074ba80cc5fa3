/*
 * Declares MyBatis-Plus data access for BasicDevice rows, adding paged, counting and export
 * queries to BaseMapper's generic CRUD methods.
 */
package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.api.bo.device.DevicePageQuery;
import com.dratelor.mix.basic.api.bo.device.ExportDeviceBo;
import com.dratelor.mix.basic.api.vo.cluster.ConfigCenterStoreVo;
import com.dratelor.mix.basic.service.model.device.BasicDevice;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备表 Mapper 接口
 * </p>
 *
 */
public interface BasicDeviceMapper extends BaseMapper<BasicDevice> {

    /**
     * Overloads BaseMapper's selectPage rather than overriding it, because that method takes a
     * page and a query wrapper instead.
     */
    Page<BasicDevice> selectPage(DevicePageQuery devicePage);

    Long getCountById(DevicePageQuery devicePage);

    /**
     * 获取导出设备列表
     */
    List<BasicDevice> exportDeviceList(ExportDeviceBo exportDeviceBo);

    List<BasicDevice>
        exportDeviceListByDeviceId(@Param("deviceIdList") List<String> deviceIdList);
    List<ConfigCenterStoreVo> getCofigCenterStore();

    /**
     * With a primitive int return, MyBatis throws if the statement yields null instead of a
     * number.
     */
    int getCount(@Param("idcId") String idcId);
}
