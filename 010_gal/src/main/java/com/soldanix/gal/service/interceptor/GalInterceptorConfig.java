/*
 * Registers three lazily created Spring AOP advisors. Each pairs an interceptor with a pointcut
 * that matches methods carrying one annotation: RptLog for report logging, VoucherLog for voucher
 * logging and VoucherRemove for removing accounting results. The two snapshot properties are read
 * here and passed only to the voucher log interceptor.
 */
package com.soldanix.gal.service.interceptor;

import com.soldanix.gal.common.anno.RptLog;
import com.soldanix.gal.common.anno.VoucherLog;
import com.soldanix.gal.common.anno.VoucherRemove;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Advisor;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;

@Indexed
@Configuration
public class GalInterceptorConfig {
    /**
     * Defaults to true when the property is not set.
     */
    @Value("${pty.gal.vousnap.switchon:true}")
    private Boolean isImageVouSnap;
    /**凭证快照方式，默认rdbms*/
    @Value("${pty.gal.vousnap.way:rdbms}")
    private String vouSnapWay;

    /** 报表打印日志*/
    @Bean
    @Lazy
    public Advisor handleGalRptLoggerAdvisor(){
        GalRptLoggerInterceptor interceptor = new GalRptLoggerInterceptor();
        // A null class annotation lets any class qualify, so only the method annotation decides
        // the match.
        AnnotationMatchingPointcut pointcut = new AnnotationMatchingPointcut(null, RptLog.class);
        return buildAdvisor(interceptor, pointcut);
    }

    @Bean
    @Lazy
    public Advisor handleVoucherLogAdvisor(){
        // The snapshot settings are handed over once, when this advisor bean is built.
        VoucherLogInterceptor interceptor = new VoucherLogInterceptor(isImageVouSnap,vouSnapWay);
        AnnotationMatchingPointcut pointcut = new AnnotationMatchingPointcut(null, VoucherLog.class);
        return buildAdvisor(interceptor, pointcut);
    }

    /**移除账务计算结果*/
    @Bean
    @Lazy
    public Advisor handleVoucherRemoveAdvisor(){
        VoucherRemoveInterceptor interceptor = new VoucherRemoveInterceptor();
        AnnotationMatchingPointcut pointcut = new AnnotationMatchingPointcut(null, VoucherRemove.class);
        return buildAdvisor(interceptor, pointcut);
    }

    private Advisor buildAdvisor(Advice advice, Pointcut pointcut){
        // Shared by all three beans, so each one gets its own DefaultPointcutAdvisor wrapping the
        // given advice and pointcut.
        DefaultPointcutAdvisor advisor = new DefaultPointcutAdvisor();
        advisor.setPointcut(pointcut);
        advisor.setAdvice(advice);
        return advisor;
    }

}
