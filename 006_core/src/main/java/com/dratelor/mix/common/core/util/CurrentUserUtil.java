/*
 * Keeps the caller's identity in a per-thread CurrentInfo, so code later on the same thread can
 * read it without passing it along. Readers return null when nothing is stored. Setters go through
 * currentInfo(), which first creates a default system-user record, so a partial update keeps the
 * other fields. Entries must be removed when the work ends, because pooled threads keep them.
 */
package com.dratelor.mix.common.core.util;

import com.dratelor.mix.common.core.constant.OpenEnum;

import lombok.Data;
import lombok.experimental.Accessors;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Description: Current user information
 */
@Slf4j
public class CurrentUserUtil {

      /**
       * Mutable holder for one thread's user, with chained setters that return the instance, as
       * setCurrentUser uses.
       */
      @Data
      @Accessors(chain = true)
      public static class CurrentInfo {
            /**
             * Together with userName, this defaults to the system user from
             * OpenEnum.USER_SYSTEM_INFO, so a fresh record is attributed to it until it is
             * overwritten.
             */
            private String userId = OpenEnum.USER_SYSTEM_INFO.getCode();

            private Integer level = 1;

            private String language;

            private String userName = OpenEnum.USER_SYSTEM_INFO.getValue();

            private String appId;

            public CurrentInfo() {
            }

            /**
             * Sets only the id and level; language and appId stay null and userName keeps the
             * system default.
             */
            public CurrentInfo(String userId, Integer level) {
                  this.userId = userId;
                  this.level = level;
            }

            public CurrentInfo(String userId, Integer level, String language, String userName) {
                  this(userId, level, language, userName, null);
            }

            public CurrentInfo(String userId, Integer level, String language, String userName, String appId) {
                  this.userId = userId;
                  this.level = level;
                  this.language = language;
                  this.userName = userName;
                  this.appId = appId;
            }
      }

      final static ThreadLocal<CurrentInfo> CURRENT = new ThreadLocal<>();

      public static String currentUserId() {
            CurrentInfo currentInfo = CURRENT.get();
            if (currentInfo == null) {
                  return null;
            } else {
                  return currentInfo.getUserId();
            }
      }

      public static Integer currentUserLevel() {
            CurrentInfo currentInfo = CURRENT.get();
            if (currentInfo == null) {
                  return null;
            } else {
                  return currentInfo.getLevel();
            }
      }

      public static String currentUserName() {
            CurrentInfo currentInfo = CURRENT.get();
            if (currentInfo == null) {
                  return null;
            } else {
                  return currentInfo.getUserName();
            }
      }

      /**
       * Logs and returns the configured system language on every call, so it is the same for all
       * threads and the record's language field is not consulted.
       */
      public static String currentLang() {
      	log.info("language is {}",ConfigUtil.getMyStaticValue());
            LocaleContextHolder.getLocale().getLanguage();
            return ConfigUtil.getMyStaticValue();
      }

      public static String appId() {
            CurrentInfo currentInfo = CURRENT.get();
            if (currentInfo == null) {
                  return null;
            } else {
                  return currentInfo.getAppId();
            }
      }

      public static void setCurrentUser(CurrentInfo currentInfo) {
            CURRENT.set(currentInfo);
      }

      /**
       * Updates three fields on the existing record, or on a new default one, and leaves level and
       * appId as they were.
       */
      public static void setCurrentUser(String userId, String language, String userName) {
            currentInfo().setUserId(userId).setLanguage(language).setUserName(userName);
      }

      public static void setCurrentUserId(String userId) {
            CurrentInfo currentInfo = currentInfo();
            currentInfo.setUserId(userId);
      }

      public static void setAppId(String appId) {
            CurrentInfo currentInfo = currentInfo();
            currentInfo.setAppId(appId);
      }

      /**
       * Creates and stores a default record on first access, so it never returns null and later
       * calls on the thread share that instance.
       */
      public static CurrentInfo currentInfo() {
            CurrentInfo currentInfo = CURRENT.get();
            if (currentInfo == null) {
                  currentInfo = new CurrentInfo();
                  CURRENT.set(currentInfo);
            }
            return currentInfo;
      }

      public static void removeCurrentUserInfo() { CURRENT.remove(); }

      /**
       * Drops the whole record, exactly like removeCurrentUserInfo, not just the id.
       */
      public static void removeCurrentUserId() { CURRENT.remove(); }

}
