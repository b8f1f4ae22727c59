/*
 * Before a method bound to CheckMadCode, asks IMadCommonService.checkAddMadCode about the first
 * element of the list passed as first argument, then either proceeds or returns that Response.
 */
package com.soldanix.mad.aspect;

import com.drew.lang.annotations.NotNull;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.SpringUtil;

import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.lang.Nullable;

public class CheckMadCodeInterceptor implements MethodInterceptor {
    @Nullable
    @Override
    public Object invoke(@NotNull MethodInvocation invocation) throws Throwable {
        Object [] args = invocation.getArguments();
        // The first argument must be a List. An empty list skips the service and keeps the default
        // SUCCESS response.
        List<Object> objectList = (List) args[0];
        Response check = new Response.CommonResponse(StatusEnum.SUCCESS);
        if (!objectList.isEmpty()) {
            IMadCommonService madCommonService = SpringUtil.getBean(IMadCommonService.class);
            check = madCommonService.checkAddMadCode(objectList.get(0));
        }
        // Proceeds only when the code matches SAVE_SUCCESS's code. A failed check returns the
        // Response without running the method.
        if(StatusEnum.SAVE_SUCCESS.getCode().equals(check.getCode())){
            return invocation.proceed();
        }else{
            return check;
        }
    }
}
