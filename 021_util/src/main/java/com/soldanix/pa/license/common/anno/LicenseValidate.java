package com.soldanix.pa.license.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * license校验: 标注的方法只有在value指定的模块已注册且未超出授权数时才执行,
 * 由LicenseValidatorInterceptor处理
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LicenseValidate {

    /**
     * 模块id, 与IModuleService.getModuleId一致
     */
    String value();
}
