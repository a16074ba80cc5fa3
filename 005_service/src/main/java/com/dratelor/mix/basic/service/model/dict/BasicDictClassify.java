package com.dratelor.mix.basic.service.model.dict;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 字典分类 (entity of BasicDictClassifyMapper, which nothing calls).
 */
@Data
@TableName("basic_dict_classify")
public class BasicDictClassify {

    private String id;
}
