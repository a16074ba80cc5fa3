/*
 * Maps a login-type key to the bean that handles that kind of login, so callers can choose a login
 * implementation by string. Spring calls setApplicationContext while it creates this component,
 * which fills the map before getInstance is used.
 */
package com.dratelor.mix.auth.service.service.login.factory;

import com.dratelor.mix.auth.service.service.login.UserLoginService;
import com.dratelor.mix.auth.service.service.login.strategy.UsernameLoginServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class LoginStrategyFactory implements ApplicationContextAware {
    private Map<String, UserLoginService> LOGIN_TYPE_MAP = new HashMap<>();

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The bean is fetched from the context by its class, and this is the only key the map ever
        // receives.
        LOGIN_TYPE_MAP.put("USERNAME_PASSWORD", applicationContext.getBean(UsernameLoginServiceImpl.class));
    }

    public UserLoginService getInstance(String loginType){
        // Lookup is exact and case-sensitive, and any key other than "USERNAME_PASSWORD" yields
        // null, which callers must handle.
        return LOGIN_TYPE_MAP.get(loginType);
    }
}
