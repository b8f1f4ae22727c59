/*
 * Marks a method with the voucher operation it performs, as one GalVoucherEnum constant, kept at
 * runtime so reflection can read it.
 */
package com.soldanix.mad.common.annotation;

import com.soldanix.mad.common.ShanXiUploadEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public  @interface GalVoucherUpload {
    ShanXiUploadEnum.GalVoucherEnum value();
}
