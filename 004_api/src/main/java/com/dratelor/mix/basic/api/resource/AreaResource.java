/*
 * Declares POST endpoints under v3/basic/area for adding, updating, deleting, fetching, listing,
 * querying and paging areas, each returning a Result. Add, update and delete validate their JSON
 * bodies, while query and page bind their bodies unchecked and the three list endpoints take no
 * input.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.area.AreaQueryBo;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.api.bo.area.PageAreaBo;
import com.dratelor.mix.basic.api.bo.area.UpdateAreaBo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("v3/basic/area")
public interface AreaResource {

    @PostMapping("/add")
    public Result addArea(@RequestBody @Valid InsertAreaBo insertAreaBo, BindingResult bindingResult);

    @PostMapping("/update")
    public Result updateArea(@RequestBody @Valid UpdateAreaBo updateAreaBo, BindingResult bindingResult);

    @PostMapping("/delete")
    public Result deleteArea(@RequestBody @Valid DeleteAreaBo deleteAreaBo, BindingResult bindingResult);

    /**
     * The id query parameter is required by default, so a request without it is rejected before
     * this method runs.
     */
    @PostMapping("/get")
    public Result get(@RequestParam String id);

    @PostMapping("/areas_device_list")
    public Result getAreasDeviceList();

    @PostMapping("/areas_channel_tree")
    public Result getAreasDeviceTree();

    @PostMapping("/areas_list")
    public Result getAreasList();

    @PostMapping("/query")
    public Result query(@RequestBody AreaQueryBo areaQueryBo);

    @PostMapping("/page")
    public Result areaPage(@RequestBody PageAreaBo pageAreaBo);

}
