/*
 * Intercepts every call to a method annotated with CommonModelAddOrUpdate and stamps audit fields
 * onto a CommonModel argument before the call runs. The around advice scans the arguments for that
 * model and reads the annotation's isUpdate flag. It then sets either the update user and time, or
 * only the create user, from CurrentUserUtil. Calls with no CommonModel argument pass straight
 * through unchanged. Every path ends in procceed, which runs the target method and logs, then
 * rethrows, any failure.
 */
package com.dratelor.mix.common.core.aop;

import com.dratelor.mix.common.core.aop.annotation.CommonModelAddOrUpdate;
import com.dratelor.mix.common.core.model.CommonModel;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.lang.reflect.Method;
import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class CommonModelAspectJ {

    private static final Logger log = LoggerFactory.getLogger(CommonModelAspectJ.class);


    /**
     * Matches join points whose method carries the annotation.
     */
    @Pointcut("@annotation(com.dratelor.mix.common.core.aop.annotation.CommonModelAddOrUpdate)")
    public void pointCut(){

    }

    @Around(value = "pointCut()")
    public Object addOrUpdateParamInit(ProceedingJoinPoint point) throws Throwable {
        MethodSignature signature = (MethodSignature)point.getSignature();
        Method method = signature.getMethod();
        CommonModel commonModel = getCommonModelParam(point);
        //判断参数中是否含有CommonModel
        if (commonModel == null){
            return procceed(point);
        }

        // Spring's AnnotationUtils also finds the annotation when it is present as a
        // meta-annotation, and the null check skips stamping if the lookup finds nothing.
        CommonModelAddOrUpdate commonModelAddOrUpdate = AnnotationUtils.getAnnotation(method,CommonModelAddOrUpdate.class);
        if (commonModelAddOrUpdate != null){
            Boolean isUpdate = commonModelAddOrUpdate.isUpdate();
            if (isUpdate){
                commonModel.setUpdateUser(CurrentUserUtil.currentUserId());
                commonModel.setUpdateTime(new Date());
            }else {
                // A create call records only the user; unlike an update, no time is set here.
                commonModel.setCreateUser(CurrentUserUtil.currentUserId());
            }
        }
        return procceed(point);
    }

    public CommonModel getCommonModelParam(ProceedingJoinPoint point){
        Object[] params = point.getArgs();
        // Only the first CommonModel argument is returned and stamped, so any later ones are left
        // untouched; a null argument fails instanceof and is skipped.
        for (Object obj : params) {
            if (obj instanceof CommonModel){
                return (CommonModel)obj;
            }
        }
        return null;
    }

    public Object procceed(ProceedingJoinPoint point) throws Throwable{
        try {
            return point.proceed();
        } catch (Throwable throwable) {
            log.error("error:{}",throwable);
            // Rethrowing the same throwable keeps the caller's exception behaviour identical to an
            // unadvised call.
            throw throwable;
        }
    }

}
