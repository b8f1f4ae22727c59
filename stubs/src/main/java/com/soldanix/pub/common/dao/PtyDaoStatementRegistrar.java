/* Stand-in for the suite's platform library (com.soldanix.pub): gives every MyBatis mapper extending PtyDao the
 * statements of PtyDao's methods that the mapper redeclares. A redeclared interface method carries
 * no provider annotation, so MyBatis would leave it without a statement; this registers, for each
 * PtyDao method name still missing, the statement built by PtySqlProvider (as the annotated method
 * would have), right after the mapper has been added to the configuration. */
package com.soldanix.pub.common.dao;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;
import org.apache.ibatis.builder.MapperBuilderAssistant;
import org.apache.ibatis.builder.annotation.ProviderSqlSource;
import org.apache.ibatis.executor.keygen.NoKeyGenerator;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.StatementType;
import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

@Component
public class PtyDaoStatementRegistrar implements BeanPostProcessor {

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof MapperFactoryBean) {
            MapperFactoryBean<?> factory = (MapperFactoryBean<?>) bean;
            Class<?> type = factory.getMapperInterface();
            if (type != null && type != PtyDao.class && PtyDao.class.isAssignableFrom(type)) {
                Configuration config = factory.getSqlSession().getConfiguration();
                if (!config.hasMapper(type)) {
                    config.addMapper(type);
                }
                register(config, type);
            }
        }
        return bean;
    }

    static synchronized void register(Configuration config, Class<?> type) {
        Class<?> entity = ResolvableType.forClass(type).as(PtyDao.class).getGeneric(0).resolve();
        for (Method base : PtyDao.class.getMethods()) {
            String id = type.getName() + "." + base.getName();
            if (config.hasStatement(id, false)) {
                continue;
            }
            Annotation provider = null;
            SqlCommandType command = null;
            if (base.isAnnotationPresent(SelectProvider.class)) {
                provider = base.getAnnotation(SelectProvider.class);
                command = SqlCommandType.SELECT;
            } else if (base.isAnnotationPresent(InsertProvider.class)) {
                provider = base.getAnnotation(InsertProvider.class);
                command = SqlCommandType.INSERT;
            } else if (base.isAnnotationPresent(UpdateProvider.class)) {
                provider = base.getAnnotation(UpdateProvider.class);
                command = SqlCommandType.UPDATE;
            } else if (base.isAnnotationPresent(DeleteProvider.class)) {
                provider = base.getAnnotation(DeleteProvider.class);
                command = SqlCommandType.DELETE;
            }
            if (provider == null) {
                continue;
            }
            Method mapperMethod = base;
            for (Method m : type.getMethods()) {
                if (m.getName().equals(base.getName()) && !m.isBridge()
                        && m.getParameterCount() == base.getParameterCount() && m.getDeclaringClass() != PtyDao.class) {
                    mapperMethod = m;
                    break;
                }
            }
            Class<?> resultType = null;
            if (command == SqlCommandType.SELECT) {
                resultType = "count".equals(base.getName()) ? Integer.class : entity;
            }
            ProviderSqlSource sqlSource = new ProviderSqlSource(config, provider, type, mapperMethod);
            MapperBuilderAssistant assistant = new MapperBuilderAssistant(config, type.getName().replace('.', '/') + ".java (PtyDao)");
            assistant.setCurrentNamespace(type.getName());
            assistant.addMappedStatement(base.getName(), sqlSource, StatementType.PREPARED, command, null, null, null,
                    null, null, resultType, null, command != SqlCommandType.SELECT, command == SqlCommandType.SELECT,
                    false, NoKeyGenerator.INSTANCE, null, null, config.getDatabaseId(),
                    config.getDefaultScriptingLanguageInstance(), null);
        }
    }
}
