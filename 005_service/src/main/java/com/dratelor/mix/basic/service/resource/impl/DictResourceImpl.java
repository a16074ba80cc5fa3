/*
 * A public endpoint that returns a dictionary code's items in the caller's language as value
 * objects. It has the same mapping as the internal dictionary endpoint, but takes a BindingResult
 * and is wrapped by the backtrack-log annotation.
 */
package com.dratelor.mix.basic.service.resource.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.dratelor.mix.basic.api.bo.dict.FindDictItemBo;
import com.dratelor.mix.basic.api.resource.DictResource;
import com.dratelor.mix.basic.api.vo.dict.BasicDictItemVo;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DictResourceImpl implements DictResource {

    @Autowired
    DictService dictService;

    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    @Override
    public Result findDictItem(@Valid FindDictItemBo bo, BindingResult bindingResult) {
        // The lookup uses both the code and the current language from the request.
        List<BasicDictItem> itemList = dictService.getDictItem(bo.getCode(), bo.getCurrentLang());
        List<BasicDictItemVo> itemVoList = new ArrayList<>();
        // An empty or null item list results in an empty list in the success result.
        if (CollectionUtil.isNotEmpty(itemList)) {
            itemList.forEach(item -> {
                BasicDictItemVo basicDictItemVo = new BasicDictItemVo();
                BeanUtils.copyProperties(item, basicDictItemVo);
                // After the copy, id and group id are written directly from the entity onto the
                // value object.
                basicDictItemVo.setId(item.getId());
                basicDictItemVo.setGroupId(item.getGroupId());
                itemVoList.add(basicDictItemVo);
            });
        }
        return Result.success(itemVoList);
    }
}
