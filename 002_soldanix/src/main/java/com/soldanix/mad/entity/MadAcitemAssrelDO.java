/*
 * Maps one row of MAD_ACITEM_ASSREL to a JPA entity and adds reflection helpers over its columns.
 * The columns marked @AuxField are gathered once into a class-wide list of Field objects, and both
 * getNonEmptyAuxList and getNonEmptyAuxKey read that list. From it they turn an instance's
 * filled-in auxiliary codes into a list of name/fieldName/value maps or into one concatenated
 * string key. map and create convert between a bean and a plain property map through Commons
 * BeanUtils, with map dropping null and empty values. Identity for equals and hashCode rests on
 * assrelId alone.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.annotation.AuxField;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * <p>
 * 辅助挂接表
 * </p>
 */
@Entity
@Table(name = "MAD_ACITEM_ASSREL")
@Desc("辅助挂接表")
public class MadAcitemAssrelDO extends MadCommon implements Serializable {

    /**
     * 缓存带有 AuxField 注解的辅助字段
     */
    private transient static List<Field> auxFields = new ArrayList<>();

    /**
     * Fixed stream identifier for Java serialization; changing it makes instances serialized under
     * the current value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -713218777648123131L;

    /**
     * 主键
     */
    @Id
    @Column(name = "ASSREL_ID")
    protected String assrelId;
    /**
     * 年度
     */
    @Column(name = "FISCAL")
    protected Integer fiscal;
    /**
     * 单位代码
     */
    @Column(name = "AGY_CODE")
    protected String agyCode;
    /**
     * 宿主号
     */
    @Column(name = "HOST_ITEM")
    protected String hostItem;
    /**
     * 币种
     */
    @Column(name = "CUR_CODE")
    @AuxField
    protected String curCode;
    /**
     * 功能分类科目代码
     */
    @Column(name = "EXPFUNC_CODE")
    @AuxField
    protected String expfuncCode;
    /**
     * 功能分类科目名称
     */
    @Column(name = "EXPFUNC_NAME")
    protected String expfuncName;
    /**
     * 政府预算经济分类代码
     */
    @Column(name = "GOVEXPECO_CODE")
    @AuxField
    protected String govexpecoCode;
    /**
     * 政府预算经济分类名称
     */
    @Column(name = "GOVEXPECO_NAME")
    protected String govexpecoName;
    /**
     * 部门预算经济分类代码
     */
    @Column(name = "EXPECO_CODE")
    @AuxField
    protected String expecoCode;
    /**
     * 部门预算经济分类名称
     */
    @Column(name = "EXPECO_NAME")
    protected String expecoName;
    /**
     * 部门项目代码
     */
    @Column(name = "DEPPRO_CODE")
    @AuxField
    protected String depproCode;
    /**
     * 部门项目名称
     */
    @Column(name = "DEPPRO_NAME")
    protected String depproName;
    /**
     * 项目代码
     */
    @Column(name = "PROJECT_CODE")
    @AuxField
    protected String projectCode;
    /**
     * 项目名称
     */
    @Column(name = "PROJECT_NAME")
    protected String projectName;
    /**
     * 项目分类代码
     */
    @Column(name = "PROTYPE_CODE")
    @AuxField
    protected String protypeCode;
    /**
     * 项目分类名称
     */
    @Column(name = "PROTYPE_NAME")
    protected String protypeName;
    /**
     * 资金类型代码
     */
    @Column(name = "FUNDTYPE_CODE")
    @AuxField
    protected String fundtypeCode;
    /**
     * 资金类型名称
     */
    @Column(name = "FUNDTYPE_NAME")
    protected String fundtypeName;
    /**
     * 预算来源代码
     */
    @Column(name = "BUDSOURCE_CODE")
    @AuxField
    protected String budsourceCode;
    /**
     * 预算来源名称
     */
    @Column(name = "BUDSOURCE_NAME")
    protected String budsourceName;
    /**
     * 资金来源代码
     */
    @Column(name = "FUNDSOURCE_CODE")
    @AuxField
    protected String fundsourceCode;
    /**
     * 资金来源名称
     */
    @Column(name = "FUNDSOURCE_NAME")
    protected String fundsourceName;
    /**
     * 支付类型代码
     */
    @Column(name = "PAYTYPE_CODE")
    @AuxField
    protected String paytypeCode;
    /**
     * 支付类型名称
     */
    @Column(name = "PAYTYPE_NAME")
    protected String paytypeName;
    /**
     * 支出类型代码
     */
    @Column(name = "EXPTYPE_CODE")
    @AuxField
    protected String exptypeCode;
    /**
     * 支出类型名称
     */
    @Column(name = "EXPTYPE_NAME")
    protected String exptypeName;
    /**
     * 结算方式代码
     */
    @Column(name = "SETMODE_CODE")
    @AuxField
    protected String setmodeCode;
    /**
     * 结算方式名称
     */
    @Column(name = "SETMODE_NAME")
    protected String setmodeName;
    /**
     * 往来代码
     */
    @Column(name = "CURRENT_CODE")
    @AuxField
    protected String currentCode;
    /**
     * 往来名称
     */
    @Column(name = "CURRENT_NAME")
    protected String currentName;
    /**
     * 部门代码
     */
    @Column(name = "DEPARTMENT_CODE")
    @AuxField
    protected String departmentCode;
    /**
     * 部门名称
     */
    @Column(name = "DEPARTMENT_NAME")
    protected String departmentName;
    /**
     * 人员编码
     */
    @Column(name = "EMPLOYEE_CODE")
    @AuxField
    protected String employeeCode;
    /**
     * 人员名称
     */
    @Column(name = "EMPLOYEE_NAME")
    protected String employeeName;
    /**
     * 资产分类代码
     */
    @Column(name = "FATYPE_CODE")
    @AuxField
    protected String fatypeCode;
    /**
     * 资产分类名称
     */
    @Column(name = "FATYPE_NAME")
    protected String fatypeName;
    /**
     * 收费项目代码
     */
    @Column(name = "CHARGEITEM_CODE")
    @AuxField
    protected String chargeitemCode;
    /**
     * 收费项目名称
     */
    @Column(name = "CHARGEITEM_NAME")
    protected String chargeitemName;
    /**
     * 核算项目一代码
     */
    @Column(name = "ACITEM01_CODE")
    @AuxField
    protected String acitem01Code;
    /**
     * 核算项目一名称
     */
    @Column(name = "ACITEM01_NAME")
    protected String acitem01Name;
    /**
     * 核算项目二代码
     */
    @Column(name = "ACITEM02_CODE")
    @AuxField
    protected String acitem02Code;
    /**
     * 核算项目二名称
     */
    @Column(name = "ACITEM02_NAME")
    protected String acitem02Name;
    /**
     * 核算项目三代码
     */
    @Column(name = "ACITEM03_CODE")
    @AuxField
    protected String acitem03Code;
    /**
     * 核算项目三名称
     */
    @Column(name = "ACITEM03_NAME")
    protected String acitem03Name;
    /**
     * 核算项目四代码
     */
    @Column(name = "ACITEM04_CODE")
    @AuxField
    protected String acitem04Code;
    /**
     * 核算项目四名称
     */
    @Column(name = "ACITEM04_NAME")
    protected String acitem04Name;
    /**
     * 核算项目五代码
     */
    @Column(name = "ACITEM05_CODE")
    @AuxField
    protected String acitem05Code;
    /**
     * 核算项目五名称
     */
    @Column(name = "ACITEM05_NAME")
    protected String acitem05Name;
    /**
     * 核算项目六代码
     */
    @Column(name = "ACITEM06_CODE")
    @AuxField
    protected String acitem06Code;
    /**
     * 核算项目六名称
     */
    @Column(name = "ACITEM06_NAME")
    protected String acitem06Name;
    /**
     * 核算项目七代码
     */
    @Column(name = "ACITEM07_CODE")
    @AuxField
    protected String acitem07Code;
    /**
     * 核算项目七名称
     */
    @Column(name = "ACITEM07_NAME")
    protected String acitem07Name;
    /**
     * 核算项目八代码
     */
    @Column(name = "ACITEM08_CODE")
    @AuxField
    protected String acitem08Code;
    /**
     * 核算项目八名称
     */
    @Column(name = "ACITEM08_NAME")
    protected String acitem08Name;
    /**
     * 核算项目九代码
     */
    @Column(name = "ACITEM09_CODE")
    @AuxField
    protected String acitem09Code;
    /**
     * 核算项目九名称
     */
    @Column(name = "ACITEM09_NAME")
    protected String acitem09Name;
    /**
     * 核算项目十代码
     */
    @Column(name = "ACITEM10_CODE")
    @AuxField
    protected String acitem10Code;
    /**
     * 核算项目十名称
     */
    @Column(name = "ACITEM10_NAME")
    protected String acitem10Name;
    /**
     * 核算项目十一代码
     */
    @Column(name = "ACITEM11_CODE")
    @AuxField
    protected String acitem11Code;
    /**
     * 核算项目十一名称
     */
    @Column(name = "ACITEM11_NAME")
    protected String acitem11Name;
    /**
     * 核算项目十二代码
     */
    @Column(name = "ACITEM12_CODE")
    @AuxField
    protected String acitem12Code;
    /**
     * 核算项目十二名称
     */
    @Column(name = "ACITEM12_NAME")
    protected String acitem12Name;
    /**
     * 核算项目十三代码
     */
    @Column(name = "ACITEM13_CODE")
    @AuxField
    protected String acitem13Code;
    /**
     * 核算项目十三名称
     */
    @Column(name = "ACITEM13_NAME")
    protected String acitem13Name;
    /**
     * 核算项目十四代码
     */
    @Column(name = "ACITEM14_CODE")
    @AuxField
    protected String acitem14Code;
    /**
     * 核算项目十四名称
     */
    @Column(name = "ACITEM14_NAME")
    protected String acitem14Name;
    /**
     * 核算项目十五代码
     */
    @Column(name = "ACITEM15_CODE")
    @AuxField
    protected String acitem15Code;
    /**
     * 核算项目十五名称
     */
    @Column(name = "ACITEM15_NAME")
    protected String acitem15Name;
    /**
     * 核算项目十六代码
     */
    @Column(name = "ACITEM16_CODE")
    @AuxField
    protected String acitem16Code;
    /**
     * 核算项目十六名称
     */
    @Column(name = "ACITEM16_NAME")
    protected String acitem16Name;
    /**
     * 核算项目十七代码
     */
    @Column(name = "ACITEM17_CODE")
    @AuxField
    protected String acitem17Code;
    /**
     * 核算项目十七名称
     */
    @Column(name = "ACITEM17_NAME")
    protected String acitem17Name;
    /**
     * 核算项目十八代码
     */
    @Column(name = "ACITEM18_CODE")
    @AuxField
    protected String acitem18Code;
    /**
     * 核算项目十八名称
     */
    @Column(name = "ACITEM18_NAME")
    protected String acitem18Name;
    /**
     * 核算项目十九代码
     */
    @Column(name = "ACITEM19_CODE")
    @AuxField
    protected String acitem19Code;
    /**
     * 核算项目十九名称
     */
    @Column(name = "ACITEM19_NAME")
    protected String acitem19Name;
    /**
     * 核算项目二十代码
     */
    @Column(name = "ACITEM20_CODE")
    @AuxField
    protected String acitem20Code;
    /**
     * 核算项目二十名称
     */
    @Column(name = "ACITEM20_NAME")
    protected String acitem20Name;
    /**
     * 核算项目二十一代码
     */
    @Column(name = "ACITEM21_CODE")
    @AuxField
    protected String acitem21Code;
    /**
     * 核算项目二十一名称
     */
    @Column(name = "ACITEM21_NAME")
    protected String acitem21Name;
    /**
     * 核算项目二十二代码
     */
    @Column(name = "ACITEM22_CODE")
    @AuxField
    protected String acitem22Code;
    /**
     * 核算项目二十二名称
     */
    @Column(name = "ACITEM22_NAME")
    protected String acitem22Name;
    /**
     * 核算项目二十三代码
     */
    @Column(name = "ACITEM23_CODE")
    @AuxField
    protected String acitem23Code;
    /**
     * 核算项目二十三名称
     */
    @Column(name = "ACITEM23_NAME")
    protected String acitem23Name;
    /**
     * 核算项目二十四代码
     */
    @Column(name = "ACITEM24_CODE")
    @AuxField
    protected String acitem24Code;
    /**
     * 核算项目二十四名称
     */
    @Column(name = "ACITEM24_NAME")
    protected String acitem24Name;
    /**
     * 核算项目二十五代码
     */
    @Column(name = "ACITEM25_CODE")
    @AuxField
    protected String acitem25Code;
    /**
     * 核算项目二十五名称
     */
    @Column(name = "ACITEM25_NAME")
    protected String acitem25Name;
    /**
     * 核算项目二十六代码
     */
    @Column(name = "ACITEM26_CODE")
    @AuxField
    protected String acitem26Code;
    /**
     * 核算项目二十六名称
     */
    @Column(name = "ACITEM26_NAME")
    protected String acitem26Name;
    /**
     * 核算项目二十七代码
     */
    @Column(name = "ACITEM27_CODE")
    @AuxField
    protected String acitem27Code;
    /**
     * 核算项目二十七名称
     */
    @Column(name = "ACITEM27_NAME")
    protected String acitem27Name;
    /**
     * 核算项目二十八代码
     */
    @Column(name = "ACITEM28_CODE")
    @AuxField
    protected String acitem28Code;
    /**
     * 核算项目二十八名称
     */
    @Column(name = "ACITEM28_NAME")
    protected String acitem28Name;
    /**
     * 核算项目二十九代码
     */
    @Column(name = "ACITEM29_CODE")
    @AuxField
    protected String acitem29Code;
    /**
     * 核算项目二十九名称
     */
    @Column(name = "ACITEM29_NAME")
    protected String acitem29Name;
    /**
     * 核算项目三十代码
     */
    @Column(name = "ACITEM30_CODE")
    @AuxField
    protected String acitem30Code;
    /**
     * 核算项目三十名称
     */
    @Column(name = "ACITEM30_NAME")
    protected String acitem30Name;
    /**
     * 核算项目三十一代码
     */
    @Column(name = "ACITEM31_CODE")
    @AuxField
    protected String acitem31Code;
    /**
     * 核算项目三十一名称
     */
    @Column(name = "ACITEM31_NAME")
    protected String acitem31Name;
    /**
     * 核算项目三十二代码
     */
    @Column(name = "ACITEM32_CODE")
    @AuxField
    protected String acitem32Code;
    /**
     * 核算项目三十二名称
     */
    @Column(name = "ACITEM32_NAME")
    protected String acitem32Name;
    @Column(name = "SUBTU_CODE")
    @AuxField
    protected String subtuCode;
    /**
     * Not annotated, so, like every *Name column, it never appears in the auxiliary list or key.
     * Only the paired code does.
     */
    @Column(name = "SUBTU_NAME")
    protected String subtuName;
    /**
     * 序号
     */
    @Column(name = "ORD_SEQ")
    protected Integer ordSeq;
    /**
     * 建立人
     */
    @Column(name = "CREATOR")
    protected String creator;
    /**
     * 建立人姓名
     */
    @Column(name = "CREATOR_NAME")
    protected String creatorName;
    /**
     * 建立日期
     */
    @Column(name = "CREATED_TIME")
    protected String createdTime;
    /**
     * 租户标识
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Hash comes only from assrelId, matching equals, so two instances with the same id land in
     * the same bucket whatever their other columns hold. It needs assrelId to be non-null, because
     * it calls hashCode on the field directly.
     */
    @Override
    public int hashCode() {
        // Changing assrelId through setAssrelId after the object is put into a HashSet or used as
        // a HashMap key changes this value, and the entry can then no longer be found.
        return assrelId.hashCode();
    }

