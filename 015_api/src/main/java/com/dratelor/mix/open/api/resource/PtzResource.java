/*
 * Declares POST endpoints under /v3/open/ptz that read PTZ abilities, movement state and presets,
 * start and stop movement and focus, locate a preset and zoom a zone. Reads and stops take a
 * QueryBasePtzBo wrapper, while starts and preset location take a BasePtzBo, each typed by an
 * operation-specific body. Zone zoom takes its own PtzZoomZoneBo instead of a wrapper. Every
 * response is a Result typed with the matching Vo.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.ptz.BasePtzBo;
import com.dratelor.mix.open.api.bo.ptz.PtzAbilityGetBo;
import com.dratelor.mix.open.api.bo.ptz.PtzFiStartBo;
import com.dratelor.mix.open.api.bo.ptz.PtzFiStopBo;
import com.dratelor.mix.open.api.bo.ptz.PtzMoveStartBo;
import com.dratelor.mix.open.api.bo.ptz.PtzMoveStatGetBo;
import com.dratelor.mix.open.api.bo.ptz.PtzMoveStopBo;
import com.dratelor.mix.open.api.bo.ptz.PtzPresetLocateBo;
import com.dratelor.mix.open.api.bo.ptz.PtzPresetsGetBo;
import com.dratelor.mix.open.api.bo.ptz.PtzZoomZoneBo;
import com.dratelor.mix.open.api.bo.ptz.QueryBasePtzBo;
import com.dratelor.mix.open.api.vo.ptz.GetPtzAbilityVo;
import com.dratelor.mix.open.api.vo.ptz.PtzFiStartVo;
import com.dratelor.mix.open.api.vo.ptz.PtzFiStopVo;
import com.dratelor.mix.open.api.vo.ptz.PtzMoveStartVo;
import com.dratelor.mix.open.api.vo.ptz.PtzMoveStatGetVo;
import com.dratelor.mix.open.api.vo.ptz.PtzMoveStopVo;
import com.dratelor.mix.open.api.vo.ptz.PtzPresetLocateVo;
import com.dratelor.mix.open.api.vo.ptz.PtzPresetsGetVo;
import com.dratelor.mix.open.api.vo.ptz.PtzZoomZoneVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/ptz")
public interface PtzResource {

    /**
     * 获取PTZ功能
     */
    @PostMapping(value = "/ptz_ability_get")
    Result<GetPtzAbilityVo> ptzAbilityGet(@RequestBody @Valid QueryBasePtzBo<PtzAbilityGetBo> queryBasePtzBo, BindingResult bindingResult);

    /**
     * 获取PTZ移动状态
     */
    @PostMapping(value = "/ptz_move_stat_get")
    Result<PtzMoveStatGetVo> ptzMoveStatGet(@RequestBody @Valid QueryBasePtzBo<PtzMoveStatGetBo> queryBasePtzBo, BindingResult bindingResult);

    /**
     * PTZ开始移动
     */
    @PostMapping(value = "/ptz_move_start")
    Result<PtzMoveStartVo> ptzMoveStart(@RequestBody @Valid BasePtzBo<PtzMoveStartBo> basePtzBo, BindingResult bindingResult);

    /**
     * PTZ停止移动
     */
    @PostMapping(value = "/ptz_move_stop")
    Result<PtzMoveStopVo> ptzMoveStop(@RequestBody @Valid QueryBasePtzBo<PtzMoveStopBo> queryBasePtzBo, BindingResult bindingResult);

    /**
     * PTZ开始聚焦
     */
    @PostMapping(value = "/ptz_fi_start")
    Result<PtzFiStartVo> ptzFiStart(@RequestBody @Valid BasePtzBo<PtzFiStartBo> basePtzBo, BindingResult bindingResult);

    /**
     * PTZ停止聚焦
     */
    @PostMapping(value = "/ptz_fi_stop")
    Result<PtzFiStopVo> ptzFiStop(@RequestBody @Valid QueryBasePtzBo<PtzFiStopBo> queryBasePtzBo, BindingResult bindingResult);

    /**
     * PTZ定位预置点
     */
    @PostMapping(value = "/ptz_preset_locate")
    Result<PtzPresetLocateVo> ptzPresetLocate(@RequestBody @Valid BasePtzBo<PtzPresetLocateBo> basePtzBo, BindingResult bindingResult);

    /**
     * PTZ查询预置点
     */
    @PostMapping(value = "/ptz_presets_get")
    Result<PtzPresetsGetVo> ptzPresetsGet(@RequestBody @Valid QueryBasePtzBo<PtzPresetsGetBo> queryBasePtzBo, BindingResult bindingResult);

    /**
     * PTZ区域放大缩小
     */
    @PostMapping(value = "/ptz_zoom_zone")
    Result<PtzZoomZoneVo> ptzZoomZone(@RequestBody @Valid PtzZoomZoneBo ptzZoomZoneBo, BindingResult bindingResult);

}
