/*
 * Lists device power entries ordered by the sort column, optionally narrowed to one classify, and
 * for an English request locale replaces each entry's name with its English name before returning.
 */
package com.dratelor.mix.basic.service.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.ListDevicePowerBo;
import com.dratelor.mix.basic.service.mapper.DevicePowerMapper;
import com.dratelor.mix.basic.service.model.DevicePower;
import com.dratelor.mix.basic.service.service.DevicePowerService;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

@Service
public class DevicePowerServiceImpl extends ServiceImpl<DevicePowerMapper, DevicePower> implements DevicePowerService {
    @Autowired
    private DevicePowerMapper devicePowerMapper;

    @Override
    public List<DevicePower> list(ListDevicePowerBo listDevicePowerBo) {
        // A blank classify drops the equality condition, so all rows come back; a null
        // listDevicePowerBo throws NullPointerException here.
        QueryWrapper<DevicePower> queryWrapper = new QueryWrapper<DevicePower>()
                .eq(StringUtils.isNotBlank(listDevicePowerBo.getClassify()), "classify", listDevicePowerBo.getClassify())
                .orderByAsc("sort");
        List<DevicePower> devicePowerList = devicePowerMapper.selectList(queryWrapper);
        // 英文
        if (Locale.US.getLanguage().equals(LocaleContextHolder.getLocale().getLanguage())) {
            // Locale.US.getLanguage() is "en", so any English locale, such as en_GB, takes this
            // branch; the entities are changed in place, and a null nameEn leaves name null.
            devicePowerList.forEach(x -> {
                x.setName(x.getNameEn());
            });
        }
        return devicePowerList;
    }
}
