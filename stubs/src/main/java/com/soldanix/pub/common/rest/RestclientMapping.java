/* Stand-in for the suite's platform library (com.soldanix.pub): the REST path (on an interface: its base path) and method by which a service interface
 * method is called remotely. Not used for local calls. */
package com.soldanix.pub.common.rest;

import org.springframework.web.bind.annotation.RequestMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RestclientMapping {
    String path() default "";

    RequestMethod method() default RequestMethod.POST;
}
