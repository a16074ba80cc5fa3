/*
 * Issues and reads JWTs signed with HMAC-SHA256 under the configured salt. getToken signs a token
 * and then passes it through EncAgentUtils.encrypt with the configured socket path. getClientType
 * and getUserId first call decryptToken and then read the audience. getTokenKey joins both values
 * into a key. JWT.decode only parses the token: the signature and expiry are not checked here.
 */
package com.dratelor.mix.common.core.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;

import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtUtil {

    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    @Value("${jwt.sign.salt}")
    private String salt;

    /**
     * A JWT whose audience is [userId, clientType], valid for expire ms, encrypted by the agent.
     */
    public String getToken(String userId, String clientType, Long expire) {
        // expire is in milliseconds, so 3600000 means one hour from now, and a null value fails on
        // unboxing. The random UUID token id makes each token distinct.
        String token = JWT.create().withAudience(userId, clientType).withJWTId(UUID.randomUUID().toString())
                .withExpiresAt(new Date(System.currentTimeMillis() + expire)).sign(Algorithm.HMAC256(salt));
        return EncAgentUtils.encrypt(amahAgentSocketPath, token, token);
    }

    /**
     * Its audience holds only userId, no expiry is set, and unlike getToken the result is not
     * passed through EncAgentUtils.
     */
    public String getRefreshToken(String userId) {
        // Its lifetime is that of its Redis key.
        return JWT.create().withAudience(userId).withJWTId(UUID.randomUUID().toString()).sign(Algorithm.HMAC256(salt));
    }

    public String getTokenKey(String token) {
        // Produces "auth:{clientType}:{userId}:{token}". A part reads "null" when decoding fails.
        return "auth:" + getClientType(token) + ":" + getUserId(token) + ":" + token;
    }

    public String getClientType(String token) {
        try {
            token = decryptToken(token);
            // Index 1 is the client type set by getToken. A token with a single audience entry
            // throws an index error, which this catch does not handle.
            String clientType = JWT.decode(token).getAudience().get(1);
            return clientType;
        } catch (JWTDecodeException j) {
            return null;
        }
    }

    public String getUserId(String token) {
        try {
            token = decryptToken(token);
            // Index 0 is the userId set by getToken and getRefreshToken.
            String userId = JWT.decode(token).getAudience().get(0);
            return userId;
        } catch (JWTDecodeException j) {
            return null;
        }
    }

    public String decryptToken(String token) {
        return EncAgentUtils.decrypt(amahAgentSocketPath, token, token);
    }
}
