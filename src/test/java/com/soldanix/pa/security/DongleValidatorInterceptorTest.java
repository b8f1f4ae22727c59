/*
 * Unit-tests DongleValidatorInterceptor without a Spring container. SpringUtil is given a mocked
 * ApplicationContext that returns a mocked IPtyAppDongleService. A mocked MethodInvocation
 * supplies the target method, its arguments and a proceed result of done. Each test stubs
 * licenseStatus, invokes the interceptor, and checks whether it throws ValidateException or lets
 * the call through.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.soldanix.pa.license.api.IPtyAppDongleService;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.license.entity.dongle.DonglePermit;
import com.soldanix.pa.license.entity.dongle.PaDongle;
import com.soldanix.pa.security.interceptor.DongleValidatorInterceptor;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.SpringUtil;
import java.util.HashMap;
import java.util.Map;
import org.aopalliance.intercept.MethodInvocation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

/** The dongle gate: registration check for ordinary calls, per-agency account-set limit for adds. */
class DongleValidatorInterceptorTest {

    /**
     * These methods are never run; only their DongleValidate annotations are read, through the
     * Method handed out by getMethod.
     */
    static class Guarded {
        @DongleValidate(type = "opt")
        public void operate() {
        }

        @DongleValidate(value = "acb_num", type = "add")
        public void addAcb(Object acb) {
        }
    }

    /**
     * Passed as the argument of addAcb. A01 is refused and B02 passes, so the agency the check
     * uses comes from this agyCode.
     */
    static class Acb {
        private final String agyCode;

        Acb(String agyCode) {
            this.agyCode = agyCode;
        }
    }

    /**
     * Holds the context SpringUtil had before each test, so tearDown can restore it for later
     * tests.
     */
    private ApplicationContext previous;
    private final IPtyAppDongleService dongleService = mock(IPtyAppDongleService.class);
    private final MethodInvocation invocation = mock(MethodInvocation.class);

    @BeforeEach
    void setUp() throws Throwable {
        // SpringUtil exposes its context through a static getter, so the mock set here would
        // outlive the test if tearDown did not put the previous context back.
        previous = SpringUtil.getApplicationContext();
        ApplicationContext ctx = mock(ApplicationContext.class);
        when(ctx.getBean(IPtyAppDongleService.class)).thenReturn(dongleService);
        new SpringUtil().setApplicationContext(ctx);
        // proceed returns done, so a call that passes can be told apart from one that is refused.
        when(invocation.proceed()).thenReturn("done");
    }

    @AfterEach
    void tearDown() {
        new SpringUtil().setApplicationContext(previous);
    }

    @Test
    void ordinaryCallIsRefusedWhileProductIsUnregistered() throws Throwable {
        // The trial-version status is what makes the opt check refuse the call with the
        // unregistered message.
        when(dongleService.licenseStatus()).thenReturn(PaDongle.createTrialVersion());
        when(invocation.getMethod()).thenReturn(Guarded.class.getMethod("operate"));

        assertThatThrownBy(() -> new DongleValidatorInterceptor().invoke(invocation))
                .isInstanceOf(ValidateException.class).hasMessage("当前产品未注册");
        // never() on proceed shows the refusal happens before the target method is reached.
        verify(invocation, never()).proceed();
    }

    @Test
    void addingAccountSetChecksTheArgumentsAgencyAgainstItsLimit() throws Throwable {
        // The limit is 2 per agency, and realityMap holds the counts already used: A01 has 2 and
        // B02 has 1.
        DonglePermit acb = new DonglePermit();
        acb.setAcbNum(2);
        Map<String, Integer> reality = new HashMap<>();
        reality.put("A01", 2);
        reality.put("B02", 1);
        acb.setRealityMap(reality);
        Map<String, DonglePermit> permits = new HashMap<>();
        permits.put(DonglePermit.ACB_NUM, acb);
        // The status is built with setRegist(1) and the permit stored under DonglePermit.ACB_NUM;
        // since B02 passes, the A01 refusal comes from the count and not from registration.
        when(dongleService.licenseStatus()).thenReturn(new PaDongle().setRegist(1).setPermits(permits));
        when(invocation.getMethod()).thenReturn(Guarded.class.getMethod("addAcb", Object.class));

        // agency A01 already holds its 2 account sets: a third is refused
        when(invocation.getArguments()).thenReturn(new Object[] {new Acb("A01")});
        // A01 already uses 2 of its 2 sets, so adding a third would exceed the limit and is
        // refused.
        assertThatThrownBy(() -> new DongleValidatorInterceptor().invoke(invocation))
                .isInstanceOf(ValidateException.class).hasMessageContaining("机构账套数超限");
        verify(invocation, never()).proceed();

        // agency B02 holds 1 of 2: the add goes through
        when(invocation.getArguments()).thenReturn(new Object[] {new Acb("B02")});
        // B02 uses 1 of 2, which is below the limit, so proceed runs and its done is returned.
        assertThat(new DongleValidatorInterceptor().invoke(invocation)).isEqualTo("done");
    }
}
