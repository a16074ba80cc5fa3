/*
 * Masks sensitive values in log output when Logback uses this as a message converter. The
 * formatted message is passed in list order through a fixed static list of rules, each built from
 * a regex pattern and a replacement string such as $1$2****. The list is filled once in the static
 * block and is shared by every converter instance and by callers of getConfigList.
 */
package com.dratelor.mix.common.core.logback;

import ch.qos.logback.classic.pattern.MessageConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 敏感信息处理
 */
public class SensitiveConverterMessageConverter extends MessageConverter {

    private static final Logger log = LoggerFactory.getLogger(SensitiveConverterMessageConverter.class);

    /**
     * Rules run in list order, and each rule works on the previous rule's output, so the position
     * of a new rule decides what text it sees.
     */
    private static List<RuleConfig> configList = new ArrayList<>();

    static {
        //配置手机号码
        configList.add(new RuleConfig("(\"mobile\")(:\")(\\w{3})(\\w{4})(\\w{4})*(\")","$1$2$3****$5$6"));
        //配置token
        configList.add(new RuleConfig("(X-Token|token)(:|=)(.*)","$1$2****"));
        //配置密码password
        configList.add(new RuleConfig("(password)(=)(\\w+.*?\\w+)","$1$2****"));
        //配置密码,:|=为分隔符
        configList.add(new RuleConfig("(\".*?password.*?\"|\".*?Password.*?\"|\"aesKey\"|\"validateCode\"|\"refreshToken\"|\"salt\"|\"token\"|\"identifier\"|\"credential\"|\"appSecret\"|\"service_download_token\"|\"serviceDownloadToken\")(:|=)(.*)","$1$2****"));
        //配置密码，:|=为分隔符
        configList.add(new RuleConfig("(password|sipAuthPassword|validateCode|key|password|salt|identifier|credential|token|loginPassword|appSecret|aesKey|sipServerPassword|loginPassword|Secret|service_download_token|serviceDownloadToken|originPassword|newPassword)(:|=)(.*)","$1$2****"));
        //配置Secret
        configList.add(new RuleConfig("(Secret)([^,]*)","$1...."));
        //配置aesKey
        configList.add(new RuleConfig("(\"aesKey\")(:\")([^\"]*)(\")","$1$2****$4"));
        //配置idNum
        configList.add(new RuleConfig("(\"idNum\")(:\")(\\w{3})(\\w{1,})(\\w{4})(\")","$1$2$3*********$5$6"));
        //配置邮箱
        configList.add(new RuleConfig("(\"email\")(:\")(\\w+)(\\@)(\\w+)(\\.)(\\w+)(\")","$1$2****$4$5$6$7$8"));
        //配置私钥
        configList.add(new RuleConfig("(privateKeyStr)(:|=)(.*)","$1$2****"));
        //配置Bearer
        configList.add(new RuleConfig("(Authorization:[ ]Bearer[ ])(.*)","$1*****"));
    }

    @Override
    public String convert(ILoggingEvent event) {
        return doConvert(event);
    }

    private String doConvert(ILoggingEvent event) {
        // Starts from the message with its {} arguments already filled in, so values passed as
        // logging arguments are masked as well.
        String result = event.getFormattedMessage();
        if(configList!=null) {
            // Each apply result replaces result, so the text returned is the output of the last
            // rule.
            for(RuleConfig ruleConfig : configList) {
                result = ruleConfig.apply(result);
            }
        } else {
            result = super.convert(event);
        }
        return result;
    }

    /**
     * 获取配置的规则完整列表
     * */
    public static List<RuleConfig> getConfigList() {
        // Returns the live list, not a copy, so a rule added by a caller changes the masking of
        // every later log line.
        return configList;
    }
}
