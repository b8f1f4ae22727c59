/*
 * Registers Spring AOP advisors that bind this package's interceptors to service methods. Each
 * bean method hands an interceptor and a pointcut to buildAdvisor. Three advisors select methods
 * by annotation and guard them with a check that may return early. The rest select methods by name
 * pattern and clear the mad cache after they run, each with a ClearMadCacheInterceptor built from
 * the injected cache type.
 */
package com.soldanix.mad.aspect;

import com.soldanix.mad.common.annotation.CheckHaveVouAuxsUsed;
import com.soldanix.mad.common.annotation.CheckMadCode;
import com.soldanix.mad.common.annotation.MadIssue;

import org.aopalliance.aop.Advice;
import org.springframework.aop.Advisor;
import org.springframework.aop.Pointcut;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;

/**
 * Registers lazy advisors for the mad module: three annotation-driven checks, plus one
 * cache-clearing advisor per method-name prefix in com.soldanix.mad.service.
 */
@Configuration
@Indexed
public class MadInterceptorConfig {



    /**
     * Each pattern matches any method in com.soldanix.mad.service or its subpackages whose name starts
     * with the prefix, with any return type and arguments.
     */
    public final static String insertExecution = "execution(* com.soldanix.mad.service..*.insert*(..))";

    /**
     * A name starting with delete also starts with del, so a delete method matches both this
     * pattern and deleteExecution and is wrapped by two cache-clearing interceptors.
     */
    public final static String delExecution = "execution(* com.soldanix.mad.service..*.del*(..))";

    public final static String deleteExecution = "execution(* com.soldanix.mad.service..*.delete*(..))";

    public final static String removeExecution = "execution(* com.soldanix.mad.service..*.remove*(..))";

    public final static String updateExecution = "execution(* com.soldanix.mad.service..*.update*(..))";

    public final static String saveExecution = "execution(* com.soldanix.mad.service..*.save*(..))";

    /**
     * AspectJ name patterns are case-sensitive, so Issue* and issue* need separate patterns.
     * Likewise, disEnable* and disable* each match only their own spelling.
     */
    public final static String issueExecution = "execution(* com.soldanix.mad.service..*.Issue*(..))";

    public final static String issue_2_Execution = "execution(* com.soldanix.mad.service..*.issue*(..))";

    public final static String disEnableExecution = "execution(* com.soldanix.mad.service..*.disEnable*(..))";

    public final static String disableExecution = "execution(* com.soldanix.mad.service..*.disable*(..))";

    public final static String enableExecution = "execution(* com.soldanix.mad.service..*.enable*(..))";

    /**
     * Matches only names that begin with able; enable and disable methods are caught by their own
     * patterns.
     */
    public final static String ableExecution = "execution(* com.soldanix.mad.service..*.able*(..))";

    public final static String modifyExecution = "execution(* com.soldanix.mad.service..*.modify*(..))";

    public final static String ordSeqDeparAcItemExecution = "execution(* com.soldanix.mad.service..*.ordSeqDeparAcItem*(..))";

    public final static String changeExecution = "execution(* com.soldanix.mad.service..*.change*(..))";

    /**
     * Injected from spring.cache.type and passed to every ClearMadCacheInterceptor, which drops
     * the tenant prefix when the value is ehcache.
     */
    @Value("${spring.cache.type}")
    private String cacheType;

    @Bean
    @Lazy
    public Advisor checkMadCodeAdvisor() {
        return buildAdvisor(new CheckMadCodeInterceptor(),
                new AnnotationMatchingPointcut(null, CheckMadCode.class));
    }

    @Bean
    @Lazy
    public Advisor checkHaveVouAuxsUsedAdvisor() {
        return buildAdvisor(new CheckHaveVouAuxsUsedInterceptor(),
                new AnnotationMatchingPointcut(null, CheckHaveVouAuxsUsed.class));
    }

    @Bean
    @Lazy
    public Advisor madIssueAdvisor() {
        return buildAdvisor(new MadIssueInterceptor(),
                new AnnotationMatchingPointcut(null, MadIssue.class));
    }

    /**
     * Each cache-clearing advisor gets its own ClearMadCacheInterceptor instance. The instances
     * hold only cacheType, so they all behave alike and differ only in the pointcut that selects
     * them.
     */
    @Bean
    @Lazy
    public Advisor insertAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(insertExecution));
    }

    @Bean
    @Lazy
    public Advisor delAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(delExecution));
    }

    @Bean
    @Lazy
    public Advisor deleteAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(deleteExecution));
    }

    @Bean
    @Lazy
    public Advisor removeAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(removeExecution));
    }

    @Bean
    @Lazy
    public Advisor updateAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(updateExecution));
    }

    @Bean
    @Lazy
    public Advisor saveAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(saveExecution));
    }

    @Bean
    @Lazy
    public Advisor issueAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(issueExecution));
    }

    @Bean
    @Lazy
    public Advisor issue2Advisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(issue_2_Execution));
    }


    @Bean
    @Lazy
    public Advisor disEnableAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(disEnableExecution));
    }

    @Bean
    @Lazy
    public Advisor disableAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(disableExecution));
    }

    @Bean
    @Lazy
    public Advisor enableAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(enableExecution));
    }

    @Bean
    @Lazy
    public Advisor ableAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(ableExecution));
    }

    @Bean
    @Lazy
    public Advisor modifyAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(modifyExecution));
    }

    @Bean
    @Lazy
    public Advisor ordSeqDeparAcItemAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(ordSeqDeparAcItemExecution));
    }

    @Bean
    @Lazy
    public Advisor changeAdvisor() {
        return buildAdvisor(new ClearMadCacheInterceptor(this.cacheType), buildExpressionPointCut(changeExecution));
    }

    /**
     * Pairs the advice with the pointcut in a DefaultPointcutAdvisor. The pointcut decides which
     * methods are intercepted, and the advice runs around each matching call.
     */
    private Advisor buildAdvisor(Advice advice, Pointcut pointcut) {
        DefaultPointcutAdvisor advisor = new DefaultPointcutAdvisor();
        advisor.setPointcut(pointcut);
        advisor.setAdvice(advice);
        return advisor;
    }

    /**
     * Builds a fresh pointcut for each advisor from one execution expression. The expressions
     * above share the service package scope and differ only in the method-name prefix.
     */
    private AspectJExpressionPointcut buildExpressionPointCut(String expression) {
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression(expression);
        return pointcut;
    }

}
