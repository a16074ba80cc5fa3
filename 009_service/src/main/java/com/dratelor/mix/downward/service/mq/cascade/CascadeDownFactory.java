/*
 * Routes resource-report, organization-change and device-change messages to Spring strategy beans.
 * Each public method picks the bean whose class annotation carries a method string equal to the
 * caller's method argument, runs it on the message, and then deletes two cached area entries in
 * Redis so they no longer reflect the old data. If no bean matches, the method logs an error and
 * returns false, and the cache is left alone. The three methods share only the injected bean lists
 * and the Redis template, and they can be called in any order.
 */
package com.dratelor.mix.downward.service.mq.cascade;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeOrgChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeOrgChangedStrategy;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeResourceReportStrategy;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class CascadeDownFactory {

  private final static Logger log = LoggerFactory.getLogger(CascadeDownFactory.class);
  @Resource
  private RedisTemplate redisTemplate;
  @Autowired
  private List<CascadeResourceReportStrategy> cascadeResourceReportStrategy;
  @Autowired
  private List<CascadeOrgChangedStrategy> cascadeOrgChangedStrategy;
  @Autowired
  private List<CascadeDeviceChangedStrategy> cascadeDeviceChangedStrategies;
  @Autowired
  private RabbitTemplate rabbitTemplate;

  public Boolean resourceReport(String method, PlatformResourceMessageVo mqVo) {
    CascadeResourceReportStrategy strategy = null;
    // StringUtils.equals is null-aware, but an annotation value can never be null, so a null
    // method argument matches no bean and the method returns false. If two beans declare the same
    // method string, findFirst takes the first one in list order.
    Optional<CascadeResourceReportStrategy> first = cascadeResourceReportStrategy.stream().filter(m -> {
      CascadeResourceReportMethod annotation = m.getClass().getAnnotation(CascadeResourceReportMethod.class);
      return StringUtils.equals(method, annotation.method());
    }).findFirst();
    if (first.isPresent()) {
      strategy = first.get();
    }
    if (strategy == null) {
      log.error("Resource reported, there is no such method：{}", method);
      return false;
    }
    Boolean execute = strategy.execute(mqVo);
    // The cache is cleared after execute whatever Boolean it returns. It is not cleared when no
    // bean matched, or when execute throws, because the exception leaves the method before this
    // line.
    rebuildCacheTree();
    return execute;
  }

  /**
   * Uses the same lookup as resourceReport, over the org-change beans. Before the lookup, it
   * prints every bean's annotated method name to standard output, which requires each of those
   * beans to carry CascadeOrgChangedMethod.
   */
  public Boolean orgChanged(String method, PlatformResourceMessageVo mqVo) {
    // Print the method names of all registered strategies
    cascadeOrgChangedStrategy.stream().map(m -> {
      System.out.println(m.getClass().getAnnotation(CascadeOrgChangedMethod.class).method());
      return m;
    }).collect(Collectors.toList());
    CascadeOrgChangedStrategy strategy = null;
    Optional<CascadeOrgChangedStrategy> first = cascadeOrgChangedStrategy.stream().filter(m -> {
      CascadeOrgChangedMethod annotation = m.getClass().getAnnotation(CascadeOrgChangedMethod.class);
      return StringUtils.equals(method, annotation.method());
    }).findFirst();
    if (first.isPresent()) {
      strategy = first.get();
    }
    if (strategy == null) {
      log.error("Organizational change, not thismethod：{}", method);
      return false;
    }
    Boolean execute = strategy.execute(mqVo);
    rebuildCacheTree();
    return execute;
  }

  /**
   * Device-change counterpart of orgChanged. For example, the method "device_add" resolves to
   * CascadeDeviceAddHandler, "device_delete" to CascadeDeviceDeleteHandler, and
   * "device_name_notice" to CascadeDeviceNameChangedHandler.
   */
  public Boolean deviceChanged(String method, PlatformResourceMessageVo mqVo) {
    // Print the method names of all registered strategies
    cascadeDeviceChangedStrategies.stream().map(m -> {
      System.out.println(m.getClass().getAnnotation(CascadeDeviceChangedMethod.class).method());
      return m;
    }).collect(Collectors.toList());
    CascadeDeviceChangedStrategy strategy = null;
    Optional<CascadeDeviceChangedStrategy> first = cascadeDeviceChangedStrategies.stream().filter(m -> {
      CascadeDeviceChangedMethod annotation = m.getClass().getAnnotation(CascadeDeviceChangedMethod.class);
      return StringUtils.equals(method, annotation.method());
    }).findFirst();
    if (first.isPresent()) {
      strategy = first.get();
    }
    if (strategy == null) {
      log.error("Equipment change, no this method：{}", method);
      return false;
    }
    Boolean execute = strategy.execute(mqVo);
    rebuildCacheTree();
    return execute;
  }

  /**
   * Refresh cache tree
   */
  private void rebuildCacheTree() {
    // delete cache:total:areaChannel
    String areaChannelKey = "cache:total:areaChannel";
    // Both keys are removed outright rather than rewritten. Deleting a key that is absent has no
    // effect, so running this after a handler that changed nothing costs one round trip per key.
    this.redisTemplate.delete(areaChannelKey);
    // delete cache:total:area
    String areaKey = "cache:total:area";
    this.redisTemplate.delete(areaKey);
  }
}
