package com.soldanix.pa.security.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用户操作日志
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserOperLog {

    /**
     * 操作类型
     */
    String methodType() default "";

    /**
     * 操作类型描述
     */
    String methodTypeDesc() default "";

    /**
     * 菜单名称
     */
    String menuName() default "";

    /**
     * 模块
     */
    String model() default "";

    /**
     * 备注
     */
    String remark() default "";

    /**
     * 日志类型
     */
    String logType() default "";
}
