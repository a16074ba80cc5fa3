package com.dratelor.mix.video.service.resource.impl;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.video.api.bo.water.VideoWaterMarkBo;
import com.dratelor.mix.video.api.resource.VideoWaterMarkResource;
import com.dratelor.mix.video.api.vo.VideoWaterMarkVo;
import com.dratelor.mix.video.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.bo.ImageUrl;
import com.dratelor.mix.video.service.feign.bo.ServiceImageUrlBo;
import com.dratelor.mix.video.service.mapper.water.VideoWaterMarkMapper;
import com.dratelor.mix.video.service.model.water.VideoWaterMark;

import java.util.Arrays;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 水印管理
 *
 */
@RestController
@Slf4j
public class VideoWaterMarkResourceImpl extends BaseController implements VideoWaterMarkResource {

    @Autowired
    VideoWaterMarkMapper videoWaterMarkMapper;
    @Autowired
    MiddleFeignClient middleFeignClient;

    /**
     * 获取水印配置
     *
     * @return Result {@link VideoWaterMarkVo}
     * @throws Exception
     */
    @Override
    public Result getWaterMarkConfig() throws Exception {
        // The watermark configuration is a single row with id "1", and updateWaterMarkConfig
        // writes to that same id.
        VideoWaterMark waterMark = videoWaterMarkMapper.selectById("1");
        VideoWaterMarkVo vo = new VideoWaterMarkVo();
        // The properties are copied first and then overwritten: pictureDownUrl keeps the stored
        // value, while pictureUrl is replaced below by the resolved access URL.
        BeanUtils.copyProperties(waterMark, vo);
        //获取图片下载路径
        vo.setPictureDownUrl(waterMark.getPictureUrl());
        //获取图片访问路径
        String pictureUrl = vo.getPictureUrl();
        // A blank stored URL is left as it is, and no remote call is made.
        if (StringUtils.isNotBlank(pictureUrl)) {
            vo.setPictureUrl(getImage(vo));
        }
        return Result.success(vo);
    }

    /**
     * Resolves the stored picture path through the middle service under the "watermark" type. It
     * returns the data (the image as Base64) of a successful Result, or null when the result is null,
     * the code is not success or the data is null, so pictureUrl can end up null.
     */
    private String getImage(VideoWaterMarkVo vo) {
        ImageUrl imageUrl = new ImageUrl("1", vo.getPictureUrl());
        ServiceImageUrlBo bo = new ServiceImageUrlBo("watermark", Arrays.asList(imageUrl));
        log.info("【Get images】 param is {}", JSONUtil.toJsonStr(bo));
        Result<String> serviceImageUrl = middleFeignClient.getServiceImageUrl(bo);
        if (serviceImageUrl != null && Result.SUCCESS.getCode().equals(serviceImageUrl.getCode()) && serviceImageUrl.getData() != null) {
            return serviceImageUrl.getData();
        }
        return null;
    }

    /**
     * 更新水印配置
     *
     * @param waterMarkBo 水印配置对象 {@link VideoWaterMarkBo}
     * @return 更新条数
     */
    @Override
    @BacktrackLogAnn(type = "update", resourceName = "mix-business")
    public Result updateWaterMarkConfig(@Valid VideoWaterMarkBo waterMarkBo) {

        VideoWaterMark waterMark = new VideoWaterMark();
        BeanUtils.copyProperties(waterMarkBo, waterMark);
        // This always targets the single config row, and any id in the request body is ignored.
        // The returned count is 0 when that row does not exist.
        waterMark.setId("1");
        waterMark.setUpdateUser(CurrentUserUtil.currentUserId());

        int updateById = videoWaterMarkMapper.updateById(waterMark);
        return Result.success(updateById);
    }

}
