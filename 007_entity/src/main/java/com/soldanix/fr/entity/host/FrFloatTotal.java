/*
 * Holds one row of the fr_float_total table as a mutable JPA entity with forty-two @Column fields,
 * all plain Strings or Integers, plus one list of FrReport rows that has no @Column. Callers fill
 * it through setters and read it through getters. Nothing in the class validates, converts or
 * defaults a value, so every field starts as null until a setter runs. Value semantics come from
 * equals, hashCode and toString, which each walk the same forty-three fields. Two instances match
 * only when every field matches, including the report list. A main method lets a developer print
 * the result of MapperGenerator for this class.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Desc("浮动表备份表")
@Entity
@Table(name = "fr_float_total")
public class FrFloatTotal {

    /**
     * Developer entry point, run by hand. It passes this class object to MapperGenerator.genMapper
     * and prints whatever comes back with println, so a null result prints the word null. It
     * ignores its arguments and touches no instance state, so running it has no effect on any
     * entity.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrFloatTotal.class));
    }

    private List<FrReport> reports;// 多个浮动行数据
    @Id
    @Column(name = "report_id")
    private String reportId;// 浮动表id
    @Column(name = "item_id")
    private String itemId;// 填报id
    /**
     * acbCode, agyCode, admCode and mofDivCode are all String columns. Codes therefore keep any
     * leading zeros and compare by exact text, with case and whitespace significant.
     */
    @Column(name = "acb_code")
    private String acbCode;// 核算主体代码
    @Column(name = "agy_code")
    private String agyCode;// 填报单位代码
    @Column(name = "adm_code")
    private String admCode;// 行政区划代码
    @Column(name = "mof_div_code")
    private String mofDivCode;// 财政区划代码
    /**
     * Kept as a String rather than a temporal type, so comparison is purely textual: two spellings
     * of the same instant are unequal in equals. Nothing in this class fills it or creator
     * automatically; the caller must set both.
     */
    @Column(name = "created_time")
    private String createdTime;// 创建时间(记录填报人填报时间)
    /**
     * creator and creatorName are stored independently. The class never checks that the account
     * and the name belong together.
     */
    @Column(name = "creator")
    private String creator;// 创建人(记录填报人)
    /**
     * A nullable Integer. Null is a distinct value from 0 in equals and hashCode, and no range of
     * allowed values is enforced.
     */
    @Column(name = "report_type")
    private Integer reportType;// 报表类型
    @Column(name = "creator_name")
    private String creatorName;// 创建人名称
    /**
     * field1 through field11 are eleven uncommented text columns, each mapped one to one onto the
     * column of the same name. The class gives them no meaning, bounds or format, and each is
     * compared by exact String equality.
     */
    @Column(name = "field1")
    private String field1;
    @Column(name = "field2")
    private String field2;
    @Column(name = "field3")
    private String field3;
    @Column(name = "field4")
    private String field4;
    @Column(name = "field5")
    private String field5;
    @Column(name = "field6")
    private String field6;
    @Column(name = "field7")
    private String field7;
    @Column(name = "field8")
    private String field8;
    @Column(name = "field9")
    private String field9;
    @Column(name = "field10")
    private String field10;
    @Column(name = "field11")
    private String field11;
    /**
     * Boxed Integer, so an unset year is null rather than 0. Integer.equals compares numerically,
     * so equal values from different sources still match.
     */
    @Column(name = "fiscal")
    private Integer fiscal;// 年度
    @Column(name = "disp_order")
    private Integer dispOrder;// 显示顺序
    /**
     * Stored as a nullable Integer rather than a boolean, so null, zero and any other number are
     * three distinct states to equals. The class enforces no allowed set of values.
     */
    @Column(name = "is_include")
    private Integer isInclude;// 是否包含还是不包含
    /**
     * Like createdTime this is text, and no setter here refreshes it or modifier and modifierName
     * when other fields change. Keeping them current is the caller's job.
     */
    @Column(name = "modified_time")
    private String modifiedTime;// 修改时间
    @Column(name = "modifier")
    private String modifier;// 修改用户账号
    @Column(name = "modifier_name")
    private String modifierName;// 修改用户名称
    /**
     * Any Integer is accepted, including 0 or values above twelve. Callers that rely on a month
     * range must check it themselves.
     */
    @Column(name = "perd")
    private Integer perd;// 月份
    /**
     * Two rows that differ only in ver are unequal and usually hash differently. Versions are
     * never incremented by this class.
     */
    @Column(name = "ver")
    private Integer ver;// 版本
    @Column(name = "acitem_type")
    private String acitemType;// 科目性质
    /**
     * acitemType and acitemCode are plain text with no cross-check between them. A code and a
     * nature from different subjects can coexist in one instance.
     */
    @Column(name = "acitem_code")
    private String acitemCode;// 科目代码
    /**
     * amt1 through amt11 hold amounts as Strings, so no arithmetic or rounding happens here and
     * equality is textual: "1.0" and "1.00" are unequal, as are "5" and " 5". Anyone summing them
     * must parse first and handle null, since an unset amount stays null.
     */
    @Column(name = "amt1")
    private String amt1;
    @Column(name = "amt2")
    private String amt2;
    @Column(name = "amt3")
    private String amt3;
    @Column(name = "amt4")
    private String amt4;
    @Column(name = "amt5")
    private String amt5;
    @Column(name = "amt6")
    private String amt6;
    @Column(name = "amt7")
    private String amt7;
    @Column(name = "amt8")
    private String amt8;
    @Column(name = "amt9")
    private String amt9;
    @Column(name = "amt10")
    private String amt10;
    @Column(name = "amt11")
    private String amt11;

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through the returned
     * reference changes this entity's equals, hashCode and toString results.
     */
    public List<FrReport> getReports() {
        return this.reports;
    }

    public String getReportId() {
        return this.reportId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAdmCode() {
        return this.admCode;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getCreator() {
        return this.creator;
    }

    public Integer getReportType() {
        return this.reportType;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getField1() {
        return this.field1;
    }

    public String getField2() {
        return this.field2;
    }

    public String getField3() {
        return this.field3;
    }

    public String getField4() {
        return this.field4;
    }

    public String getField5() {
        return this.field5;
    }

    public String getField6() {
        return this.field6;
    }

    public String getField7() {
        return this.field7;
    }

    public String getField8() {
        return this.field8;
    }

    public String getField9() {
        return this.field9;
    }

    public String getField10() {
        return this.field10;
    }

    public String getField11() {
        return this.field11;
    }

    /**
     * Returns the boxed value. Unboxing a null result into an int throws NullPointerException, so
     * callers should check for null before arithmetic; the same holds for every Integer getter
     * here.
     */
    public Integer getFiscal() {
        return this.fiscal;
    }

    public Integer getDispOrder() {
        return this.dispOrder;
    }

    public Integer getIsInclude() {
        return this.isInclude;
    }

    public String getModifiedTime() {
        return this.modifiedTime;
    }

    public String getModifier() {
        return this.modifier;
    }

    public String getModifierName() {
        return this.modifierName;
    }

    public Integer getPerd() {
        return this.perd;
    }

    public Integer getVer() {
        return this.ver;
    }

    public String getAcitemType() {
        return this.acitemType;
    }

    public String getAcitemCode() {
        return this.acitemCode;
    }

    /**
     * Returns the raw text exactly as set. Null or non-numeric content passes through untouched,
     * so parsing belongs to the caller.
     */
    public String getAmt1() {
        return this.amt1;
    }

    public String getAmt2() {
        return this.amt2;
    }

    public String getAmt3() {
        return this.amt3;
    }

    public String getAmt4() {
        return this.amt4;
    }

    public String getAmt5() {
        return this.amt5;
    }

    public String getAmt6() {
        return this.amt6;
    }

    public String getAmt7() {
        return this.amt7;
    }

    public String getAmt8() {
        return this.amt8;
    }

    public String getAmt9() {
        return this.amt9;
    }

    public String getAmt10() {
        return this.amt10;
    }

    public String getAmt11() {
        return this.amt11;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible here. Passing null is allowed and makes equals treat the list as unset.
     */
    public void setReports(final List<FrReport> reports) {
        this.reports = reports;
    }

    /**
     * Changing reportId also changes hashCode. Set it before the instance goes into any hash-based
     * collection, not while it is stored there.
     */
    public void setReportId(final String reportId) {
        this.reportId = reportId;
    }

    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    /**
     * Accepts null and any number. No check ties reportType to the other fields.
     */
    public void setReportType(final Integer reportType) {
        this.reportType = reportType;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setField1(final String field1) {
        this.field1 = field1;
    }

    public void setField2(final String field2) {
        this.field2 = field2;
    }

    public void setField3(final String field3) {
        this.field3 = field3;
    }

    public void setField4(final String field4) {
        this.field4 = field4;
    }

    public void setField5(final String field5) {
        this.field5 = field5;
    }

    public void setField6(final String field6) {
        this.field6 = field6;
    }

    public void setField7(final String field7) {
        this.field7 = field7;
    }

    public void setField8(final String field8) {
        this.field8 = field8;
    }

    public void setField9(final String field9) {
        this.field9 = field9;
    }

    public void setField10(final String field10) {
        this.field10 = field10;
    }

    public void setField11(final String field11) {
        this.field11 = field11;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setDispOrder(final Integer dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setIsInclude(final Integer isInclude) {
        this.isInclude = isInclude;
    }

    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setAcitemType(final String acitemType) {
        this.acitemType = acitemType;
    }

    public void setAcitemCode(final String acitemCode) {
        this.acitemCode = acitemCode;
    }

    /**
     * No parsing or validation. Whatever string the caller passes, including non-numeric text, is
     * stored as is and later compared as text.
     */
    public void setAmt1(final String amt1) {
        this.amt1 = amt1;
    }

    public void setAmt2(final String amt2) {
        this.amt2 = amt2;
    }

    public void setAmt3(final String amt3) {
        this.amt3 = amt3;
    }

    public void setAmt4(final String amt4) {
        this.amt4 = amt4;
    }

    public void setAmt5(final String amt5) {
        this.amt5 = amt5;
    }

    public void setAmt6(final String amt6) {
        this.amt6 = amt6;
    }

    public void setAmt7(final String amt7) {
        this.amt7 = amt7;
    }

    public void setAmt8(final String amt8) {
        this.amt8 = amt8;
    }

    public void setAmt9(final String amt9) {
        this.amt9 = amt9;
    }

    public void setAmt10(final String amt10) {
        this.amt10 = amt10;
    }

    public void setAmt11(final String amt11) {
        this.amt11 = amt11;
    }

    /**
     * Compares field by field with a null-safe pattern: two nulls match, a null against a non-null
     * fails, and otherwise the left value's own equals decides. It returns false at the first
     * mismatch, so the order of checks affects only speed, not the result. Any new field must be
     * added here, in hashCode and in toString, or objects that look equal will disagree.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-circuit. It makes x.equals(x) true without reading any field.
        if (o == this)
            return true;
        // instanceof is false for null, so equals(null) returns false without throwing. Unrelated
        // types are rejected the same way.
        if (!(o instanceof FrFloatTotal))
            return false;
        final FrFloatTotal other = (FrFloatTotal) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes base.equals(sub) false, matching sub.equals(base), so
        // symmetry holds across the hierarchy.
        if (!other.canEqual(this))
            return false;
        Object this$reportType = this.getReportType();
        Object other$reportType = other.getReportType();
        // Example of the null-safe check: this reportType null and other 3 returns false; both
        // null falls through to the next field; 3 against 3 passes through Integer.equals.
        if (this$reportType == null) {
            if (other$reportType != null)
                return false;
        } else if (!this$reportType.equals(other$reportType))
            return false;
        Object this$fiscal = this.getFiscal();
        Object other$fiscal = other.getFiscal();
        if (this$fiscal == null) {
            if (other$fiscal != null)
                return false;
        } else if (!this$fiscal.equals(other$fiscal))
            return false;
        Object this$dispOrder = this.getDispOrder();
        Object other$dispOrder = other.getDispOrder();
        if (this$dispOrder == null) {
            if (other$dispOrder != null)
                return false;
        } else if (!this$dispOrder.equals(other$dispOrder))
            return false;
        Object this$isInclude = this.getIsInclude();
        Object other$isInclude = other.getIsInclude();
        if (this$isInclude == null) {
            if (other$isInclude != null)
                return false;
        } else if (!this$isInclude.equals(other$isInclude))
            return false;
        Object this$perd = this.getPerd();
        Object other$perd = other.getPerd();
        if (this$perd == null) {
            if (other$perd != null)
                return false;
        } else if (!this$perd.equals(other$perd))
            return false;
        Object this$ver = this.getVer();
        Object other$ver = other.getVer();
        if (this$ver == null) {
            if (other$ver != null)
                return false;
        } else if (!this$ver.equals(other$ver))
            return false;
        // Delegates to the list's equals. For standard List implementations this means the same
        // size and pairwise-equal elements in the same order, so the same reports in a different
        // order are unequal.
        Object this$reports = this.getReports();
        Object other$reports = other.getReports();
        if (this$reports == null) {
            if (other$reports != null)
                return false;
        } else if (!this$reports.equals(other$reports))
            return false;
        // The @Id column is compared here like any other string and gets no priority over the
        // remaining fields.
        Object this$reportId = this.getReportId();
        Object other$reportId = other.getReportId();
        if (this$reportId == null) {
            if (other$reportId != null)
                return false;
        } else if (!this$reportId.equals(other$reportId))
            return false;
        Object this$itemId = this.getItemId();
        Object other$itemId = other.getItemId();
        if (this$itemId == null) {
            if (other$itemId != null)
                return false;
        } else if (!this$itemId.equals(other$itemId))
            return false;
        Object this$acbCode = this.getAcbCode();
        Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null) {
            if (other$acbCode != null)
                return false;
        } else if (!this$acbCode.equals(other$acbCode))
            return false;
        Object this$agyCode = this.getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null) {
            if (other$agyCode != null)
                return false;
        } else if (!this$agyCode.equals(other$agyCode))
            return false;
        Object this$admCode = this.getAdmCode();
        Object other$admCode = other.getAdmCode();
        if (this$admCode == null) {
            if (other$admCode != null)
                return false;
        } else if (!this$admCode.equals(other$admCode))
            return false;
        Object this$mofDivCode = this.getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null) {
            if (other$mofDivCode != null)
                return false;
        } else if (!this$mofDivCode.equals(other$mofDivCode))
            return false;
        Object this$createdTime = this.getCreatedTime();
        Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null) {
            if (other$createdTime != null)
                return false;
        } else if (!this$createdTime.equals(other$createdTime))
            return false;
        Object this$creator = this.getCreator();
        Object other$creator = other.getCreator();
        if (this$creator == null) {
            if (other$creator != null)
                return false;
        } else if (!this$creator.equals(other$creator))
            return false;
        Object this$creatorName = this.getCreatorName();
        Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null) {
            if (other$creatorName != null)
                return false;
        } else if (!this$creatorName.equals(other$creatorName))
            return false;
        Object this$field1 = this.getField1();
        Object other$field1 = other.getField1();
        if (this$field1 == null) {
            if (other$field1 != null)
                return false;
        } else if (!this$field1.equals(other$field1))
            return false;
        Object this$field2 = this.getField2();
        Object other$field2 = other.getField2();
        if (this$field2 == null) {
            if (other$field2 != null)
                return false;
        } else if (!this$field2.equals(other$field2))
            return false;
        Object this$field3 = this.getField3();
        Object other$field3 = other.getField3();
        if (this$field3 == null) {
            if (other$field3 != null)
                return false;
        } else if (!this$field3.equals(other$field3))
            return false;
        Object this$field4 = this.getField4();
        Object other$field4 = other.getField4();
        if (this$field4 == null) {
            if (other$field4 != null)
                return false;
        } else if (!this$field4.equals(other$field4))
            return false;
        Object this$field5 = this.getField5();
        Object other$field5 = other.getField5();
        if (this$field5 == null) {
            if (other$field5 != null)
                return false;
        } else if (!this$field5.equals(other$field5))
            return false;
        Object this$field6 = this.getField6();
        Object other$field6 = other.getField6();
        if (this$field6 == null) {
            if (other$field6 != null)
                return false;
        } else if (!this$field6.equals(other$field6))
            return false;
        Object this$field7 = this.getField7();
        Object other$field7 = other.getField7();
        if (this$field7 == null) {
            if (other$field7 != null)
                return false;
        } else if (!this$field7.equals(other$field7))
            return false;
        Object this$field8 = this.getField8();
        Object other$field8 = other.getField8();
        if (this$field8 == null) {
            if (other$field8 != null)
                return false;
        } else if (!this$field8.equals(other$field8))
            return false;
        Object this$field9 = this.getField9();
        Object other$field9 = other.getField9();
        if (this$field9 == null) {
            if (other$field9 != null)
                return false;
        } else if (!this$field9.equals(other$field9))
            return false;
        Object this$field10 = this.getField10();
        Object other$field10 = other.getField10();
        if (this$field10 == null) {
            if (other$field10 != null)
                return false;
        } else if (!this$field10.equals(other$field10))
            return false;
        Object this$field11 = this.getField11();
        Object other$field11 = other.getField11();
        if (this$field11 == null) {
            if (other$field11 != null)
                return false;
        } else if (!this$field11.equals(other$field11))
            return false;
        Object this$modifiedTime = this.getModifiedTime();
        Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null) {
            if (other$modifiedTime != null)
                return false;
        } else if (!this$modifiedTime.equals(other$modifiedTime))
            return false;
        Object this$modifier = this.getModifier();
        Object other$modifier = other.getModifier();
        if (this$modifier == null) {
            if (other$modifier != null)
                return false;
        } else if (!this$modifier.equals(other$modifier))
            return false;
        Object this$modifierName = this.getModifierName();
        Object other$modifierName = other.getModifierName();
        if (this$modifierName == null) {
            if (other$modifierName != null)
                return false;
        } else if (!this$modifierName.equals(other$modifierName))
            return false;
        Object this$acitemType = this.getAcitemType();
        Object other$acitemType = other.getAcitemType();
        if (this$acitemType == null) {
            if (other$acitemType != null)
                return false;
        } else if (!this$acitemType.equals(other$acitemType))
            return false;
        Object this$acitemCode = this.getAcitemCode();
        Object other$acitemCode = other.getAcitemCode();
        if (this$acitemCode == null) {
            if (other$acitemCode != null)
                return false;
        } else if (!this$acitemCode.equals(other$acitemCode))
            return false;
        // Amounts compare as strings, so numerically equal text written in different forms fails
        // here.
        Object this$amt1 = this.getAmt1();
        Object other$amt1 = other.getAmt1();
        if (this$amt1 == null) {
            if (other$amt1 != null)
                return false;
        } else if (!this$amt1.equals(other$amt1))
            return false;
        Object this$amt2 = this.getAmt2();
        Object other$amt2 = other.getAmt2();
        if (this$amt2 == null) {
            if (other$amt2 != null)
                return false;
        } else if (!this$amt2.equals(other$amt2))
            return false;
        Object this$amt3 = this.getAmt3();
        Object other$amt3 = other.getAmt3();
        if (this$amt3 == null) {
            if (other$amt3 != null)
                return false;
        } else if (!this$amt3.equals(other$amt3))
            return false;
        Object this$amt4 = this.getAmt4();
        Object other$amt4 = other.getAmt4();
        if (this$amt4 == null) {
            if (other$amt4 != null)
                return false;
        } else if (!this$amt4.equals(other$amt4))
            return false;
        Object this$amt5 = this.getAmt5();
        Object other$amt5 = other.getAmt5();
        if (this$amt5 == null) {
            if (other$amt5 != null)
                return false;
        } else if (!this$amt5.equals(other$amt5))
            return false;
        Object this$amt6 = this.getAmt6();
        Object other$amt6 = other.getAmt6();
        if (this$amt6 == null) {
            if (other$amt6 != null)
                return false;
        } else if (!this$amt6.equals(other$amt6))
            return false;
        Object this$amt7 = this.getAmt7();
        Object other$amt7 = other.getAmt7();
        if (this$amt7 == null) {
            if (other$amt7 != null)
                return false;
        } else if (!this$amt7.equals(other$amt7))
            return false;
        Object this$amt8 = this.getAmt8();
        Object other$amt8 = other.getAmt8();
        if (this$amt8 == null) {
            if (other$amt8 != null)
                return false;
        } else if (!this$amt8.equals(other$amt8))
            return false;
        Object this$amt9 = this.getAmt9();
        Object other$amt9 = other.getAmt9();
        if (this$amt9 == null) {
            if (other$amt9 != null)
                return false;
        } else if (!this$amt9.equals(other$amt9))
            return false;
        Object this$amt10 = this.getAmt10();
        Object other$amt10 = other.getAmt10();
        if (this$amt10 == null) {
            if (other$amt10 != null)
                return false;
        } else if (!this$amt10.equals(other$amt10))
            return false;
        Object this$amt11 = this.getAmt11();
        Object other$amt11 = other.getAmt11();
        if (this$amt11 == null) {
            if (other$amt11 != null)
                return false;
        } else if (!this$amt11.equals(other$amt11))
            return false;
        // Reached only when all forty-three fields matched.
        return true;
    }

    /**
     * Hook that equals calls on the other object. It returns true for this class and any subclass.
     * A subclass that adds fields should override it to accept only its own type, and override
     * equals and hashCode along with it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrFloatTotal;
    }

    /**
     * Folds the same forty-three fields, in the same order as equals, so equal objects always get
     * equal hashes. Each step multiplies the running value by 59 and adds the field's hash, with
     * null contributing 43. Int overflow wraps silently, which Java defines and which does not
     * break the hashCode contract.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $reportType = this.getReportType();
        // Worked example: with reportType null the result becomes 1 * 59 + 43 = 102. If fiscal is
        // 5, the next step gives 102 * 59 + 5 = 6023, since Integer.hashCode returns the value
        // itself.
        result = result * PRIME + ($reportType == null ? 43 : $reportType.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $dispOrder = this.getDispOrder();
        result = result * PRIME + ($dispOrder == null ? 43 : $dispOrder.hashCode());
        final Object $isInclude = this.getIsInclude();
        result = result * PRIME + ($isInclude == null ? 43 : $isInclude.hashCode());
        final Object $perd = this.getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $reports = this.getReports();
        // The list's hashCode depends on every element's hashCode and on their order. Mutating the
        // list, or any FrReport inside it, changes this result.
        result = result * PRIME + ($reports == null ? 43 : $reports.hashCode());
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $field1 = this.getField1();
        result = result * PRIME + ($field1 == null ? 43 : $field1.hashCode());
        final Object $field2 = this.getField2();
        result = result * PRIME + ($field2 == null ? 43 : $field2.hashCode());
        final Object $field3 = this.getField3();
        result = result * PRIME + ($field3 == null ? 43 : $field3.hashCode());
        final Object $field4 = this.getField4();
        result = result * PRIME + ($field4 == null ? 43 : $field4.hashCode());
        final Object $field5 = this.getField5();
        result = result * PRIME + ($field5 == null ? 43 : $field5.hashCode());
        final Object $field6 = this.getField6();
        result = result * PRIME + ($field6 == null ? 43 : $field6.hashCode());
        final Object $field7 = this.getField7();
        result = result * PRIME + ($field7 == null ? 43 : $field7.hashCode());
        final Object $field8 = this.getField8();
        result = result * PRIME + ($field8 == null ? 43 : $field8.hashCode());
        final Object $field9 = this.getField9();
        result = result * PRIME + ($field9 == null ? 43 : $field9.hashCode());
        final Object $field10 = this.getField10();
        result = result * PRIME + ($field10 == null ? 43 : $field10.hashCode());
        final Object $field11 = this.getField11();
        result = result * PRIME + ($field11 == null ? 43 : $field11.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $acitemType = this.getAcitemType();
        result = result * PRIME + ($acitemType == null ? 43 : $acitemType.hashCode());
        final Object $acitemCode = this.getAcitemCode();
        result = result * PRIME + ($acitemCode == null ? 43 : $acitemCode.hashCode());
        final Object $amt1 = this.getAmt1();
        result = result * PRIME + ($amt1 == null ? 43 : $amt1.hashCode());
        final Object $amt2 = this.getAmt2();
        result = result * PRIME + ($amt2 == null ? 43 : $amt2.hashCode());
        final Object $amt3 = this.getAmt3();
        result = result * PRIME + ($amt3 == null ? 43 : $amt3.hashCode());
        final Object $amt4 = this.getAmt4();
        result = result * PRIME + ($amt4 == null ? 43 : $amt4.hashCode());
        final Object $amt5 = this.getAmt5();
        result = result * PRIME + ($amt5 == null ? 43 : $amt5.hashCode());
        final Object $amt6 = this.getAmt6();
        result = result * PRIME + ($amt6 == null ? 43 : $amt6.hashCode());
        final Object $amt7 = this.getAmt7();
        result = result * PRIME + ($amt7 == null ? 43 : $amt7.hashCode());
        final Object $amt8 = this.getAmt8();
        result = result * PRIME + ($amt8 == null ? 43 : $amt8.hashCode());
        final Object $amt9 = this.getAmt9();
        result = result * PRIME + ($amt9 == null ? 43 : $amt9.hashCode());
        final Object $amt10 = this.getAmt10();
        result = result * PRIME + ($amt10 == null ? 43 : $amt10.hashCode());
        final Object $amt11 = this.getAmt11();
        result = result * PRIME + ($amt11 == null ? 43 : $amt11.hashCode());
        // Every field is mutable, so this value changes whenever a setter alters any field. An
        // instance stored in a HashSet or used as a HashMap key must not be modified while there,
        // or lookups will miss it.
        return result;
    }

    /**
     * Builds one line listing all fields by name in declaration order. It prints null for unset
     * fields and uses the list's toString, which in turn calls toString on each FrReport. The
     * field order differs from equals and hashCode, which begin with the Integer fields; that has
     * no effect on behaviour.
     */
    @Override
    public String toString() {
        // String concatenation turns a null operand into the text null, so unset fields never
        // throw here. Amounts and times appear exactly as stored, without formatting.
        return "FrFloatTotal(reports=" + this.getReports() + ", reportId=" + this.getReportId() + ", itemId=" + this.getItemId() + ", acbCode=" + this.getAcbCode() + ", agyCode=" + this.getAgyCode() + ", admCode=" + this.getAdmCode() + ", mofDivCode=" + this.getMofDivCode() + ", createdTime=" + this.getCreatedTime() + ", creator=" + this.getCreator() + ", reportType=" + this.getReportType() + ", creatorName=" + this.getCreatorName() + ", field1=" + this.getField1() + ", field2=" + this.getField2() + ", field3=" + this.getField3() + ", field4=" + this.getField4() + ", field5=" + this.getField5() + ", field6=" + this.getField6() + ", field7=" + this.getField7() + ", field8=" + this.getField8() + ", field9=" + this.getField9() + ", field10=" + this.getField10() + ", field11=" + this.getField11() + ", fiscal=" + this.getFiscal() + ", dispOrder=" + this.getDispOrder() + ", isInclude=" + this.getIsInclude() + ", modifiedTime=" + this.getModifiedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", perd=" + this.getPerd() + ", ver=" + this.getVer() + ", acitemType=" + this.getAcitemType() + ", acitemCode=" + this.getAcitemCode() + ", amt1=" + this.getAmt1() + ", amt2=" + this.getAmt2() + ", amt3=" + this.getAmt3() + ", amt4=" + this.getAmt4() + ", amt5=" + this.getAmt5() + ", amt6=" + this.getAmt6() + ", amt7=" + this.getAmt7() + ", amt8=" + this.getAmt8() + ", amt9=" + this.getAmt9() + ", amt10=" + this.getAmt10() + ", amt11=" + this.getAmt11() + ")";
    }
}
