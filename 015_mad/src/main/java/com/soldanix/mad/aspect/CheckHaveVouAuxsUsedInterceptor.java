/*
 * Runs IMadCommonService.acitemIsHaveVouAuxs on the first argument before a guarded call, then
 * either lets the call run or returns the check's Response in place of the method's result. The
 * service is looked up from the Spring context on every call that has arguments.
 */
package com.soldanix.mad.aspect;

import com.drew.lang.annotations.NotNull;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.SpringUtil;

import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.lang.Nullable;
import org.springframework.util.ObjectUtils;

public class CheckHaveVouAuxsUsedInterceptor implements MethodInterceptor {

    @Nullable
    @Override
    public Object invoke(@NotNull MethodInvocation invocation) throws Throwable {
        // Starts as a SUCCESS response; the service receives this object, and its code is read
        // afterwards to decide whether the call goes ahead. When the arguments are null, no check
        // runs and this default is used.
        Response check = new Response.CommonResponse(StatusEnum.SUCCESS);
        Object [] args = invocation.getArguments();
        if(args!=null) {
            IMadCommonService madCommonService = SpringUtil.getBean(IMadCommonService.class);
            if(args[0] instanceof MadAco){
                Object obj = args[0];
                if(!ObjectUtils.isEmpty(obj)) {
                    madCommonService.acitemIsHaveVouAuxs(obj,check);
                }
            }else{
                // Any first argument that is not a MadAco is cast to a List, so it must be one.
                // Only its first element is checked, and an empty list skips the service.
                List<Object> objectList = (List) args[0];
                if (!objectList.isEmpty()) {
                    madCommonService.acitemIsHaveVouAuxs(objectList.get(0),check);
                }
            }
        }
        // The call proceeds only when the code equals that of SAVE_SUCCESS. Otherwise the Response
        // itself is returned and the method never runs.
        if(StatusEnum.SAVE_SUCCESS.getCode().equals(check.getCode())){
            return invocation.proceed();
        } else{

            return check;
        }
    }
}
