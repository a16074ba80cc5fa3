/*
 * Converts a list of patrol preset objects to and from a JSON string kept in a VARCHAR column.
 * MyBatis-Plus calls parse when it reads a row and toJson when it writes one.
 */
package com.dratelor.mix.video.service.handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.baomidou.mybatisplus.extension.handlers.AbstractJsonTypeHandler;
import com.dratelor.mix.video.service.model.videoPtz.PatrolPresetInfoPo;

import java.util.List;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

/**
 * @ClassName:PatrolPresetJsonTypeHandler
 * @Description：巡航预置位列表 JSON 类型处理器
 * 1、自定义JSON类型处理器，继承 AbstractJsonTypeHandler<T> 类
 * 2、@MappedJdbcTypes(JdbcType.VARCHAR) jdbcType 为 VARCHAR
 */
@MappedTypes(Object.class)
@MappedJdbcTypes(JdbcType.VARCHAR)
public class PatrolPresetJsonTypeHandler extends AbstractJsonTypeHandler<List<PatrolPresetInfoPo>> {

    @Override
    protected List<PatrolPresetInfoPo> parse(String json) {
        // The anonymous TypeReference keeps the generic element type, so fastjson builds
        // PatrolPresetInfoPo elements rather than plain JSON objects. The empty Feature array adds
        // no parser options.
        List<PatrolPresetInfoPo> patrolPresetInfoPos =
                JSONArray.parseObject(json, new TypeReference<List<PatrolPresetInfoPo>>() {
        }, new Feature[0]);

        return patrolPresetInfoPos;
    }

    @Override
    protected String toJson(List<PatrolPresetInfoPo> obj) {
        return JSONArray.toJSONString(obj);
    }
}
