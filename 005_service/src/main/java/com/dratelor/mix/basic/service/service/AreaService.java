package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.bo.area.AddCascadeAreaBo;
import com.dratelor.mix.basic.api.bo.area.AreaQueryBo;
import com.dratelor.mix.basic.api.bo.area.DeleteAreaBo;
import com.dratelor.mix.basic.api.bo.area.InsertAreaBo;
import com.dratelor.mix.basic.api.bo.area.MoveAreaBo;
import com.dratelor.mix.basic.api.bo.area.PageAreaBo;
import com.dratelor.mix.basic.api.bo.area.UpdateAreaBo;
import com.dratelor.mix.basic.api.vo.AddCascadeAreaVo;
import com.dratelor.mix.basic.service.model.area.BasicArea;

import java.util.List;

/**
 * 区域服务
 */
public interface AreaService extends IService<BasicArea> {

    /**
     * 添加区域
     *
     * @param insertAreaBo
     *            插入参数
     */
    boolean save(InsertAreaBo insertAreaBo);

    /**
     * 级联创建域
     * @param addCascadeAreaBo
     * @return
     */
    AddCascadeAreaVo addBatchCascadeArea(AddCascadeAreaBo addCascadeAreaBo);

    /**
     * 修改区域
     * @param updateAreaBo
     *            更新对象
     */
    boolean update(UpdateAreaBo updateAreaBo);

    /**
     * 移动区域
     * @param moveAreaBo
     *            移动对象
     */
    Boolean move(MoveAreaBo moveAreaBo);

    /**
     * 查询全部区域
     *
     * @return 区域树形结构
     */
    List<BasicArea> getAllAreasAndDevices();

    /**
     * 根据删除参数对象删除指定区域
     *
     * @param deleteAreaBo
     *            删除参数对象
     */
    boolean delete(DeleteAreaBo deleteAreaBo);

    /**
     * old版按照类型返回类型
     * 根据域树分类查询域树
     * @return
     */
    List<BasicArea> getAllAreasAndDevicesTree();

    /**
     * old版根据判断是否存在某个角色
     * @param roleName
     * @return Boolean
     */
    Boolean hasRole(String roleName);

    /**
     * old版根据判断是否存在某些角色
     * @param roleName
     * @return Boolean
     */
    Boolean hasRole(List<String> roleName);

    /**
     * 根据域id 域名称 获取对应的域列表
     *
     * @param query
     *            查询参数
     * @return 结果
     */
    List<BasicArea> query(AreaQueryBo query);

    /**
     * 域分页
     *
     * @param pageBo
     *            查询参数
     * @return 结果
     */
    Page<BasicArea> areaPage(PageAreaBo pageBo);

    /**
     * 检查国标域编号是否存在
     *
     * @param divisionCode
     *            国标编号
     * @return 是否存在
     */
    boolean checkerDivisionCodeIsExist(String divisionCode);

    /**
     * 查询国标域
     *
     * @param guids
     *            国标域id列表
     * @return 国标域列表
     */
    List<BasicArea> queryGbArea(List<String> guids);

    /**
     * 查询当前主域里不存在的国标域
     *
     * @param domainId
     *            域Id
     * @return 结果
     */
    List<BasicArea> queryGbAreaNotExist(String domainId);

    /**
     * 查询当前主域里不存在的三方域
     *
     * @param domainId
     *            域Id
     * @return 结果
     */
    List<BasicArea> queryThirdAreaNotExist(String domainId);

    /**
     * 根据areaId获取子域列表
     * @param areaId
     * @return
     */
    List<BasicArea> getSubsetAreaList(String areaId);
}
