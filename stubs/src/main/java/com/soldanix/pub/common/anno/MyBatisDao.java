/* Stand-in for the suite's platform library (com.soldanix.pub): marks a MyBatis mapper interface; its value,
 * when set, is the mapper's bean name (a stereotype, as @Repository). */
package com.soldanix.pub.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface MyBatisDao {
    /** optional bean name */
    String value() default "";
}
