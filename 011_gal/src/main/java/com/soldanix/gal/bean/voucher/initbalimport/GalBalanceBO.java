/*
 * Holds one row of balance data as a mutable bean with debit and credit amounts in local currency,
 * original currency and quantity, period fields, and a long run of code/name pairs, including
 * thirty-two numbered item pairs. Two helpers read the bean reflectively. getNonEmptyAuxList walks
 * the field list cached at class load, keeps only fields marked with AuxField, and turns each one
 * holding a usable value into a small map. getValue reads any property by name through its getter.
 * The cached list is the only shared state, and no call order is required.
 */
package com.soldanix.gal.bean.voucher.initbalimport;

import com.soldanix.gal.common.anno.AuxField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;
import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.util.ObjectUtils;

/**
 * Lombok adds an accessor only where none is written out. Here that gives getters and setters for
 * amt, userCode, userName, rowNum and mofDivCode. It also generates equals, hashCode and toString
 * over the instance fields, so two beans are equal only when every field matches, with each
 * BigDecimal compared by BigDecimal.equals.
 */
@Data
public class GalBalanceBO implements Serializable {

    /**
     * Fixes the version number that Java serialization checks when reading. Changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException. The static
     * cached field list is never part of the serialized state.
     */
    private static final long serialVersionUID = -8675008788238448016L;
    /**
     * Built once when the class is loaded. Only fields declared directly in GalBalanceBO are
     * scanned. Fields of a subclass are not picked up, even when the method is called on a
     * subclass instance.
     */
    private static final transient List<Field> fields = Arrays
            .stream(GalBalanceBO.class.getDeclaredFields()).filter(f -> f.getAnnotation(AuxField.class) != null)
            .collect(Collectors.toList());

    /**
     * Returns one map per AuxField-marked field whose value counts as present on this instance.
     * Each map has three keys: name (the field name minus its last four characters, or currency
     * for curCode), fieldName (the exact Java name) and value (the text). Null, empty and
     * lone-asterisk values are skipped, so a bean with no codes set yields an empty list, not
     * null. A new list is built on every call, and changing it does not affect the bean.
     */
    public List<Map<String, Object>> getNonEmptyAuxList() {
        // Gets the class-level list shared by every instance. Nothing in this method adds to or
        // removes from that list; it only iterates it.
        List<Field> fields = initAuxFields();
        // The annotation scan may find nothing, for example if every AuxField mark were removed.
        // In that case an empty mutable list is returned, never null.
        if (fields == null || fields.size() == 0) {
            return new ArrayList<>();
        }
        // Entries follow the iteration order of the cached list, which is the order
        // getDeclaredFields produced. The reflection API does not promise declaration order, so
        // callers should look entries up by fieldName rather than by position.
        List<Map<String, Object>> list = new ArrayList<>();
        fields.stream().forEach(field -> {
            try {
                // Every annotated field is private, so the reflective read would throw
                // IllegalAccessException without this flag. The flag is set on the shared Field
                // objects and is simply set again on each call and each instance.
                field.setAccessible(true);
                // All annotated fields are declared String, so toString returns the same text. The
                // field is read twice: once for the null test and once to take its string form.
                String value = field.get(this) == null ? null : field.get(this).toString();
                // empty strings and "*" count as no value
                if (value != null) {
                    // Worked cases: "" has length zero and becomes null, "*" becomes null, and
                    // "D001" is kept unchanged. A value of one space has length one and is kept,
                    // because only the empty and asterisk cases are filtered.
                    value = value.length() == 0 || "*".equals(value) ? null : value;
                }
                // Only values that passed the blank and asterisk filter produce a map. A filtered
                // field leaves no entry at all, not even one with a null value.
                if(value != null){
                    // A fresh HashMap is built per field, so key iteration order inside one map is
                    // not fixed. Consumers should read the three keys by name.
                    Map map = new HashMap<>();
                    String fieldName = field.getName();
                    // name is the field name without its "Code" suffix
                    map.put("name", fieldName.substring(0, fieldName.length() - 4));
                    // fieldName keeps the full Java name, which is also the property name getValue
                    // accepts. A caller can therefore read the value back with
                    // getValue("departmentCode", ...).
                    map.put("fieldName",fieldName);
                    map.put("value", value);
                    // The lower-cased comparison matches only curCode. Its name would otherwise be
                    // cur after the cut, and this replaces it with currency while fieldName stays
                    // curCode. currentCode lower-cases to currentcode, so it keeps the name
                    // current.
                    if("curcode".equals(fieldName.toLowerCase())){
                        map.put("name", "currency");
                    }
                    // Added only after all three keys are in place, so every returned map is
                    // complete.
                    list.add(map);
                }
            } catch (Exception e) {
                // Any failure inside the loop ends the whole call with this unchecked exception
                // and its fixed message. That includes a reflective access error or a substring
                // bounds error. Maps gathered before the failure are lost, because the list is
                // never returned.
                throw new RuntimeException("galBalanceBO getNonEmptyAuxList method exception");
            }
        });
        // Callers receive a list they own. Adding to it or clearing it has no effect on this bean
        // or on later calls.
        return list;
    }

    /**
     * Returns the same class-level list on every call, never a copy, so every caller works with
     * the one shared instance built when the class loaded.
     */
    private static List<Field> initAuxFields() {
        return GalBalanceBO.fields;
    }

