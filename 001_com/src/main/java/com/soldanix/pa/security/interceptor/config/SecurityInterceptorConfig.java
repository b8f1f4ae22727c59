/*
 * Registers the security interceptors as Spring AOP advisors, each pairing one interceptor with a
 * pointcut that selects the methods it wraps. Most advisors match methods carrying a given
 * annotation. The graph captcha advisor instead matches LoginController.login by an AspectJ
 * expression. All beans are lazy, and the dongle, license and credit consistency advisors are
 * created only when their conditions hold.
 */
package com.soldanix.pa.security.interceptor.config;

import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.license.common.anno.LicenseValidate;
import com.soldanix.pa.license.common.condition.DongleLoadCondition;
import com.soldanix.pa.license.common.condition.LicenseLoadCondition;
import com.soldanix.pa.security.common.annotation.HandleCaLogin;
import com.soldanix.pa.security.common.annotation.HandleFaceLogin;
import com.soldanix.pa.security.common.annotation.HandleLogin;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pa.security.interceptor.CaLoginInterceptor;
import com.soldanix.pa.security.interceptor.CreditConsistencyInterceptor;
import com.soldanix.pa.security.interceptor.DongleValidatorInterceptor;
import com.soldanix.pa.security.interceptor.FaceLoginInterceptor;
import com.soldanix.pa.security.interceptor.GraphCaptchaValidateInterceptor;
import com.soldanix.pa.security.interceptor.LicenseValidatorInterceptor;
import com.soldanix.pa.security.interceptor.LoginInterceptor;
import com.soldanix.pa.security.interceptor.UserOperLogInterceptor;
import com.soldanix.pub.common.anno.ConditionalOnMonolith;
import com.soldanix.pub.common.anno.CreditConsistency;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Advisor;
import org.springframework.aop.Pointcut;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;

@Indexed
@Configuration
public class SecurityInterceptorConfig {

    /**
     * Defaults to false, so captcha checking is off unless pty.security.checkGraphCaptcha is set
     * to true. The value is fixed into the interceptor when the advisor bean is built.
     */
    @Value("${pty.security.checkGraphCaptcha:false}")
    private boolean checkGraphCaptcha;

    /**
     * 图形验证码拦截器
     */
    @Bean
    @Lazy
    public Advisor graphCaptchaValidateAdvisor() {
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        // Matches a method named login, with any arguments, on any class named LoginController in
        // a package under com.
        pointcut.setExpression("execution(* com..LoginController.login(..)))");
        return buildAdvisor(new GraphCaptchaValidateInterceptor(checkGraphCaptcha), pointcut);
    }

    /**
     * 用户登录拦截器
     */
    @Bean
    @Lazy
    public Advisor loginAdvisor() {
        // With a null class annotation, AnnotationMatchingPointcut matches on the method
        // annotation alone, in any class. The other annotation advisors below use the same form.
        return buildAdvisor(new LoginInterceptor(), new AnnotationMatchingPointcut(null, HandleLogin.class));
    }

    /**
     * 数字证书登录拦截器
     */
    @Bean
    @Lazy
    public Advisor caLoginAdvisor() {
        return buildAdvisor(new CaLoginInterceptor(), new AnnotationMatchingPointcut(null, HandleCaLogin.class));
    }

    /**
     * 人脸登录拦截器
     */
    @Bean
    @Lazy
    public Advisor faceLoginAdvisor() {
        return buildAdvisor(new FaceLoginInterceptor(), new AnnotationMatchingPointcut(null, HandleFaceLogin.class));
    }

    /**
     * 加密狗校验拦截器
     */
    @Bean
    @Lazy
    @Conditional(DongleLoadCondition.class)
    public Advisor dongleValidatorAdvisor() {
        // DongleLoadCondition decides at startup whether this advisor bean exists at all.
        return buildAdvisor(new DongleValidatorInterceptor(), new AnnotationMatchingPointcut(null, DongleValidate.class));
    }

    @Bean
    @Lazy
    @Conditional(LicenseLoadCondition.class)
    public Advisor licenseValidatorAdvisor() {
        // Wraps methods carrying LicenseValidate, whose value names the module the interceptor
        // checks.
        return buildAdvisor(new LicenseValidatorInterceptor(), new AnnotationMatchingPointcut(null, LicenseValidate.class));
    }


    @Bean
    @Lazy
    @ConditionalOnMonolith
    public Advisor CreditConsistencyAdvisor() {
        // Created only when the ConditionalOnMonolith condition holds.
        return buildAdvisor(new CreditConsistencyInterceptor(), new AnnotationMatchingPointcut(null, CreditConsistency.class));
    }

    /**
     * 用户操作日志拦截器
     */
    @Bean
    @Lazy
    public Advisor userOperLogAdvisor() {
        return buildAdvisor(new UserOperLogInterceptor(), new AnnotationMatchingPointcut(null, UserOperLog.class));
    }

    /**
     * Each advisor gets its own DefaultPointcutAdvisor, and every bean method passes in a new
     * interceptor instance, so no interceptor is shared between advisors.
     */
    private Advisor buildAdvisor(Advice advice, Pointcut pointcut) {
        DefaultPointcutAdvisor advisor = new DefaultPointcutAdvisor();
        advisor.setPointcut(pointcut);
        advisor.setAdvice(advice);
        return advisor;
    }
}
