/* Stand-in for the suite's platform library (com.soldanix.pub): the bean is registered when the property named by value
 * has one of the values listed in havingValue (compared ignoring case). */
package com.soldanix.pub.common.anno;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.core.type.AnnotatedTypeMetadata;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Conditional(ConditionalOnMultiProperty.OnMultiPropertyCondition.class)
public @interface ConditionalOnMultiProperty {
    /** property name */
    String value();

    /** accepted values */
    String[] havingValue() default {};

    class OnMultiPropertyCondition implements Condition {
        @Override
        public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
            Map<String, Object> attrs = metadata.getAnnotationAttributes(ConditionalOnMultiProperty.class.getName());
            if (attrs == null) {
                return false;
            }
            String actual = context.getEnvironment().getProperty((String) attrs.get("value"));
            if (actual == null) {
                return false;
            }
            for (String v : (String[]) attrs.get("havingValue")) {
                if (v.equalsIgnoreCase(actual.trim())) {
                    return true;
                }
            }
            return false;
        }
    }
}
