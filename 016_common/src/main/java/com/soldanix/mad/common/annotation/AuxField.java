package com.soldanix.mad.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识辅助核算
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE,ElementType.FIELD })
@Inherited
@Documented
public @interface AuxField {
    /**
     * 标签
     *
     * @return 标签
     */
    String value() default "";

}
