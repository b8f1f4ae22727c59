/*
 * Blocks a call annotated with LicenseValidate unless the current license permits the module named
 * by the annotation. It reads the RuntimeParam stored in PtyContext and asks IPtyAppLicenseService
 * for the license status. It then looks up the module's Permit and either throws LicenseException
 * or proceeds. The runtime-param context entry is removed after every call, whether the call
 * proceeds or throws.
 */
package com.soldanix.pa.security.interceptor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pa.license.api.IPtyAppLicenseService;
import com.soldanix.pa.license.common.anno.LicenseValidate;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pa.license.entity.file.LicenseModuleInfo;
import com.soldanix.pa.license.entity.file.Permit;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.Version;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.entity.RuntimeParam;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class LicenseValidatorInterceptor implements MethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LicenseValidatorInterceptor.class);

    private ObjectMapper objectMapper = new ObjectMapper();


    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {
        try {
            IPtyAppLicenseService licenseService = SpringUtil.getBean(IPtyAppLicenseService.class);
            Method method = methodInvocation.getMethod();

            LicenseValidate licenseAnnotation = method.getAnnotation(LicenseValidate.class);
            String moduleId = licenseAnnotation.value();

            //从请求中获取runtimeParam
            RuntimeParam runtimeParam = (RuntimeParam) PtyContext.getValue("runtime-param");
            if (Objects.isNull(runtimeParam)) {
                // Falls back to default parameters so that a missing context entry still produces
                // a license lookup.
                runtimeParam = RuntimeParam.createDefault();
            }

            PtyLicense ptyLicense = licenseService.licenseStatus(runtimeParam);

            List<LicenseModuleInfo> licenseModuleInfoList = ptyLicense.getLicenseModuleInfoList();
            // Collectors.toMap throws IllegalStateException if two modules share an id, so module
            // ids in the license must be unique.
            Map<String, Permit> permitMap = licenseModuleInfoList.stream()
                    .collect(Collectors.toMap(LicenseModuleInfo::getModuleId, LicenseModuleInfo::getPermit));

            Permit permit = permitMap.get(moduleId);

            //如果没找到模块，或者模块未注册license，则返回授权限制
            if (permit == null || Version.UNREGISTERED.toString().equals(permit.getVersion().toString())) {
                throw new LicenseException("当前模块未注册，功能受限");
            }

            // A permit id of none skips the usage cap. Otherwise use must not exceed count: use 5
            // with count 5 passes, while use 6 with count 5 throws.
            if (!"none".equals(permit.getPermitId())) {
                if (permit.getUse() > permit.getCount()) {
                    throw new LicenseException("license授权超限，功能受限");
                }
            }
            return methodInvocation.proceed();
        } finally {
            PtyContext.removeValue("runtime-param");
        }
    }
}