    /**
     * Equality is by primary key only, in line with hashCode, so a copy loaded separately from the
     * same row compares equal to the original.
     */
    @Override
    public boolean equals(Object anObject) {
        // Identity shortcut: the same reference is equal without touching assrelId.
        if (this == anObject) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to false without an explicit
        // null test.
        if (anObject instanceof MadAcitemAssrelDO) {
            // Any MadAcitemAssrelDO or subclass with the same assrelId counts as equal.
            // All other columns are ignored.
            return Objects.equals(this.assrelId, ((MadAcitemAssrelDO) anObject).assrelId);
        }
        // Reached for null and for any object that is not a MadAcitemAssrelDO or subclass.
        return false;
    }

    /**
     * Builds a raw Map of this bean's readable properties (inherited ones included, since
     * PropertyUtils.describe goes through every getter) and keeps only entries with a non-empty
     * value. Example: with only assrelId="A1" and fiscal=5 set, the result holds just those two
     * entries, because every other getter returns null and is filtered out.
     */
    public Map map() {
        try {
            // describe reads values through getters rather than fields, so any property without a
            // public getter is absent from the map.
            Map map = PropertyUtils.describe(this);
            // describe also reports getClass() as a property named "class". It is dropped so the
            // map holds only data values, and a later create call does not try to copy it.
            map.remove("class");
            // Removal goes through the iterator because removing from the map inside this loop any
            // other way would throw ConcurrentModificationException.
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()) {
                entry = itera.next();
                // Drops null values and values whose toString StringUtil.isEmpty rejects. An
                // Integer such as ordSeq=0 becomes "0" and is kept, because only its string form
                // is tested.
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    itera.remove();
                }
            }
            return map;
        } catch (Exception ex) {
            // The checked reflection exceptions from describe are rethrown unchecked with the
            // original kept as the cause, so callers need no throws clause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Instantiates c reflectively and fills it from map by property name. Example:
     * create(MadAcitemAssrelDO.class, {"assrelId":"A1","ordSeq":"5"}) sets assrelId to "A1" and,
     * through BeanUtils type conversion, ordSeq to the Integer 5. Keys with no matching writable
     * property are skipped by BeanUtils rather than failing.
     */
    public static <T> T create(Class<T> c, Map map) throws RuntimeException {
        try {
            // newInstance needs c to have an accessible no-argument constructor; otherwise the
            // exception is wrapped below.
            T t = c.newInstance();
            // Argument order is destination first, then source: the new instance receives the
            // map's values, and the map is left unchanged.
            BeanUtils.copyProperties(t, map);
            return t;
        } catch (Exception ex) {
            // Instantiation, access and conversion failures all surface as one RuntimeException
            // wrapping the cause.
            throw new RuntimeException(ex);
        }
    }

    private static List<Field> initAuxFields() {
        // The scan runs only while the cached list is empty. If no field came back annotated, the
        // list stays empty and the scan repeats on every call.
        if (auxFields.size() == 0) {
            synchronized (auxFields) {
                // The cache is replaced with a newly collected list rather than filled in place,
                // so a list already handed to a caller is not changed by a later rebuild.
                auxFields = Arrays.stream(MadAcitemAssrelDO.class.getDeclaredFields())
                        .filter(f -> f.getAnnotation(AuxField.class) != null)
                        .collect(Collectors.toList());
            }
        }
        // Returns the shared list itself, not a copy, so callers must only read it.
        return auxFields;
    }

    /**
     * Returns one map per auxiliary code column whose value is present, each map holding "name"
     * (the field name without its "Code" suffix), "fieldName" and "value". Example: with
     * expfuncCode="201" and acitem03Code="X", and every other annotated field null, empty or "*",
     * the result is two maps, {name=expfunc, fieldName=expfuncCode, value=201} and {name=acitem03,
     * fieldName=acitem03Code, value=X}, in field order.
     */
    public List<Map<String, Object>> getNonEmptyAuxList() {
        List<Field> fields = initAuxFields();
        // With no annotated fields there is nothing to report, so an empty, modifiable list is
        // returned instead of scanning.
        if (fields == null || fields.size() == 0) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        // The stream is sequential, so maps are appended to the plain ArrayList one at a time in
        // the cached field order.
        fields.stream().forEach(field ->
        {
            try {
                // The annotated fields are protected, and setAccessible lets field.get read them
                // through reflection without an IllegalAccessException.
                field.setAccessible(true);
                // Values are compared in their toString form, so a non-null value of any type is
                // handled the same way as a String.
                String value = field.get(this) == null ? null : field.get(this).toString();
                if (value != null) {
                    // An empty string and the single character "*" both count as unset, just like
                    // null. A code of "*" therefore never appears in the list.
                    value = value.length() == 0 || "*".equals(value) ? null : value;
                }
                if (value != null) {
                    Map map = new HashMap<>();
                    String fieldName = field.getName();
                    // Strips the last four characters, which is the "Code" suffix on every
                    // annotated field here. For example, "fundsourceCode" becomes "fundsource". A
                    // newly annotated field whose name does not end in "Code" would lose four
                    // other characters.
                    map.put("name", fieldName.substring(0, fieldName.length() - 4));
                    map.put("fieldName", fieldName);
                    map.put("value", value);
                    list.add(map);
                }
            } catch (Exception e) {
                // Any reflective failure stops the whole forEach by throwing, so the caller gets
                // either the full list or an exception, never a partial list.
                throw new RuntimeException("MadAcitemAssrelDO getNonEmptyAuxList method exception");
            }
        });
        return list;
    }

    /**
     * Concatenates "-fieldName-value" for each present auxiliary code, in field order, into one
     * string that is identical for two instances whose non-empty auxiliary codes match. Example:
     * with curCode="A" and acitem01Code="7", and all other annotated fields null, empty or "*",
     * the key is "-curCode-A-acitem01Code-7". Name columns and non-annotated columns such as
     * agyCode or hostItem never affect it.
     */
    public String getNonEmptyAuxKey() {
        List<Field> fields = initAuxFields();
        if (fields == null || fields.size() == 0) {
            // Without annotated fields there is no auxiliary content to key on, so the primary key
            // itself is returned, keeping the result distinct for each row.
            return this.assrelId;
        }
        // When every annotated value is null, empty or "*", nothing is appended and the key is the
        // empty string, so all such instances share one key.
        StringBuffer sb = new StringBuffer();
        fields.stream().forEach(field ->
        {
            try {
                field.setAccessible(true);
                String value = field.get(this) == null ? null : field.get(this).toString();
                if (value != null) {
                    // Uses the same unset rule as getNonEmptyAuxList, so the key and the list
                    // always agree on which columns count as present.
                    value = value.length() == 0 || "*".equals(value) ? null : value;
                }
                if (value != null) {
                    // The field name is written next to its value so that equal values in
                    // different columns give different keys. For example, curCode="A" gives
                    // "-curCode-A" and acitem01Code="A" gives "-acitem01Code-A".
                    sb.append("-").append(field.getName()).append("-").append(value);
                }
            } catch (Exception e) {
                // As in getNonEmptyAuxList, a reflective failure aborts the whole key build rather
                // than skipping the field.
                throw new RuntimeException("MadAcitemAssrelDO getNonEmptyAuxKey method exception");
            }
        });
        return sb.toString();
    }

    /**
     * This is the only value equals and hashCode look at.
     */
    public String getAssrelId() {
        return assrelId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getHostItem() {
        return hostItem;
    }

    /**
     * curCode is the first of the annotated code columns, so its value feeds the auxiliary list
     * and key whenever it is non-empty and not "*".
     */
    public String getCurCode() {
        return curCode;
    }

    public String getExpfuncCode() {
        return expfuncCode;
    }

    public String getExpfuncName() {
        return expfuncName;
    }

    public String getGovexpecoCode() {
        return govexpecoCode;
    }

    public String getGovexpecoName() {
        return govexpecoName;
    }

    public String getExpecoCode() {
        return expecoCode;
    }

    public String getExpecoName() {
        return expecoName;
    }

    public String getDepproCode() {
        return depproCode;
    }

    public String getDepproName() {
        return depproName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProtypeCode() {
        return protypeCode;
    }

    public String getProtypeName() {
        return protypeName;
    }

    public String getFundtypeCode() {
        return fundtypeCode;
    }

    public String getFundtypeName() {
        return fundtypeName;
    }

    public String getBudsourceCode() {
        return budsourceCode;
    }

    public String getBudsourceName() {
        return budsourceName;
    }

    public String getFundsourceCode() {
        return fundsourceCode;
    }

    public String getFundsourceName() {
        return fundsourceName;
    }

    public String getPaytypeCode() {
        return paytypeCode;
    }

    public String getPaytypeName() {
        return paytypeName;
    }

    public String getExptypeCode() {
        return exptypeCode;
    }

    public String getExptypeName() {
        return exptypeName;
    }

    public String getSetmodeCode() {
        return setmodeCode;
    }

    public String getSetmodeName() {
        return setmodeName;
    }

    public String getCurrentCode() {
        return currentCode;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getFatypeCode() {
        return fatypeCode;
    }

    public String getFatypeName() {
        return fatypeName;
    }

    public String getChargeitemCode() {
        return chargeitemCode;
    }

    public String getChargeitemName() {
        return chargeitemName;
    }

    /**
     * The acitem01 to acitem32 code getters all return annotated auxiliary columns, and each pair
     * here is a code and its display name.
     */
    public String getAcitem01Code() {
        return acitem01Code;
    }

    public String getAcitem01Name() {
        return acitem01Name;
    }

    public String getAcitem02Code() {
        return acitem02Code;
    }

    public String getAcitem02Name() {
        return acitem02Name;
    }

    public String getAcitem03Code() {
        return acitem03Code;
    }

    public String getAcitem03Name() {
        return acitem03Name;
    }

    public String getAcitem04Code() {
        return acitem04Code;
    }

    public String getAcitem04Name() {
        return acitem04Name;
    }

    public String getAcitem05Code() {
        return acitem05Code;
    }

    public String getAcitem05Name() {
        return acitem05Name;
    }

    public String getAcitem06Code() {
        return acitem06Code;
    }

    public String getAcitem06Name() {
        return acitem06Name;
    }

    public String getAcitem07Code() {
        return acitem07Code;
    }

    public String getAcitem07Name() {
        return acitem07Name;
    }

    public String getAcitem08Code() {
        return acitem08Code;
    }

    public String getAcitem08Name() {
        return acitem08Name;
    }

    public String getAcitem09Code() {
        return acitem09Code;
    }

    public String getAcitem09Name() {
        return acitem09Name;
    }

    public String getAcitem10Code() {
        return acitem10Code;
    }

    public String getAcitem10Name() {
        return acitem10Name;
    }

    public String getAcitem11Code() {
        return acitem11Code;
    }

    public String getAcitem11Name() {
        return acitem11Name;
    }

    public String getAcitem12Code() {
        return acitem12Code;
    }

    public String getAcitem12Name() {
        return acitem12Name;
    }

    public String getAcitem13Code() {
        return acitem13Code;
    }

    public String getAcitem13Name() {
        return acitem13Name;
    }

    public String getAcitem14Code() {
        return acitem14Code;
    }

    public String getAcitem14Name() {
        return acitem14Name;
    }

    public String getAcitem15Code() {
        return acitem15Code;
    }

    public String getAcitem15Name() {
        return acitem15Name;
    }

    public String getAcitem16Code() {
        return acitem16Code;
    }

    public String getAcitem16Name() {
        return acitem16Name;
    }

    public String getAcitem17Code() {
        return acitem17Code;
    }

    public String getAcitem17Name() {
        return acitem17Name;
    }

    public String getAcitem18Code() {
        return acitem18Code;
    }

    public String getAcitem18Name() {
        return acitem18Name;
    }

    public String getAcitem19Code() {
        return acitem19Code;
    }

    public String getAcitem19Name() {
        return acitem19Name;
    }

    public String getAcitem20Code() {
        return acitem20Code;
    }

    public String getAcitem20Name() {
        return acitem20Name;
    }

    public String getAcitem21Code() {
        return acitem21Code;
    }

    public String getAcitem21Name() {
        return acitem21Name;
    }

    public String getAcitem22Code() {
        return acitem22Code;
    }

    public String getAcitem22Name() {
        return acitem22Name;
    }

    public String getAcitem23Code() {
        return acitem23Code;
    }

    public String getAcitem23Name() {
        return acitem23Name;
    }

    public String getAcitem24Code() {
        return acitem24Code;
    }

    public String getAcitem24Name() {
        return acitem24Name;
    }

    public String getAcitem25Code() {
        return acitem25Code;
    }

    public String getAcitem25Name() {
        return acitem25Name;
    }

    public String getAcitem26Code() {
        return acitem26Code;
    }

    public String getAcitem26Name() {
        return acitem26Name;
    }

    public String getAcitem27Code() {
        return acitem27Code;
    }

    public String getAcitem27Name() {
        return acitem27Name;
    }

    public String getAcitem28Code() {
        return acitem28Code;
    }

    public String getAcitem28Name() {
        return acitem28Name;
    }

    public String getAcitem29Code() {
        return acitem29Code;
    }

    public String getAcitem29Name() {
        return acitem29Name;
    }

    public String getAcitem30Code() {
        return acitem30Code;
    }

    public String getAcitem30Name() {
        return acitem30Name;
    }

    public String getAcitem31Code() {
        return acitem31Code;
    }

    public String getAcitem31Name() {
        return acitem31Name;
    }

    public String getAcitem32Code() {
        return acitem32Code;
    }

    public String getAcitem32Name() {
        return acitem32Name;
    }

    /**
     * Returns the annotated subtuCode column, which is part of the auxiliary key like the other
     * code columns.
     */
    public String getSubtuCode() {
        return subtuCode;
    }

    public String getSubtuName() {
        return subtuName;
    }

    public Integer getOrdSeq() {
        return ordSeq;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * tenantId and mofDivCode are private, unlike the protected columns, so subclasses must use
     * these accessors to reach them.
     */
    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Changes the value that equals and hashCode use, so it must not be called while the instance
     * sits in a hash-based collection.
     */
    public void setAssrelId(final String assrelId) {
        this.assrelId = assrelId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setHostItem(final String hostItem) {
        this.hostItem = hostItem;
    }

    /**
     * Setting this or any other annotated code column to "" or "*" removes it from the auxiliary
     * list and key just as setting null does.
     */
    public void setCurCode(final String curCode) {
        this.curCode = curCode;
    }

    public void setExpfuncCode(final String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    public void setExpfuncName(final String expfuncName) {
        this.expfuncName = expfuncName;
    }

    public void setGovexpecoCode(final String govexpecoCode) {
        this.govexpecoCode = govexpecoCode;
    }

    public void setGovexpecoName(final String govexpecoName) {
        this.govexpecoName = govexpecoName;
    }

    public void setExpecoCode(final String expecoCode) {
        this.expecoCode = expecoCode;
    }

    public void setExpecoName(final String expecoName) {
        this.expecoName = expecoName;
    }

    public void setDepproCode(final String depproCode) {
        this.depproCode = depproCode;
    }

    public void setDepproName(final String depproName) {
        this.depproName = depproName;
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

    public void setFundtypeCode(final String fundtypeCode) {
        this.fundtypeCode = fundtypeCode;
    }

    public void setFundtypeName(final String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public void setBudsourceCode(final String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    public void setBudsourceName(final String budsourceName) {
        this.budsourceName = budsourceName;
    }

    public void setFundsourceCode(final String fundsourceCode) {
        this.fundsourceCode = fundsourceCode;
    }

    public void setFundsourceName(final String fundsourceName) {
        this.fundsourceName = fundsourceName;
    }

    public void setPaytypeCode(final String paytypeCode) {
        this.paytypeCode = paytypeCode;
    }

    public void setPaytypeName(final String paytypeName) {
        this.paytypeName = paytypeName;
    }

    public void setExptypeCode(final String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    public void setExptypeName(final String exptypeName) {
        this.exptypeName = exptypeName;
    }

    public void setSetmodeCode(final String setmodeCode) {
        this.setmodeCode = setmodeCode;
    }

    public void setSetmodeName(final String setmodeName) {
        this.setmodeName = setmodeName;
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

    public void setEmployeeCode(final String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmployeeName(final String employeeName) {
        this.employeeName = employeeName;
    }

    public void setFatypeCode(final String fatypeCode) {
        this.fatypeCode = fatypeCode;
    }

    public void setFatypeName(final String fatypeName) {
        this.fatypeName = fatypeName;
    }

    public void setChargeitemCode(final String chargeitemCode) {
        this.chargeitemCode = chargeitemCode;
    }

    public void setChargeitemName(final String chargeitemName) {
        this.chargeitemName = chargeitemName;
    }

    /**
     * Setters for the numbered acitem columns. Only the *Code setters change what
     * getNonEmptyAuxList and getNonEmptyAuxKey return.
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

    /**
     * Updates the last annotated code column and so can change the auxiliary key.
     */
    public void setSubtuCode(final String subtuCode) {
        this.subtuCode = subtuCode;
    }

    public void setSubtuName(final String subtuName) {
        this.subtuName = subtuName;
    }

    /**
     * ordSeq is an Integer, so create can fill it from a numeric string through BeanUtils
     * conversion.
     */
    public void setOrdSeq(final Integer ordSeq) {
        this.ordSeq = ordSeq;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Although private, tenantId is still read by map through its getter and written by create
     * through this setter, since both work through bean properties rather than fields.
     */
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Lists the columns declared in this class through their getters, nulls printed as "null", and
     * includes nothing from MadCommon. Unlike map, it keeps empty and null values, so every listed
     * column is always shown.
     */
    @Override
    public String toString() {
        return "MadAcitemAssrelDO(" + "assrelId=" + getAssrelId() + ", fiscal=" + getFiscal() + ", agyCode=" + getAgyCode() + ", hostItem=" + getHostItem() + ", curCode=" + getCurCode() + ", expfuncCode=" + getExpfuncCode() + ", expfuncName=" + getExpfuncName() + ", govexpecoCode=" + getGovexpecoCode() + ", govexpecoName=" + getGovexpecoName() + ", expecoCode=" + getExpecoCode() + ", expecoName=" + getExpecoName() + ", depproCode=" + getDepproCode() + ", depproName=" + getDepproName() + ", projectCode=" + getProjectCode() + ", projectName=" + getProjectName() + ", protypeCode=" + getProtypeCode() + ", protypeName=" + getProtypeName() + ", fundtypeCode=" + getFundtypeCode() + ", fundtypeName=" + getFundtypeName() + ", budsourceCode=" + getBudsourceCode() + ", budsourceName=" + getBudsourceName() + ", fundsourceCode=" + getFundsourceCode() + ", fundsourceName=" + getFundsourceName() + ", paytypeCode=" + getPaytypeCode() + ", paytypeName=" + getPaytypeName() + ", exptypeCode=" + getExptypeCode() + ", exptypeName=" + getExptypeName() + ", setmodeCode=" + getSetmodeCode() + ", setmodeName=" + getSetmodeName() + ", currentCode=" + getCurrentCode() + ", currentName=" + getCurrentName() + ", departmentCode=" + getDepartmentCode() + ", departmentName=" + getDepartmentName() + ", employeeCode=" + getEmployeeCode() + ", employeeName=" + getEmployeeName() + ", fatypeCode=" + getFatypeCode() + ", fatypeName=" + getFatypeName() + ", chargeitemCode=" + getChargeitemCode() + ", chargeitemName=" + getChargeitemName() + ", acitem01Code=" + getAcitem01Code() + ", acitem01Name=" + getAcitem01Name() + ", acitem02Code=" + getAcitem02Code() + ", acitem02Name=" + getAcitem02Name() + ", acitem03Code=" + getAcitem03Code() + ", acitem03Name=" + getAcitem03Name() + ", acitem04Code=" + getAcitem04Code() + ", acitem04Name=" + getAcitem04Name() + ", acitem05Code=" + getAcitem05Code() + ", acitem05Name=" + getAcitem05Name() + ", acitem06Code=" + getAcitem06Code() + ", acitem06Name=" + getAcitem06Name() + ", acitem07Code=" + getAcitem07Code() + ", acitem07Name=" + getAcitem07Name() + ", acitem08Code=" + getAcitem08Code() + ", acitem08Name=" + getAcitem08Name() + ", acitem09Code=" + getAcitem09Code() + ", acitem09Name=" + getAcitem09Name() + ", acitem10Code=" + getAcitem10Code() + ", acitem10Name=" + getAcitem10Name() + ", acitem11Code=" + getAcitem11Code() + ", acitem11Name=" + getAcitem11Name() + ", acitem12Code=" + getAcitem12Code() + ", acitem12Name=" + getAcitem12Name() + ", acitem13Code=" + getAcitem13Code() + ", acitem13Name=" + getAcitem13Name() + ", acitem14Code=" + getAcitem14Code() + ", acitem14Name=" + getAcitem14Name() + ", acitem15Code=" + getAcitem15Code() + ", acitem15Name=" + getAcitem15Name() + ", acitem16Code=" + getAcitem16Code() + ", acitem16Name=" + getAcitem16Name() + ", acitem17Code=" + getAcitem17Code() + ", acitem17Name=" + getAcitem17Name() + ", acitem18Code=" + getAcitem18Code() + ", acitem18Name=" + getAcitem18Name() + ", acitem19Code=" + getAcitem19Code() + ", acitem19Name=" + getAcitem19Name() + ", acitem20Code=" + getAcitem20Code() + ", acitem20Name=" + getAcitem20Name() + ", acitem21Code=" + getAcitem21Code() + ", acitem21Name=" + getAcitem21Name() + ", acitem22Code=" + getAcitem22Code() + ", acitem22Name=" + getAcitem22Name() + ", acitem23Code=" + getAcitem23Code() + ", acitem23Name=" + getAcitem23Name() + ", acitem24Code=" + getAcitem24Code() + ", acitem24Name=" + getAcitem24Name() + ", acitem25Code=" + getAcitem25Code() + ", acitem25Name=" + getAcitem25Name() + ", acitem26Code=" + getAcitem26Code() + ", acitem26Name=" + getAcitem26Name() + ", acitem27Code=" + getAcitem27Code() + ", acitem27Name=" + getAcitem27Name() + ", acitem28Code=" + getAcitem28Code() + ", acitem28Name=" + getAcitem28Name() + ", acitem29Code=" + getAcitem29Code() + ", acitem29Name=" + getAcitem29Name() + ", acitem30Code=" + getAcitem30Code() + ", acitem30Name=" + getAcitem30Name() + ", acitem31Code=" + getAcitem31Code() + ", acitem31Name=" + getAcitem31Name() + ", acitem32Code=" + getAcitem32Code() + ", acitem32Name=" + getAcitem32Name() + ", subtuCode=" + getSubtuCode() + ", subtuName=" + getSubtuName() + ", ordSeq=" + getOrdSeq() + ", creator=" + getCreator() + ", creatorName=" + getCreatorName() + ", createdTime=" + getCreatedTime() + ", tenantId=" + getTenantId() + ", mofDivCode=" + getMofDivCode() + ")";
    }
}
