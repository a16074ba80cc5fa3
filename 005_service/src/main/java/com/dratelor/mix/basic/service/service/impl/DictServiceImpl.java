/*
 * Serves dictionary items by group code with a Redis cache in front of the mapper. getDictItem
 * reads the group through getRedis, which on a miss loads it from the database and writes it to
 * Redis as a JSON string, and then transLang swaps each name for the English name when the
 * language is English. getDictItemMap builds on that list, while queryItem skips the cache and
 * reads the database directly.
 */
package com.dratelor.mix.basic.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.basic.api.vo.dict.BasicDictItemVo;
import com.dratelor.mix.basic.service.mapper.BasicDictItemMapper;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class DictServiceImpl implements DictService {
    private static final Logger log = LoggerFactory.getLogger(DictServiceImpl.class);

    /**
     * Cache key prefix; the group code status is stored under dict:group:status.
     */
    private final String DICT_REDIS = "dict:group:";

    @Autowired
    BasicDictItemMapper basicDictItemMapper;

    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public List<BasicDictItem> getDictItem(String groupCode) {
        // The language is taken from the current user.
        return this.getDictItem(groupCode, CurrentUserUtil.currentLang());
    }

    @Override
    public Map<String, String> getDictItemMap(String groupCode) {
        List<BasicDictItem> dictItemList = this.getDictItem(groupCode);
        if (CollectionUtil.isEmpty(dictItemList)) {
            return new HashMap<>();
        }
        // Two items with the same code keep the last one; a null name is kept as a null value.
        Map<String, String> dictItemMap = new HashMap<>();
        dictItemList.forEach(item -> dictItemMap.put(item.getCode(), item.getName()));
        return dictItemMap;
    }

    @Override
    public List<BasicDictItem> getDictItem(String groupCode, String currentLang) {
        List<BasicDictItem> items = this.getRedis(groupCode);

        // Translation runs after getRedis has already written any freshly loaded list to Redis,
        // and on a cache hit the list is newly parsed, so the cached JSON keeps the original
        // names.
        transLang(items, currentLang);

        return items;
    }

    private void transLang(List<BasicDictItem> items, String currentLang) {
        // A blank language, including one passed in by a caller, falls back to the current user's
        // language; the English check below ignores case.
        if (StringUtils.isBlank(currentLang)) {
            currentLang = CurrentUserUtil.currentLang();
        }
        //当当前登录用户语言为英文，将字典名称修改为英文名称
        if (LanguageTypeEnum.EN.getValue().equalsIgnoreCase(currentLang)) {
            if(CollectionUtil.isNotEmpty(items)){
                items.forEach(item-> item.setName(item.getNameEn()));
            }
        }
    }

    /**
     * 根据联查字典项
     * @param groupCode
     * @param code
     * @return
     */
    @Override
    public BasicDictItemVo queryItem(String groupCode, String code) {
        // Either argument null returns null, while a group with no matching code returns an empty
        // BasicDictItemVo rather than null.
        if(groupCode == null || code == null){
            return null;
        }
        BasicDictItemVo basicDictItemVo = new BasicDictItemVo();
        List<BasicDictItem> items = basicDictItemMapper.getItemListByCode(groupCode);
        if(CollectionUtil.isNotEmpty(items)){
            items.forEach(e ->{
                // Every match is copied in turn, so if several items share the code the last one
                // in the list wins.
                if(code.equals(e.getCode())){
                    BeanUtils.copyProperties(e,basicDictItemVo);
                }
            });
        }
        return basicDictItemVo;
    }
    private void putRedis(String groupCode, List<BasicDictItem> dictItems) {
        if (CollectionUtil.isNotEmpty(dictItems)) {
            // An empty or null list is never cached, so a group with no items goes to the database
            // on every call; the value is written without an expiry.
            redisTemplate.opsForValue().set(DICT_REDIS + groupCode, JSONObject.toJSONString(dictItems));
            log.info("dict put redis success ,group code is {}", groupCode);
        }

    }

    private List<BasicDictItem> getRedis(String groupCode) {

        Object basicDictItemObj = redisTemplate.opsForValue().get(DICT_REDIS + groupCode);
        List<BasicDictItem> items;
        if (basicDictItemObj != null) {
            // A hit is parsed back with fastjson from the JSON array text that putRedis wrote.
            items = JSONArray.parseArray(basicDictItemObj.toString(), BasicDictItem.class);
        } else {
            log.info("get redis dict item is null , group code is {}", groupCode);
            //查询数据库，
            items = basicDictItemMapper.getItemListByCode(groupCode);
            //放入缓存
            this.putRedis(groupCode, items);
        }
        return items;
    }
}
