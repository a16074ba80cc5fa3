/*
 * REST controller for adding, updating, deleting, fetching, listing and paging areas. Each
 * endpoint hands its input to AreaService and wraps the answer in a success Result. Every endpoint
 * carries BacktrackLogAnn with an operation type. Add and update first pass their bo through
 * BeanHelper.beanAttributeValueTrim. The single-area lookup also reads the parent area to fill in
 * its name.
 */
package com.dratelor.mix.basic.service.resource.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.basic.api.bo.area.AreaQueryBo;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.api.bo.area.PageAreaBo;
import com.dratelor.mix.basic.api.bo.area.UpdateAreaBo;
import com.dratelor.mix.basic.api.resource.AreaResource;
import com.dratelor.mix.basic.feign.util.BeanHelper;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.basic.service.service.AreaService;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * @describe 区域接口
 */
@RestController
public class AreaResourceImpl extends BaseController implements AreaResource {

    @Autowired
    private AreaService areaService;

    /**
     * Add Area
     *
     * @param areaInsert The area insert object.
     * @param br         The binding result object.
     * @return Result
     */
    @Override
    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    public Result addArea(InsertAreaBo areaInsert, BindingResult br) {
        // The same bo object is saved right after this call, so any change the helper makes to its
        // attributes reaches the stored area.
        BeanHelper.beanAttributeValueTrim(areaInsert);
        return Result.success(areaService.save(areaInsert));
    }

    /**
     * Update Area
     *
     * @param areaUpdate The area update object.
     * @param br         The binding result object.
     * @return Result
     */
    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    public Result updateArea(UpdateAreaBo areaUpdate, BindingResult br) {
        // As in addArea, the helper runs on the bo before update reads it.
        BeanHelper.beanAttributeValueTrim(areaUpdate);
        return Result.success(areaService.update(areaUpdate));
    }

    @Override
    @BacktrackLogAnn(type = "delete", resourceName = "mix-basic")
    public Result deleteArea(@Valid DeleteAreaBo deleteAreaBo, BindingResult bindingResult) {
        return Result.success(areaService.delete(deleteAreaBo));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result get(String id) {
        BasicArea byId = areaService.getById(id);
        // A missing area ends the request with DATA_NOT_EXIST rather than a success with no data.
        if (null == byId) {
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }
        // The parent name is filled only when parentId is not blank. If the parent row is not
        // found, the name is left as it was and the area is still returned.
        if (byId != null && StrUtil.isNotBlank(byId.getParentId())) {
            // This is a second lookup by id, so one request reads at most two rows.
            BasicArea parentArea = areaService.getById(byId.getParentId());
            if (parentArea != null) {
                byId.setParentName(parentArea.getName());
            }
        }
        return Result.success(byId);
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result getAreasDeviceList(){
        // Returns the flat form of areas with their devices; getAreasDeviceTree below asks the
        // service for the tree form of the same data.
        return Result.success(areaService.getAllAreasAndDevices());
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result getAreasDeviceTree(){
        return Result.success(areaService.getAllAreasAndDevicesTree());
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result getAreasList(){
        // Sorts by depth and then by sort, both ascending. Shallower levels come first, and areas
        // at the same depth follow their sort value.
        return Result.success(areaService.list(new QueryWrapper<BasicArea>().orderByAsc("depth","sort")));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result query(AreaQueryBo areaQueryBo) {
        // The query bo goes to the service unchanged; this method adds no filtering of its own.
        return Result.success(areaService.query(areaQueryBo));
    }

    /**
     * Paging for area information
     *
     * @param searchAreaBo The search area object.
     * @return Result
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result areaPage(PageAreaBo searchAreaBo) {
        return Result.success(areaService.areaPage(searchAreaBo));
    }
}
