/*
 * Manages open-API access tokens. createAccessToken signs an HMAC256 JWT whose audience is the app
 * key and whose expiry matches the Redis lifetime. setRedisToken and refreshToken store a Token as
 * JSON under the prefixed key, and decodeToken verifies a JWT and then reads that entry back by
 * its audience. verifyMaxNmber keeps a per-app counter in Redis over a one-day window that caps
 * token fetches.
 */
package com.dratelor.mix.open.service.service.impl.support;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.dratelor.mix.common.core.constant.OpenEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * token工具类(RedisToken)
 *
 */

@Component
public class TokenUtil {

	/** token密钥 */
	@Value("${jwt.secret}")
	private String SECRET;

	/**
	 * Prefix joined to the key for both stored tokens and per-app counters; decodeToken only finds
	 * entries written with it.
	 */
	private static final String OPEN = "open:";

	@Autowired
	private StringRedisTemplate stringRedisTemplate;

	/**
	 * Token lifetime in seconds, used as the Redis TTL and, times 1000, as the JWT expiry.
	 */
	@Value("${redis.token.expire}")
	private Long redisExpire;

	/**
	 * 从redis中获取token值
	 * @param tokenKey
	 * @return
	 */
	public Token getToken(String tokenKey){
		String redisTokenValue = stringRedisTemplate.opsForValue().get(tokenKey);
		if (StrUtil.isEmpty(redisTokenValue)) {
			return null;
		}
		// getExpire returns the remaining seconds, or a negative value when the key has no TTL or
		// is gone, and that number becomes the Token's validity.
		Long expire = stringRedisTemplate.opsForValue().getOperations().getExpire(tokenKey);
		Token token = JSONObject.parseObject(redisTokenValue,Token.class);
		token.setValidity(expire);
		return token;
	}

	/**
	 * 存储token到redis中
	 * @param tokenKey
	 * @param token
	 */
	public void setRedisToken(String tokenKey,Token token){
		stringRedisTemplate.opsForValue().set(OPEN+tokenKey,
				JSONObject.toJSONString(token), redisExpire, TimeUnit.SECONDS);
	}

	/**
	 * 刷新token,重置过期时间
	 * @param tokenKey
	 * @param token
	 */
	public void refreshToken(String tokenKey,Token token){
		// Creation time is kept in whole seconds, e.g. 5500 ms becomes 5.
		token.setCreateTime(System.currentTimeMillis()/1000);
		// Stored as setRedisToken stores it, under the OPEN prefix that decodeToken reads.
		stringRedisTemplate.opsForValue().set(OPEN+tokenKey, JSONObject.toJSONString(token),
				redisExpire, TimeUnit.SECONDS);
	}

	/**
	 * 删除token
	 * @param tokenKey
	 */
	public void deleteToken(String tokenKey){
		stringRedisTemplate.delete(tokenKey);
	}

	/**
	 * 生成访问token
	 * @param app_key
	 * @return
	 */
	public  String createAccessToken(String app_key){
		Algorithm algorithm = Algorithm.HMAC256(SECRET);
		// redisExpire 以秒为单位
		Date expireDate =new Date(System.currentTimeMillis()+redisExpire*1000L);
		String accessTokenKey = JWT.create()
				.withAudience(app_key)
				.withExpiresAt(expireDate)
				.sign(algorithm);
		return accessTokenKey;
	}

	/**
	 * 校验token签名并从redis中获取token
	 * @param xToken
	 * @return
	 */
	public  Token decodeToken(String xToken){
		Algorithm algorithm = Algorithm.HMAC256(SECRET);
		// verify throws if the signature does not match or the token has expired, so those cases
		// raise an exception, while null is returned only when Redis holds no entry.
		DecodedJWT decode = JWT.require(algorithm).build().verify(xToken);
		// The first audience is the app key that createAccessToken put there.
		String tokenKey = decode.getAudience().get(0);
		String redisTokenValue = stringRedisTemplate.opsForValue().get(OPEN+tokenKey);
		if (StrUtil.isEmpty(redisTokenValue)) {
			return null;
		}
		return JSONObject.parseObject(redisTokenValue, Token.class);
	}

	/**
	 * 校验一天内获取token的次数是否超过上限,未超过则计数加一
	 * @param appId
	 * @param number
	 */
	public void verifyMaxNmber(String appId,Long number){
		// The first call in a window creates the counter with the start count and a 24-hour TTL,
		// and returns without checking the limit.
		if (!stringRedisTemplate.hasKey(OPEN+appId)) {
			stringRedisTemplate.opsForValue().setIfAbsent(OPEN+appId, OpenEnum.OPEN_GET_TOKEN_START_COUNT.getCode(), 24*60*60L,TimeUnit.SECONDS);
			return;
		}
		// With number 10, stored counts 0 to 9 pass and become 1 to 10, and a stored 10 throws.
		Integer count = Integer.valueOf(stringRedisTemplate.opsForValue().get(OPEN+appId));
		if (count>=number) {
			throw new MixException(BusinessErrorEnum.EXCEEDED_THE_MAXIMUM_NUMBER_OF_TOKEN_ACQUISITIONS);
		}
		// A plain set would drop the TTL, so the remaining seconds are read first and passed back,
		// which keeps the original window instead of restarting it.
		Long expire = stringRedisTemplate.opsForValue().getOperations().getExpire(OPEN+appId);
		AtomicInteger atomicInteger = new AtomicInteger(count);
		stringRedisTemplate.opsForValue().set(OPEN+appId,
				String.valueOf(atomicInteger.incrementAndGet()), expire, TimeUnit.SECONDS);
	}

}
