/*
 * Manages registered apps whose secrets are stored only as salted PBKDF2 hashes. add creates a row
 * with a generated key, a fresh salt and the hash of secret plus salt, and hands back the plain
 * secret. get repeats that concatenation with the stored salt to check a caller's secret. The
 * secret-then-salt order must stay the same in both methods, or existing apps stop validating.
 */
package com.dratelor.mix.ops.service.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.password.PasswordUtil;
import com.dratelor.mix.common.core.util.Pbkdf2Util;
import com.dratelor.mix.ops.api.bo.app.AddOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.DeleteOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.GetOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.PageOpsAppBo;
import com.dratelor.mix.ops.api.util.AppKeySecretTools;
import com.dratelor.mix.ops.api.vo.OpsAppVo;
import com.dratelor.mix.ops.api.vo.PageOpsAppVo;
import com.dratelor.mix.ops.service.mapper.OpsAppMapper;
import com.dratelor.mix.ops.service.model.OpsApp;
import com.dratelor.mix.ops.service.service.OpsAppService;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OpsAppServiceImpl extends ServiceImpl<OpsAppMapper, OpsApp> implements OpsAppService {

	@Override
	@Transactional
	public OpsAppVo add(AddOpsAppBo addBo) {

		// 名称判重
		int count = this.count(new LambdaQueryWrapper<OpsApp>().eq(OpsApp::getName,addBo.getName()));
		// Names must be unique: any existing row with an equal name stops the add before any keys
		// are generated.
		if(count > 0){
			throw new MixException(BusinessErrorEnum.OPS_APP_NAME_EXIST);
		}

		OpsApp opsApp = new OpsApp();
		BeanUtils.copyProperties(addBo,opsApp);

		String appKey = AppKeySecretTools.genAppKey();
		String appSecret = AppKeySecretTools.genAppSecret();
		opsApp.setAppKey(appKey);

		// secret 与随机盐值拼接后进行Pbkdf2哈希，库中只保存哈希值和盐值
		String privateSalt = PasswordUtil.generatePrivateSalt();
		String pbkdfSecret = "";
		try {
			pbkdfSecret = Pbkdf2Util.createHash(appSecret + privateSalt);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
		opsApp.setSalt(privateSalt);
		opsApp.setAppSecret(pbkdfSecret);

		this.save(opsApp);
		OpsAppVo opsAppVo = new OpsAppVo();
		opsAppVo.setAppKey(appKey);
		// Only this response carries the plain secret; the stored row keeps just the hash and the
		// salt, so the secret cannot be read back later.
		opsAppVo.setAppSecret(appSecret);
		return opsAppVo;
	}

	@Override
	public IPage<PageOpsAppVo> queryByPage(PageOpsAppBo pageOpsAppBo) {

		LambdaQueryWrapper<OpsApp> queryWrapper = new LambdaQueryWrapper();

		if(StrUtil.isNotBlank(pageOpsAppBo.getName())){
			queryWrapper.like(OpsApp::getName, pageOpsAppBo.getName());
		}
		// The name filter is a substring match, applied only when the name is not blank; results
		// are ordered newest first by createTime.
		queryWrapper.orderByDesc(OpsApp::getCreateTime);

		IPage<OpsApp> opsAppIPage = this.page(new Page<OpsApp>(pageOpsAppBo.getPageNum(),pageOpsAppBo.getPageSize()),queryWrapper);

		// The value page starts with only current and size set; when the requested page has no
		// records, those are all it carries.
		IPage<PageOpsAppVo> voPage = new Page<>(opsAppIPage.getCurrent(),opsAppIPage.getSize());

		if (CollUtil.isNotEmpty(opsAppIPage.getRecords())){
			List<PageOpsAppVo> vos = opsAppIPage.getRecords().stream().map(opsApp ->{
				PageOpsAppVo pageOpsAppVo = new PageOpsAppVo();
				BeanUtils.copyProperties(opsApp,pageOpsAppVo);
				return pageOpsAppVo;
			}).collect(Collectors.toList());
			voPage.setRecords(vos);
			voPage.setTotal(opsAppIPage.getTotal());
			voPage.setPages(opsAppIPage.getPages());
			voPage.setSize(opsAppIPage.getSize());
			voPage.setCurrent(opsAppIPage.getCurrent());
		}

		return voPage;
	}

	@Override
	@Transactional
	public boolean delete(DeleteOpsAppBo deleteOpsAppBo) {
		// Removes every listed id in one call and returns the library's boolean success flag.
		return this.removeByIds(deleteOpsAppBo.getIds());
	}

	@Override
	public OpsApp get(GetOpsAppBo getOpsAppBo) {

		// Passing false makes getOne return the first match instead of throwing when several rows
		// share the key.
		OpsApp opsApp = this.getOne(new LambdaQueryWrapper<OpsApp>().eq(OpsApp::getAppKey,getOpsAppBo.getAppKey()),false);

		if(null != opsApp){
			// sk验证
			String salt = opsApp.getSalt();

			try {
				// Returns the row only if the supplied secret plus the stored salt hashes to the
				// stored value. A mismatch, an unknown key or a hashing exception all end in null.
				boolean validate = Pbkdf2Util.validate(getOpsAppBo.getAppSecret() + salt, opsApp.getAppSecret());
				if(!validate){
					return null;
				}
				return opsApp;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
		}

		return null;

	}
}
