/* Stand-in for the suite's platform library (com.soldanix.pub): asks the security layer to check that the user named by the
 * SpEL expression userLiteral (e.g. "#p0.userCode") is the logged-in user. */
package com.soldanix.pub.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreditConsistency {
    String userLiteral() default "";
}
