/*
 * Exposes the access-token endpoint. It passes the validated request body and the servlet request
 * to TokenService and wraps the returned value in a success Result.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.token.GetTokenBo;
import com.dratelor.mix.open.api.resource.TokenResource;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.service.TokenService;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TokenResourceImpl extends BaseController implements TokenResource {

    /**
     * Set once through constructor injection.
     */
    private final TokenService tokenService;

    /**
     * 获取Access Token
     *
     * @return
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result getToken(@Valid GetTokenBo getTokenBo, BindingResult bindingResult, HttpServletRequest request) {
        // Whatever tokenService returns is wrapped as success. Failures surface only if the
        // service throws.
        return Result.success(tokenService.getToken(getTokenBo, request));
    }

    /**
     * Spring supplies the TokenService through this constructor.
     */
    @Autowired
    public TokenResourceImpl(TokenService tokenService) {
        this.tokenService = tokenService;
    }
}