    /**
     * Reads a bean property by name through its getter using Commons BeanUtils PropertyUtils, and
     * returns it typed as T. The clazz argument only lets the compiler infer T; its value is not
     * read. For example, getValue("fiscal", 0) returns the Integer held in fiscal. The cast is
     * unchecked, so a wrong type such as getValue("fiscal", "x") fails only where the caller uses
     * the result, with a ClassCastException.
     */
    public <T> T getValue(String field, T clazz) {
        // Spring's ObjectUtils.isEmpty is true for null and for a zero-length string, so both are
        // rejected before any reflection. A name made only of spaces passes this check and goes on
        // to PropertyUtils.
        if (ObjectUtils.isEmpty(field)) {
            throw new RuntimeException("field is null");
        }
        Object value;
        T tv = null;
        try {
            // PropertyUtils resolves the name through getter methods, not through fields. It also
            // accepts nested (a.b), indexed (a[0]) and mapped (a(k)) forms. An unknown name throws
            // NoSuchMethodException, which is caught below.
            value = PropertyUtils.getProperty(this, field);
            // A null property yields null whatever T is. Callers must handle null even for number
            // fields such as fiscal, perd or drCr.
            if (value == null) {
                return null;
            } else {
                // Generic cast that erases to Object, so no type check happens at this point.
                tv = (T) value;
            }
        } catch (Exception e) {
            // Checked reflection exceptions, and anything the getter itself throws, are rethrown
            // unchecked with the original exception as the cause.
            throw new RuntimeException(e);
        }
        return tv;
    }

    // ID
    private String balId;

    /** acaCode： 核算体系编码 */
    private String acaCode;
    /** acbCode： 科目代码 */
    private String acbCode;
    /** acbName： 科目名称 */
    private String acbName;
    /**
     * aceCode and aceName carry no AuxField mark, so getNonEmptyAuxList never lists them, even
     * when they are set.
     */
    private String aceCode;
    private String aceName;

    /** acitem01Code： 辅助核算项目1代码 */
    @AuxField
    private String acitem01Code;
    /** acitem01Name： 辅助核算项目1名称 */
    private String acitem01Name;

    /** acitem02Code： 辅助核算项目2代码 */
    @AuxField
    private String acitem02Code;
    /** acitem02Name： 辅助核算项目2名称 */
    private String acitem02Name;

    /** acitem03Code： 辅助核算项目3代码 */
    @AuxField
    private String acitem03Code;
    /** acitem03Name： 辅助核算项目3名称 */
    private String acitem03Name;

    /** acitem04Code： 辅助核算项目4代码 */
    @AuxField
    private String acitem04Code;
    /** acitem04Name： 辅助核算项目4名称 */
    private String acitem04Name;

    /** acitem05Code： 辅助核算项目5代码 */
    @AuxField
    private String acitem05Code;
    /** acitem05Name： 辅助核算项目5名称 */
    private String acitem05Name;

    /** acitem06Code： 辅助核算项目6代码 */
    @AuxField
    private String acitem06Code;
    /** acitem06Name： 辅助核算项目6名称 */
    private String acitem06Name;

    /** acitem07Code： 辅助核算项目7代码 */
    @AuxField
    private String acitem07Code;
    /** acitem07Name： 辅助核算项目7名称 */
    private String acitem07Name;

    /** acitem08Code： 辅助核算项目8代码 */
    @AuxField
    private String acitem08Code;
    /** acitem08Name： 辅助核算项目8名称 */
    private String acitem08Name;

    /** acitem09Code： 辅助核算项目9代码 */
    @AuxField
    private String acitem09Code;
    /** acitem09Name： 辅助核算项目9名称 */
    private String acitem09Name;

    /** acitem10Code： 辅助核算项目10代码 */
    @AuxField
    private String acitem10Code;
    /** acitem10Name： 辅助核算项目10名称 */
    private String acitem10Name;

    /** acitem11Code： 辅助核算项目11代码 */
    @AuxField
    private String acitem11Code;
    /** acitem11Name： 辅助核算项目11名称 */
    private String acitem11Name;

    /** acitem12Code： 辅助核算项目12代码 */
    @AuxField
    private String acitem12Code;
    /** acitem12Name： 辅助核算项目12名称 */
    private String acitem12Name;

    /** acitem13Code： 辅助核算项目13代码 */
    @AuxField
    private String acitem13Code;
    /** acitem13Name： 辅助核算项目13名称 */
    private String acitem13Name;

    /** acitem14Code： 辅助核算项目14代码 */
    @AuxField
    private String acitem14Code;
    /** acitem14Name： 辅助核算项目14名称 */
    private String acitem14Name;

    /** acitem15Code： 辅助核算项目15代码 */
    @AuxField
    private String acitem15Code;
    /** acitem15Name： 辅助核算项目15名称 */
    private String acitem15Name;

    /** acitem16Code： 辅助核算项目16代码 */
    @AuxField
    private String acitem16Code;
    /** acitem16Name： 辅助核算项目16名称 */
    private String acitem16Name;

    /** acitem17Code： 辅助核算项目17代码 */
    @AuxField
    private String acitem17Code;
    /** acitem17Name： 辅助核算项目17名称 */
    private String acitem17Name;

