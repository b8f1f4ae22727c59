/*
 * Unit test of LicenseValidatorInterceptor that runs without a Spring context. setUp replaces
 * SpringUtil's application context with a mock that returns a mocked IPtyAppLicenseService, and
 * points the mocked MethodInvocation at Guarded.run, which is annotated for module "gl". license()
 * stubs the status the service returns, and each test checks whether invoke throws
 * LicenseException or calls proceed and returns its "done". tearDown restores the previous context
 * and removes "runtime-param" so neither leaks into other tests.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.soldanix.pa.license.api.IPtyAppLicenseService;
import com.soldanix.pa.license.common.anno.LicenseValidate;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pa.license.entity.file.LicenseModuleInfo;
import com.soldanix.pa.license.entity.file.Permit;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.Version;
import com.soldanix.pa.security.interceptor.LicenseValidatorInterceptor;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.entity.RuntimeParam;
import java.util.Collections;
import org.aopalliance.intercept.MethodInvocation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

/** The licence gate in front of @LicenseValidate methods: which permits let the call through. */
class LicenseValidatorInterceptorTest {

    /**
     * Used only for its Method: the interceptor reads the module "gl" from the annotation on the
     * method returned by getMethod.
     */
    static class Guarded {
        @LicenseValidate("gl")
        public void run() {
        }
    }

    /**
     * The context SpringUtil held before the test, kept so tearDown can put it back.
     */
    private ApplicationContext previous;
    private final IPtyAppLicenseService licenseService = mock(IPtyAppLicenseService.class);
    private final MethodInvocation invocation = mock(MethodInvocation.class);

    @BeforeEach
    void setUp() throws Throwable {
        previous = SpringUtil.getApplicationContext();
        ApplicationContext ctx = mock(ApplicationContext.class);
        when(ctx.getBean(IPtyAppLicenseService.class)).thenReturn(licenseService);
        // The static SpringUtil.getApplicationContext reads what this call sets, so the
        // interceptor gets the mocked licence service through it.
        new SpringUtil().setApplicationContext(ctx);
        when(invocation.getMethod()).thenReturn(Guarded.class.getMethod("run"));
        when(invocation.proceed()).thenReturn("done");
    }

    @AfterEach
    void tearDown() {
        new SpringUtil().setApplicationContext(previous);
        PtyContext.removeValue("runtime-param");
    }

    /**
     * Builds a licence with one module and one permit. any() makes the stub answer for any runtime
     * param, and a later call replaces the earlier stub, which lets one test check two licences in
     * turn.
     */
    private void license(String moduleId, Version version, String permitId, int use, int count) {
        Permit permit = new Permit().setVersion(version).setPermitId(permitId).setUse(use).setCount(count);
        LicenseModuleInfo info = new LicenseModuleInfo();
        info.setModuleId(moduleId);
        info.setPermit(permit);
        when(licenseService.licenseStatus(any()))
                .thenReturn(new PtyLicense().setLicenseModuleInfoList(Collections.singletonList(info)));
    }

    @Test
    void refusesModuleMissingFromLicenceOrUnregistered() throws Throwable {
        // In the first case the module "other" does not match "gl"; in the second the module
        // matches but its version is UNREGISTERED. Both calls fail with "未注册" and never reach
        // proceed.
        license("other", Version.FLAGSHIP, "p1", 0, 10);
        assertThatThrownBy(() -> new LicenseValidatorInterceptor().invoke(invocation))
                .isInstanceOf(LicenseException.class).hasMessageContaining("未注册");

        license("gl", Version.UNREGISTERED, "p1", 0, 10);
        assertThatThrownBy(() -> new LicenseValidatorInterceptor().invoke(invocation))
                .isInstanceOf(LicenseException.class).hasMessageContaining("未注册");
        verify(invocation, never()).proceed();
    }

    @Test
    void refusesUseAboveCountButAllowsUseEqualToCount() throws Throwable {
        // use 6 above count 5 is refused with "超限", while use 5 equal to count 5 passes, so the
        // limit is inclusive.
        license("gl", Version.FLAGSHIP, "p1", 6, 5);
        assertThatThrownBy(() -> new LicenseValidatorInterceptor().invoke(invocation))
                .isInstanceOf(LicenseException.class).hasMessageContaining("超限");
        verify(invocation, never()).proceed();

        license("gl", Version.FLAGSHIP, "p1", 5, 5);
        assertThat(new LicenseValidatorInterceptor().invoke(invocation)).isEqualTo("done");
    }

    @Test
    void permitNoneSkipsCountCheckAndRuntimeParamIsClearedAfterCall() throws Throwable {
        // Permit id "none" passes with use 99 against count 1, which shows that the count check is
        // skipped for that permit.
        license("gl", Version.TRIAL, "none", 99, 1);
        RuntimeParam param = new RuntimeParam();
        param.setTransFiscal(2023);
        PtyContext.setValue("runtime-param", param);

        assertThat(new LicenseValidatorInterceptor().invoke(invocation)).isEqualTo("done");
        // The param stored under "runtime-param" is the one passed to licenseStatus, and it is
        // gone from PtyContext once invoke returns.
        verify(licenseService).licenseStatus(param);
        assertThat(PtyContext.getValue("runtime-param")).isNull();
    }
}
