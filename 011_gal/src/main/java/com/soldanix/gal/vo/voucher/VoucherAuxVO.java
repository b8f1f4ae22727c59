/*
 * Builds on the voucher auxiliary-accounting record with web-facing fields and helpers that work
 * on the fields of VoucherAuxDO carrying the AuxField annotation. Those fields are collected once,
 * by reflection, into a static list shared by every instance. The helpers read and write them by
 * name through the inherited getField and setValue. Across these helpers an empty string or "*"
 * counts as "no value". getNonEmptyAuxList reports the filled items, getEmptyAuxFields reports the
 * blank ones, and setUnvalidAuxEmpty and clearUnvalidAuxFields blank values out. equals, hashCode
 * and toString cover only the seven fields declared here.
 */
package com.soldanix.gal.vo.voucher;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.common.anno.AuxField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证辅助核算信息VO
 *
 */
public class VoucherAuxVO extends VoucherAuxDO {

    private static final long serialVersionUID = 2965718541630766320L;
    /**
     * 辅助字段：类加载时从 VoucherAuxDO 中收集带 AuxField 注解的字段
     */
    private static final transient List<Field> auxFields = Arrays.stream(VoucherAuxDO.class.getDeclaredFields()).filter(f-> f.getAnnotation(AuxField.class) != null).collect(Collectors.toList());

    /**
     * WEB主键Id
     */
    protected String webId;
    /**
     * 凭证预算信息VO
     */
    private List<VoucherBudVO> voucherBudVOS;
    /**
     * 受控余额类型代码
     */
    protected String balanceTypeCode;

    /**
     * 受控余额类型名称
     */
    protected String balanceTypeName;
    /**
     * 受控余额名称
     */
    protected String balanceName;

    /**
     * 是否控制余额 0/1
     */
    protected Integer isCtrlBalance;

    /**
     * 是否同余额方向 0/1
     */
    protected Integer accBal;

    public VoucherAuxVO() {
        super();
    }

    /**
     * Sets only the account code and name through the inherited setters; every other field keeps
     * its default.
     */
    public VoucherAuxVO(String acoCode, String acoName){
        setAcoCode(acoCode);
        setAcoName(acoName);
    }

