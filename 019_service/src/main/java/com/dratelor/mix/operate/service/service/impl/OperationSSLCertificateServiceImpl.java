/*
 * Answers a certificate download by returning a VO that holds only the SSL file path taken from
 * SSLCertificatetEnum. No file is read or checked here, so fetching the file is left to the caller
 * of download.
 */
package com.dratelor.mix.operate.service.service.impl;

import com.dratelor.mix.common.core.constant.SSLCertificatetEnum;
import com.dratelor.mix.operate.api.vo.OperationSSLCertificateVo;
import com.dratelor.mix.operate.service.service.OperationSSLCertificateService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OperationSSLCertificateServiceImpl implements OperationSSLCertificateService {

    private static final Logger log = LoggerFactory.getLogger(OperationSSLCertificateServiceImpl.class);


    @Override
    public OperationSSLCertificateVo download() {
        OperationSSLCertificateVo operationSSLCertificateVo = new OperationSSLCertificateVo();
        String path = SSLCertificatetEnum.SSL_FILE_PATH.getValue();
        operationSSLCertificateVo.setPath(path);
        return operationSSLCertificateVo;
    }

}
