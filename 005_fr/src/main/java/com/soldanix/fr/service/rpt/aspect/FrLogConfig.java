/*
 * Registers a lazily built advisor whose pointcut matches the execution of any method annotated
 * with FrLogSign, and routes those calls through a new FrLogInterceptor.
 */
package com.soldanix.fr.service.rpt.aspect;

import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;

@Indexed
@Configuration
public class FrLogConfig {
    @Lazy
    @Bean
    public DefaultPointcutAdvisor FrAdvisor(){
        FrLogInterceptor interceptor = new FrLogInterceptor();
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression("(execution(* *.*(..)) && @annotation(com.soldanix.fr.anno.FrLogSign))");
        DefaultPointcutAdvisor advisor = new DefaultPointcutAdvisor();
        advisor.setPointcut(pointcut);
        advisor.setAdvice(interceptor);
        return advisor;
    }
}
