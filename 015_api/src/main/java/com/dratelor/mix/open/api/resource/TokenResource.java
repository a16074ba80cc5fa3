/*
 * Declares the POST endpoint /v3/open/token/get_token, which handles token requests that carry a
 * validated GetTokenBo body.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.token.GetTokenBo;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/token")
public interface TokenResource {

    @PostMapping(value = "get_token")
    Result getToken(@Valid @RequestBody GetTokenBo getTokenBo, BindingResult bindingResult, HttpServletRequest request);

}
