/* Stand-in for the suite's metrics library (com.soldanix.pa.metric): marks a method whose calls are measured.
 * No metrics collector is part of this program, so the mark has no effect. */
package com.soldanix.pa.metric.api.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MetricsAll {
}
