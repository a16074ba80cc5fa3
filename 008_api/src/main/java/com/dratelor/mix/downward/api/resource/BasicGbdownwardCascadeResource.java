package com.dratelor.mix.downward.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeAddBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeRemoveBo;
import com.dratelor.mix.downward.api.bo.cascade.BasicGbdownwardCascadeUpdateBo;
import com.dratelor.mix.downward.api.bo.cascade.CurrentPlatformUpdateBo;
import com.dratelor.mix.downward.api.constant.DownwardPathConstant;

import java.util.Map;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 国标向下级联平台
 */
@RequestMapping(DownwardPathConstant.BasiGbCascade.DOWN_CASCADE_PATH)
public interface BasicGbdownwardCascadeResource {

    /**
     * 新增级联配置
     */
    @PostMapping("add")
    Result<?> add(@RequestBody @Valid BasicGbdownwardCascadeAddBo bo, BindingResult bindingResult);

    /**
     * 编辑级联配置项目
     */
    @PostMapping("update")
    Result<?> update(@RequestBody @Valid BasicGbdownwardCascadeUpdateBo bo, BindingResult bindingResult);

    /**
     * 删除级联配置
     */
    @PostMapping("/delete")
    Result<?> delete(@RequestBody @Valid BasicGbdownwardCascadeRemoveBo bo, BindingResult bindingResult);

    /**
     * 查询级联配置
     */
    @PostMapping("/find")
    Result<Map<String, Object>> find(@RequestBody BasicGbdownwardCascadeBo bo);


    /**
     * 判断国标接入凭证 ID 是否存在
     *
     * @return 是否存在
     */
    @PostMapping("/check_sipServerId")
    Result<?> checkSipServerIdIsExist(@RequestBody BasicGbdownwardCascadeBo bo);


    /**
     * 判断国标接入名称
     *
     * @return 是否存在
     */
    @PostMapping("/check_sipServerName")
    Result<?> checkSipServerNameIsExist(@RequestBody BasicGbdownwardCascadeBo bo);

    /**
     * 获取当前平台信息
     */
    @PostMapping("/get_current_platform")
    Result getCurrentPlatformInfo();


    /**
     * 更新当前平台信息
     */
    @PostMapping("update_current_platform")
    Result<?> updateCurrentPlatform(@RequestBody @Valid CurrentPlatformUpdateBo bo, BindingResult bindingResult);

    /**
     * 获取是否超过最大级联数量
     */
    @PostMapping("/is_over_max")
    Result isOverMax();
}
