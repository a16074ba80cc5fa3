/*
 * Declares one POST endpoint, v3/basic/dict/find_dict_item, which validates a FindDictItemBo body,
 * passes any constraint errors to the method in a BindingResult and returns a Result.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.dict.FindDictItemBo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("v3/basic/dict")
public interface DictResource {

    @PostMapping("/find_dict_item")
    public Result findDictItem(@RequestBody @Valid FindDictItemBo findDictItemBo, BindingResult bindingResult);
}
