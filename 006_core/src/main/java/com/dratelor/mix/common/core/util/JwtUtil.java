package com.dratelor.mix.common.core.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JwtUtil {

    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    public String getTokenKey(String token) {
        // Format is auth:clientType:userId:token; a part that fails to decode shows up as the text
        // "null".
        return "auth:" + getClientType(token) + ":" + getUserId(token) + ":" + token;
    }

    public String getClientType(String token) {
        try {
            token = decryptToken(token);
            // Audience index 1 holds the client type and index 0 the user id; only decode errors
            // are mapped to null.
            String clientType = JWT.decode(token).getAudience().get(1);
            return clientType;
        } catch (JWTDecodeException j) {
            return null;
        }
    }

    public String getUserId(String token) {
        try {
            token = decryptToken(token);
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
