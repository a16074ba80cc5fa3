/*
 * Issues access tokens to applications that present a valid app key and secret. getToken looks up
 * the app through the middle resource service and checks the caller's address from getIpAddr
 * against the app's IP allow-list. It then builds a Token record, stores it under a random key
 * through TokenUtil, and calls TokenUtil.verifyMaxNmber with the app id and the configured number.
 * All of this runs under one lock object, so this instance issues tokens one call at a time.
 */
package com.dratelor.mix.open.service.service.impl;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.SecureUtils;
import com.dratelor.mix.open.api.bo.token.GetOpsAppBo;
import com.dratelor.mix.open.api.bo.token.GetTokenBo;
import com.dratelor.mix.open.api.vo.token.OpsAppVo;
import com.dratelor.mix.open.api.vo.token.TokenVo;
import com.dratelor.mix.open.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.open.service.service.TokenService;
import com.dratelor.mix.open.service.service.impl.support.Token;
import com.dratelor.mix.open.service.service.impl.support.TokenUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: Token-related business functions
 */

@Service
public class TokenServiceImpl implements TokenService {

	private final Object lock = new Object[0];
	@Autowired
	private MiddleResourceFeignClient appFeignClient;
	@Value("${redis.token.expire}")
	private Long expire;

	/**
	 * Passed with the app id to verifyMaxNmber after each new token is stored.
	 */
	@Value("${redis.token.number}")
	private Long number;
	@Autowired
	private TokenUtil tokenUtil;


	/**************************************************************************
	 * Function:obtain token
	 * Parameter:param bo
	 * Parameter:param request
	 * Return:com.dratelor.mix.open.api.vo.token.TokenVo
	 **************************************************************************/
	@Transactional
	@Override
	public TokenVo getToken(GetTokenBo bo, HttpServletRequest request) {
		TokenVo tokenVo;
		synchronized (lock){
			tokenVo = new TokenVo();
			GetOpsAppBo getOpsAppBo = new GetOpsAppBo();
			getOpsAppBo.setAppKey(bo.getApp_key());
			getOpsAppBo.setAppSecret(bo.getApp_secret());
			Result<OpsAppVo> opsAppVoResult =  appFeignClient.get(getOpsAppBo);
			// A missing response or missing data is read as a wrong key or secret; the response
			// code is not consulted.
			if(opsAppVoResult == null || opsAppVoResult.getData() == null){
				throw new MixException(BusinessErrorEnum.AK_OR_SK_INVALID);
			}
			OpsAppVo appVo  = opsAppVoResult.getData();
			if(StrUtil.isNotEmpty(appVo.getLimitIps())){
				String ip = getIpAddr(request);
				if(StrUtil.isEmpty(ip) || !Arrays.asList(appVo.getLimitIps().split("[^0-9A-Fa-f.:]+")).contains(ip.trim())){
					throw new MixException(BusinessErrorEnum.IP_NOT_LEGAL);
				}
			}

			Token token = new Token();
			String redisKey = SecureUtils.secureNumLen(8);
			token.setCreateTime(System.currentTimeMillis()/1000);
			String accessToken = tokenUtil.createAccessToken(redisKey);

			//redis expiration time
			token.setValidity(expire);
			token.setAppKey(bo.getApp_key());
			token.setAppId(opsAppVoResult.getData().getId());
			// The caller receives the plain access token, because it is set here before
			// accessToken is reassigned below.
			tokenVo.setAccess_token(accessToken);
			tokenVo.setExpire(token.getValidity());

			//generate aes keys
			String aesKey = AESGCMUtil.generateKey();
			String encryptTokenKey = AESGCMUtil.encrypt(accessToken,aesKey);
			// The stored key is the encrypted token, then "@@", then the AES key that decrypts it.
			accessToken = encryptTokenKey+"@@"+aesKey;
			token.setKey(accessToken);
			//store token in redis
			tokenUtil.setRedisToken(redisKey, token);
			//Check the token policy
			tokenUtil.verifyMaxNmber(token.getAppId(), number);

		}
		return tokenVo;
	}

	private String getIpAddr(HttpServletRequest request) {
		String ipAddress = null;
		try {
			// The allow-list is matched against the connection's own peer: the forwarded-for and
			// proxy headers are written by the client and can name any address.
			ipAddress = request.getRemoteAddr();
			if (ipAddress.equals("127.0.0.1")) {
				try {
					ipAddress = InetAddress.getLocalHost().getHostAddress();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
			if (ipAddress != null) {
				// When the value holds a comma-separated list, only the part before the first
				// comma is kept.
				if (!ipAddress.contains(",")) {
					return ipAddress;
				} else {
					return ipAddress.split(",")[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a null remote address or on any exception, and getToken rejects this empty
		// result.
		return "";
	}

}
