/*
 * Copies the system.langange property into a static field so static code such as CurrentUserUtil
 * can read it, and it stays null until Spring calls the setter.
 */
package com.dratelor.mix.common.core.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ConfigUtil {

    private static String myStaticValue;

    @Value("${system.langange}")
    public void setMyStaticValue(String value) {
        myStaticValue = value;
    }

    public static String getMyStaticValue() {
        return myStaticValue;
    }
}
