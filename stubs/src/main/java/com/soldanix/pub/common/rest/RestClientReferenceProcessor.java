/* Stand-in for the suite's platform library (com.soldanix.pub): fills fields marked @RestClientReference with local
 * beans. A plain field gets the single (or primary) bean of its type, or stays untouched when
 * there is none or several. A List field gets all beans of consumerInterface (or of the element
 * type), a Map field all of them by bean name; they stay untouched when there is none. A bean never
 * receives itself. */
package com.soldanix.pub.common.rest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.NoUniqueBeanDefinitionException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Component
public class RestClientReferenceProcessor implements BeanPostProcessor, BeanFactoryAware {
    private static final Logger log = LoggerFactory.getLogger(RestClientReferenceProcessor.class);
    private ListableBeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = (ListableBeanFactory) beanFactory;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        ReflectionUtils.doWithFields(bean.getClass(), field -> inject(bean, field),
                field -> field.isAnnotationPresent(RestClientReference.class));
        return bean;
    }

    private void inject(Object bean, Field field) {
        RestClientReference ref = field.getAnnotation(RestClientReference.class);
        Class<?> type = field.getType();
        Object value;
        boolean isList = List.class.isAssignableFrom(type);
        if (isList || Map.class.isAssignableFrom(type)) {
            Class<?> element = ref.consumerInterface() != Void.class ? ref.consumerInterface()
                    : isList ? ResolvableType.forField(field).asCollection().getGeneric(0).resolve()
                    : ResolvableType.forField(field).asMap().getGeneric(1).resolve();
            if (element == null) {
                return;
            }
            Map<String, ?> beans = new LinkedHashMap<>(beanFactory.getBeansOfType(element));
            beans.values().removeIf(b -> b == bean);
            if (beans.isEmpty()) {
                return;
            }
            value = isList ? new ArrayList<>(beans.values()) : beans;
        } else {
            try {
                value = beanFactory.getBeanProvider(type).getIfAvailable();
            } catch (NoUniqueBeanDefinitionException e) {
                value = null;
            } catch (BeansException e) {
                log.warn("@RestClientReference {}.{} 未注入: {}", bean.getClass().getSimpleName(), field.getName(), e.getMessage());
                value = null;
            }
            if (value == null || value == bean) {
                return;
            }
        }
        ReflectionUtils.makeAccessible(field);
        ReflectionUtils.setField(field, bean, value);
    }
}
