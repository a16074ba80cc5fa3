/*
 * Picks the PTZ control processor for a control type string. When Spring hands over the
 * application context, setApplicationContext looks up six processor beans and stores them in a
 * static map keyed by type names; getPtzControlStrategy then returns the processor for the first
 * key contained in the requested type, or the default processor when none is. The static map is
 * shared by all callers and is empty until Spring has called setApplicationContext, so a lookup
 * before that returns null.
 */
package com.dratelor.mix.video.service.service.ptzcontrol;

import com.dratelor.mix.video.service.service.ptzcontrol.processor.PtzDefaultControlServiceImpl;
import com.dratelor.mix.video.service.service.ptzcontrol.processor.PtzFiControlServiceImpl;
import com.dratelor.mix.video.service.service.ptzcontrol.processor.PtzGuardControlServiceImpl;
import com.dratelor.mix.video.service.service.ptzcontrol.processor.PtzMoveControlServiceImpl;
import com.dratelor.mix.video.service.service.ptzcontrol.processor.PtzPatrolControlServiceImpl;
import com.dratelor.mix.video.service.service.ptzcontrol.processor.PtzPresetControlServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 云台控制处理工厂
 *
 **/
@Component
public class PtzControlStrategyFactory implements ApplicationContextAware {

    /**
     * 预置点
     */
    private static final String PTZ_PRESET = "ptz_preset";
    /**
     * 巡航
     */
    private static final String PTZ_PATROL = "ptz_patrol";
    /**
     * 默认
     */
    private static final String PTZ_PATROL_DEFAULT = "ptz_patrol_default";
    /**
     * 调整云台镜头
     */
    private static final String PTZ_FI = "ptz_fi";
    /**
     * 上下左右移动
     */
    private static final String PTZ_MOVE = "ptz_move";
    /**
     * 调整云台镜头
     */
    private static final String PUB_PTZ_FI = "pub_ptz_fi";
    /**
     * 上下左右移动
     */
    private static final String PUB_PTZ_MOVE = "pub_ptz_move";
    /**
     * 调整云台镜头
     */
    private static final String HAO_PTZ_FI = "hao_ptz_fi";
    /**
     * 上下左右移动
     */
    private static final String HAO_PTZ_MOVE = "hao_ptz_move";

    /**
     * 守望
     */
    private static final String PTZ_GUARD = "ptz_guard";

    /**
     * 服务列表
     */
    private static Map<String, PtzControlService> PTZ_CONTROL_STRATEGY_MAP = new HashMap<>();

    /**
     * Matching is by substring, not equality: "ptz_preset_goto" contains "ptz_preset" and gets the
     * preset processor, while "ptz_zoom" contains no key and gets the default one. ptzControlType
     * must not be null, because contains is called on it.
     */
    public static PtzControlService getPtzControlStrategy(String ptzControlType) {
        // HashMap keeps no fixed key order, so when a type contains more than one key, the order
        // of the puts below does not decide which processor is returned.
        Set<String> mapkey = PTZ_CONTROL_STRATEGY_MAP.keySet();
        //优先匹配指定的服务，如果没有默认走默认的服务类
        for (String keyStr : mapkey) {
            if (ptzControlType.contains(keyStr)) {
                PtzControlService ptzControlService = PTZ_CONTROL_STRATEGY_MAP.get(keyStr);
                return ptzControlService;
            }
        }
        // Reached only when no key is a substring of the type.
        return PTZ_CONTROL_STRATEGY_MAP.get(PTZ_PATROL_DEFAULT);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // getBean throws a BeansException if a processor bean is absent, and it propagates out of
        // this callback.
        PTZ_CONTROL_STRATEGY_MAP.put(PTZ_PRESET, (PtzPresetControlServiceImpl) applicationContext.getBean(PtzPresetControlServiceImpl.class));
        PTZ_CONTROL_STRATEGY_MAP.put(PTZ_PATROL, (PtzPatrolControlServiceImpl) applicationContext.getBean(PtzPatrolControlServiceImpl.class));
        PTZ_CONTROL_STRATEGY_MAP.put(PTZ_FI, (PtzFiControlServiceImpl) applicationContext.getBean(PtzFiControlServiceImpl.class));
        PTZ_CONTROL_STRATEGY_MAP.put(PTZ_MOVE, (PtzMoveControlServiceImpl) applicationContext.getBean(PtzMoveControlServiceImpl.class));
        PTZ_CONTROL_STRATEGY_MAP.put(PTZ_GUARD, (PtzGuardControlServiceImpl) applicationContext.getBean(PtzGuardControlServiceImpl.class));
        //使用ptz_patrol_default
        PTZ_CONTROL_STRATEGY_MAP.put(PTZ_PATROL_DEFAULT, (PtzDefaultControlServiceImpl) applicationContext.getBean(PtzDefaultControlServiceImpl.class));
    }
}
