package com.dratelor.mix.basic.service.service;

import com.dratelor.mix.basic.api.vo.dict.BasicDictItemVo;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;

import java.util.List;
import java.util.Map;

/**
 * 字典查询
 */
public interface DictService {
    /**
     * 获取所有字典项
     * 
     * @param dictGuid
     *            字典项guid
     * @return 字典值
     */
    List<BasicDictItem> getDictItem(String dictGuid);

    /**
     * 获取所有字典项
     * 
     * @param dictGuid
     *            字典项guid
     * @return 字典结果集
     */
    Map<String, String> getDictItemMap(String dictGuid);

    /**
     * 按类型获取字典项
     *
     * @param dictCode
     *            字典项编码
     * @param itemCode
     *            字典项编码
     * @return 字典值
     */
    List<BasicDictItem> getDictItem(String dictCode, String itemCode);

    /**
     * 查询对应的字典信息
     *
     * @param dictCode
     *            字典guid
     * @param itemValue
     *            字典值
     * @return 字典项信息
     */
    BasicDictItemVo queryItem(String dictCode, String itemValue);


}
