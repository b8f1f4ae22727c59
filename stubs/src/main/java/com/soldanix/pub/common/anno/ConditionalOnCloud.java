/* Stand-in for the suite's platform library (com.soldanix.pub): the bean is registered only in the cloud (micro-service) deployment. */
package com.soldanix.pub.common.anno;

import com.soldanix.pub.common.condition.OnCloudCondition;
import org.springframework.context.annotation.Conditional;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Conditional(OnCloudCondition.class)
public @interface ConditionalOnCloud {
}