    /** acitem18Code： 辅助核算项目18代码 */
    @AuxField
    private String acitem18Code;
    /** acitem18Name： 辅助核算项目18名称 */
    private String acitem18Name;

    /** acitem19Code： 辅助核算项目19代码 */
    @AuxField
    private String acitem19Code;
    /** acitem19Name： 辅助核算项目19名称 */
    private String acitem19Name;

    /** acitem20Code： 辅助核算项目20代码 */
    @AuxField
    private String acitem20Code;
    /** acitem20Name： 辅助核算项目20名称 */
    private String acitem20Name;

    /** acitem21Code： 辅助核算项目21代码 */
    @AuxField
    private String acitem21Code;
    /** acitem21Name： 辅助核算项目21名称 */
    private String acitem21Name;

    /** acitem22Code： 辅助核算项目22代码 */
    @AuxField
    private String acitem22Code;
    /** acitem22Name： 辅助核算项目22名称 */
    private String acitem22Name;

    /** acitem23Code： 辅助核算项目23代码 */
    @AuxField
    private String acitem23Code;
    /** acitem23Name： 辅助核算项目23名称 */
    private String acitem23Name;

    /** acitem24Code： 辅助核算项目24代码 */
    @AuxField
    private String acitem24Code;
    /** acitem24Name： 辅助核算项目24名称 */
    private String acitem24Name;

    /** acitem25Code： 辅助核算项目25代码 */
    @AuxField
    private String acitem25Code;
    /** acitem25Name： 辅助核算项目25名称 */
    private String acitem25Name;

    /** acitem26Code： 辅助核算项目26代码 */
    @AuxField
    private String acitem26Code;
    /** acitem26Name： 辅助核算项目26名称 */
    private String acitem26Name;

    /** acitem27Code： 辅助核算项目27代码 */
    @AuxField
    private String acitem27Code;
    /** acitem27Name： 辅助核算项目27名称 */
    private String acitem27Name;

    /** acitem28Code： 辅助核算项目28代码 */
    @AuxField
    private String acitem28Code;
    /** acitem28Name： 辅助核算项目28名称 */
    private String acitem28Name;

    /** acitem29Code： 辅助核算项目29代码 */
    @AuxField
    private String acitem29Code;
    /** acitem29Name： 辅助核算项目29名称 */
    private String acitem29Name;

    /** acitem30Code： 辅助核算项目30代码 */
    @AuxField
    private String acitem30Code;
    /** acitem30Name： 辅助核算项目30名称 */
    private String acitem30Name;

    /** acitem31Code： 辅助核算项目31代码 */
    @AuxField
    private String acitem31Code;
    /** acitem31Name： 辅助核算项目31名称 */
    private String acitem31Name;

    /** acitem32Code： 辅助核算项目32代码 */
    @AuxField
    private String acitem32Code;
    /** acitem32Name： 辅助核算项目32名称 */
    private String acitem32Name;

    /** acoCode： 核算组织代码 */
    private String acoCode;
    /** acoName： 核算组织名称 */
    private String acoName;
    /** agyCode： 单位编码 */
    private String agyCode;
    /** agyName： 单位名称 */
    private String agyName;
    /** budsourceCode： 预算来源代码 */
    @AuxField
    private String budsourceCode;
    /** budsourceName： 预算来源名称 */
    private String budsourceName;
    /** chargeitemCode： 收费项目代码 */
    @AuxField
    private String chargeitemCode;
    /** chargeitemName： 收费项目名称 */
    private String chargeitemName;
    /** crAmt： 贷方本币 */
    private java.math.BigDecimal crAmt;
    /** createdTime： 创建时间 */
    private String createdTime;
    /** creator： 创建人代码 */
    private String creator;
    /** creatorName： 创建人名称 */
    private String creatorName;
    /** curCode： 币种代码 */
    @AuxField
    private String curCode;
    /** curName： 币种名称 */
    private String curName;
    /** curCrAmt： 贷方原币 */
    private java.math.BigDecimal curCrAmt;
    /** curDrAmt： 借方原币 */
    private java.math.BigDecimal curDrAmt;
    /** currentCode： 往来单位代码 */
    @AuxField
    private String currentCode;
    /** currentName： 往来单位名称 */
    private String currentName;
    /** departmentCode： 部门代码 */
    @AuxField
    private String departmentCode;
    /** departmentName： 部门名称 */
    private String departmentName;
    /** depproCode： 支出方向代码 */
    @AuxField
    private String depproCode;
    /** depproName： 支出方向名称 */
    private String depproName;
    /**
     * Debit amount. Like crAmt, the cur amounts and the quantity amounts, it is a BigDecimal and
     * keeps its scale. A value of 1.0 and a value of 1.00 compare equal with compareTo but not
     * with equals, so two otherwise identical beans holding them are not equal under the generated
     * equals.
     */
    private BigDecimal drAmt;

