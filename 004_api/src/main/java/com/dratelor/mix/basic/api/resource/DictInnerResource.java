/*
 * Declares two POST endpoints under v3/inner/basic/dict for finding and querying dict items, each
 * returning a Result.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.dict.FindDictItemBo;
import com.dratelor.mix.basic.api.bo.dict.QueryDictItemBo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("v3/inner/basic/dict")
public interface DictInnerResource {

    /**
     * Takes the same FindDictItemBo as DictResource.findDictItem, but with no BindingResult a
     * failed validation raises an exception rather than reaching the method.
     */
    @PostMapping("/find_dict_item")
    public Result findDictItem(@RequestBody @Valid FindDictItemBo findDictItemBo);

    @PostMapping("/query/item")
    public Result queryItem(@RequestBody @Valid QueryDictItemBo queryDictItemBo);

}
