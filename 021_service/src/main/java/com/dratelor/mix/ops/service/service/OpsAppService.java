/*
 * Service contract for registered apps stored as OpsApp rows. Creating an app issues a key and a
 * secret, and lookups take a key plus a secret, so callers authenticate through get.
 */
package com.dratelor.mix.ops.service.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.ops.api.bo.app.AddOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.DeleteOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.GetOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.PageOpsAppBo;
import com.dratelor.mix.ops.api.vo.OpsAppVo;
import com.dratelor.mix.ops.api.vo.PageOpsAppVo;
import com.dratelor.mix.ops.service.model.OpsApp;

/**
 * The inherited IService methods work on the same rows without any secret check.
 */
public interface OpsAppService extends IService<OpsApp> {


	/**
	 * 添加
	 * @param addBo
	 * @return
	 */
	OpsAppVo add(AddOpsAppBo addBo);

	/**
	 * 分页查询
	 * @param pageOpsAppBo
	 * @return
	 */
	IPage<PageOpsAppVo> queryByPage(PageOpsAppBo pageOpsAppBo);

	/**
	 * 删除
	 * @param deleteOpsAppBo
	 * @return
	 */
	boolean delete(DeleteOpsAppBo deleteOpsAppBo);

	/**
	 * 查看详情
	 * @param getOpsAppBo
	 * @return
	 */
	OpsApp get(GetOpsAppBo getOpsAppBo);
}