    /** employeeCode： 人员代码 */
    @AuxField
    private String employeeCode;
    /** employeeName： 人员名称 */
    private String employeeName;
    /** expecoCode： 经济分类代码 */
    @AuxField
    private String expecoCode;
    /** expecoName： 经济分类名称 */
    private String expecoName;
    /** expfuncCode： 功能分类代码 */
    @AuxField
    private String expfuncCode;
    /** expfuncName： 功能分类名称 */
    private String expfuncName;
    /** exptypeCode： 支出功能分类代码 */
    @AuxField
    private String exptypeCode;
    /** exptypeName： 支出功能分类名称 */
    private String exptypeName;
    /** fatypeCode： 基金类型代码 */
    @AuxField
    private String fatypeCode;
    /** fatypeName： 基金类型名称 */
    private String fatypeName;
    /**
     * Stored as a boxed Integer, so an unset fiscal reads as null both from its getter and through
     * getValue("fiscal", ...).
     */
    private Integer fiscal;

    /** fundsourceCode： 资金来源代码 */
    @AuxField
    private String fundsourceCode;
    /** fundsourceName： 资金来源名称 */
    private String fundsourceName;
    /** fundtypeCode： 资金性质代码 */
    @AuxField
    private String fundtypeCode;
    /** fundtypeName： 资金性质名称 */
    private String fundtypeName;
    /** govexpecoCode： 政府经济分类代码 */
    @AuxField
    private String govexpecoCode;
    /** govexpecoName： 政府经济分类名称 */
    private String govexpecoName;
    /** paytypeCode： 资金形态代码 */
    @AuxField
    private String paytypeCode;
    /** paytypeName： 资金形态名称 */
    private String paytypeName;
    /** perd： 会计期间 */
    private Integer perd;

    /** projectCode： 项目代码 */
    @AuxField
    private String projectCode;
    /** projectName： 项目名称 */
    private String projectName;
    /** protypeCode： 项目类别代码 */
    @AuxField
    private String protypeCode;
    /** protypeName： 项目类别名称 */
    private String protypeName;
    /** qtyCrAmt： 贷方数量 */
    private java.math.BigDecimal qtyCrAmt;
    /** qtyDrAmt： 借方数量 */
    private java.math.BigDecimal qtyDrAmt;
    /** setmodeCode： 结算方式代码 */
    @AuxField
    private String setmodeCode;
    /** setmodeName： 结算方式名称 */
    private String setmodeName;
    /**
     * vouKind, expiryDate, bussDate and tenantId are plain strings stored as given. The date-named
     * fields are text, not date types, so this class does no parsing or format checking on them.
     */
    private String vouKind;
    private String expiryDate;
    private String bussDate;
    private String tenantId;

    /**
     * subtuCode is annotated, so a present value yields a getNonEmptyAuxList entry named subtu
     * with fieldName subtuCode. Its paired subtuName is not annotated and is never listed.
     */
    @AuxField
    private String subtuCode;
    private String subtuName;

    /**
     * drCr is a boxed Integer and may be null. Nothing in this class ties its value to which of
     * crAmt or drAmt is filled.
     */
    private Integer drCr;
    /**
     * qtyAmt, curAmt and amt are held independently of the separate debit and credit fields. No
     * method here derives one from another, so whoever sets them must keep them consistent.
     */
    private BigDecimal qtyAmt;
    private BigDecimal curAmt;
    /**
     * amt has no hand-written accessor. Its getter and setter come from Lombok, so getValue("amt",
     * ...) still resolves through them.
     */
    private BigDecimal amt;
    /**
     * Boxed Integer stored as given, with no range enforced in this class.
     */
    private Integer amtType;
    /**
     * userCode and userName also get their accessors only from Lombok. They are not annotated, so
     * they never appear in the aux list.
     */
    private String userCode;
    private String userName;
    // ROWNUM
    private String rowNum;
    /**
     * cashflowCode ends in Code but carries no AuxField mark, so getNonEmptyAuxList skips it.
     * Membership in that list depends only on the annotation, not on the name.
     */
    private String cashflowCode;
    private String cashflowName;
    /**
     * mofDivCode has neither a hand-written accessor nor an AuxField mark. Lombok supplies
     * getMofDivCode and setMofDivCode, and the field never appears in the aux list.
     */
    private String mofDivCode;

