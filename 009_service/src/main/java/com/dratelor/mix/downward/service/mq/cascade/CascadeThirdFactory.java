/*
 * Dispatches resource-report, organization-change and device-change messages to the third-cascade
 * strategy beans. It uses the same annotation lookup as CascadeDownFactory: a bean is selected
 * when the method string in its class annotation equals the method argument. The selected bean's
 * Boolean result is returned as is. A missing match is logged and returns false. Unlike
 * CascadeDownFactory, no cache entries are cleared afterwards.
 */
package com.dratelor.mix.downward.service.mq.cascade;

import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeOrgChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeResourceReportMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeOrgChangedStrategy;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeResourceReportStrategy;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CascadeThirdFactory {

  private final static Logger log = LoggerFactory.getLogger(CascadeThirdFactory.class);
  @Autowired
  private List<ThirdCascadeResourceReportStrategy> thirdCascadeResourceReportStrategy;
  @Autowired
  private List<ThirdCascadeOrgChangedStrategy> thirdCascadeOrgChangedStrategy;
  @Autowired
  private List<ThirdCascadeDeviceChangedStrategy> thirdCascadeDeviceChangedStrategy;
  @Autowired
  private RabbitTemplate rabbitTemplate;

  public Boolean resourceReport(String method, PlatformResourceMessageVo mqVo) {
    ThirdCascadeResourceReportStrategy strategy = null;
    Optional<ThirdCascadeResourceReportStrategy> first = thirdCascadeResourceReportStrategy.stream().filter(m -> {
      CascadeResourceReportMethod annotation = m.getClass().getAnnotation(CascadeResourceReportMethod.class);
      // A null method argument never matches, because annotation values are never null. When
      // several beans share a method string, the first bean in list order wins.
      return StringUtils.equals(method, annotation.method());
    }).findFirst();
    if (first.isPresent()) {
      strategy = first.get();
    }
    if (strategy == null) {
      log.error("Resource report, there is no such method：{}", method);
      return false;
    }
    // The result is passed back as is. Nothing else is touched after a strategy runs, whether it
    // succeeds or fails.
    Boolean execute = strategy.execute(mqVo);
    return execute;
  }

  /**
   * Prints every org-change bean's annotated method name to standard output, and then selects the
   * bean whose CascadeOrgChangedMethod value equals the method argument.
   */
  public Boolean orgChanged(String method, PlatformResourceMessageVo mqVo) {
    // Print the method names of all registered strategies
    thirdCascadeOrgChangedStrategy.stream().map(m -> {
      System.out.println(m.getClass().getAnnotation(CascadeOrgChangedMethod.class).method());
      return m;
    }).collect(Collectors.toList());
    ThirdCascadeOrgChangedStrategy strategy = null;
    Optional<ThirdCascadeOrgChangedStrategy> first = thirdCascadeOrgChangedStrategy.stream().filter(m -> {
      CascadeOrgChangedMethod annotation = m.getClass().getAnnotation(CascadeOrgChangedMethod.class);
      return StringUtils.equals(method, annotation.method());
    }).findFirst();
    if (first.isPresent()) {
      strategy = first.get();
    }
    if (strategy == null) {
      log.error("Organizational change, not this method：{}", method);
      return false;
    }
    Boolean execute = strategy.execute(mqVo);
    return execute;
  }

  /**
   * Same two steps as orgChanged, applied to the third-cascade device-change beans with their
   * CascadeDeviceChangedMethod values.
   */
  public Boolean deviceChanged(String method, PlatformResourceMessageVo mqVo) {
    // Print the method names of all registered strategies
    thirdCascadeDeviceChangedStrategy.stream().map(m -> {
      System.out.println(m.getClass().getAnnotation(CascadeDeviceChangedMethod.class).method());
      return m;
    }).collect(Collectors.toList());
    ThirdCascadeDeviceChangedStrategy strategy = null;
    Optional<ThirdCascadeDeviceChangedStrategy> first = thirdCascadeDeviceChangedStrategy.stream().filter(m -> {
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
    return execute;
  }
}
