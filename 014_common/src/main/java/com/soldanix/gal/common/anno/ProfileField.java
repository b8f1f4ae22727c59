/*
 * Runtime-retained annotation for a class or field holding an optional string value; subclasses
 * inherit it only from class-level use.
 */
package com.soldanix.gal.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Inherited
@Documented
public @interface ProfileField {

    String value() default "";

 }
