package com.dratelor.mix.operate.service.service.impl;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dratelor.mix.common.core.support.result.Result;

import org.junit.jupiter.api.Test;

class OperationServerConfServiceImplTest {

    @Test
    void fingerprintLeavesSharedSuccessUntouched() {
        Result result = new OperationServerConfServiceImpl().getMacAddr();
        assertNotNull(result.getData());
        assertNull(Result.SUCCESS.getData());
    }
}
