package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootLogQueryBo;
import com.dratelor.mix.basic.api.vo.device.DeviceRebootLogVo;
import com.dratelor.mix.basic.service.model.device.BasicDeviceRebootLog;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 设备重启任务表 Mapper 接口
 * </p>
 *
 */
@Component
public interface DeviceRebootLogMapper extends BaseMapper<BasicDeviceRebootLog> {

  /**
   * selectPage 分页查询重启设备日志
   * @param query 重启设备查询条件
   * @return DeviceRebootLogVo 分页结果
   */
  Page<DeviceRebootLogVo> selectPage(DeviceRebootLogQueryBo query);
}
