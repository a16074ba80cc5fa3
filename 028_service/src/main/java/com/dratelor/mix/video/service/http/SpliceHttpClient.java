/*
 * Fetches a play URL for a splicing task by posting the task as JSON to a fixed path on port 9080
 * of the given host. Each call first signs a fresh HS256 token from the configured secret,
 * lifetime and application name. It stores that token in the shared token field and sends it as a
 * bearer header. The response's data member is mapped to the result object. A response that parses
 * to null or has no data member raises a business error.
 */
package com.dratelor.mix.video.service.http;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;
import com.dratelor.mix.video.api.vo.PSplicingTaskGetPlayUrlVo;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @ClassName SpliceHttpClient
 * @Description: 拼接服务调用类
 **/
@Component
public class SpliceHttpClient {

    private static final Logger log = LoggerFactory.getLogger(SpliceHttpClient.class);

    @Value("${jwt.saas.expire}")
    private Integer tokenExpire;

    @Value("${jwt.saas.secret}")
    private String tokenSecret;

    @Value("${spring.application.name}")
    private String serverName;

    /**
     * token值
     */
    private String token;

    /**
     * token失效时间时间戳
     */
    private Long tokenTimeout;

    private final String port = "9080";

    private final String url = "/v1/paas/csps/splice/get_play_url";

    public PSplicingTaskGetPlayUrlVo getPlayUrl(SplicingTaskGetBo splicingTaskGetBo, String ip) {
        String params = JSONUtil.toJsonStr(splicingTaskGetBo);
        log.info("splicingTaskFeignClient.getRecordPlayback(splicingTaskGetBo)--param:{}",params);
        // createToken must run before the request is built, because the Authorization header reads
        // the token field that it sets.
        this.createToken();

        String finalUrl = new StringBuilder().append(ip)
                .append(":")
                .append(port)
                .append(url).toString();

        log.info("finalUrl:{}",finalUrl);
        HttpRequest httpRequest = HttpRequest.post(finalUrl)
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + token)
                .body(params);
        String body = httpRequest.execute().body();
        log.info("splicingTaskFeignClient.getRecordPlayback(splicingTaskGetBo)--result:{}",body);
        JSONObject resultJson = JSONObject.parseObject(body);
        if (resultJson!=null&&resultJson.get("data")!=null){
            // The data member is serialized again and read back as the result type.
            PSplicingTaskGetPlayUrlVo data = JSONUtil.toBean(JSONUtil.toJsonStr(resultJson.get("data")), PSplicingTaskGetPlayUrlVo.class);
            return data;
        }
        throw new MixException(BusinessErrorEnum.GET_PLAY_URL_FAIL);
    }

    /**
     * @Description:生成saas架构 鉴权token
     */
    private void createToken() {

        SignatureAlgorithm signatureAlgorithm = SignatureAlgorithm.HS256;
        DateTime iatDateTime = DateTime.now(DateTimeZone.UTC);
        DateTime expDateTime = iatDateTime.plusSeconds(tokenExpire);
        // Expiry is kept as epoch milliseconds; with tokenExpire 3600 it falls one hour after the
        // issue time.
        this.tokenTimeout = expDateTime.getMillis();
        Map<String, Object> claims = new HashMap<>();
        // Issue and expiry times go in as ISO-8601 UTC strings under custom claim names, not as
        // the standard numeric iat and exp claims.
        claims.put("jvsIat", iatDateTime.toString());
        claims.put("jvsExp", expDateTime.toString());
        claims.put("jvsIss", serverName);
        // For HS256, hmacShaKeyFor rejects secrets shorter than 32 bytes. getBytes uses the
        // platform default charset.
        Key key = Keys.hmacShaKeyFor(tokenSecret.getBytes());
        JwtBuilder builder = Jwts.builder().setHeaderParam("typ", "JWT")
                .setClaims(claims).signWith(key, signatureAlgorithm);
        token = builder.compact();
    }
}
