/*
 * Method annotation without members, retained at runtime so that reflection can detect it.
 */
package com.soldanix.gal.common.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RptLog {
}
