/*
 * Holds one report row of six groups, A to F, each with a name, an amount and a ratio, plus the
 * account-set, currency and tenant keys. Callers fill names and amounts by position through the
 * varargs setters, which build the property names from the letter list and set them through
 * BeanUtils on the Lombok-generated setters. calc must run after the amounts are in place, because
 * it derives balAmt and every ratio from them.
 */
package com.soldanix.gal.vo.memo.data;

import com.soldanix.gal.common.NumberTools;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.beanutils.BeanUtils;

/**
 * 账龄表行对象
 */
@Data
public class AgingRowVO implements Serializable {
    private static final long serialVersionUID = 9031000875205362500L;

    /**
     * The list position maps an argument index to a group letter, so index 0 becomes groupA or
     * groupAAmt and index 5 becomes groupF or groupFAmt.
     */
    private static final List<String> GROUP_LIST = Arrays.asList("A", "B", "C", "D", "E", "F");

    /**账套代码*/
    private String acoCode;
    /**账套名称*/
    private String acoName;
    /**币种代码*/
    private String currentCode;
    /**币种名称*/
    private String currentName;

    /**合计金额*/
    private BigDecimal balAmt;

    /**最高比重账龄组*/
    private String maxGroup;

    /**A 组名称*/
    private String groupA;
    /**A 组金额*/
    private BigDecimal groupAAmt;
    /**A 组 占比*/
    private Double groupARatio;

    /**B 组名称*/
    private String groupB;
    /**B 组金额*/
    private BigDecimal groupBAmt;
    /**B 组 占比*/
    private Double groupBRatio;

    /**C 组名称*/
    private String groupC;
    /**C 组金额*/
    private BigDecimal groupCAmt;
    /**C 组 占比*/
    private Double groupCRatio;

    /**D 组名称*/
    private String groupD;
    /**D 组金额*/
    private BigDecimal groupDAmt;
    /**D 组 占比*/
    private Double groupDRatio;

    /**E 组名称*/
    private String groupE;
    /**E 组金额*/
    private BigDecimal groupEAmt;
    /**E 组 占比*/
    private Double groupERatio;

    /**F 组名称*/
    private String groupF;
    /**F 组金额*/
    private BigDecimal groupFAmt;
    /**F 组 占比*/
    private Double groupFRatio;

    private String tenantId;

    //计算
    public void calc() {
        //合计金额
        balAmt = (BigDecimal) NumberTools.add(groupAAmt, groupBAmt);
        // Adds in A to F order, so balAmt ends up as the sum of all six group amounts.
        balAmt = (BigDecimal) NumberTools.add(balAmt, groupCAmt);
        balAmt = (BigDecimal) NumberTools.add(balAmt, groupDAmt);
        balAmt = (BigDecimal) NumberTools.add(balAmt, groupEAmt);
        balAmt = (BigDecimal) NumberTools.add(balAmt, groupFAmt);

        //合计金额为0
        if (0 == NumberTools.compare(balAmt, BigDecimal.ZERO)) {
            // Returning here avoids dividing by a zero total, and the ratios keep whatever values
            // they already had.
            return;
        }

        //计算占比
        groupARatio = ((BigDecimal)NumberTools.round((BigDecimal)NumberTools.divide(groupAAmt, balAmt), 2)).doubleValue();
        groupBRatio = ((BigDecimal)NumberTools.round((BigDecimal)NumberTools.divide(groupBAmt, balAmt), 2)).doubleValue();
        groupCRatio = ((BigDecimal)NumberTools.round((BigDecimal)NumberTools.divide(groupCAmt, balAmt), 2)).doubleValue();
        groupDRatio = ((BigDecimal)NumberTools.round((BigDecimal)NumberTools.divide(groupDAmt, balAmt), 2)).doubleValue();
        groupERatio = ((BigDecimal)NumberTools.round((BigDecimal)NumberTools.divide(groupEAmt, balAmt), 2)).doubleValue();
        groupFRatio = ((BigDecimal)NumberTools.round((BigDecimal)NumberTools.divide(groupFAmt, balAmt), 2)).doubleValue();
    }

    public void setGroupNames(String... names) {
        if (null == names || names.length <= 0) {
            return;
        }

        // At most six values are accepted, because a seventh index makes GROUP_LIST.get throw
        // IndexOutOfBoundsException, and groups past the last argument keep their names.
        for (int idx = 0; idx<names.length; idx++) {
            String field = GROUP_LIST.get(idx);
            setFieldValue("group" + field, names[idx]);
        }
    }

    public void setGroupAmts(BigDecimal... amts) {
        if (null == amts || amts.length <= 0) {
            return;
        }

        // Follows the same positional mapping and six-value limit as setGroupNames.
        for (int idx = 0; idx<amts.length; idx++) {
            String field = GROUP_LIST.get(idx);
            setFieldValue("group" + field + "Amt", amts[idx]);
        }
    }

    /**
     * If the reflective set fails, the exception is swallowed and the property is silently left
     * unchanged.
     */
    private void setFieldValue(String field, Object value) {
        try {
            BeanUtils.setProperty(this, field, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
    }

    public static AgingRowVO create(Map map) throws RuntimeException {
        try {
            AgingRowVO t = new AgingRowVO();
            // Copies the map entries whose keys match writable properties, and any failure is
            // rethrown wrapped in a RuntimeException.
            BeanUtils.copyProperties(t, map);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
