/*
 * Internal REST controller that returns one area by id, wrapped in a success Result.
 */
package com.dratelor.mix.basic.service.resource.impl;

import com.dratelor.mix.basic.api.resource.AreaInnerResource;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * @describe 区域管理
 */
@RestController
public class AreaInnerResourceImpl extends BaseController implements AreaInnerResource {

    @Autowired
    private AreaService areaService;

    @Override
    public Result get(String id) {
        // Whatever getById returns goes to Result.success without a null check, so a missing id is
        // not turned into an error here.
        return Result.success(areaService.getById(id));
    }
}
