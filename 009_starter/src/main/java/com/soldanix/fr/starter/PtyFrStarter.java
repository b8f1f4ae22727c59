/*
 * Registers this module's MyBatis DAO mappers and component scan through one of two nested Spring
 * configurations, chosen by deployment-mode conditions. Both scan the same dao package for
 * interfaces marked with MyBatisDao and bind them to the session factory bean
 * "pty-mybatis-session", which must therefore exist.
 */
package com.soldanix.fr.starter;

import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.condition.OnCloudCondition;
import com.soldanix.pub.common.condition.OnMonolithCondition;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Indexed;

public class PtyFrStarter {

    //1.有bean的单体模式 2.云模式
    @Configuration
    @Indexed
    @MapperScan(basePackages = "com.soldanix.fr.dao", annotationClass = MyBatisDao.class, sqlSessionFactoryRef = "pty-mybatis-session", lazyInitialization = "true")
    @ComponentScan(basePackages = "com.soldanix.fr", lazyInit = true)
    @ConditionalOnProperty(prefix = "pty.fr.setting", name = "enabled", havingValue = "true", matchIfMissing = true)
    @Conditional(OnMonolithCondition.class)
    public static class SettingConfigureationStandard {

    }

    /**
     * Unlike the monolith variant, which starts components lazily and is skipped only when
     * pty.fr.setting.enabled is set to something other than true, this one has no property switch
     * and scans components eagerly.
     */
    @Configuration
    @Indexed
    @MapperScan(basePackages = "com.soldanix.fr.dao", annotationClass = MyBatisDao.class, sqlSessionFactoryRef = "pty-mybatis-session", lazyInitialization = "true")
    @ComponentScan(basePackages = "com.soldanix.fr")
    @Conditional(OnCloudCondition.class)
    public static class SettingConfigureationCloud {

    }

}