    /**
     * Returns the static list built at class load, holding only fields declared directly on
     * VoucherAuxDO, not on its superclasses; every instance gets the same list, so changing it
     * would affect all of them.
     */
    private static List<Field> initAuxFields() {
        return auxFields;
    }
    /**
     * JsonIgnore keeps this computed list out of serialized JSON. Each entry is a map with "name",
     * "fieldName", "value" and, when present, "valueName". Entries follow the order returned by
     * getDeclaredFields, which the JDK does not guarantee.
     */
    @JsonIgnore
    public List<Map<String, Object>> getNonEmptyAuxList() {
        List<Field> fields = initAuxFields();
        // With no annotated fields the result is an empty list, not null.
        if(fields == null || fields.size() == 0) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        fields.stream().forEach(field -> {
            try {
                // Reads the value by field name through the inherited accessor rather than through
                // the reflected Field itself.
                Object valueCode = this.getField(field.getName());

                if(valueCode != null) {
                    // A value that is an empty string or "*" is turned into null, so such fields
                    // are left out exactly like unset ones.
                    valueCode = valueCode.toString().length() == 0 || "*".equals(valueCode.toString()) ? null : valueCode;
                }

                if(valueCode != null) {
                    Map map = new HashMap();
                    // The item name is the field name minus its last four characters. For example
                    // "deptCode" gives "dept", and the display name is then read from "deptName".
                    // A field name shorter than four characters throws here.
                    String fieldName = field.getName();
                    //辅助项名称
                    map.put("name" ,fieldName.substring(0, fieldName.length() - 4));
                    //辅助项字段名称
                    map.put("fieldName" ,fieldName);
                    //辅助项值
                    map.put("value", valueCode);

                    //辅助项名称
                    Object valueName = getField(fieldName.substring(0, fieldName.length() - 4) + "Name");

                    // The "valueName" key is added only when the name field is non-empty by
                    // ObjectUtils.isEmpty, so consumers must allow it to be absent.
                    if(!ObjectUtils.isEmpty(valueName)) {
                        map.put("valueName", valueName.toString());
                    }
                    list.add(map);
                }
            } catch (Exception e) {
                // Any failure for any field aborts the whole call with a RuntimeException; no
                // partial list is returned.
                throw new RuntimeException("voucherAuxVo getNonEmptyAuxList method exception");
            }
        });
        return list;

    }
    /**
     * JsonIgnore stops Jackson from treating this as the setter of an "auxFields" property. Every
     * map entry is passed to setValue by key, so keys must be field names; a null map is ignored.
     */
    @JsonIgnore
    public void setAuxFields(Map map) {
        if(map == null) {
            return;
        }
        Set keySet = map.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            // Keys are taken as String, so a map with keys of another type fails here with
            // ClassCastException.
            String key = iterator.next();
            this.setValue(key, map.get(key));
        }
    }

    /**
     * 获取空的辅助核算列表
     *
     * @param auxField 辅助项字段列表
     * @return java.util.List 空的辅助核算列表
     */
    public List<String> getEmptyAuxFields(List<String> auxField) {

        // Null or empty input returns null, not an empty list; callers must check for null before
        // iterating.
        if(auxField == null || auxField.size() == 0) {
            return null;
        }

        List<String> emptyAuxFields = new ArrayList<>();

        for(int idx = 0, size = auxField.size(); idx < size; idx++) {
            String field = auxField.get(idx);
            Object fieldValue = this.getField(field);
            // Uses the same blank rule as getNonEmptyAuxList: null, "" or "*". For example, with
            // input ["aCode","bCode"], where aCode holds "*" and bCode holds "x", the result is
            // ["aCode"], in input order.
            if(fieldValue == null
                || fieldValue.toString().length() == 0
                || "*".equals(fieldValue.toString())) {
                emptyAuxFields.add(field);
            }
        }

        return emptyAuxFields;
    }

    /**
     * 删除未启用的辅助项字段值
     *
     * @param acitemTypes 辅助项字段
     */
    @JsonIgnore
    public void setUnvalidAuxEmpty(List<String> acitemTypes) {
        // A null or empty list clears nothing. It does not mean that every item is disabled.
        if(CollectionUtils.isEmpty(acitemTypes)) {
            return;
        }
        List<Field> fields = initAuxFields();
        for(int idx = 0, size = fields.size(); idx < size; idx++) {
            String codeFieldName = fields.get(idx).getName();
            // Derives the item prefix the same way as getNonEmptyAuxList, by dropping the last
            // four characters; unlike there, a failure here is not wrapped.
            String acitem = codeFieldName.substring(0, codeFieldName.length() - 4);
            // Both branches below write "" rather than null, and they clear the code field and its
            // matching Name field together.
            Object fieldValue = this.getField(codeFieldName);
            // "*" 非我们的辅助项信息标识
            if(null != fieldValue && "*".equals(fieldValue.toString())) {
                setValue(codeFieldName, "");
                setValue(acitem + "Name", "");
            } else if(!acitemTypes.contains(acitem) && !acitemTypes.contains(acitem.toUpperCase())) {
                // A prefix counts as enabled if the list contains it as is or fully upper-cased.
                // For example, "dept" matches "dept" or "DEPT" but not "Dept".
                setValue(codeFieldName, "");
                setValue(acitem + "Name", "");
            }
        }
    }

    /**
     * 清除值为 "*" 的辅助项字段
     */
    public void clearUnvalidAuxFields() {

        // Unlike setUnvalidAuxEmpty, this method sets only the code field, and it sets it to null;
        // the matching Name field is left unchanged.
        List<Field> fields = initAuxFields();

        if(CollectionUtils.isEmpty(fields)) {
            return;
        }

        for(int idx = 0, size = fields.size(); idx < size; idx++) {
            Field field = fields.get(idx);
            Object value = this.getField(field.getName());
            // Only the exact value "*" is cleared; empty strings and other values stay as they
            // are.
            if(null != value && "*".equals(value.toString())) {
                setValue(field.getName(), null);
            }
        }
    }

    public String getWebId() {
        return webId;
    }

    public List<VoucherBudVO> getVoucherBudVOS() {
        return voucherBudVOS;
    }

    public String getBalanceTypeCode() {
        return balanceTypeCode;
    }

    public String getBalanceTypeName() {
        return balanceTypeName;
    }

    public String getBalanceName() {
        return balanceName;
    }

    public Integer getIsCtrlBalance() {
        return isCtrlBalance;
    }

    public Integer getAccBal() {
        return accBal;
    }

    public void setWebId(final String webId) {
        this.webId = webId;
    }

    public void setVoucherBudVOS(final List<VoucherBudVO> voucherBudVOS) {
        this.voucherBudVOS = voucherBudVOS;
    }

    public void setBalanceTypeCode(final String balanceTypeCode) {
        this.balanceTypeCode = balanceTypeCode;
    }

    public void setBalanceTypeName(final String balanceTypeName) {
        this.balanceTypeName = balanceTypeName;
    }

    public void setBalanceName(final String balanceName) {
        this.balanceName = balanceName;
    }

    public void setIsCtrlBalance(final Integer isCtrlBalance) {
        this.isCtrlBalance = isCtrlBalance;
    }

    public void setAccBal(final Integer accBal) {
        this.accBal = accBal;
    }

    /**
     * Compares only the seven fields declared in this class and never calls super.equals, so two
     * objects with different inherited auxiliary values can still be equal. The labeled blocks act
     * as early exits: a break means the field matched.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof VoucherAuxVO)) {
            return false;
        } else {
            VoucherAuxVO other = (VoucherAuxVO) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                isCtrlBalanceCheck:
                {
                    Object this$isCtrlBalance = this.getIsCtrlBalance();
                    Object other$isCtrlBalance = other.getIsCtrlBalance();
                    if (this$isCtrlBalance == null) {
                        if (other$isCtrlBalance == null) {
                            break isCtrlBalanceCheck;
                        }
                    } else if (this$isCtrlBalance.equals(other$isCtrlBalance)) {
                        break isCtrlBalanceCheck;
                    }

                    return false;
                }

                accBalCheck:
                {
                    Object this$accBal = this.getAccBal();
                    Object other$accBal = other.getAccBal();
                    if (this$accBal == null) {
                        if (other$accBal == null) {
                            break accBalCheck;
                        }
                    } else if (this$accBal.equals(other$accBal)) {
                        break accBalCheck;
                    }

                    return false;
                }

                Object this$webId = this.getWebId();
                Object other$webId = other.getWebId();
                if (this$webId == null) {
                    if (other$webId != null) {
                        return false;
                    }
                } else if (!this$webId.equals(other$webId)) {
                    return false;
                }

                voucherBudVOSCheck:
                {
                    Object this$voucherBudVOS = this.getVoucherBudVOS();
                    Object other$voucherBudVOS = other.getVoucherBudVOS();
                    if (this$voucherBudVOS == null) {
                        if (other$voucherBudVOS == null) {
                            break voucherBudVOSCheck;
                        }
                    } else if (this$voucherBudVOS.equals(other$voucherBudVOS)) {
                        break voucherBudVOSCheck;
                    }

                    return false;
                }

                balanceTypeCodeCheck:
                {
                    Object this$balanceTypeCode = this.getBalanceTypeCode();
                    Object other$balanceTypeCode = other.getBalanceTypeCode();
                    if (this$balanceTypeCode == null) {
                        if (other$balanceTypeCode == null) {
                            break balanceTypeCodeCheck;
                        }
                    } else if (this$balanceTypeCode.equals(other$balanceTypeCode)) {
                        break balanceTypeCodeCheck;
                    }

                    return false;
                }

                Object this$balanceTypeName = this.getBalanceTypeName();
                Object other$balanceTypeName = other.getBalanceTypeName();
                if (this$balanceTypeName == null) {
                    if (other$balanceTypeName != null) {
                        return false;
                    }
                } else if (!this$balanceTypeName.equals(other$balanceTypeName)) {
                    return false;
                }

                Object this$balanceName = this.getBalanceName();
                Object other$balanceName = other.getBalanceName();
                if (this$balanceName == null) {
                    if (other$balanceName != null) {
                        return false;
                    }
                } else if (!this$balanceName.equals(other$balanceName)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Lets subclasses opt out of equality with this class. equals asks the other object, so the
     * check holds in both directions.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof VoucherAuxVO;
    }

    /**
     * Combines the same seven fields as equals, in a fixed order, with multiplier 59 and 43 for a
     * null field. For example, the first step with a null isCtrlBalance gives 1*59+43 = 102. The
     * int arithmetic wraps on overflow.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $isCtrlBalance = this.getIsCtrlBalance();
        result = result * 59 + ($isCtrlBalance == null ? 43 : $isCtrlBalance.hashCode());
        Object $accBal = this.getAccBal();
        result = result * 59 + ($accBal == null ? 43 : $accBal.hashCode());
        Object $webId = this.getWebId();
        result = result * 59 + ($webId == null ? 43 : $webId.hashCode());
        Object $voucherBudVOS = this.getVoucherBudVOS();
        result = result * 59 + ($voucherBudVOS == null ? 43 : $voucherBudVOS.hashCode());
        Object $balanceTypeCode = this.getBalanceTypeCode();
        result = result * 59 + ($balanceTypeCode == null ? 43 : $balanceTypeCode.hashCode());
        Object $balanceTypeName = this.getBalanceTypeName();
        result = result * 59 + ($balanceTypeName == null ? 43 : $balanceTypeName.hashCode());
        Object $balanceName = this.getBalanceName();
        result = result * 59 + ($balanceName == null ? 43 : $balanceName.hashCode());
        return result;
    }

    /**
     * Prints only the fields declared in this class; the inherited auxiliary values do not appear.
     */
    @Override
    public String toString() {
        return "VoucherAuxVO(webId=" + this.getWebId() + ", voucherBudVOS=" + this.getVoucherBudVOS() + ", balanceTypeCode=" + this.getBalanceTypeCode() + ", balanceTypeName=" + this.getBalanceTypeName() + ", balanceName=" + this.getBalanceName() + ", isCtrlBalance=" + this.getIsCtrlBalance() + ", accBal=" + this.getAccBal() + ")";
    }
}
