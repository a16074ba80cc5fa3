package com.dratelor.mix.common.core.exception;

import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

public enum PassErrorEnum {
    DEVICE_DOES_NOT_EXIST(1001,"","设备不存在"),
    DEVICE_ALREADY_EXISTS(1002,"","设备已存在"),
    THE_INPUT_PARAMETER_IS_INVALID(1003,"","输入参数不合法"),
    NOT_AVAILABLE_DWG(1004,"","没有可用的DGW"),
    THE_OPERATION_FAILED_DUE_TO_OTHER_REASONS(1005,"","其他原因导致操作失败"),
    PCG_RESPOND_FAULT(1153,"pcg respond fault","下级平台不在线，操作失败")
    ;

    ;

    private Integer code;

    private String msgEn;

    private String msgZh;

    /**
     * Returns the Chinese message of the matching code, or "" when nothing matches, including for
     * a null code.
     */
    public static String getMessage(Integer code){
        for(PassErrorEnum value: values()){
            if(value.getCode().equals(code)){
                return value.getMsgZh();
            }
        }
        return "";
    }

    /**
     * Returns null for an unknown code, so callers must check the result before using it.
     */
    public static PassErrorEnum getCloudErrorEnum(int code){
        for(PassErrorEnum e: values()){
            if(e.getCode().intValue() == code){
                return e;
            }
        }
        return null;
    }
    /**
     * This method always throws. A known code takes the enum's own message: English when the
     * current language equals EN ignoring case (the caller's msg when that English text is
     * empty), Chinese otherwise. An unknown code keeps the
     * caller's msg. A null code fails with NullPointerException when it is unboxed.
     */
    public static void transLanguage(Integer code, String msg){
        PassErrorEnum passErrorEnum = PassErrorEnum.getCloudErrorEnum(code);
        if(passErrorEnum!=null){
            if (LanguageTypeEnum.EN.getValue().equalsIgnoreCase(CurrentUserUtil.currentLang())){
                throw new MixException(passErrorEnum.getCode(), passErrorEnum.getMsgEn() == null || passErrorEnum.getMsgEn().isEmpty() ? msg : passErrorEnum.getMsgEn());
            }else {
                throw new MixException(passErrorEnum.getCode(), passErrorEnum.getMsgZh());
            }
        }else{
            throw new MixException(code,msg);
        }
    }


    public Integer getCode() {
        return code;
    }

    public String getMsgEn() {
        return msgEn;
    }

    public String getMsgZh() {
        return msgZh;
    }

    PassErrorEnum(Integer code, String msgEn, String msgZh) {
        this.code = code;
        this.msgEn = msgEn;
        this.msgZh = msgZh;
    }

    PassErrorEnum() {
    }
}
