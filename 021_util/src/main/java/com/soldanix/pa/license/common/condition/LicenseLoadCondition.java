/*
 * Spring condition that returns the static flag as it stands and ignores the context and metadata
 * it is given.
 */
package com.soldanix.pa.license.common.condition;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 是否加载license文件授权校验(PtyAppLicenseServiceImpl、PtyLicenseRemoteServiceImpl及其拦截器).
 * load为静态字段, ModuleEnvironmentProperty在任何bean创建之前读取它, 因此不依赖Spring配置;
 * 授权校验始终加载, 不提供关闭的配置项.
 */
public class LicenseLoadCondition implements Condition {

    /**
     * Defaults to true, so every class guarded by this condition is registered unless the flag is
     * cleared first.
     */
    public static boolean load = true;

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        return load;
    }
}
