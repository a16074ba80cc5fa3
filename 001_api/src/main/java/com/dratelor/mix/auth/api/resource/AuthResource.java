package com.dratelor.mix.auth.api.resource;

import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.api.bo.RefreshTokenBo;
import com.dratelor.mix.auth.api.constant.AuthPathConstant;
import com.dratelor.mix.auth.api.constant.HeaderConstant;
import com.dratelor.mix.auth.api.vo.GetPublicKeyVo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 权限服务
 */
@RequestMapping(AuthPathConstant.AuthGroup.AUTH_PATH)
public interface AuthResource {

    /**
     * 获取公钥
     * @return {@link GetPublicKeyVo}
     */
    @PostMapping("/get_public_key")
    Result<GetPublicKeyVo> getPublicKey();

    /**
     * 账户密码登录
     * @param loginBo {@link LoginBo}
     * @return 返回用户信息，
     */
    @PostMapping("/login")
    Result login(@RequestBody @Valid LoginBo loginBo, BindingResult result, HttpServletRequest request);

    /**
     * 获取用户信息
     * @return 返回用户信息
     */
    @PostMapping("/user/info")
    Result userInfo(@RequestHeader(HeaderConstant.TOKEN) String token, @RequestHeader("lang") String lang);

    /**
     * 刷新token
     * @param refreshTokenBo {@link RefreshTokenBo}
     */
    @PostMapping("/refresh/token")
    Result refreshToken(@RequestBody RefreshTokenBo refreshTokenBo);

    /**
     * 登出
     *
     * @param token
     */
    @PostMapping("/logout")
    Result logout(@RequestHeader(HeaderConstant.TOKEN) String token, @RequestHeader("clientType") String clientType);


    /**
     *	验证码生成urL
     *	@param imageId
     */
    @GetMapping("/image/code")
    void getImageCode(@RequestParam(value = "imageId")String imageId , HttpServletRequest request);

}
