/*
 * Extends the entity with query fields and offers a reflective factory that builds a bean of any
 * class from a map.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadSubtu;

import java.util.List;
import java.util.Map;

import lombok.Data;

import org.apache.commons.beanutils.BeanUtils;

@Data
public class MadSubtuQO extends MadSubtu {

    public  MadSubtuQO() {
    }

    /**
     * Assigns inherited fields directly, so MadSubtu must expose them as non-private.
     */
    public MadSubtuQO(Integer fiscal,String agyCode,Integer isDeleted,Integer isEnabled){
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.isDeleted = isDeleted;
        this.isEnabled = isEnabled;
    }
    
    /**
     * Class c needs an accessible no-argument constructor. BeanUtils copies map entries onto
     * matching writable properties, and any failure is rethrown wrapped in RuntimeException.
     */
    public static <T> T create(Class<T> c, Map map) throws RuntimeException {
        try {
            T t = c.newInstance();
            BeanUtils.copyProperties(t, map);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private List<String> madIds;
    private String attachId;
}
