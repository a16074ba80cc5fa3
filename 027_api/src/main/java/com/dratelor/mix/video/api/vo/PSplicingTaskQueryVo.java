package com.dratelor.mix.video.api.vo;

import lombok.Data;

/**
 * 拼接任务查询结果; queryTask returns a raw Result, so its data passes on untyped and no field is
 * read here.
 */
@Data
public class PSplicingTaskQueryVo {
}
