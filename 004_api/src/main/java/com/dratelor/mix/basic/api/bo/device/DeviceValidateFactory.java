/*
 * Defines empty marker interfaces that serve as bean-validation groups for the different ways of
 * adding or updating devices. It also builds wrappers that bind one group to the field being
 * checked and an add-method code. Each wrapper holds a getter over BasicDeviceBo, so shared
 * checking code can read ip or sn without knowing the device kind.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.function.Function;

import lombok.Data;

/**
 * 设备校验分组工厂
 *
 *
 */
public class DeviceValidateFactory {

    /**
     * onvif批量添加
     */
    public interface OnvifBatch {

    }
    /**
     * These constants hold the same Class objects that the Xws and CloudSee factories pass
     * directly.
     */
    public static final Class<OnvifBatch> ONVIF_BATCH_GROUP = OnvifBatch.class;
    public static final Class<CloudSeeBatch> CLOUD_SEE_BATCH_GROUP = CloudSeeBatch.class;
    public static final Class<XwsUpdateBatch> XWS_UPDATE_BATCH_GROUP = XwsUpdateBatch.class;

    /**
     * onvif校验
     */
    public static DeviceValidateWrapper createOnvifValidateWrapper() {
        // ONVIF devices are checked by ip, under add method 2.
        return new DeviceValidateWrapper(ONVIF_BATCH_GROUP, "ip", BasicDeviceBo::getIp, 2);
    }

    /**
     * xws设备校验
     */
    public static DeviceValidateWrapper createXwsValidateWrapper() {
        return new DeviceValidateWrapper(XwsUpdateBatch.class, "sn", BasicDeviceBo::getSn, 1);
    }

    /**
     * jvs设备校验
     */
    public static DeviceValidateFactory.DeviceValidateWrapper createCloudseeValidateWrapper() {
        // Cloud-see devices use the same sn check as Xws, but with their own group and add method
        // 4.
        return new DeviceValidateWrapper(DeviceValidateFactory.CloudSeeBatch.class, "sn", BasicDeviceBo::getSn, 4);
    }

    /**
     * 需要校验的设备信息包裹类
     */
    @Data
    public static class DeviceValidateWrapper {

        // 需要校验的类
        private Class<?> validateGroup;

        // 校验入网方式
        private Integer addMethod;

        // 校验字段名称
        private String validateColumnName;

        // 获取对应校验字段值
        private Function<BasicDeviceBo, String> validateColumnGet;

        /**
         * The arguments come in a different order from the fields: addMethod is last, so the
         * trailing number in each factory call is the add-method code.
         */
        public DeviceValidateWrapper(Class<?> validateGroup, String validateColumnName, Function<BasicDeviceBo, String> validateColumnGet, Integer addMethod) {
            this.validateGroup = validateGroup;
            this.validateColumnName = validateColumnName;
            this.validateColumnGet = validateColumnGet;
            this.addMethod = addMethod;
        }
    }

    public interface HaoWangHolo {
    }

    public interface HaoWangGB {
    }
    
    public interface PubCloud {
    }
   
    public interface PubGB {
    }

    public interface IPOnvifAdd {

    }

    public interface HKDHAdd {

    }

    public interface GBAdd {

    }

    public interface CloudSingleAdd {
    }

    public interface XwsUpdateBatch {
    }

    public interface CloudSeeBatch {
    }

    /**
     * 单个修改设备
     */
    public interface SingleUpdate {

    }
}
