/*
 * Starts the whole system as one Spring Boot application whose REST endpoints are served through
 * ServiceComb, with scheduling and caching on and Mongo auto-configuration excluded. One
 * DataSource, transaction manager and TransactionTemplate are each registered under several alias
 * names, so components that look up boss- or pty-prefixed beans all share one pool and one
 * transaction context. A single SqlSessionFactory, pty-mybatis-session, backs both mapper scans:
 * @MyBatisDao interfaces in the listed packages and @Mapper interfaces anywhere under com.soldanix
 * and org.soldanix. The static block configures swagger's shared JSON mapper before Spring starts.
 */
package com.soldanix;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.github.pagehelper.PageInterceptor;
import com.soldanix.fr.starter.PtyFrStarter;
import com.soldanix.pa.license.PtyPaLicenseStarter;
import com.soldanix.pub.common.anno.MyBatisDao;

import io.swagger.util.Json;

import java.beans.PropertyDescriptor;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.servicecomb.springboot2.starter.EnableServiceComb;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.BeanUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ReflectionUtils;

/**
 * 单体启动类: 扫描 com.soldanix 与 org.soldanix, 以 ServiceComb REST 对外提供接口
 */
@SpringBootApplication(scanBasePackages = {"com.soldanix", "org.soldanix"}, exclude = {MongoAutoConfiguration.class})
@EnableServiceComb
@EnableScheduling
@EnableCaching
@Import({PtyFrStarter.class, PtyPaLicenseStarter.class})
@MapperScan(basePackages = {"com.soldanix.pa", "com.soldanix.mad", "com.soldanix.gal", "com.soldanix.carry", "org.soldanix"},
        annotationClass = MyBatisDao.class, sqlSessionFactoryRef = "pty-mybatis-session")
@MapperScan(basePackages = {"com.soldanix", "org.soldanix"}, annotationClass = Mapper.class, sqlSessionFactoryRef = "pty-mybatis-session")
public class SoldanixApplication {

    static {
        // ServiceComb 由 swagger 的 Json.mapper() 展开 GET 的对象参数, 契约与生产者两侧须看到同样的属性
        Json.mapper().setAnnotationIntrospector(new BeanParamIntrospector());
    }

    public static void main(String[] args) {
        SpringApplication.run(SoldanixApplication.class, args);
    }

    /**
     * 单体只有一个数据源: boss-datasource / pty-datasource 是各部件按名字取的同一个数据源
     */
    @Bean(name = {"dataSource", "boss-datasource", "pty-datasource"})
    public DataSource dataSource(DataSourceProperties properties) {
        // Built from the spring.datasource.* properties; every alias above resolves to this same
        // instance.
        return properties.initializeDataSourceBuilder().build();
    }

    @Bean(name = {"transactionManager", "boss-transactionManager", "pty-transactionManager"})
    public DataSourceTransactionManager transactionManager(DataSource dataSource) {
        // Bound to the single shared data source, so a transaction begun under any alias covers
        // statements from every component using it.
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean(name = {"transactionTemplate", "boss-transactionTemplate", "pty-transactionTemplate"})
    public TransactionTemplate transactionTemplate(PlatformTransactionManager transactionManager) {
        // Default settings, so propagation is REQUIRED: nested calls join an open transaction.
        return new TransactionTemplate(transactionManager);
    }

    @Bean(name = "pty-mybatis-session")
    public SqlSessionFactory ptyMybatisSession(DataSource dataSource) throws Exception {
        SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
        factory.setDataSource(dataSource);
        // classpath*: gathers mapper XML from every jar and classpath root, not just the first
        // match.
        factory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/**/*.xml"));
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        // Column AGY_CODE maps to property agyCode without needing an alias in the SQL.
        configuration.setMapUnderscoreToCamelCase(true);
        // Setters run, and map keys are put, even for null column values, so Map results keep keys
        // whose value is null.
        configuration.setCallSettersOnNulls(true);
        factory.setConfiguration(configuration);
        PageInterceptor pageInterceptor = new PageInterceptor();
        Properties pageProperties = new Properties();
        // reasonable=true clamps the page number: below 1 becomes page 1, past the last page
        // becomes the last page.
        pageProperties.setProperty("reasonable", "true");
        pageInterceptor.setProperties(pageProperties);
        factory.setPlugins(new Interceptor[] {pageInterceptor});
        // Builds the factory right away, so a mapper XML error fails startup.
        return factory.getObject();
    }

    /**
     * 对象参数展开为查询参数时, 忽略只写属性和没有字段、只有 getter 或 setter 的属性(如 isValid())
     */
    static class BeanParamIntrospector extends JacksonAnnotationIntrospector {

        private static final long serialVersionUID = 1L;

        /**
         * Decides which bean properties are left out when an object parameter is expanded into
         * query parameters.
         */
        @Override
        public boolean hasIgnoreMarker(AnnotatedMember m) {
            JsonProperty property = _findAnnotation(m, JsonProperty.class);
            // Write-only properties are never read, so they must not become query parameters.
            if (property != null && property.access() == JsonProperty.Access.WRITE_ONLY) {
                return true;
            }
            if (m instanceof AnnotatedMethod) {
                PropertyDescriptor pd = BeanUtils.findPropertyForMethod(((AnnotatedMethod) m).getAnnotated());
                // Example: isValid() with no valid field and no setValid is ignored; a field-less
                // property is kept only when it has both a getter and a setter, and any property
                // backed by a field passes this check.
                if (pd != null && ReflectionUtils.findField(m.getDeclaringClass(), pd.getName()) == null
                        && (pd.getReadMethod() == null || pd.getWriteMethod() == null)) {
                    return true;
                }
            }
            // Otherwise the standard Jackson rules apply, such as @JsonIgnore.
            return super.hasIgnoreMarker(m);
        }
    }
}
