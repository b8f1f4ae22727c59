/*
 * Data bean whose seven fields marked LoadValueFromMap are filled from a generic value map by
 * load, while the four paytype fields are set separately through the Lombok-generated setters.
 */
package com.soldanix.gal.service.cashflow.inner.bean;

import com.soldanix.gal.common.anno.LoadValueFromMap;

import java.lang.reflect.Field;
import java.util.Map;

import lombok.Data;

@Data
public class CashflowCharacter {
    @LoadValueFromMap
    private String madCode;
    @LoadValueFromMap
    private String madName;
    @LoadValueFromMap
    private Integer accBal;
    @LoadValueFromMap
    private String aceCode;
    @LoadValueFromMap
    private Integer acoTypeCode;
    @LoadValueFromMap
    private String acaCode;
    @LoadValueFromMap
    private Integer isEntuagtas;

    private boolean needPaytype;

    private int paytypeAcitemWay;
    /**
     * paytype code.
     */
    private String paytypeCode;

    /**
     * 是否通过paytype关联到acitem.
     */
    private boolean isAcitemPaytype;

    public CashflowCharacter() {
    }

    /**
     * Fills the fields marked with {@link LoadValueFromMap} from the map entries of the same name.
     */
    public void load(Map map) throws RuntimeException {
        // A null map is rejected with IllegalArgumentException before any field changes.
        if (map == null) {
            throw new IllegalArgumentException("value map is null");
        }
        Field[] fields = CashflowCharacter.class.getDeclaredFields();
        if (fields != null) {
            int length = fields.length;
            for (int idx = 0; idx < length; idx++) {
                Field field = fields[idx];
                // The map key is the field name itself, so a map entry must use exactly madCode,
                // accBal and so on.
                String key = field.getName();
                LoadValueFromMap annLoad = field.getAnnotation(LoadValueFromMap.class);
                if (annLoad != null) {
                    try {
                        field.setAccessible(true);
                        // A key missing from the map sets the field to null. A value of the wrong
                        // type, such as the String "1" for accBal, makes set throw; the exception
                        // is swallowed and the field keeps its previous value.
                        field.set(this, map.get(key));
                    } catch (Exception e) {
                        // values that cannot be assigned are skipped
                    }
                }
            }
        }
    }
}
