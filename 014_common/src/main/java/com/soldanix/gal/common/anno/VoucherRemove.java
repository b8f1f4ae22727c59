/*
 * Runtime-retained method annotation that requires an actionType string at each use, because the
 * element has no default.
 */
package com.soldanix.gal.common.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface VoucherRemove{
    String actionType();
}
