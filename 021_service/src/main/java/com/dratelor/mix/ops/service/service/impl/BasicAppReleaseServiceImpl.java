/*
 * Implements app release storage over MyBatis-Plus, mostly through custom BasicAppReleaseMapper
 * statements, with the inherited getOne used for the current-release lookup. Writes force
 * forceUpdate to YES. Single-row writes throw MixException unless exactly one row changes.
 * Listings are paged by PageHelper, whose startPage must come right before the one mapper query it
 * pages.
 */
package com.dratelor.mix.ops.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.dratelor.mix.basic.api.constant.DeleteEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.util.FileUtils;
import com.dratelor.mix.ops.api.bo.program.AppTypeBo;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseAddBo;
import com.dratelor.mix.ops.api.bo.program.BasicAppReleaseBo;
import com.dratelor.mix.ops.api.bo.program.GetAppInfoBo;
import com.dratelor.mix.ops.api.bo.program.UpdateUpperBo;
import com.dratelor.mix.ops.api.bo.program.VersionBo;
import com.dratelor.mix.ops.api.constant.AppUpperEnum;
import com.dratelor.mix.ops.api.constant.ForceUpdateEnum;
import com.dratelor.mix.ops.api.vo.BasicAppReleaseAddVo;
import com.dratelor.mix.ops.api.vo.GetAppInfoVo;
import com.dratelor.mix.ops.service.mapper.BasicAppReleaseMapper;
import com.dratelor.mix.ops.service.model.BasicAppReleaseAdd;
import com.dratelor.mix.ops.service.service.BasicAppReleaseService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BasicAppReleaseServiceImpl extends ServiceImpl<BasicAppReleaseMapper, BasicAppReleaseAdd>
        implements BasicAppReleaseService {
    private static final Logger log = LoggerFactory.getLogger(BasicAppReleaseServiceImpl.class);

    @Resource
    private BasicAppReleaseMapper releaseMapper;

    /**
     * Joined to each stored download path by plain string concatenation, so any separator must
     * already be on the prefix or on the path.
     */
    @Value("${delete-file_prefix}")
    private String deleteFilePrefix;

    @Override
    public int insertProgram(BasicAppReleaseAddBo body) {
        BasicAppReleaseAdd basicAppReleaseAdd = new BasicAppReleaseAdd();
        // Overwrites the caller's forceUpdate on the incoming body before the copy, so every
        // inserted row stores YES whatever was sent.
        body.setForceUpdate(ForceUpdateEnum.YES.getCode());
        BeanUtils.copyProperties(body, basicAppReleaseAdd);
        return releaseMapper.insert(basicAppReleaseAdd);
    }

    @Override
    public int deleteProgram(List<String> ids) {
        //先根据ids查询下载位置
        List<String> diskFilePath = releaseMapper.queryDownloadPath(ids);
        // Stored files are removed first, outside any transaction, and then the rows are deleted.
        // An empty path list goes straight to the row delete.
        if (diskFilePath != null) {
            if (CollectionUtil.isNotEmpty(diskFilePath)) {
                for (String filePath : diskFilePath) {
                    FileUtils.delFile(deleteFilePrefix + filePath);
                }
            }
        }

        return releaseMapper.deleteProgram(ids);
    }

    @Override
    public int updateProgram(BasicAppReleaseBo body) {
        body.setForceUpdate(ForceUpdateEnum.YES.getCode());
        int i = releaseMapper.updateProgram(body);
        // Only exactly one updated row counts as success; an id that matches nothing (0 rows) or
        // several rows raises BASE_SERVER_UNKNOWN.
        if (i == 1) {
            return i;
        } else {
            throw new MixException(BusinessErrorEnum.BASE_SERVER_UNKNOWN);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int setUpper(UpdateUpperBo body) {
        Integer appType = body.getAppType();
        // setUppers runs for the whole app type before setUpper marks the chosen id. Both run in
        // one transaction, so if the second step does not change exactly one row, the thrown
        // exception rolls back the first as well.
        releaseMapper.setUppers(appType);
        String id = body.getId();
        int setUpper = releaseMapper.setUpper(id);
        if (setUpper == 1) {
            return setUpper;
        } else {
            throw new MixException(BusinessErrorEnum.BASE_SERVER_UNKNOWN);
        }
    }

    @Override
    public PageInfo<BasicAppReleaseAddVo> queryAppType(AppTypeBo bo) {
        // PageHelper pages only the next query on this thread, so nothing may run between this
        // call and the mapper call below.
        PageHelper.startPage(bo.getPageNum(), bo.getPageSize());
        List<BasicAppReleaseAddVo> basicDictGroupVoList = null;
        Integer app_type = bo.getAppType();

        if (app_type != null) {
            basicDictGroupVoList = releaseMapper.queryAppType(app_type);
        } else {
            basicDictGroupVoList = releaseMapper.queryAll();
        }
        // Built from the list PageHelper returned, so the PageInfo carries total and page counts
        // and not just this page's rows.
        PageInfo<BasicAppReleaseAddVo> basicDictGroupVoPageInfo = new PageInfo<>(basicDictGroupVoList);
        return basicDictGroupVoPageInfo;
    }

    @Override
    public GetAppInfoVo getAppInfo(GetAppInfoBo getAppInfoBo) {
        QueryWrapper<BasicAppReleaseAdd> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("app_type",getAppInfoBo.getAppType());
        queryWrapper.eq("upper", AppUpperEnum.UPPER.getCode());
        queryWrapper.eq("delete_status", DeleteEnum.NO.getCode());
        // Matches releases of the given type that are upper and not deleted. getOne with this
        // wrapper throws if more than one row matches, so each type may have at most one such
        // release.
        BasicAppReleaseAdd basicAppReleaseAdd = this.getOne(queryWrapper);
        // Converts by a JSON round trip that copies fields by name; when no row matches, the null
        // entity gives a null result.
        GetAppInfoVo getAppInfoVo = JSONObject.parseObject(JSON.toJSONString(basicAppReleaseAdd), GetAppInfoVo.class);
        return getAppInfoVo;
    }

    @Override
    public PageInfo<BasicAppReleaseAddVo> queryVersion(VersionBo bo) {
        PageHelper.startPage(bo.getPageNum(), bo.getPageSize());
        List<BasicAppReleaseAddVo> basicDictGroupVoList = null;
        String version = bo.getVersion();

        if (StringUtils.isNotBlank(version)) {
            basicDictGroupVoList = releaseMapper.queryVersion(version);
        } else {
            basicDictGroupVoList = releaseMapper.queryAll();
        }
        PageInfo<BasicAppReleaseAddVo> basicDictGroupVoPageInfo = new PageInfo<>(basicDictGroupVoList);
        return basicDictGroupVoPageInfo;
    }
}
