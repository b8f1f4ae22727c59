/*
 * Marks methods with an annotation kept at runtime so it can be read by reflection. It carries a
 * display name, a column name and an operation type, and each defaults to an empty string.
 */
package com.soldanix.fr.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface FrLogSign {
    /**
     * 方法中文名称
     *
     * @return
     */
    String value() default "";

    /**
     * 机构字段
     * @return
     */
    String agyColumName() default "";

    /**
     * 操作类型
     * @return
     */
    String type() default "";
}
