/* Stand-in for the vendor MyBatis field-encryption plugin (com.chenhaiyang): marks an entity field stored encrypted.
 * The plugin itself is not part of this program; the values are written as given, and lookups that expect the
 * stored form use com.soldanix.db.mybatis.MybatisEncUtil. */
package com.chenhaiyang.plugin.mybatis.sensitive.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncryptField {
}
