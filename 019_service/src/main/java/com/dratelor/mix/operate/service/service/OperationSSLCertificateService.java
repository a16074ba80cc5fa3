/*
 * Declares the SSL certificate download, which returns a view object for the certificate.
 */
package com.dratelor.mix.operate.service.service;

import com.dratelor.mix.operate.api.vo.OperationSSLCertificateVo;

public interface OperationSSLCertificateService {

    OperationSSLCertificateVo download();
}
