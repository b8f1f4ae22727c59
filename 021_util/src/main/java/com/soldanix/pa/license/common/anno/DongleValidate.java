package com.soldanix.pa.license.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加密狗校验, 由DongleValidatorInterceptor处理
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DongleValidate {

    /**
     * 授权项: user_num、agy_num、acb_num (见DonglePermit), 仅type为add时使用
     */
    String value() default "";

    /**
     * add: 新增时校验授权数量; 其他(如opt): 校验产品是否已注册
     */
    String type() default "";
}
