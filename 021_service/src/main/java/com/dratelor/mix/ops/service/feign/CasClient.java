package com.dratelor.mix.ops.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.service.feign.bo.SetAddGbsrvInfoBo;
import com.dratelor.mix.ops.service.feign.vo.CasGetGbSrvStatusVo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 上级国标信息Feign客户端
 */
@FeignClient(name = "cas", url = "${global.elb.inside.cas}")
public interface CasClient {

    /**
     * 添加上级国标信息
     *
     * @param bo bo
     */
    @PostMapping(path = "/v1/paas/cas/add_gbsrv_info", name = "添加上级国标信息")
    Result<Void> addGbsrvInfo(@RequestBody SetAddGbsrvInfoBo bo);

    /**
     * 修改上级国标信息
     *
     * @param bo bo
     */
    @PostMapping(path = "/v1/paas/cas/update_gbsrv_info", name = "修改上级国标信息")
    Result<Void> updateGbsrvInfo(@RequestBody SetAddGbsrvInfoBo bo);

    /**
     * 删除上级国标信息
     */
    @PostMapping(path = "/v1/paas/cas/del_gbsrv_info", name = "删除上级国标信息")
    Result<Void> deleteGbsrvInfo();

    /**
     * 获取级联状态
     */
    @PostMapping(path = "/v1/paas/cas/get_status", name = "获取级联状态")
    Result<CasGetGbSrvStatusVo> getGbsrvStatus();

}
