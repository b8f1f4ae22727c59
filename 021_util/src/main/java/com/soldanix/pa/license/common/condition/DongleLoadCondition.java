/*
 * Spring condition whose answer is a public static flag, read each time a guarded bean is
 * considered.
 */
package com.soldanix.pa.license.common.condition;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 是否加载加密狗授权校验(PtyAppDongleServiceImpl、DongleUtils64及其拦截器).
 * 与LicenseLoadCondition一样在容器创建前确定, 始终加载, 不提供关闭的配置项.
 */
public class DongleLoadCondition implements Condition {

    /**
     * Must be set before the context is built; a change afterwards affects no bean that has
     * already been decided.
     */
    public static boolean load = true;

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        return load;
    }
}
