package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.device.ChannelIdListBo;
import com.dratelor.mix.upms.api.bo.device.ChannelIdsBo;
import com.dratelor.mix.upms.api.bo.device.ChannelSearchBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.vo.ChannelPermissionsVo;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.model.ChannelInfoList;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface ChannelRoleService extends IService<BasicDeviceVideoChannel> {

    /**
     * 通道权限
     * @param vo
     */
    List<ChannelPermissionsVo> listChannelPermissions(ChannelIdsBo vo);

    /**
     * 根据条件获取通道以及相关区域
     * @param vo
     */
    List<ChannelInfoList> listChannelInfoList(ChannelSearchBo vo);

    /**
     * 获取通道列表分页
     * @param vo
     */
    Page<AreaChannel> selectChannelPage(DeviceTreeBo vo);

    /**
     * 判断是否包含该通道
     * @param ids
     */
    Result checkPermission(ChannelIdListBo ids);
}
