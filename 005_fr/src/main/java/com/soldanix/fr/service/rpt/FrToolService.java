/*
 * Compresses or restores one named String property of a bean, or of each bean in a list, with
 * GZIPUtil. The single-bean methods use Spring's BeanWrapper to read the property by name, pass
 * its value through GZIPUtil and write the result back into the same property, while the list
 * methods hand the whole list to GZIPUtil.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrToolService;
import com.soldanix.fr.common.GZIPUtil;

import java.util.List;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 大字段（公式、contactexp、模板内容）的压缩和解压
 */
@Indexed
@Service
public class FrToolService implements IFrToolService {

    @Override
    public <T> T setCompressFiled(T entity, String key) {
        if (entity != null) {
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(entity);
            // The key must name a readable and writable property holding a String, since the cast
            // fails on any other type; a null entity is returned unchanged without touching
            // GZIPUtil.
            wrapper.setPropertyValue(key, GZIPUtil.compress((String) wrapper.getPropertyValue(key)));
        }
        return entity;
    }

    @Override
    public <T> List<T> setCompressFiledList(List<T> list, String key) {
        return GZIPUtil.setCompressFiledList(list, key);
    }

    @Override
    public <T> T setUncompressFiled(T entity, String key) {
        if (entity != null) {
            BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(entity);
            wrapper.setPropertyValue(key, GZIPUtil.uncompress((String) wrapper.getPropertyValue(key)));
        }
        return entity;
    }

    @Override
    public <T> List<T> setUnCompressFiledList(List<T> list, String key) {
        return GZIPUtil.setUnCompressFiledList(list, key);
    }
}
