/*
 * Handles a device cache-update call by rebuilding only the area-channel tree through InitUtil,
 * leaving the area tree untouched. The id argument is not read.
 */
package com.dratelor.mix.upms.service.rabbit.Impl;

import com.dratelor.mix.upms.service.rabbit.CacheService;
import com.dratelor.mix.upms.service.rabbit.InitUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CacheUpdateDeviceServiceImpl implements CacheService {

    @Autowired
    InitUtil initUtil;

    public void deal(String id){
        initUtil.reGenerateAreaChannelTree();
    }
}
