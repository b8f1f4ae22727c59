/* Stand-in for the suite's platform library (com.soldanix.pub): marks a bean that exists only in the stand-alone deployment. */
package com.soldanix.pub.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Solo {
}
