package com.dratelor.mix.video.service.model.water;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;

/**
 * 视频水印配置
 **/
@Data
@TableName("video_watermark_config")
public class VideoWaterMark extends CommonModel {
	/**
	 * 是否启用
	 */
	private Integer isUse;

	/**
	 * 图片地址
	 */
	private String pictureUrl;
	/**
	 * 图片位置
	 */
	private String pictureLocation;
}
