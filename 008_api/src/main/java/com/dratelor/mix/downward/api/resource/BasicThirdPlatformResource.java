package com.dratelor.mix.downward.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformAddBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformRemoveBo;
import com.dratelor.mix.downward.api.bo.thirdPlatform.BasicThirdPlatformUpdateBo;
import com.dratelor.mix.downward.api.constant.DownwardPathConstant;

import java.io.IOException;
import java.util.Map;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 第三方平台接入(华为 3800) 相关
 */
@RequestMapping(DownwardPathConstant.BasicThirdPlatform.Third_Platform_PATH)
public interface BasicThirdPlatformResource {

    /**
     * 新增第三方平台接入信息
     *
     * @param bo the bo
     * @return object result
     */
    @PostMapping("add")
    Result<?> add(@RequestBody @Valid BasicThirdPlatformAddBo bo, BindingResult bindingResult);

    /**
     * 编辑第三方平台接入信息
     *
     * @param bo the bo
     * @return object result
     */
    @PostMapping("update")
    Result<?> update(@RequestBody @Valid BasicThirdPlatformUpdateBo bo, BindingResult bindingResult);

    /**
     * 删除第三方平台接入信息
     *
     * @param bo the bo
     * @return object result
     */
    @PostMapping("/delete")
    Result<?> delete(@RequestBody @Valid BasicThirdPlatformRemoveBo bo);

    /**
     * 查询第三方平台接入信息
     *
     * @param bindingResult the binding result
     * @return Result
     */
    @PostMapping("/find")
    Result<Map<String, Object>> find(@RequestBody BasicThirdPlatformBo bo, BindingResult bindingResult);


    /**
     * 判断第三方平台接入服务凭证ID是否存在
     *
     * @param bo the bo
     * @return object result
     */
    @PostMapping("/check_sipServerId")
    Result<?> checkSipServerIdIsExist(@RequestBody BasicThirdPlatformBo bo, BindingResult bindingResult);

    /**
     * 判断第三方平台接入服务名称是否存在
     *
     * @param bo the bo
     * @return object result
     */
    @PostMapping("/check_sipServerName")
    Result<?> checkSipServerNameIsExist(@RequestBody BasicThirdPlatformBo bo, BindingResult bindingResult);


    /**
     * 获取当前平台信息
     *
     * @return Result
     */
    @PostMapping("/get_current_platform")
    Result getCurrentPlatformInfo() throws IOException;


}
