package com.dratelor.mix.open.service.service;

import com.dratelor.mix.open.api.bo.token.GetTokenBo;
import com.dratelor.mix.open.api.vo.token.TokenVo;

import javax.servlet.http.HttpServletRequest;

/**
 * @Description: Token-related business functions
 */

public interface TokenService {
    /**************************************************************************
     * Function:obtain token
     * Parameter:param bo
     * Parameter:param request
     * Return:TokenVo
     **************************************************************************/
    TokenVo getToken(GetTokenBo bo, HttpServletRequest request);
}
