/*
 * Internal endpoints for dictionary data. One of them returns the items of a dictionary code in
 * the requested language as value objects, and the other passes a group code and item code lookup
 * to DictService. Neither carries the backtrack-log annotation.
 */
package com.dratelor.mix.basic.service.resource.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.dratelor.mix.basic.api.bo.dict.FindDictItemBo;
import com.dratelor.mix.basic.api.bo.dict.QueryDictItemBo;
import com.dratelor.mix.basic.api.resource.DictInnerResource;
import com.dratelor.mix.basic.api.vo.dict.BasicDictItemVo;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DictInnerResourceImpl implements DictInnerResource {

    @Autowired
    DictService dictService;

    @Override
    public Result findDictItem(@Valid FindDictItemBo bo) {
        // Items are fetched by dictionary code and the caller's current language, so the same code
        // can give different items per language.
        List<BasicDictItem> itemList = dictService.getDictItem(bo.getCode(), bo.getCurrentLang());
        List<BasicDictItemVo> itemVoList = new ArrayList<>();
        // A null or empty service result gives an empty list instead of null.
        if (CollectionUtil.isNotEmpty(itemList)) {
            itemList.forEach(item -> {
                BasicDictItemVo basicDictItemVo = new BasicDictItemVo();
                BeanUtils.copyProperties(item, basicDictItemVo);
                // Id and group id are set explicitly after the bean copy, so the value object
                // always carries the entity's values for these two fields.
                basicDictItemVo.setId(item.getId());
                basicDictItemVo.setGroupId(item.getGroupId());
                itemVoList.add(basicDictItemVo);
            });
        }
        return Result.success(itemVoList);
    }

    @Override
    public Result queryItem(@Valid QueryDictItemBo bo) {
        return Result.success(dictService.queryItem(bo.getGroupCode(), bo.getItemCode()));
    }
}
