/* Stand-in for the suite's platform library (com.soldanix.pub): marks a field that refers to a service of another
 * micro-service. In this monolith RestClientReferenceProcessor fills it with the local bean. */
package com.soldanix.pub.common.rest;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RestClientReference {
    /** the micro-services that provide the interface */
    String[] microServiceNames() default {};

    /** the service interface, for List/Map fields of several providers */
    Class<?> consumerInterface() default Void.class;

    boolean required() default false;
}
