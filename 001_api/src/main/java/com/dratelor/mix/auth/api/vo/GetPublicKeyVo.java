package com.dratelor.mix.auth.api.vo;

import lombok.Data;

/**
 * Base64 X.509 RSA public key that the client encrypts the login password with.
 */
@Data
public class GetPublicKeyVo {

    private String publicKey;
}