    public String getBalId() {
        return this.balId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAcaCode() {
        return this.acaCode;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public String getAceCode() {
        return this.aceCode;
    }

    public String getAceName() {
        return this.aceName;
    }

    /**
     * getValue("acitem01Code", ...) reaches this getter, because PropertyUtils derives the
     * property name acitem01Code from the method name getAcitem01Code.
     */
    public String getAcitem01Code() {
        return this.acitem01Code;
    }

    public String getAcitem01Name() {
        return this.acitem01Name;
    }

    public String getAcitem02Code() {
        return this.acitem02Code;
    }

    public String getAcitem02Name() {
        return this.acitem02Name;
    }

    public String getAcitem03Code() {
        return this.acitem03Code;
    }

    public String getAcitem03Name() {
        return this.acitem03Name;
    }

    public String getAcitem04Code() {
        return this.acitem04Code;
    }

    public String getAcitem04Name() {
        return this.acitem04Name;
    }

    public String getAcitem05Code() {
        return this.acitem05Code;
    }

    public String getAcitem05Name() {
        return this.acitem05Name;
    }

    public String getAcitem06Code() {
        return this.acitem06Code;
    }

    public String getAcitem06Name() {
        return this.acitem06Name;
    }

    public String getAcitem07Code() {
        return this.acitem07Code;
    }

    public String getAcitem07Name() {
        return this.acitem07Name;
    }

    public String getAcitem08Code() {
        return this.acitem08Code;
    }

    public String getAcitem08Name() {
        return this.acitem08Name;
    }

    public String getAcitem09Code() {
        return this.acitem09Code;
    }

    public String getAcitem09Name() {
        return this.acitem09Name;
    }

    public String getAcitem10Code() {
        return this.acitem10Code;
    }

    public String getAcitem10Name() {
        return this.acitem10Name;
    }

    public String getAcitem11Code() {
        return this.acitem11Code;
    }

    public String getAcitem11Name() {
        return this.acitem11Name;
    }

    public String getAcitem12Code() {
        return this.acitem12Code;
    }

    public String getAcitem12Name() {
        return this.acitem12Name;
    }

    public String getAcitem13Code() {
        return this.acitem13Code;
    }

    public String getAcitem13Name() {
        return this.acitem13Name;
    }

    public String getAcitem14Code() {
        return this.acitem14Code;
    }

    public String getAcitem14Name() {
        return this.acitem14Name;
    }

    public String getAcitem15Code() {
        return this.acitem15Code;
    }

    public String getAcitem15Name() {
        return this.acitem15Name;
    }

    public String getAcitem16Code() {
        return this.acitem16Code;
    }

    public String getAcitem16Name() {
        return this.acitem16Name;
    }

    public String getAcitem17Code() {
        return this.acitem17Code;
    }

    public String getAcitem17Name() {
        return this.acitem17Name;
    }

    public String getAcitem18Code() {
        return this.acitem18Code;
    }

    public String getAcitem18Name() {
        return this.acitem18Name;
    }

    public String getAcitem19Code() {
        return this.acitem19Code;
    }

    public String getAcitem19Name() {
        return this.acitem19Name;
    }

    public String getAcitem20Code() {
        return this.acitem20Code;
    }

    public String getAcitem20Name() {
        return this.acitem20Name;
    }

    public String getAcitem21Code() {
        return this.acitem21Code;
    }

    public String getAcitem21Name() {
        return this.acitem21Name;
    }

    public String getAcitem22Code() {
        return this.acitem22Code;
    }

    public String getAcitem22Name() {
        return this.acitem22Name;
    }

    public String getAcitem23Code() {
        return this.acitem23Code;
    }

    public String getAcitem23Name() {
        return this.acitem23Name;
    }

    public String getAcitem24Code() {
        return this.acitem24Code;
    }

    public String getAcitem24Name() {
        return this.acitem24Name;
    }

    public String getAcitem25Code() {
        return this.acitem25Code;
    }

    public String getAcitem25Name() {
        return this.acitem25Name;
    }

    public String getAcitem26Code() {
        return this.acitem26Code;
    }

    public String getAcitem26Name() {
        return this.acitem26Name;
    }

    public String getAcitem27Code() {
        return this.acitem27Code;
    }

    public String getAcitem27Name() {
        return this.acitem27Name;
    }

    public String getAcitem28Code() {
        return this.acitem28Code;
    }

    public String getAcitem28Name() {
        return this.acitem28Name;
    }

    public String getAcitem29Code() {
        return this.acitem29Code;
    }

    public String getAcitem29Name() {
        return this.acitem29Name;
    }

    public String getAcitem30Code() {
        return this.acitem30Code;
    }

    public String getAcitem30Name() {
        return this.acitem30Name;
    }

    public String getAcitem31Code() {
        return this.acitem31Code;
    }

    public String getAcitem31Name() {
        return this.acitem31Name;
    }

    public String getAcitem32Code() {
        return this.acitem32Code;
    }

    public String getAcitem32Name() {
        return this.acitem32Name;
    }

    public String getAcoCode() {
        return this.acoCode;
    }

    public String getAcoName() {
        return this.acoName;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getBudsourceCode() {
        return this.budsourceCode;
    }

    public String getBudsourceName() {
        return this.budsourceName;
    }

    public String getChargeitemCode() {
        return this.chargeitemCode;
    }

    public String getChargeitemName() {
        return this.chargeitemName;
    }

    /**
     * Returns the stored reference directly. BigDecimal is immutable, so callers cannot change the
     * bean's amount through the returned value.
     */
    public java.math.BigDecimal getCrAmt() {
        return this.crAmt;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getCreator() {
        return this.creator;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    /**
     * Returns the raw stored code. The renaming to currency happens only inside the maps built by
     * getNonEmptyAuxList; the bean itself is unchanged.
     */
    public String getCurCode() {
        return this.curCode;
    }

    public String getCurName() {
        return this.curName;
    }

    public java.math.BigDecimal getCurCrAmt() {
        return this.curCrAmt;
    }

    public java.math.BigDecimal getCurDrAmt() {
        return this.curDrAmt;
    }

    public String getCurrentCode() {
        return this.currentCode;
    }

    public String getCurrentName() {
        return this.currentName;
    }

    public String getDepartmentCode() {
        return this.departmentCode;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getDepproCode() {
        return this.depproCode;
    }

    public String getDepproName() {
        return this.depproName;
    }

    public java.math.BigDecimal getDrAmt() {
        return this.drAmt;
    }

    public String getEmployeeCode() {
        return this.employeeCode;
    }

    public String getEmployeeName() {
        return this.employeeName;
    }

    public String getExpecoCode() {
        return this.expecoCode;
    }

    public String getExpecoName() {
        return this.expecoName;
    }

    public String getExpfuncCode() {
        return this.expfuncCode;
    }

    public String getExpfuncName() {
        return this.expfuncName;
    }

    public String getExptypeCode() {
        return this.exptypeCode;
    }

    public String getExptypeName() {
        return this.exptypeName;
    }

    public String getFatypeCode() {
        return this.fatypeCode;
    }

    public String getFatypeName() {
        return this.fatypeName;
    }

    public String getFundsourceCode() {
        return this.fundsourceCode;
    }

    public String getFundsourceName() {
        return this.fundsourceName;
    }

    public String getFundtypeCode() {
        return this.fundtypeCode;
    }

    public String getFundtypeName() {
        return this.fundtypeName;
    }

    public String getGovexpecoCode() {
        return this.govexpecoCode;
    }

    public String getGovexpecoName() {
        return this.govexpecoName;
    }

    public String getPaytypeCode() {
        return this.paytypeCode;
    }

    public String getPaytypeName() {
        return this.paytypeName;
    }

    /**
     * Boxed, so it returns null when no period has been set. Unboxing the result into an int
     * without a check would throw NullPointerException.
     */
    public Integer getPerd() {
        return this.perd;
    }

    public String getProjectCode() {
        return this.projectCode;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getProtypeCode() {
        return this.protypeCode;
    }

    public String getProtypeName() {
        return this.protypeName;
    }

    public java.math.BigDecimal getQtyCrAmt() {
        return this.qtyCrAmt;
    }

    public java.math.BigDecimal getQtyDrAmt() {
        return this.qtyDrAmt;
    }

    public String getSetmodeCode() {
        return this.setmodeCode;
    }

    public String getSetmodeName() {
        return this.setmodeName;
    }

    public String getVouKind() {
        return this.vouKind;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public String getBussDate() {
        return this.bussDate;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getSubtuCode() {
        return this.subtuCode;
    }

    public String getSubtuName() {
        return this.subtuName;
    }

    /**
     * Returns whatever Integer was set, or null. No mapping to debit or credit is applied here.
     */
    public Integer getDrCr() {
        return this.drCr;
    }

    public BigDecimal getQtyAmt() {
        return this.qtyAmt;
    }

    public BigDecimal getCurAmt() {
        return this.curAmt;
    }

    public Integer getAmtType() {
        return this.amtType;
    }

    /**
     * Readable through getValue("cashflowCode", ...) like any other property, even though it is
     * excluded from the aux list.
     */
    public String getCashflowCode() {
        return this.cashflowCode;
    }

    public String getCashflowName() {
        return this.cashflowName;
    }

    /**
     * Setters store the reference as given, with no trimming or validation. Blank or asterisk
     * values are accepted here and are filtered only later, when getNonEmptyAuxList reads
     * annotated fields.
     */
    public void setBalId(final String balId) {
        this.balId = balId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAcaCode(final String acaCode) {
        this.acaCode = acaCode;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setAceCode(final String aceCode) {
        this.aceCode = aceCode;
    }

    public void setAceName(final String aceName) {
        this.aceName = aceName;
    }

    /**
     * Setting "*" or an empty string here has the same effect on getNonEmptyAuxList as leaving the
     * field null: no acitem01 entry appears.
     */
    public void setAcitem01Code(final String acitem01Code) {
        this.acitem01Code = acitem01Code;
    }

    public void setAcitem01Name(final String acitem01Name) {
        this.acitem01Name = acitem01Name;
    }

    public void setAcitem02Code(final String acitem02Code) {
        this.acitem02Code = acitem02Code;
    }

    public void setAcitem02Name(final String acitem02Name) {
        this.acitem02Name = acitem02Name;
    }

    public void setAcitem03Code(final String acitem03Code) {
        this.acitem03Code = acitem03Code;
    }

    public void setAcitem03Name(final String acitem03Name) {
        this.acitem03Name = acitem03Name;
    }

    public void setAcitem04Code(final String acitem04Code) {
        this.acitem04Code = acitem04Code;
    }

    public void setAcitem04Name(final String acitem04Name) {
        this.acitem04Name = acitem04Name;
    }

    public void setAcitem05Code(final String acitem05Code) {
        this.acitem05Code = acitem05Code;
    }

    public void setAcitem05Name(final String acitem05Name) {
        this.acitem05Name = acitem05Name;
    }

    public void setAcitem06Code(final String acitem06Code) {
        this.acitem06Code = acitem06Code;
    }

    public void setAcitem06Name(final String acitem06Name) {
        this.acitem06Name = acitem06Name;
    }

    public void setAcitem07Code(final String acitem07Code) {
        this.acitem07Code = acitem07Code;
    }

    public void setAcitem07Name(final String acitem07Name) {
        this.acitem07Name = acitem07Name;
    }

    public void setAcitem08Code(final String acitem08Code) {
        this.acitem08Code = acitem08Code;
    }

    public void setAcitem08Name(final String acitem08Name) {
        this.acitem08Name = acitem08Name;
    }

    public void setAcitem09Code(final String acitem09Code) {
        this.acitem09Code = acitem09Code;
    }

    public void setAcitem09Name(final String acitem09Name) {
        this.acitem09Name = acitem09Name;
    }

    public void setAcitem10Code(final String acitem10Code) {
        this.acitem10Code = acitem10Code;
    }

    public void setAcitem10Name(final String acitem10Name) {
        this.acitem10Name = acitem10Name;
    }

    public void setAcitem11Code(final String acitem11Code) {
        this.acitem11Code = acitem11Code;
    }

    public void setAcitem11Name(final String acitem11Name) {
        this.acitem11Name = acitem11Name;
    }

    public void setAcitem12Code(final String acitem12Code) {
        this.acitem12Code = acitem12Code;
    }

    public void setAcitem12Name(final String acitem12Name) {
        this.acitem12Name = acitem12Name;
    }

    public void setAcitem13Code(final String acitem13Code) {
        this.acitem13Code = acitem13Code;
    }

    public void setAcitem13Name(final String acitem13Name) {
        this.acitem13Name = acitem13Name;
    }

    public void setAcitem14Code(final String acitem14Code) {
        this.acitem14Code = acitem14Code;
    }

    public void setAcitem14Name(final String acitem14Name) {
        this.acitem14Name = acitem14Name;
    }

    public void setAcitem15Code(final String acitem15Code) {
        this.acitem15Code = acitem15Code;
    }

    public void setAcitem15Name(final String acitem15Name) {
        this.acitem15Name = acitem15Name;
    }

    public void setAcitem16Code(final String acitem16Code) {
        this.acitem16Code = acitem16Code;
    }

    public void setAcitem16Name(final String acitem16Name) {
        this.acitem16Name = acitem16Name;
    }

    public void setAcitem17Code(final String acitem17Code) {
        this.acitem17Code = acitem17Code;
    }

    public void setAcitem17Name(final String acitem17Name) {
        this.acitem17Name = acitem17Name;
    }

    public void setAcitem18Code(final String acitem18Code) {
        this.acitem18Code = acitem18Code;
    }

    public void setAcitem18Name(final String acitem18Name) {
        this.acitem18Name = acitem18Name;
    }

    public void setAcitem19Code(final String acitem19Code) {
        this.acitem19Code = acitem19Code;
    }

    public void setAcitem19Name(final String acitem19Name) {
        this.acitem19Name = acitem19Name;
    }

    public void setAcitem20Code(final String acitem20Code) {
        this.acitem20Code = acitem20Code;
    }

    public void setAcitem20Name(final String acitem20Name) {
        this.acitem20Name = acitem20Name;
    }

    public void setAcitem21Code(final String acitem21Code) {
        this.acitem21Code = acitem21Code;
    }

    public void setAcitem21Name(final String acitem21Name) {
        this.acitem21Name = acitem21Name;
    }

    public void setAcitem22Code(final String acitem22Code) {
        this.acitem22Code = acitem22Code;
    }

    public void setAcitem22Name(final String acitem22Name) {
        this.acitem22Name = acitem22Name;
    }

    public void setAcitem23Code(final String acitem23Code) {
        this.acitem23Code = acitem23Code;
    }

    public void setAcitem23Name(final String acitem23Name) {
        this.acitem23Name = acitem23Name;
    }

    public void setAcitem24Code(final String acitem24Code) {
        this.acitem24Code = acitem24Code;
    }

    public void setAcitem24Name(final String acitem24Name) {
        this.acitem24Name = acitem24Name;
    }

    public void setAcitem25Code(final String acitem25Code) {
        this.acitem25Code = acitem25Code;
    }

    public void setAcitem25Name(final String acitem25Name) {
        this.acitem25Name = acitem25Name;
    }

    public void setAcitem26Code(final String acitem26Code) {
        this.acitem26Code = acitem26Code;
    }

    public void setAcitem26Name(final String acitem26Name) {
        this.acitem26Name = acitem26Name;
    }

    public void setAcitem27Code(final String acitem27Code) {
        this.acitem27Code = acitem27Code;
    }

    public void setAcitem27Name(final String acitem27Name) {
        this.acitem27Name = acitem27Name;
    }

    public void setAcitem28Code(final String acitem28Code) {
        this.acitem28Code = acitem28Code;
    }

    public void setAcitem28Name(final String acitem28Name) {
        this.acitem28Name = acitem28Name;
    }

    public void setAcitem29Code(final String acitem29Code) {
        this.acitem29Code = acitem29Code;
    }

    public void setAcitem29Name(final String acitem29Name) {
        this.acitem29Name = acitem29Name;
    }

    public void setAcitem30Code(final String acitem30Code) {
        this.acitem30Code = acitem30Code;
    }

    public void setAcitem30Name(final String acitem30Name) {
        this.acitem30Name = acitem30Name;
    }

    public void setAcitem31Code(final String acitem31Code) {
        this.acitem31Code = acitem31Code;
    }

    public void setAcitem31Name(final String acitem31Name) {
        this.acitem31Name = acitem31Name;
    }

    public void setAcitem32Code(final String acitem32Code) {
        this.acitem32Code = acitem32Code;
    }

    public void setAcitem32Name(final String acitem32Name) {
        this.acitem32Name = acitem32Name;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setBudsourceCode(final String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    public void setBudsourceName(final String budsourceName) {
        this.budsourceName = budsourceName;
    }

    public void setChargeitemCode(final String chargeitemCode) {
        this.chargeitemCode = chargeitemCode;
    }

    public void setChargeitemName(final String chargeitemName) {
        this.chargeitemName = chargeitemName;
    }

    public void setCrAmt(final java.math.BigDecimal crAmt) {
        this.crAmt = crAmt;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * A value set here shows up in getNonEmptyAuxList under the name currency, with fieldName
     * curCode, unless it is blank or an asterisk.
     */
    public void setCurCode(final String curCode) {
        this.curCode = curCode;
    }

    public void setCurName(final String curName) {
        this.curName = curName;
    }

    public void setCurCrAmt(final java.math.BigDecimal curCrAmt) {
        this.curCrAmt = curCrAmt;
    }

    public void setCurDrAmt(final java.math.BigDecimal curDrAmt) {
        this.curDrAmt = curDrAmt;
    }

    public void setCurrentCode(final String currentCode) {
        this.currentCode = currentCode;
    }

    public void setCurrentName(final String currentName) {
        this.currentName = currentName;
    }

    public void setDepartmentCode(final String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setDepartmentName(final String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepproCode(final String depproCode) {
        this.depproCode = depproCode;
    }

    public void setDepproName(final String depproName) {
        this.depproName = depproName;
    }

    /**
     * Stores the caller's BigDecimal reference. Because BigDecimal is immutable, the caller cannot
     * later change the stored amount through it.
     */
    public void setDrAmt(final java.math.BigDecimal drAmt) {
        this.drAmt = drAmt;
    }

    public void setEmployeeCode(final String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmployeeName(final String employeeName) {
        this.employeeName = employeeName;
    }

    public void setExpecoCode(final String expecoCode) {
        this.expecoCode = expecoCode;
    }

    public void setExpecoName(final String expecoName) {
        this.expecoName = expecoName;
    }

    public void setExpfuncCode(final String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    public void setExpfuncName(final String expfuncName) {
        this.expfuncName = expfuncName;
    }

    public void setExptypeCode(final String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    public void setExptypeName(final String exptypeName) {
        this.exptypeName = exptypeName;
    }

    public void setFatypeCode(final String fatypeCode) {
        this.fatypeCode = fatypeCode;
    }

    public void setFatypeName(final String fatypeName) {
        this.fatypeName = fatypeName;
    }

    public void setFundsourceCode(final String fundsourceCode) {
        this.fundsourceCode = fundsourceCode;
    }

    public void setFundsourceName(final String fundsourceName) {
        this.fundsourceName = fundsourceName;
    }

    public void setFundtypeCode(final String fundtypeCode) {
        this.fundtypeCode = fundtypeCode;
    }

    public void setFundtypeName(final String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public void setGovexpecoCode(final String govexpecoCode) {
        this.govexpecoCode = govexpecoCode;
    }

    public void setGovexpecoName(final String govexpecoName) {
        this.govexpecoName = govexpecoName;
    }

    public void setPaytypeCode(final String paytypeCode) {
        this.paytypeCode = paytypeCode;
    }

    public void setPaytypeName(final String paytypeName) {
        this.paytypeName = paytypeName;
    }

    /**
     * Accepts any Integer, including null, with no range enforced. The same holds for setFiscal.
     */
    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setProtypeCode(final String protypeCode) {
        this.protypeCode = protypeCode;
    }

    public void setProtypeName(final String protypeName) {
        this.protypeName = protypeName;
    }

    public void setQtyCrAmt(final java.math.BigDecimal qtyCrAmt) {
        this.qtyCrAmt = qtyCrAmt;
    }

    public void setQtyDrAmt(final java.math.BigDecimal qtyDrAmt) {
        this.qtyDrAmt = qtyDrAmt;
    }

    public void setSetmodeCode(final String setmodeCode) {
        this.setmodeCode = setmodeCode;
    }

    public void setSetmodeName(final String setmodeName) {
        this.setmodeName = setmodeName;
    }

    public void setVouKind(final String vouKind) {
        this.vouKind = vouKind;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setBussDate(final String bussDate) {
        this.bussDate = bussDate;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * A present value here gives an aux entry named subtu. Clearing it to null, "" or "*" removes
     * that entry on the next getNonEmptyAuxList call.
     */
    public void setSubtuCode(final String subtuCode) {
        this.subtuCode = subtuCode;
    }

    public void setSubtuName(final String subtuName) {
        this.subtuName = subtuName;
    }

    /**
     * Any Integer is accepted, including null. Nothing in this class restricts it to particular
     * values.
     */
    public void setDrCr(final Integer drCr) {
        this.drCr = drCr;
    }

    public void setQtyAmt(final BigDecimal qtyAmt) {
        this.qtyAmt = qtyAmt;
    }

    public void setCurAmt(final BigDecimal curAmt) {
        this.curAmt = curAmt;
    }

    /**
     * Stored as given. No link to the amount fields is checked or updated when it changes.
     */
    public void setAmtType(final Integer amtType) {
        this.amtType = amtType;
    }

    /**
     * Changing this value never affects getNonEmptyAuxList, because the field carries no AuxField
     * mark.
     */
    public void setCashflowCode(final String cashflowCode) {
        this.cashflowCode = cashflowCode;
    }

    /**
     * Last hand-written setter. Setters for amt, userCode, userName, rowNum and mofDivCode are
     * generated by Lombok instead.
     */
    public void setCashflowName(final String cashflowName) {
        this.cashflowName = cashflowName;
    }

}
