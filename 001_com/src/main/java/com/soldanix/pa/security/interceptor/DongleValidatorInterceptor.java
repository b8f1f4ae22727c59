/*
 * Checks the application's dongle license before an annotated method runs, fetching its status
 * from IPtyAppDongleService on each call. The method's DongleValidate annotation supplies a system
 * id and a type. For type "add" on a registered license, the count limit for that id is checked.
 * For any other type, an unregistered license or one flagged with an auth error is rejected. A
 * failed check throws ValidateException with the permit or license message; otherwise the call
 * proceeds.
 */
package com.soldanix.pa.security.interceptor;

import com.soldanix.pa.license.api.IPtyAppDongleService;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.license.entity.dongle.DonglePermit;
import com.soldanix.pa.license.entity.dongle.PaDongle;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.SpringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;
import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加密狗校验拦截器
 */
@Data
public class DongleValidatorInterceptor implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(DongleValidatorInterceptor.class);

    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {
        IPtyAppDongleService dongleService = (IPtyAppDongleService) SpringUtil.getBean(IPtyAppDongleService.class);
        PaDongle paDongle = dongleService.licenseStatus();
        Method method = methodInvocation.getMethod();

        DongleValidate dongleValidate = method.getAnnotation(DongleValidate.class);
        String systemId = dongleValidate.value();
        String type = dongleValidate.type();
        if("add".equals(type)){
            // For add calls, an unregistered license skips the count checks entirely and the call
            // proceeds.
            if(paDongle.getRegist() == 1){
                Object[] objs = methodInvocation.getArguments();
                DonglePermit donglePermit = paDongle.getSysPermit(systemId);
                Field field;
                // A true result from a validate method refuses the call. An id other than these
                // three cases runs no check at all.
                switch(systemId) {

                    case "user_num":
                        if (donglePermit.validateUserCount()) {
                            throw new ValidateException(donglePermit.getMsg());
                        }
                        break;
                    case "agy_num":
                        if (donglePermit.validateAgyCount()) {
                            throw new ValidateException(donglePermit.getMsg());
                        }
                        break;
                    case  "acb_num":
                        // The first argument must have a String field named agyCode. It is read by
                        // reflection with forced access, so the field may be private.
                        Object madAcb = objs[0];
                        field = FieldUtils.getField(madAcb.getClass(),"agyCode", true);

                        if (donglePermit.validateAcbCount((String) field.get(madAcb))) {
                            throw new ValidateException(donglePermit.getMsg());
                        }
                        break;
                }
            }
        } else {
            if(paDongle.getRegist() == 0){
                throw new ValidateException(paDongle.getTempMsg());
            }
            if(paDongle.getAuthError() == 1){
                throw new ValidateException(paDongle.getTempMsg());
            }
        }

        return methodInvocation.proceed();
    }
}
