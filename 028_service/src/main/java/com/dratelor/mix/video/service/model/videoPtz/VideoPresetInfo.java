package com.dratelor.mix.video.service.model.videoPtz;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.handlers.JacksonTypeHandler;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;

/**
 * 预置点信息
 **/
@Data
@TableName(value = "video_preset_info",autoResultMap = true)
public class VideoPresetInfo extends CommonModel {
	/**
	 * 设备sn
	 */
	private String deviceSn;
	/**
	 * 预置点序号（不是预置点ID）
	 */
	private Integer serialNumber;
	/**
	 * 预置点名称
	 */
	private String presetName;
	/**
	 * 预置点ID
	 */
	private Integer presetId;
	/**
	 * 守望信息
	 **/
	@TableField(value = "guard_info",typeHandler = JacksonTypeHandler.class)
	private GuardInfo guardInfo;

}
