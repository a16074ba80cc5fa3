package com.dratelor.mix.basic.service.perm.data.aop;

import com.dratelor.mix.basic.service.perm.data.DataPermParam;
import com.dratelor.mix.basic.service.perm.data.DataPermParamItem;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.stereotype.Component;

/**
 * Before any annotated method in com.dratelor.mix packages, runs the configured DataPermChecker
 * beans; a checker that throws stops the call.
 */
@Aspect
@Component
public class DataPermAspect implements ApplicationContextAware {

    /**
     * Set by Spring through ApplicationContextAware and used to look up checker beans by class.
     */
    private ApplicationContext applicationContext;

    /**
     * A single DataPermParamItem is not wrapped in DataPermParam by the compiler, so both
     * annotations are matched here and read as repeated items below.
     */
    @Pointcut(value = "@annotation(com.dratelor.mix.basic.service.perm.data.DataPermParam) || @annotation(com.dratelor.mix.basic.service.perm.data.DataPermParamItem)")
    public void methodCut() {
    }

    @Pointcut(value = "within(com.dratelor.mix..*)")
    public void packageCut() {
    }


    /**
     * Both must match, so the annotation is ignored outside com.dratelor.mix.
     */
    @Before(value = "methodCut()&&packageCut()")
    public void before(JoinPoint point) throws IntrospectionException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        Signature signature = point.getSignature();
        if (!(signature instanceof MethodSignature)) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        DataPermParam dataPermParam = method.getAnnotation(DataPermParam.class);
        DataPermParamItem[] relatedParams = method.getAnnotationsByType(DataPermParamItem.class);
        //Gets the Argument of the intercepted method
        Object[] args = point.getArgs();
        //Gets the parameter name for the annotated method
        DefaultParameterNameDiscoverer defaultParameterNameDiscoverer = new DefaultParameterNameDiscoverer();
        // Names come back in declaration order, so an index into this array also indexes args.
        String[] params = defaultParameterNameDiscoverer.getParameterNames(method);

        for (DataPermParamItem relatedParam : relatedParams) {
            //Gets the specified item parameter name
            String paramStr = relatedParam.value();
            //checkBean
            Class<? extends DataPermChecker> checkBeanClass = relatedParam.checkBean();
            // For "device.deviceSn", the first segment picks the argument and the second names the
            // property whose getter supplies the ids.
            if (paramStr.contains(".")) {
                String[] paramStrSplit = paramStr.split("\\.");
                String targetName = paramStrSplit[0];
                String propertyName = paramStrSplit[1];
                //Gets the index position of the parameter in the array of parameters to the target method
                Integer paramIndex = paramIndex(targetName, params);
                Object property = args[paramIndex];
                PropertyDescriptor descriptor = new PropertyDescriptor(propertyName, property.getClass());
                //Call getter to get the parameter value
                Object idParmeter = descriptor.getReadMethod().invoke(property);
                getBeanAndInvoke(checkBeanClass,idParmeter);
            } else {
                //Gets the index position of the parameter in the array of parameters to the target method
                Integer paramIndex = paramIndex(paramStr, params);
                //Gets the argument value using the index position
                Object idParmeter = args[paramIndex];
                getBeanAndInvoke(checkBeanClass,idParmeter);

            }
        }
    }

    /**
     * Returns -1 when no parameter has this name.
     */
    private Integer paramIndex(String parameterName, String[] params) {
        // parameter names are in declaration order, not sorted
        return Arrays.asList(params).indexOf(parameterName);
    }

    /**
     * A null value skips the check. A String becomes a one-element list, and any other value is
     * cast to List<String>.
     */
    private void getBeanAndInvoke(Class<? extends DataPermChecker> checkBeanClass, Object idParmeter) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        if (null == idParmeter) {
            return;
        }

        // The checker is fetched by class, so exactly one bean of that type must exist in the
        // context.
        DataPermChecker dataPermChecker = applicationContext.getBean(checkBeanClass);
        List<String> ids;

        if (idParmeter instanceof String) {
            ids = Collections.singletonList((String) idParmeter);
        } else {
            ids = (List<String>) idParmeter;
        }

        dataPermChecker.checker(ids);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
