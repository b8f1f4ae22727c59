/*
 * Holds a prepare-rule record's auxiliary values as code/name string pairs (18 named pairs plus
 * acitem01 to acitem32) and two Integer sequence numbers, on top of PacPrepareRuleVO. At class
 * load, reflection collects the @AuxField code field names and derives the matching name field
 * names; every instance shares both lists. setAuxFields copies map entries whose keys match those
 * lists through setValue. getNonEmptyAcitemList reads the same fields back through getField and
 * turns each filled code into an AcitemVO. clone deep-copies through Java serialization, while
 * equals, hashCode and toString cover only fields declared in this class.
 */
package com.soldanix.gal.vo.pac.prepare.rule;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.common.anno.LoadValueFromMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.ObjectUtils;

/**
 * When Jackson writes this object it leaves out any property whose value is null, so an unset code
 * or name is absent from the JSON rather than written as null. The class is both Serializable and
 * Cloneable, but clone below never calls Object.clone. The copy comes from serialization, so every
 * object reached through a non-transient field must itself be serializable for clone to succeed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PacPrepareRuleAuxVO extends PacPrepareRuleVO implements Serializable, Cloneable {

    /**
     * Fixed so that bytes written by clone, or by any other ObjectOutputStream use, are read back
     * as this class without the JVM deriving a version number from the class shape. Changing it
     * makes bytes written with the old value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1386820008933560380L;

    /**
     * 辅助字段字典，静态共享的 transient 属性，不需要序列化
     *
     * Built once when the class is loaded. Only fields declared directly on PacPrepareRuleAuxVO
     * are scanned, because getDeclaredFields skips inherited fields. A subclass's own @AuxField
     * fields are never listed, even when the instance at hand is that subclass. The JDK gives no
     * ordering promise for the returned fields, so neither this list nor the order of
     * getNonEmptyAcitemList should be relied on. A field is picked up only if its AuxField
     * annotation is visible at run time. With the fields declared here, the scan finds 50 code
     * fields: the 18 named ones plus acitem01Code to acitem32Code.
     */
    private static final transient List<String> auxFields = Arrays.stream(PacPrepareRuleAuxVO.class.getDeclaredFields())
            .filter(f -> f.getAnnotation(AuxField.class) != null)
            .map((f) -> f.getName())
            .collect(Collectors.toList());

    /**
     * 辅助名称，静态共享的 transient 属性，不需要序列化
     *
     * Each name is the code field name with its last four characters replaced by "Name". So
     * "expfuncCode" gives "expfuncName" and "acitem07Code" gives "acitem07Name". Every @AuxField
     * field must therefore end in a four-character suffix and have a matching ...Name field. A
     * field name shorter than four characters makes substring throw
     * StringIndexOutOfBoundsException. The result has the same size and order as auxFields, which
     * must therefore be declared first.
     */
    private static final transient List<String> auxNameFields = auxFields.stream()
            .map(f -> f.substring(0, f.length() - 4) + "Name")
            .collect(Collectors.toList());

    /**
     * Sequence number carried beside the auxiliary pairs. It is in neither static list, so
     * setAuxFields does not set it and getNonEmptyAcitemList does not report it. equals, hashCode
     * and toString handle it first, before every other field.
     */
    protected Integer detailSeq;
    /**
     * Second sequence number, handled like detailSeq: outside both static lists, ignored by
     * setAuxFields and getNonEmptyAcitemList. It is the second value equals compares and the
     * second value hashCode mixes in.
     */
    protected Integer auxSeq;

    @AuxField
    @LoadValueFromMap
    protected String expfuncCode;
    /**
     * 支出功能分类科目名称
     */
    protected String expfuncName;

    /**
     * Handled the same way as expfuncCode. The type code reported for it is GOVEXPECO, made by
     * cutting the last four characters off govexpecoCode and upper-casing the rest. Its name is
     * then read from govexpecoName.
     */
    @AuxField
    @LoadValueFromMap
    protected String govexpecoCode;
    /**
     * 支出政府经济分类科目名称
     */
    protected String govexpecoName;

    /**
     * Reported with type code EXPECO. The prefixes expeco and govexpeco differ as whole strings,
     * so these two fields never share a type code or a name partner, even though one prefix
     * contains the other.
     */
    @AuxField
    @LoadValueFromMap
    protected String expecoCode;
    /**
     * 支出经济分类科目名称
     */
    protected String expecoName;

    /**
     * The suffix rule pairs this field with depproName. Renaming only one of the two would break
     * that pairing: auxNameFields would then hold a name with no field behind it, and
     * getNonEmptyAcitemList would look up that same missing name.
     */
    @AuxField
    @LoadValueFromMap
    protected String depproCode;
    /**
     * 预算单位名称
     */
    protected String depproName;

    /**
     * Example: with projectCode "P1" and projectName "Alpha", getNonEmptyAcitemList yields an
     * entry with acitemTypeCode PROJECT, acitemTypeField projectCode, acitemCode P1 and acitemName
     * Alpha.
     */
    @AuxField
    @LoadValueFromMap
    protected String projectCode;
    /**
     * 项目名称
     */
    protected String projectName;

    /**
     * A stored value of "*" is treated like an empty string by getNonEmptyAcitemList, so it
     * produces no PROTYPE entry. setAuxFields still stores whatever the map holds under
     * protypeCode, placeholder included.
     */
    @AuxField
    @LoadValueFromMap
    protected String protypeCode;
    /**
     * 项目分类名称
     */
    protected String protypeName;

    /**
     * setAuxFields(map) copies fundtypeCode but skips fundtypeName even when the map has it. Only
     * setAuxFields(map, true) copies the name from the same map.
     */
    @AuxField
    @LoadValueFromMap
    protected String fundtypeCode;
    /**
     * 资金性质名称
     */
    protected String fundtypeName;

    /**
     * Type code BUDSOURCE. The reported code is the field's toString, so the stored text comes
     * through unchanged, surrounding spaces included. Only an exactly empty string or exactly "*"
     * is skipped, so " " still produces an entry.
     */
    @AuxField
    @LoadValueFromMap
    protected String budsourceCode;
    /**
     * 预算来源名称
     */
    protected String budsourceName;

    /**
     * Type code FUNDSOURCE. fundsource and fundtype are separate prefixes with their own name
     * fields, so each can be filled independently and each yields its own entry.
     */
    @AuxField
    @LoadValueFromMap
    protected String fundsourceCode;
    /**
     * 资金来源科目名称
     */
    protected String fundsourceName;

    /**
     * Type code PAYTYPE; the name partner is paytypeName, found by swapping the last four
     * characters for Name.
     */
    @AuxField
    @LoadValueFromMap
    protected String paytypeCode;
    /**
     * 支付单据类别名称
     */
    protected String paytypeName;

    /**
     * Type code EXPTYPE. Like every annotated field, it is matched against map keys by exact,
     * case-sensitive string equality, so a key ExptypeCode or exptype_code is ignored.
     */
    @AuxField
    @LoadValueFromMap
    protected String exptypeCode;
    /**
     * 报销单据类别名称
     */
    protected String exptypeName;

    /**
     * Type code SETMODE. The partner setmodeName is copied into the AcitemVO only when it is
     * non-null and non-empty.
     */
    @AuxField
    @LoadValueFromMap
    protected String setmodeCode;
    /**
     * 结算方式名称
     */
    protected String setmodeName;

    /**
     * Type code CURRENT, from cutting Code off currentCode; its name lives in currentName.
     */
    @AuxField
    @LoadValueFromMap
    protected String currentCode;
    /**
     * 币种名称
     */
    protected String currentName;

    /**
     * Type code DEPARTMENT. The name departmentName is read only when departmentCode itself passes
     * the empty and "*" check.
     */
    @AuxField
    @LoadValueFromMap
    protected String departmentCode;
    /**
     * 部门名称
     */
    protected String departmentName;

    /**
     * Type code EMPLOYEE; the partner field is employeeName.
     */
    @AuxField
    @LoadValueFromMap
    protected String employeeCode;
    /**
     * 人员名称
     */
    protected String employeeName;

    /**
     * Type code FATYPE. Nothing in this class checks the value against any list of allowed codes;
     * any non-empty text other than "*" is reported.
     */
    @AuxField
    @LoadValueFromMap
    protected String fatypeCode;
    /**
     * 指标类型名称
     */
    protected String fatypeName;

    /**
     * Type code CHARGEITEM; the partner is chargeitemName, reached through the same four-character
     * suffix swap.
     */
    @AuxField
    @LoadValueFromMap
    protected String chargeitemCode;
    /**
     * 收费项目名称
     */
    protected String chargeitemName;

    /**
     * Last named pair before the acitem fields. At nine characters, subtuCode is the shortest
     * annotated name; cutting four still leaves subtu, so the type code is SUBTU.
     */
    @AuxField
    @LoadValueFromMap
    protected String subtuCode;
    /**
     * 分账单元名称
     */
    protected String subtuName;

    // 核算项
    @AuxField
    @LoadValueFromMap
    protected String acitem01Code;
    /**
     * Not annotated. It is reached only as the derived partner of acitem01Code: through
     * auxNameFields in setAuxFields(map, true), and through the suffix swap in
     * getNonEmptyAcitemList.
     */
    protected String acitem01Name;

    /**
     * Each acitem pair from 01 to 32 follows one pattern: an annotated code field and an
     * unannotated name field. A filled code here is reported with type code ACITEM02, so the
     * two-digit number carries into the type code.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem02Code;
    protected String acitem02Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem03Code;
    protected String acitem03Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem04Code;
    protected String acitem04Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem05Code;
    protected String acitem05Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem06Code;
    protected String acitem06Name;

    /**
     * Type code ACITEM07; its name is read from acitem07Name. A value of "*" here means no entry,
     * the same as null.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem07Code;
    protected String acitem07Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem08Code;
    protected String acitem08Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem09Code;
    protected String acitem09Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem10Code;
    protected String acitem10Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem11Code;
    protected String acitem11Name;

    /**
     * Type code ACITEM12. Numbering has no gaps, so the field names from acitem01Code to
     * acitem32Code are all present for reflection to find.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem12Code;
    protected String acitem12Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem13Code;
    protected String acitem13Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem14Code;
    protected String acitem14Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem15Code;
    protected String acitem15Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem16Code;
    protected String acitem16Name;

    /**
     * Type code ACITEM17. The order of acitem entries in the result follows auxFields, whose
     * reflective order carries no guarantee, so callers should find entries by acitemTypeField
     * rather than by position.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem17Code;
    protected String acitem17Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem18Code;
    protected String acitem18Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem19Code;
    protected String acitem19Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem20Code;
    protected String acitem20Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem21Code;
    protected String acitem21Name;

    /**
     * Type code ACITEM22. setAuxFields can fill it only from a map key spelled exactly
     * acitem22Code.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem22Code;
    protected String acitem22Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem23Code;
    protected String acitem23Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem24Code;
    protected String acitem24Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem25Code;
    protected String acitem25Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem26Code;
    protected String acitem26Name;

    /**
     * Type code ACITEM27. Its name acitem27Name is copied into the map-set values only when
     * setAuxFields is called with isIncludeName true.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem27Code;
    protected String acitem27Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem28Code;
    protected String acitem28Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem29Code;
    protected String acitem29Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem30Code;
    protected String acitem30Name;

    @AuxField
    @LoadValueFromMap
    protected String acitem31Code;
    protected String acitem31Name;

    /**
     * Highest numbered pair, type code ACITEM32. Both static lists are built by reflection, so an
     * added annotated code field with a matching name field would join them with no other change
     * here. The hand-written getters, setters, equals, hashCode and toString would not see the new
     * pair until it is written into them.
     */
    @AuxField
    @LoadValueFromMap
    protected String acitem32Code;
    /**
     * Name partner of acitem32Code, derived by the suffix swap like all the others.
     */
    protected String acitem32Name;

    /**
     * 设置辅助字段信息。
     *
     * 注意：此方法只设置辅助属性字段，不设置辅助属性名称字段。设置辅助属性名称字段的方法是
     * {@link #setAuxFields(Map, boolean)}
     *
     * @param map
     */
    public void setAuxFields(Map map) {
        // Example: for a map {acitem01Code=X, acitem01Name=N, other=1} this copies only
        // acitem01Code. The name key is skipped because the flag is false, and the unknown key
        // matches neither list.
        setAuxFields(map, false);
    }

    /**
     * @param map
     * @param isIncludeName
     *            是否包含辅助属性名称字段
     */
    public void setAuxFields(Map map, boolean isIncludeName) {
        // A null map returns before any key is looked up in the static lists.
        if (map == null) {
            return;
        }

        // 设置辅助字段数值
        Set keySet = map.keySet();
        // The raw Set is read through an Iterator<String>, so every key must be a String. A key of
        // another type throws ClassCastException when next() hands it over, possibly after earlier
        // keys have already been set on this object.
        Iterator<String> iterator = keySet.iterator();
        // Visits keys in the map's own order. Map keys are distinct and each names a different
        // field, so the order does not change the final state.
        while (iterator.hasNext()) {
            String key = iterator.next();
            // contains scans the 50-entry list with equals. A key present with a null value still
            // matches, and map.get then passes null on to setValue.
            if (auxFields.contains(key)) {
                setValue(key, map.get(key));
            }
            // Name keys are considered only when isIncludeName is true. With the fields declared
            // here, no entry of auxNameFields is also in auxFields, so each key triggers at most
            // one of the two setValue calls.
            if (isIncludeName && auxNameFields.contains(key)) {
                // Passes the raw map value, typed Object. How a non-String value ends up in a
                // String field is decided by setValue.
                setValue(key, map.get(key));
            }
        }
    }

    /**
     * 返回类加载时已初始化的 auxFields 。
     *
     * @return
     */
    private static List<String> initAuxFields() {
        // Returns the same shared list on every call, not a copy. A caller that changed it would
        // change what setAuxFields and getNonEmptyAcitemList see for every instance.
        return auxFields;
    }

    /**
     * 获取核算项字段有效不为空的字段List
     *
     * @return
     */
    public List<AcitemVO> getNonEmptyAcitemList() {
        // The list holds every @AuxField code field: the 18 named ones and acitem01Code to
        // acitem32Code. The result can therefore hold entries for fields such as expfuncCode or
        // projectCode, not only the acitem pairs.
        List<String> fields = initAuxFields();
        // auxFields is built when the class loads. It is empty only if no declared field carries a
        // run-time visible @AuxField, and then a fresh empty list is returned.
        if (fields == null || fields.size() == 0) {
            return new ArrayList<>();
        }
        // A new list on each call. The caller owns it, and later changes to this object do not
        // alter a list already returned.
        List<AcitemVO> list = new ArrayList<>();

        // Entries are added in auxFields order. The lambda cannot throw checked exceptions, which
        // is why every step inside it sits in the try.
        fields.stream().forEach(field -> {
            try {
                // Reads the code value by field name. Its static type is Object, so whatever the
                // field holds goes through toString in the checks below.
                Object valueCode = getField(field);

                if (valueCode != null) {
                    // Folds the two placeholder values into null, so "" and "*" count as unset.
                    // The test is exact: "**" or " " are kept and reported.
                    valueCode = (valueCode.toString().length() == 0 || "*".equals(valueCode.toString())) ? null : valueCode;
                }

                // Only a code that survived the placeholder check yields an entry; the name alone
                // never does.
                if (valueCode != null) {
                    AcitemVO acitemVO = new AcitemVO();
                    // Type code is the field name minus its last four characters, upper-cased:
                    // acitem05Code gives ACITEM05, chargeitemCode gives CHARGEITEM. toUpperCase
                    // without an argument uses the JVM default locale.
                    acitemVO.setAcitemTypeCode(field.substring(0, field.length() - 4).toUpperCase());
                    // Keeps the exact source field name, for example acitem05Code, so a caller can
                    // tie the entry back to the field it came from.
                    acitemVO.setAcitemTypeField(field);
                    // Stored as text after the placeholder check, so a code built here is never
                    // null, never empty and never "*".
                    acitemVO.setAcitemCode(valueCode.toString());

                    // The partner name is found by the same suffix swap as in auxNameFields, so
                    // "acitem03Code" reads "acitem03Name". If the two naming rules ever diverge,
                    // codes and names stop lining up.
                    Object valueName = getField(field.substring(0, field.length() - 4) + "Name");
                    // The name is copied only if Spring's ObjectUtils.isEmpty says it is not
                    // empty. A null or empty name leaves acitemName null, and the entry is still
                    // added because the code alone decides inclusion.
                    if (!ObjectUtils.isEmpty(valueName)) {
                        acitemVO.setAcitemName(valueName.toString());
                    }

                    list.add(acitemVO);
                }
            } catch (Exception e) {
                // Any exception while reading either field or building the entry ends the whole
                // walk, and the list built so far is dropped. The thrown RuntimeException carries
                // only this fixed message, without the field name or the original exception.
                throw new RuntimeException("PacPrepareRuleAuxVO getNonEmptyAcitemList method exception");
            }
        });

        // Example: with only acitem03Code "A1", acitem03Name "Cash" and projectCode "*" set, the
        // list has one entry: ACITEM03, acitem03Code, A1, Cash.
        return list;
    }

    /**
     * 使用序列化对当前实例对象进行克隆
     *
     * @return
     */
    @Override
    public Object clone() {
        // The whole serialized object is held in this in-memory buffer between the write and the
        // read.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            // Writes this object and everything reachable through its non-transient fields; the
            // static lists are not part of the stream. A field holding a non-serializable object
            // makes this throw NotSerializableException, an IOException that is wrapped below.
            oos.writeObject(this);
            // Reads back from a byte copy of what was just written. The result is a separate
            // object graph that shares no mutable state with this instance.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Returns Object, so callers cast to PacPrepareRuleAuxVO. The stream records the
            // runtime class, so a subclass instance comes back as that subclass.
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Both checked exceptions are rethrown unchecked with the cause attached, so clone
            // declares nothing and callers need no try.
            throw new RuntimeException(e);
        }
    }

    /**
     * Plain accessors follow. equals, hashCode and toString read fields through these getters
     * rather than directly, so a subclass that overrides a getter changes what those methods
     * compare, hash and print.
     */
    public Integer getDetailSeq() {
        return detailSeq;
    }

    public Integer getAuxSeq() {
        return auxSeq;
    }

    /**
     * Returns the stored code as is, without the "" and "*" filtering that getNonEmptyAcitemList
     * applies.
     */
    public String getExpfuncCode() {
        return expfuncCode;
    }

    /**
     * Returns the stored name as is; nothing here keeps it in step with expfuncCode.
     */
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

    public String getSubtuCode() {
        return subtuCode;
    }

    public String getSubtuName() {
        return subtuName;
    }

    /**
     * The acitem getters, 01 to 32, follow the same pattern; each returns the raw stored text,
     * placeholders included.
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
     * Setters assign the argument as given, null included. Unlike setAuxFields, they reach any
     * field, code or name, and match no keys.
     */
    public void setDetailSeq(final Integer detailSeq) {
        this.detailSeq = detailSeq;
    }

    public void setAuxSeq(final Integer auxSeq) {
        this.auxSeq = auxSeq;
    }

    /**
     * Stores the code without checks; "" or "*" stored here makes getNonEmptyAcitemList skip
     * expfunc.
     */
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

    public void setSubtuCode(final String subtuCode) {
        this.subtuCode = subtuCode;
    }

    public void setSubtuName(final String subtuName) {
        this.subtuName = subtuName;
    }

    /**
     * acitem setters, 01 to 32, store values unchecked like the named ones; setting a code does
     * not clear or change its name partner.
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
     * True when the other object is a PacPrepareRuleAuxVO that matches on all 102 fields declared
     * in this class, with two nulls counting as equal. Fields inherited from PacPrepareRuleVO are
     * not compared, because super.equals is not called.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference skips all 102 comparisons.
        if (o == this) {
            return true;
        }
        // instanceof admits subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof PacPrepareRuleAuxVO)) {
            return false;
        }
        final PacPrepareRuleAuxVO other = (PacPrepareRuleAuxVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type refuses a plain PacPrepareRuleAuxVO here, which keeps a.equals(b)
        // and b.equals(a) in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        // Comparisons run in declaration order and return at the first mismatch, so the cost
        // depends on how early two objects differ.
        final Object this$detailSeq = this.getDetailSeq();
        final Object other$detailSeq = other.getDetailSeq();
        // Null-aware test: both null counts as equal, one null as different, otherwise
        // Integer.equals compares the values, so two separately boxed 7s match.
        if (this$detailSeq == null ? other$detailSeq != null : !this$detailSeq.equals(other$detailSeq)) {
            return false;
        }
        final Object this$auxSeq = this.getAuxSeq();
        final Object other$auxSeq = other.getAuxSeq();
        if (this$auxSeq == null ? other$auxSeq != null : !this$auxSeq.equals(other$auxSeq)) {
            return false;
        }
        // From here each code field is compared before its name partner, first the 18 named pairs
        // and then acitem01 to acitem32.
        final Object this$expfuncCode = this.getExpfuncCode();
        final Object other$expfuncCode = other.getExpfuncCode();
        // String comparison is exact and case-sensitive. "" and null differ here, although
        // getNonEmptyAcitemList treats both as unset.
        if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode)) {
            return false;
        }
        final Object this$expfuncName = this.getExpfuncName();
        final Object other$expfuncName = other.getExpfuncName();
        if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName)) {
            return false;
        }
        final Object this$govexpecoCode = this.getGovexpecoCode();
        final Object other$govexpecoCode = other.getGovexpecoCode();
        if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode)) {
            return false;
        }
        final Object this$govexpecoName = this.getGovexpecoName();
        final Object other$govexpecoName = other.getGovexpecoName();
        if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName)) {
            return false;
        }
        final Object this$expecoCode = this.getExpecoCode();
        final Object other$expecoCode = other.getExpecoCode();
        if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode)) {
            return false;
        }
        final Object this$expecoName = this.getExpecoName();
        final Object other$expecoName = other.getExpecoName();
        if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName)) {
            return false;
        }
        final Object this$depproCode = this.getDepproCode();
        final Object other$depproCode = other.getDepproCode();
        if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode)) {
            return false;
        }
        final Object this$depproName = this.getDepproName();
        final Object other$depproName = other.getDepproName();
        if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName)) {
            return false;
        }
        final Object this$projectCode = this.getProjectCode();
        final Object other$projectCode = other.getProjectCode();
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode)) {
            return false;
        }
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName)) {
            return false;
        }
        final Object this$protypeCode = this.getProtypeCode();
        final Object other$protypeCode = other.getProtypeCode();
        if (this$protypeCode == null ? other$protypeCode != null : !this$protypeCode.equals(other$protypeCode)) {
            return false;
        }
        final Object this$protypeName = this.getProtypeName();
        final Object other$protypeName = other.getProtypeName();
        if (this$protypeName == null ? other$protypeName != null : !this$protypeName.equals(other$protypeName)) {
            return false;
        }
        final Object this$fundtypeCode = this.getFundtypeCode();
        final Object other$fundtypeCode = other.getFundtypeCode();
        if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode)) {
            return false;
        }
        final Object this$fundtypeName = this.getFundtypeName();
        final Object other$fundtypeName = other.getFundtypeName();
        if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName)) {
            return false;
        }
        final Object this$budsourceCode = this.getBudsourceCode();
        final Object other$budsourceCode = other.getBudsourceCode();
        if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode)) {
            return false;
        }
        final Object this$budsourceName = this.getBudsourceName();
        final Object other$budsourceName = other.getBudsourceName();
        if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName)) {
            return false;
        }
        final Object this$fundsourceCode = this.getFundsourceCode();
        final Object other$fundsourceCode = other.getFundsourceCode();
        if (this$fundsourceCode == null ? other$fundsourceCode != null : !this$fundsourceCode.equals(other$fundsourceCode)) {
            return false;
        }
        final Object this$fundsourceName = this.getFundsourceName();
        final Object other$fundsourceName = other.getFundsourceName();
        if (this$fundsourceName == null ? other$fundsourceName != null : !this$fundsourceName.equals(other$fundsourceName)) {
            return false;
        }
        final Object this$paytypeCode = this.getPaytypeCode();
        final Object other$paytypeCode = other.getPaytypeCode();
        if (this$paytypeCode == null ? other$paytypeCode != null : !this$paytypeCode.equals(other$paytypeCode)) {
            return false;
        }
        final Object this$paytypeName = this.getPaytypeName();
        final Object other$paytypeName = other.getPaytypeName();
        if (this$paytypeName == null ? other$paytypeName != null : !this$paytypeName.equals(other$paytypeName)) {
            return false;
        }
        final Object this$exptypeCode = this.getExptypeCode();
        final Object other$exptypeCode = other.getExptypeCode();
        if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode)) {
            return false;
        }
        final Object this$exptypeName = this.getExptypeName();
        final Object other$exptypeName = other.getExptypeName();
        if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName)) {
            return false;
        }
        final Object this$setmodeCode = this.getSetmodeCode();
        final Object other$setmodeCode = other.getSetmodeCode();
        if (this$setmodeCode == null ? other$setmodeCode != null : !this$setmodeCode.equals(other$setmodeCode)) {
            return false;
        }
        final Object this$setmodeName = this.getSetmodeName();
        final Object other$setmodeName = other.getSetmodeName();
        if (this$setmodeName == null ? other$setmodeName != null : !this$setmodeName.equals(other$setmodeName)) {
            return false;
        }
        final Object this$currentCode = this.getCurrentCode();
        final Object other$currentCode = other.getCurrentCode();
        if (this$currentCode == null ? other$currentCode != null : !this$currentCode.equals(other$currentCode)) {
            return false;
        }
        final Object this$currentName = this.getCurrentName();
        final Object other$currentName = other.getCurrentName();
        if (this$currentName == null ? other$currentName != null : !this$currentName.equals(other$currentName)) {
            return false;
        }
        final Object this$departmentCode = this.getDepartmentCode();
        final Object other$departmentCode = other.getDepartmentCode();
        if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode)) {
            return false;
        }
        final Object this$departmentName = this.getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName)) {
            return false;
        }
        final Object this$employeeCode = this.getEmployeeCode();
        final Object other$employeeCode = other.getEmployeeCode();
        if (this$employeeCode == null ? other$employeeCode != null : !this$employeeCode.equals(other$employeeCode)) {
            return false;
        }
        final Object this$employeeName = this.getEmployeeName();
        final Object other$employeeName = other.getEmployeeName();
        if (this$employeeName == null ? other$employeeName != null : !this$employeeName.equals(other$employeeName)) {
            return false;
        }
        final Object this$fatypeCode = this.getFatypeCode();
        final Object other$fatypeCode = other.getFatypeCode();
        if (this$fatypeCode == null ? other$fatypeCode != null : !this$fatypeCode.equals(other$fatypeCode)) {
            return false;
        }
        final Object this$fatypeName = this.getFatypeName();
        final Object other$fatypeName = other.getFatypeName();
        if (this$fatypeName == null ? other$fatypeName != null : !this$fatypeName.equals(other$fatypeName)) {
            return false;
        }
        final Object this$chargeitemCode = this.getChargeitemCode();
        final Object other$chargeitemCode = other.getChargeitemCode();
        if (this$chargeitemCode == null ? other$chargeitemCode != null : !this$chargeitemCode.equals(other$chargeitemCode)) {
            return false;
        }
        final Object this$chargeitemName = this.getChargeitemName();
        final Object other$chargeitemName = other.getChargeitemName();
        if (this$chargeitemName == null ? other$chargeitemName != null : !this$chargeitemName.equals(other$chargeitemName)) {
            return false;
        }
        final Object this$subtuCode = this.getSubtuCode();
        final Object other$subtuCode = other.getSubtuCode();
        if (this$subtuCode == null ? other$subtuCode != null : !this$subtuCode.equals(other$subtuCode)) {
            return false;
        }
        final Object this$subtuName = this.getSubtuName();
        final Object other$subtuName = other.getSubtuName();
        if (this$subtuName == null ? other$subtuName != null : !this$subtuName.equals(other$subtuName)) {
            return false;
        }
        // The 32 acitem pairs follow, checked the same way, code first and then name.
        final Object this$acitem01Code = this.getAcitem01Code();
        final Object other$acitem01Code = other.getAcitem01Code();
        if (this$acitem01Code == null ? other$acitem01Code != null : !this$acitem01Code.equals(other$acitem01Code)) {
            return false;
        }
        final Object this$acitem01Name = this.getAcitem01Name();
        final Object other$acitem01Name = other.getAcitem01Name();
        if (this$acitem01Name == null ? other$acitem01Name != null : !this$acitem01Name.equals(other$acitem01Name)) {
            return false;
        }
        final Object this$acitem02Code = this.getAcitem02Code();
        final Object other$acitem02Code = other.getAcitem02Code();
        if (this$acitem02Code == null ? other$acitem02Code != null : !this$acitem02Code.equals(other$acitem02Code)) {
            return false;
        }
        final Object this$acitem02Name = this.getAcitem02Name();
        final Object other$acitem02Name = other.getAcitem02Name();
        if (this$acitem02Name == null ? other$acitem02Name != null : !this$acitem02Name.equals(other$acitem02Name)) {
            return false;
        }
        final Object this$acitem03Code = this.getAcitem03Code();
        final Object other$acitem03Code = other.getAcitem03Code();
        if (this$acitem03Code == null ? other$acitem03Code != null : !this$acitem03Code.equals(other$acitem03Code)) {
            return false;
        }
        final Object this$acitem03Name = this.getAcitem03Name();
        final Object other$acitem03Name = other.getAcitem03Name();
        if (this$acitem03Name == null ? other$acitem03Name != null : !this$acitem03Name.equals(other$acitem03Name)) {
            return false;
        }
        final Object this$acitem04Code = this.getAcitem04Code();
        final Object other$acitem04Code = other.getAcitem04Code();
        if (this$acitem04Code == null ? other$acitem04Code != null : !this$acitem04Code.equals(other$acitem04Code)) {
            return false;
        }
        final Object this$acitem04Name = this.getAcitem04Name();
        final Object other$acitem04Name = other.getAcitem04Name();
        if (this$acitem04Name == null ? other$acitem04Name != null : !this$acitem04Name.equals(other$acitem04Name)) {
            return false;
        }
        final Object this$acitem05Code = this.getAcitem05Code();
        final Object other$acitem05Code = other.getAcitem05Code();
        if (this$acitem05Code == null ? other$acitem05Code != null : !this$acitem05Code.equals(other$acitem05Code)) {
            return false;
        }
        final Object this$acitem05Name = this.getAcitem05Name();
        final Object other$acitem05Name = other.getAcitem05Name();
        if (this$acitem05Name == null ? other$acitem05Name != null : !this$acitem05Name.equals(other$acitem05Name)) {
            return false;
        }
        final Object this$acitem06Code = this.getAcitem06Code();
        final Object other$acitem06Code = other.getAcitem06Code();
        if (this$acitem06Code == null ? other$acitem06Code != null : !this$acitem06Code.equals(other$acitem06Code)) {
            return false;
        }
        final Object this$acitem06Name = this.getAcitem06Name();
        final Object other$acitem06Name = other.getAcitem06Name();
        if (this$acitem06Name == null ? other$acitem06Name != null : !this$acitem06Name.equals(other$acitem06Name)) {
            return false;
        }
        final Object this$acitem07Code = this.getAcitem07Code();
        final Object other$acitem07Code = other.getAcitem07Code();
        if (this$acitem07Code == null ? other$acitem07Code != null : !this$acitem07Code.equals(other$acitem07Code)) {
            return false;
        }
        final Object this$acitem07Name = this.getAcitem07Name();
        final Object other$acitem07Name = other.getAcitem07Name();
        if (this$acitem07Name == null ? other$acitem07Name != null : !this$acitem07Name.equals(other$acitem07Name)) {
            return false;
        }
        final Object this$acitem08Code = this.getAcitem08Code();
        final Object other$acitem08Code = other.getAcitem08Code();
        if (this$acitem08Code == null ? other$acitem08Code != null : !this$acitem08Code.equals(other$acitem08Code)) {
            return false;
        }
        final Object this$acitem08Name = this.getAcitem08Name();
        final Object other$acitem08Name = other.getAcitem08Name();
        if (this$acitem08Name == null ? other$acitem08Name != null : !this$acitem08Name.equals(other$acitem08Name)) {
            return false;
        }
        final Object this$acitem09Code = this.getAcitem09Code();
        final Object other$acitem09Code = other.getAcitem09Code();
        if (this$acitem09Code == null ? other$acitem09Code != null : !this$acitem09Code.equals(other$acitem09Code)) {
            return false;
        }
        final Object this$acitem09Name = this.getAcitem09Name();
        final Object other$acitem09Name = other.getAcitem09Name();
        if (this$acitem09Name == null ? other$acitem09Name != null : !this$acitem09Name.equals(other$acitem09Name)) {
            return false;
        }
        final Object this$acitem10Code = this.getAcitem10Code();
        final Object other$acitem10Code = other.getAcitem10Code();
        if (this$acitem10Code == null ? other$acitem10Code != null : !this$acitem10Code.equals(other$acitem10Code)) {
            return false;
        }
        final Object this$acitem10Name = this.getAcitem10Name();
        final Object other$acitem10Name = other.getAcitem10Name();
        if (this$acitem10Name == null ? other$acitem10Name != null : !this$acitem10Name.equals(other$acitem10Name)) {
            return false;
        }
        final Object this$acitem11Code = this.getAcitem11Code();
        final Object other$acitem11Code = other.getAcitem11Code();
        if (this$acitem11Code == null ? other$acitem11Code != null : !this$acitem11Code.equals(other$acitem11Code)) {
            return false;
        }
        final Object this$acitem11Name = this.getAcitem11Name();
        final Object other$acitem11Name = other.getAcitem11Name();
        if (this$acitem11Name == null ? other$acitem11Name != null : !this$acitem11Name.equals(other$acitem11Name)) {
            return false;
        }
        final Object this$acitem12Code = this.getAcitem12Code();
        final Object other$acitem12Code = other.getAcitem12Code();
        if (this$acitem12Code == null ? other$acitem12Code != null : !this$acitem12Code.equals(other$acitem12Code)) {
            return false;
        }
        final Object this$acitem12Name = this.getAcitem12Name();
        final Object other$acitem12Name = other.getAcitem12Name();
        if (this$acitem12Name == null ? other$acitem12Name != null : !this$acitem12Name.equals(other$acitem12Name)) {
            return false;
        }
        final Object this$acitem13Code = this.getAcitem13Code();
        final Object other$acitem13Code = other.getAcitem13Code();
        if (this$acitem13Code == null ? other$acitem13Code != null : !this$acitem13Code.equals(other$acitem13Code)) {
            return false;
        }
        final Object this$acitem13Name = this.getAcitem13Name();
        final Object other$acitem13Name = other.getAcitem13Name();
        if (this$acitem13Name == null ? other$acitem13Name != null : !this$acitem13Name.equals(other$acitem13Name)) {
            return false;
        }
        final Object this$acitem14Code = this.getAcitem14Code();
        final Object other$acitem14Code = other.getAcitem14Code();
        if (this$acitem14Code == null ? other$acitem14Code != null : !this$acitem14Code.equals(other$acitem14Code)) {
            return false;
        }
        final Object this$acitem14Name = this.getAcitem14Name();
        final Object other$acitem14Name = other.getAcitem14Name();
        if (this$acitem14Name == null ? other$acitem14Name != null : !this$acitem14Name.equals(other$acitem14Name)) {
            return false;
        }
        final Object this$acitem15Code = this.getAcitem15Code();
        final Object other$acitem15Code = other.getAcitem15Code();
        if (this$acitem15Code == null ? other$acitem15Code != null : !this$acitem15Code.equals(other$acitem15Code)) {
            return false;
        }
        final Object this$acitem15Name = this.getAcitem15Name();
        final Object other$acitem15Name = other.getAcitem15Name();
        if (this$acitem15Name == null ? other$acitem15Name != null : !this$acitem15Name.equals(other$acitem15Name)) {
            return false;
        }
        final Object this$acitem16Code = this.getAcitem16Code();
        final Object other$acitem16Code = other.getAcitem16Code();
        if (this$acitem16Code == null ? other$acitem16Code != null : !this$acitem16Code.equals(other$acitem16Code)) {
            return false;
        }
        final Object this$acitem16Name = this.getAcitem16Name();
        final Object other$acitem16Name = other.getAcitem16Name();
        if (this$acitem16Name == null ? other$acitem16Name != null : !this$acitem16Name.equals(other$acitem16Name)) {
            return false;
        }
        final Object this$acitem17Code = this.getAcitem17Code();
        final Object other$acitem17Code = other.getAcitem17Code();
        if (this$acitem17Code == null ? other$acitem17Code != null : !this$acitem17Code.equals(other$acitem17Code)) {
            return false;
        }
        final Object this$acitem17Name = this.getAcitem17Name();
        final Object other$acitem17Name = other.getAcitem17Name();
        if (this$acitem17Name == null ? other$acitem17Name != null : !this$acitem17Name.equals(other$acitem17Name)) {
            return false;
        }
        final Object this$acitem18Code = this.getAcitem18Code();
        final Object other$acitem18Code = other.getAcitem18Code();
        if (this$acitem18Code == null ? other$acitem18Code != null : !this$acitem18Code.equals(other$acitem18Code)) {
            return false;
        }
        final Object this$acitem18Name = this.getAcitem18Name();
        final Object other$acitem18Name = other.getAcitem18Name();
        if (this$acitem18Name == null ? other$acitem18Name != null : !this$acitem18Name.equals(other$acitem18Name)) {
            return false;
        }
        final Object this$acitem19Code = this.getAcitem19Code();
        final Object other$acitem19Code = other.getAcitem19Code();
        if (this$acitem19Code == null ? other$acitem19Code != null : !this$acitem19Code.equals(other$acitem19Code)) {
            return false;
        }
        final Object this$acitem19Name = this.getAcitem19Name();
        final Object other$acitem19Name = other.getAcitem19Name();
        if (this$acitem19Name == null ? other$acitem19Name != null : !this$acitem19Name.equals(other$acitem19Name)) {
            return false;
        }
        final Object this$acitem20Code = this.getAcitem20Code();
        final Object other$acitem20Code = other.getAcitem20Code();
        if (this$acitem20Code == null ? other$acitem20Code != null : !this$acitem20Code.equals(other$acitem20Code)) {
            return false;
        }
        final Object this$acitem20Name = this.getAcitem20Name();
        final Object other$acitem20Name = other.getAcitem20Name();
        if (this$acitem20Name == null ? other$acitem20Name != null : !this$acitem20Name.equals(other$acitem20Name)) {
            return false;
        }
        final Object this$acitem21Code = this.getAcitem21Code();
        final Object other$acitem21Code = other.getAcitem21Code();
        if (this$acitem21Code == null ? other$acitem21Code != null : !this$acitem21Code.equals(other$acitem21Code)) {
            return false;
        }
        final Object this$acitem21Name = this.getAcitem21Name();
        final Object other$acitem21Name = other.getAcitem21Name();
        if (this$acitem21Name == null ? other$acitem21Name != null : !this$acitem21Name.equals(other$acitem21Name)) {
            return false;
        }
        final Object this$acitem22Code = this.getAcitem22Code();
        final Object other$acitem22Code = other.getAcitem22Code();
        if (this$acitem22Code == null ? other$acitem22Code != null : !this$acitem22Code.equals(other$acitem22Code)) {
            return false;
        }
        final Object this$acitem22Name = this.getAcitem22Name();
        final Object other$acitem22Name = other.getAcitem22Name();
        if (this$acitem22Name == null ? other$acitem22Name != null : !this$acitem22Name.equals(other$acitem22Name)) {
            return false;
        }
        final Object this$acitem23Code = this.getAcitem23Code();
        final Object other$acitem23Code = other.getAcitem23Code();
        if (this$acitem23Code == null ? other$acitem23Code != null : !this$acitem23Code.equals(other$acitem23Code)) {
            return false;
        }
        final Object this$acitem23Name = this.getAcitem23Name();
        final Object other$acitem23Name = other.getAcitem23Name();
        if (this$acitem23Name == null ? other$acitem23Name != null : !this$acitem23Name.equals(other$acitem23Name)) {
            return false;
        }
        final Object this$acitem24Code = this.getAcitem24Code();
        final Object other$acitem24Code = other.getAcitem24Code();
        if (this$acitem24Code == null ? other$acitem24Code != null : !this$acitem24Code.equals(other$acitem24Code)) {
            return false;
        }
        final Object this$acitem24Name = this.getAcitem24Name();
        final Object other$acitem24Name = other.getAcitem24Name();
        if (this$acitem24Name == null ? other$acitem24Name != null : !this$acitem24Name.equals(other$acitem24Name)) {
            return false;
        }
        final Object this$acitem25Code = this.getAcitem25Code();
        final Object other$acitem25Code = other.getAcitem25Code();
        if (this$acitem25Code == null ? other$acitem25Code != null : !this$acitem25Code.equals(other$acitem25Code)) {
            return false;
        }
        final Object this$acitem25Name = this.getAcitem25Name();
        final Object other$acitem25Name = other.getAcitem25Name();
        if (this$acitem25Name == null ? other$acitem25Name != null : !this$acitem25Name.equals(other$acitem25Name)) {
            return false;
        }
        final Object this$acitem26Code = this.getAcitem26Code();
        final Object other$acitem26Code = other.getAcitem26Code();
        if (this$acitem26Code == null ? other$acitem26Code != null : !this$acitem26Code.equals(other$acitem26Code)) {
            return false;
        }
        final Object this$acitem26Name = this.getAcitem26Name();
        final Object other$acitem26Name = other.getAcitem26Name();
        if (this$acitem26Name == null ? other$acitem26Name != null : !this$acitem26Name.equals(other$acitem26Name)) {
            return false;
        }
        final Object this$acitem27Code = this.getAcitem27Code();
        final Object other$acitem27Code = other.getAcitem27Code();
        if (this$acitem27Code == null ? other$acitem27Code != null : !this$acitem27Code.equals(other$acitem27Code)) {
            return false;
        }
        final Object this$acitem27Name = this.getAcitem27Name();
        final Object other$acitem27Name = other.getAcitem27Name();
        if (this$acitem27Name == null ? other$acitem27Name != null : !this$acitem27Name.equals(other$acitem27Name)) {
            return false;
        }
        final Object this$acitem28Code = this.getAcitem28Code();
        final Object other$acitem28Code = other.getAcitem28Code();
        if (this$acitem28Code == null ? other$acitem28Code != null : !this$acitem28Code.equals(other$acitem28Code)) {
            return false;
        }
        final Object this$acitem28Name = this.getAcitem28Name();
        final Object other$acitem28Name = other.getAcitem28Name();
        if (this$acitem28Name == null ? other$acitem28Name != null : !this$acitem28Name.equals(other$acitem28Name)) {
            return false;
        }
        final Object this$acitem29Code = this.getAcitem29Code();
        final Object other$acitem29Code = other.getAcitem29Code();
        if (this$acitem29Code == null ? other$acitem29Code != null : !this$acitem29Code.equals(other$acitem29Code)) {
            return false;
        }
        final Object this$acitem29Name = this.getAcitem29Name();
        final Object other$acitem29Name = other.getAcitem29Name();
        if (this$acitem29Name == null ? other$acitem29Name != null : !this$acitem29Name.equals(other$acitem29Name)) {
            return false;
        }
        final Object this$acitem30Code = this.getAcitem30Code();
        final Object other$acitem30Code = other.getAcitem30Code();
        if (this$acitem30Code == null ? other$acitem30Code != null : !this$acitem30Code.equals(other$acitem30Code)) {
            return false;
        }
        final Object this$acitem30Name = this.getAcitem30Name();
        final Object other$acitem30Name = other.getAcitem30Name();
        if (this$acitem30Name == null ? other$acitem30Name != null : !this$acitem30Name.equals(other$acitem30Name)) {
            return false;
        }
        final Object this$acitem31Code = this.getAcitem31Code();
        final Object other$acitem31Code = other.getAcitem31Code();
        if (this$acitem31Code == null ? other$acitem31Code != null : !this$acitem31Code.equals(other$acitem31Code)) {
            return false;
        }
        final Object this$acitem31Name = this.getAcitem31Name();
        final Object other$acitem31Name = other.getAcitem31Name();
        if (this$acitem31Name == null ? other$acitem31Name != null : !this$acitem31Name.equals(other$acitem31Name)) {
            return false;
        }
        final Object this$acitem32Code = this.getAcitem32Code();
        final Object other$acitem32Code = other.getAcitem32Code();
        if (this$acitem32Code == null ? other$acitem32Code != null : !this$acitem32Code.equals(other$acitem32Code)) {
            return false;
        }
        final Object this$acitem32Name = this.getAcitem32Name();
        final Object other$acitem32Name = other.getAcitem32Name();
        if (this$acitem32Name == null ? other$acitem32Name != null : !this$acitem32Name.equals(other$acitem32Name)) {
            return false;
        }
        // Reached only when all 102 fields matched.
        return true;
    }

    /**
     * Overrides the inherited version and accepts any PacPrepareRuleAuxVO, subclasses included.
     * equals calls it on the other object, not on itself.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof PacPrepareRuleAuxVO;
    }

    /**
     * Mixes the same 102 fields that equals compares, in the same order, so equal objects get
     * equal hashes. Like equals, it ignores inherited fields.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash; int overflow
        // wraps without error.
        final int PRIME = 59;
        int result = 1;
        final Object $detailSeq = this.getDetailSeq();
        // A null field adds 43. Example: detailSeq = 1 gives 1 * 59 + 1 = 60, then a null auxSeq
        // gives 60 * 59 + 43 = 3583.
        result = result * PRIME + ($detailSeq == null ? 43 : $detailSeq.hashCode());
        final Object $auxSeq = this.getAuxSeq();
        result = result * PRIME + ($auxSeq == null ? 43 : $auxSeq.hashCode());
        final Object $expfuncCode = this.getExpfuncCode();
        result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        final Object $expfuncName = this.getExpfuncName();
        result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        final Object $govexpecoCode = this.getGovexpecoCode();
        result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
        final Object $govexpecoName = this.getGovexpecoName();
        result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
        final Object $expecoCode = this.getExpecoCode();
        result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
        final Object $expecoName = this.getExpecoName();
        result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
        final Object $depproCode = this.getDepproCode();
        result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
        final Object $depproName = this.getDepproName();
        result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        final Object $protypeCode = this.getProtypeCode();
        result = result * PRIME + ($protypeCode == null ? 43 : $protypeCode.hashCode());
        final Object $protypeName = this.getProtypeName();
        result = result * PRIME + ($protypeName == null ? 43 : $protypeName.hashCode());
        final Object $fundtypeCode = this.getFundtypeCode();
        result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
        final Object $fundtypeName = this.getFundtypeName();
        result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
        final Object $budsourceCode = this.getBudsourceCode();
        result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        final Object $budsourceName = this.getBudsourceName();
        result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        final Object $fundsourceCode = this.getFundsourceCode();
        result = result * PRIME + ($fundsourceCode == null ? 43 : $fundsourceCode.hashCode());
        final Object $fundsourceName = this.getFundsourceName();
        result = result * PRIME + ($fundsourceName == null ? 43 : $fundsourceName.hashCode());
        final Object $paytypeCode = this.getPaytypeCode();
        result = result * PRIME + ($paytypeCode == null ? 43 : $paytypeCode.hashCode());
        final Object $paytypeName = this.getPaytypeName();
        result = result * PRIME + ($paytypeName == null ? 43 : $paytypeName.hashCode());
        final Object $exptypeCode = this.getExptypeCode();
        result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        final Object $exptypeName = this.getExptypeName();
        result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        final Object $setmodeCode = this.getSetmodeCode();
        result = result * PRIME + ($setmodeCode == null ? 43 : $setmodeCode.hashCode());
        final Object $setmodeName = this.getSetmodeName();
        result = result * PRIME + ($setmodeName == null ? 43 : $setmodeName.hashCode());
        final Object $currentCode = this.getCurrentCode();
        result = result * PRIME + ($currentCode == null ? 43 : $currentCode.hashCode());
        final Object $currentName = this.getCurrentName();
        result = result * PRIME + ($currentName == null ? 43 : $currentName.hashCode());
        final Object $departmentCode = this.getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        final Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $employeeCode = this.getEmployeeCode();
        result = result * PRIME + ($employeeCode == null ? 43 : $employeeCode.hashCode());
        final Object $employeeName = this.getEmployeeName();
        result = result * PRIME + ($employeeName == null ? 43 : $employeeName.hashCode());
        final Object $fatypeCode = this.getFatypeCode();
        result = result * PRIME + ($fatypeCode == null ? 43 : $fatypeCode.hashCode());
        final Object $fatypeName = this.getFatypeName();
        result = result * PRIME + ($fatypeName == null ? 43 : $fatypeName.hashCode());
        final Object $chargeitemCode = this.getChargeitemCode();
        result = result * PRIME + ($chargeitemCode == null ? 43 : $chargeitemCode.hashCode());
        final Object $chargeitemName = this.getChargeitemName();
        result = result * PRIME + ($chargeitemName == null ? 43 : $chargeitemName.hashCode());
        final Object $subtuCode = this.getSubtuCode();
        result = result * PRIME + ($subtuCode == null ? 43 : $subtuCode.hashCode());
        final Object $subtuName = this.getSubtuName();
        result = result * PRIME + ($subtuName == null ? 43 : $subtuName.hashCode());
        final Object $acitem01Code = this.getAcitem01Code();
        // From here the acitem pairs are mixed in, code before name, matching the order in equals.
        result = result * PRIME + ($acitem01Code == null ? 43 : $acitem01Code.hashCode());
        final Object $acitem01Name = this.getAcitem01Name();
        result = result * PRIME + ($acitem01Name == null ? 43 : $acitem01Name.hashCode());
        final Object $acitem02Code = this.getAcitem02Code();
        result = result * PRIME + ($acitem02Code == null ? 43 : $acitem02Code.hashCode());
        final Object $acitem02Name = this.getAcitem02Name();
        result = result * PRIME + ($acitem02Name == null ? 43 : $acitem02Name.hashCode());
        final Object $acitem03Code = this.getAcitem03Code();
        result = result * PRIME + ($acitem03Code == null ? 43 : $acitem03Code.hashCode());
        final Object $acitem03Name = this.getAcitem03Name();
        result = result * PRIME + ($acitem03Name == null ? 43 : $acitem03Name.hashCode());
        final Object $acitem04Code = this.getAcitem04Code();
        result = result * PRIME + ($acitem04Code == null ? 43 : $acitem04Code.hashCode());
        final Object $acitem04Name = this.getAcitem04Name();
        result = result * PRIME + ($acitem04Name == null ? 43 : $acitem04Name.hashCode());
        final Object $acitem05Code = this.getAcitem05Code();
        result = result * PRIME + ($acitem05Code == null ? 43 : $acitem05Code.hashCode());
        final Object $acitem05Name = this.getAcitem05Name();
        result = result * PRIME + ($acitem05Name == null ? 43 : $acitem05Name.hashCode());
        final Object $acitem06Code = this.getAcitem06Code();
        result = result * PRIME + ($acitem06Code == null ? 43 : $acitem06Code.hashCode());
        final Object $acitem06Name = this.getAcitem06Name();
        result = result * PRIME + ($acitem06Name == null ? 43 : $acitem06Name.hashCode());
        final Object $acitem07Code = this.getAcitem07Code();
        result = result * PRIME + ($acitem07Code == null ? 43 : $acitem07Code.hashCode());
        final Object $acitem07Name = this.getAcitem07Name();
        result = result * PRIME + ($acitem07Name == null ? 43 : $acitem07Name.hashCode());
        final Object $acitem08Code = this.getAcitem08Code();
        result = result * PRIME + ($acitem08Code == null ? 43 : $acitem08Code.hashCode());
        final Object $acitem08Name = this.getAcitem08Name();
        result = result * PRIME + ($acitem08Name == null ? 43 : $acitem08Name.hashCode());
        final Object $acitem09Code = this.getAcitem09Code();
        result = result * PRIME + ($acitem09Code == null ? 43 : $acitem09Code.hashCode());
        final Object $acitem09Name = this.getAcitem09Name();
        result = result * PRIME + ($acitem09Name == null ? 43 : $acitem09Name.hashCode());
        final Object $acitem10Code = this.getAcitem10Code();
        result = result * PRIME + ($acitem10Code == null ? 43 : $acitem10Code.hashCode());
        final Object $acitem10Name = this.getAcitem10Name();
        result = result * PRIME + ($acitem10Name == null ? 43 : $acitem10Name.hashCode());
        final Object $acitem11Code = this.getAcitem11Code();
        result = result * PRIME + ($acitem11Code == null ? 43 : $acitem11Code.hashCode());
        final Object $acitem11Name = this.getAcitem11Name();
        result = result * PRIME + ($acitem11Name == null ? 43 : $acitem11Name.hashCode());
        final Object $acitem12Code = this.getAcitem12Code();
        result = result * PRIME + ($acitem12Code == null ? 43 : $acitem12Code.hashCode());
        final Object $acitem12Name = this.getAcitem12Name();
        result = result * PRIME + ($acitem12Name == null ? 43 : $acitem12Name.hashCode());
        final Object $acitem13Code = this.getAcitem13Code();
        result = result * PRIME + ($acitem13Code == null ? 43 : $acitem13Code.hashCode());
        final Object $acitem13Name = this.getAcitem13Name();
        result = result * PRIME + ($acitem13Name == null ? 43 : $acitem13Name.hashCode());
        final Object $acitem14Code = this.getAcitem14Code();
        result = result * PRIME + ($acitem14Code == null ? 43 : $acitem14Code.hashCode());
        final Object $acitem14Name = this.getAcitem14Name();
        result = result * PRIME + ($acitem14Name == null ? 43 : $acitem14Name.hashCode());
        final Object $acitem15Code = this.getAcitem15Code();
        result = result * PRIME + ($acitem15Code == null ? 43 : $acitem15Code.hashCode());
        final Object $acitem15Name = this.getAcitem15Name();
        result = result * PRIME + ($acitem15Name == null ? 43 : $acitem15Name.hashCode());
        final Object $acitem16Code = this.getAcitem16Code();
        result = result * PRIME + ($acitem16Code == null ? 43 : $acitem16Code.hashCode());
        final Object $acitem16Name = this.getAcitem16Name();
        result = result * PRIME + ($acitem16Name == null ? 43 : $acitem16Name.hashCode());
        final Object $acitem17Code = this.getAcitem17Code();
        result = result * PRIME + ($acitem17Code == null ? 43 : $acitem17Code.hashCode());
        final Object $acitem17Name = this.getAcitem17Name();
        result = result * PRIME + ($acitem17Name == null ? 43 : $acitem17Name.hashCode());
        final Object $acitem18Code = this.getAcitem18Code();
        result = result * PRIME + ($acitem18Code == null ? 43 : $acitem18Code.hashCode());
        final Object $acitem18Name = this.getAcitem18Name();
        result = result * PRIME + ($acitem18Name == null ? 43 : $acitem18Name.hashCode());
        final Object $acitem19Code = this.getAcitem19Code();
        result = result * PRIME + ($acitem19Code == null ? 43 : $acitem19Code.hashCode());
        final Object $acitem19Name = this.getAcitem19Name();
        result = result * PRIME + ($acitem19Name == null ? 43 : $acitem19Name.hashCode());
        final Object $acitem20Code = this.getAcitem20Code();
        result = result * PRIME + ($acitem20Code == null ? 43 : $acitem20Code.hashCode());
        final Object $acitem20Name = this.getAcitem20Name();
        result = result * PRIME + ($acitem20Name == null ? 43 : $acitem20Name.hashCode());
        final Object $acitem21Code = this.getAcitem21Code();
        result = result * PRIME + ($acitem21Code == null ? 43 : $acitem21Code.hashCode());
        final Object $acitem21Name = this.getAcitem21Name();
        result = result * PRIME + ($acitem21Name == null ? 43 : $acitem21Name.hashCode());
        final Object $acitem22Code = this.getAcitem22Code();
        result = result * PRIME + ($acitem22Code == null ? 43 : $acitem22Code.hashCode());
        final Object $acitem22Name = this.getAcitem22Name();
        result = result * PRIME + ($acitem22Name == null ? 43 : $acitem22Name.hashCode());
        final Object $acitem23Code = this.getAcitem23Code();
        result = result * PRIME + ($acitem23Code == null ? 43 : $acitem23Code.hashCode());
        final Object $acitem23Name = this.getAcitem23Name();
        result = result * PRIME + ($acitem23Name == null ? 43 : $acitem23Name.hashCode());
        final Object $acitem24Code = this.getAcitem24Code();
        result = result * PRIME + ($acitem24Code == null ? 43 : $acitem24Code.hashCode());
        final Object $acitem24Name = this.getAcitem24Name();
        result = result * PRIME + ($acitem24Name == null ? 43 : $acitem24Name.hashCode());
        final Object $acitem25Code = this.getAcitem25Code();
        result = result * PRIME + ($acitem25Code == null ? 43 : $acitem25Code.hashCode());
        final Object $acitem25Name = this.getAcitem25Name();
        result = result * PRIME + ($acitem25Name == null ? 43 : $acitem25Name.hashCode());
        final Object $acitem26Code = this.getAcitem26Code();
        result = result * PRIME + ($acitem26Code == null ? 43 : $acitem26Code.hashCode());
        final Object $acitem26Name = this.getAcitem26Name();
        result = result * PRIME + ($acitem26Name == null ? 43 : $acitem26Name.hashCode());
        final Object $acitem27Code = this.getAcitem27Code();
        result = result * PRIME + ($acitem27Code == null ? 43 : $acitem27Code.hashCode());
        final Object $acitem27Name = this.getAcitem27Name();
        result = result * PRIME + ($acitem27Name == null ? 43 : $acitem27Name.hashCode());
        final Object $acitem28Code = this.getAcitem28Code();
        result = result * PRIME + ($acitem28Code == null ? 43 : $acitem28Code.hashCode());
        final Object $acitem28Name = this.getAcitem28Name();
        result = result * PRIME + ($acitem28Name == null ? 43 : $acitem28Name.hashCode());
        final Object $acitem29Code = this.getAcitem29Code();
        result = result * PRIME + ($acitem29Code == null ? 43 : $acitem29Code.hashCode());
        final Object $acitem29Name = this.getAcitem29Name();
        result = result * PRIME + ($acitem29Name == null ? 43 : $acitem29Name.hashCode());
        final Object $acitem30Code = this.getAcitem30Code();
        result = result * PRIME + ($acitem30Code == null ? 43 : $acitem30Code.hashCode());
        final Object $acitem30Name = this.getAcitem30Name();
        result = result * PRIME + ($acitem30Name == null ? 43 : $acitem30Name.hashCode());
        final Object $acitem31Code = this.getAcitem31Code();
        result = result * PRIME + ($acitem31Code == null ? 43 : $acitem31Code.hashCode());
        final Object $acitem31Name = this.getAcitem31Name();
        result = result * PRIME + ($acitem31Name == null ? 43 : $acitem31Name.hashCode());
        final Object $acitem32Code = this.getAcitem32Code();
        result = result * PRIME + ($acitem32Code == null ? 43 : $acitem32Code.hashCode());
        final Object $acitem32Name = this.getAcitem32Name();
        result = result * PRIME + ($acitem32Name == null ? 43 : $acitem32Name.hashCode());
        // Every field is mutable, so changing one after the object is placed in a HashSet or used
        // as a HashMap key changes this value, and that entry can no longer be found by lookup.
        return result;
    }

    @Override
    public String toString() {
        // Lists the 102 declared fields in declaration order as name=value pairs, with null
        // printed as null. Inherited fields do not appear, and values are printed in full.
        return "PacPrepareRuleAuxVO(detailSeq=" + this.getDetailSeq() + ", auxSeq=" + this.getAuxSeq() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", depproCode=" + this.getDepproCode() + ", depproName=" + this.getDepproName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", protypeCode=" + this.getProtypeCode() + ", protypeName=" + this.getProtypeName() + ", fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundsourceCode=" + this.getFundsourceCode() + ", fundsourceName=" + this.getFundsourceName() + ", paytypeCode=" + this.getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", setmodeCode=" + this.getSetmodeCode() + ", setmodeName=" + this.getSetmodeName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ", departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", employeeCode=" + this.getEmployeeCode() + ", employeeName=" + this.getEmployeeName() + ", fatypeCode=" + this.getFatypeCode() + ", fatypeName=" + this.getFatypeName() + ", chargeitemCode=" + this.getChargeitemCode() + ", chargeitemName=" + this.getChargeitemName() + ", subtuCode=" + this.getSubtuCode() + ", subtuName=" + this.getSubtuName() + ", acitem01Code=" + this.getAcitem01Code() + ", acitem01Name=" + this.getAcitem01Name() + ", acitem02Code=" + this.getAcitem02Code() + ", acitem02Name=" + this.getAcitem02Name() + ", acitem03Code=" + this.getAcitem03Code() + ", acitem03Name=" + this.getAcitem03Name() + ", acitem04Code=" + this.getAcitem04Code() + ", acitem04Name=" + this.getAcitem04Name() + ", acitem05Code=" + this.getAcitem05Code() + ", acitem05Name=" + this.getAcitem05Name() + ", acitem06Code=" + this.getAcitem06Code() + ", acitem06Name=" + this.getAcitem06Name() + ", acitem07Code=" + this.getAcitem07Code() + ", acitem07Name=" + this.getAcitem07Name() + ", acitem08Code=" + this.getAcitem08Code() + ", acitem08Name=" + this.getAcitem08Name() + ", acitem09Code=" + this.getAcitem09Code() + ", acitem09Name=" + this.getAcitem09Name() + ", acitem10Code=" + this.getAcitem10Code() + ", acitem10Name=" + this.getAcitem10Name() + ", acitem11Code=" + this.getAcitem11Code() + ", acitem11Name=" + this.getAcitem11Name() + ", acitem12Code=" + this.getAcitem12Code() + ", acitem12Name=" + this.getAcitem12Name() + ", acitem13Code=" + this.getAcitem13Code() + ", acitem13Name=" + this.getAcitem13Name() + ", acitem14Code=" + this.getAcitem14Code() + ", acitem14Name=" + this.getAcitem14Name() + ", acitem15Code=" + this.getAcitem15Code() + ", acitem15Name=" + this.getAcitem15Name() + ", acitem16Code=" + this.getAcitem16Code() + ", acitem16Name=" + this.getAcitem16Name() + ", acitem17Code=" + this.getAcitem17Code() + ", acitem17Name=" + this.getAcitem17Name() + ", acitem18Code=" + this.getAcitem18Code() + ", acitem18Name=" + this.getAcitem18Name() + ", acitem19Code=" + this.getAcitem19Code() + ", acitem19Name=" + this.getAcitem19Name() + ", acitem20Code=" + this.getAcitem20Code() + ", acitem20Name=" + this.getAcitem20Name() + ", acitem21Code=" + this.getAcitem21Code() + ", acitem21Name=" + this.getAcitem21Name() + ", acitem22Code=" + this.getAcitem22Code() + ", acitem22Name=" + this.getAcitem22Name() + ", acitem23Code=" + this.getAcitem23Code() + ", acitem23Name=" + this.getAcitem23Name() + ", acitem24Code=" + this.getAcitem24Code() + ", acitem24Name=" + this.getAcitem24Name() + ", acitem25Code=" + this.getAcitem25Code() + ", acitem25Name=" + this.getAcitem25Name() + ", acitem26Code=" + this.getAcitem26Code() + ", acitem26Name=" + this.getAcitem26Name() + ", acitem27Code=" + this.getAcitem27Code() + ", acitem27Name=" + this.getAcitem27Name() + ", acitem28Code=" + this.getAcitem28Code() + ", acitem28Name=" + this.getAcitem28Name() + ", acitem29Code=" + this.getAcitem29Code() + ", acitem29Name=" + this.getAcitem29Name() + ", acitem30Code=" + this.getAcitem30Code() + ", acitem30Name=" + this.getAcitem30Name() + ", acitem31Code=" + this.getAcitem31Code() + ", acitem31Name=" + this.getAcitem31Name() + ", acitem32Code=" + this.getAcitem32Code() + ", acitem32Name=" + this.getAcitem32Name() + ")";
    }

    /**
     * One entry built by getNonEmptyAcitemList: the upper-cased type prefix, the source field
     * name, the code text and, when present, the name text. It is static, so it holds no link to
     * the object that made it, and it is not Serializable.
     */
    public static class AcitemVO {
        /**
         * Field name minus its last four characters, upper-cased, for example ACITEM03 or PROJECT.
         */
        private String acitemTypeCode;
        /**
         * The source field name, for example acitem03Code.
         */
        private String acitemTypeField;
        /**
         * When built by getNonEmptyAcitemList, never empty and never "*".
         */
        private String acitemCode;
        /**
         * Left null when the partner name field is null or empty.
         */
        private String acitemName;

        public String getAcitemTypeCode() {
            return this.acitemTypeCode;
        }

        public String getAcitemTypeField() {
            return this.acitemTypeField;
        }

        public String getAcitemCode() {
            return this.acitemCode;
        }

        public String getAcitemName() {
            return this.acitemName;
        }

        /**
         * Setters store values without checks, so a hand-built AcitemVO need not follow the rules
         * getNonEmptyAcitemList keeps.
         */
        public void setAcitemTypeCode(final String acitemTypeCode) {
            this.acitemTypeCode = acitemTypeCode;
        }

        public void setAcitemTypeField(final String acitemTypeField) {
            this.acitemTypeField = acitemTypeField;
        }

        public void setAcitemCode(final String acitemCode) {
            this.acitemCode = acitemCode;
        }

        public void setAcitemName(final String acitemName) {
            this.acitemName = acitemName;
        }

        /**
         * True when all four fields match by String equals, with two nulls counting as equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof PacPrepareRuleAuxVO.AcitemVO)) {
                return false;
            }
            final PacPrepareRuleAuxVO.AcitemVO other = (PacPrepareRuleAuxVO.AcitemVO) o;
            // Same canEqual handshake as the outer class, letting a subclass refuse to equal a
            // plain AcitemVO.
            if (!other.canEqual(this)) {
                return false;
            }
            final Object this$acitemTypeCode = this.getAcitemTypeCode();
            final Object other$acitemTypeCode = other.getAcitemTypeCode();
            if (this$acitemTypeCode == null ? other$acitemTypeCode != null : !this$acitemTypeCode.equals(other$acitemTypeCode)) {
                return false;
            }
            final Object this$acitemTypeField = this.getAcitemTypeField();
            final Object other$acitemTypeField = other.getAcitemTypeField();
            if (this$acitemTypeField == null ? other$acitemTypeField != null : !this$acitemTypeField.equals(other$acitemTypeField)) {
                return false;
            }
            final Object this$acitemCode = this.getAcitemCode();
            final Object other$acitemCode = other.getAcitemCode();
            if (this$acitemCode == null ? other$acitemCode != null : !this$acitemCode.equals(other$acitemCode)) {
                return false;
            }
            final Object this$acitemName = this.getAcitemName();
            final Object other$acitemName = other.getAcitemName();
            if (this$acitemName == null ? other$acitemName != null : !this$acitemName.equals(other$acitemName)) {
                return false;
            }
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof PacPrepareRuleAuxVO.AcitemVO;
        }

        /**
         * Uses the outer class's scheme: start at 1, multiply by 59, and add each field's hash, or
         * 43 for null. With all four fields null the steps give 102, 6061, 357642 and 21100921.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $acitemTypeCode = this.getAcitemTypeCode();
            result = result * PRIME + ($acitemTypeCode == null ? 43 : $acitemTypeCode.hashCode());
            final Object $acitemTypeField = this.getAcitemTypeField();
            result = result * PRIME + ($acitemTypeField == null ? 43 : $acitemTypeField.hashCode());
            final Object $acitemCode = this.getAcitemCode();
            result = result * PRIME + ($acitemCode == null ? 43 : $acitemCode.hashCode());
            final Object $acitemName = this.getAcitemName();
            result = result * PRIME + ($acitemName == null ? 43 : $acitemName.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prints all four fields, null as null, prefixed with the nested class name.
            return "PacPrepareRuleAuxVO.AcitemVO(acitemTypeCode=" + this.getAcitemTypeCode() + ", acitemTypeField=" + this.getAcitemTypeField() + ", acitemCode=" + this.getAcitemCode() + ", acitemName=" + this.getAcitemName() + ")";
        }
    }
}
