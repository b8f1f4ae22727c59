/*
 * Holds one budget index template row as a JPA entity mapped to table BUD_INDEX_TEMPLAT, with
 * Lombok's @Data supplying a getter and setter for each field. Most coded dimensions are a group
 * of a code, a name and two companion String flags, and each flag starts at "1" on a newly built
 * instance. The String id is the persistence key, but the hand-written equals and hashCode compare
 * and hash every instance field, so two objects can be equal without sharing a row or share a row
 * without being equal. toString prints every field in declaration order, and because equals,
 * hashCode and toString are written out here, Lombok does not generate its own versions of them.
 */
package com.soldanix.bud.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>Title: BudIndexTemplat</p>
 * <p>Description:导入模板的类</p>
 *
 */
@Entity
@Table(name = "BUD_INDEX_TEMPLAT")
@Desc("导入模板的类")
@Data
public class BudIndexTemplat implements Serializable {

    private static final long serialVersionUID = 3609148873100397256L;

    @Id
	@Column(name = "id")
    private String id;// 主键ID
	/**
	 * Takes part in equals and hashCode like every other column, so two templates for the same
	 * unit that differ only in amount are not equal.
	 */
	@Column(name = "agy_code")
    private String agyCode; // 单位代码
    private String agyCodeUndifind = "1";
	/**
	 * Integer wrapper, so null is allowed and means the batch is unset. In equals two nulls match,
	 * and in hashCode a null adds the constant 43 in place of a real hash.
	 */
	@Column(name = "month_batch")
    private Integer monthBatch;   // 批次
	/**
	 * BigDecimal equality depends on scale. An amount built as new BigDecimal("100.0") is not
	 * equal to new BigDecimal("100.00"), and the two usually hash differently, so an amount read
	 * back from the column can compare unequal to a value built in code with another scale.
	 */
	@Column(name = "BUD_ITEM_AMT")
    private BigDecimal budItemAmt; // 指标金额
	/**
	 * Unlike most coded dimensions, no name field pairs with this code. Only one companion flag,
	 * budItemCodeUndifind, goes with it.
	 */
	@Column(name = "BUD_ITEM_CODE")
    private String budItemCode; // 指标代码
    private String budItemCodeUndifind = "1";
	/**
	 * Free text. equals treats an empty string and null as different values, so a row saved with
	 * "" as its summary does not equal one whose summary is null.
	 */
	@Column(name = "bud_item_summary")
    private String budItemSummary; // 指标摘要
	/**
	 * Code and name are stored as two independent strings. Nothing in this class keeps them
	 * consistent, so setting one leaves the other unchanged.
	 */
	@Column(name = "budsource_code")
    private String budsourceCode; // 经费来源代码
	/**
	 * Compared separately from the code, so two rows with the same funding source code but
	 * differently spelled names are not equal.
	 */
	@Column(name = "budsource_name")
    private String budsourceName; // 经费来源名称
    /**
     * The capital S here differs from the lower-case s in budsourceCode. Lombok names the accessor
     * exactly after the field, getBudSourceCodeUndifind, and equals, hashCode and toString all
     * call it under that name.
     */
    private String budSourceCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * A separate field from the code flag, so the code and the name of one dimension can hold
     * different flag values, for example code "1" and name "2".
     */
    private String budSourceNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Held as a String rather than a date type, so this class enforces no format, and any sorting
	 * done on the Java value compares text, not time.
	 */
	@Column(name = "create_date")
    private String createDate; // 数据创建时间
	/**
	 * Integer wrapper compared with Integer.equals, so a stored 1 matches only another Integer 1,
	 * and null matches only null.
	 */
	@Column(name = "create_type")
    private Integer createType; // 数据类型
	/**
	 * Department code and name move as a pair, but each has its own Lombok setter and can be
	 * changed alone.
	 */
	@Column(name = "department_code")
    private String departmentCode; // 部门代码
	/**
	 * Not derived from departmentCode. Whatever string is set is stored and compared as given.
	 */
	@Column(name = "department_name")
    private String departmentName; // 部门名称
    /**
     * Both department flags are part of equals and hashCode, so two otherwise identical rows, one
     * flagged "1" and the other flagged "2", are not equal.
     */
    private String departmentCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Defaults to "1" on construction, like its code-side partner. A setter call with null is
     * accepted, because the field is a plain String with no check.
     */
    private String departmentNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Economic classification code. Stored as text, so a leading zero is kept, and "0301" and
	 * "301" count as different values.
	 */
	@Column(name = "expeco_code")
    private String expecoCode; // 经济代码
	/**
	 * Name paired with expecoCode. Its Lombok accessor pair is getExpecoName and setExpecoName.
	 */
	@Column(name = "expeco_name")
    private String expecoName; // 经济名称
    /**
     * Companion flag for the economic code. It is a String, not a number, so "1" and " 1" are
     * different values for equals.
     */
    private String expecoCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Companion flag for the economic name. It starts at "1" independently of the code flag above.
     */
    private String expecoNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Functional classification code, stored and compared as raw text.
	 */
	@Column(name = "expfunc_code")
    private String expfuncCode; // 功能代码
	/**
	 * Name paired with expfuncCode. No rule here ties it to the code.
	 */
	@Column(name = "expfunc_name")
    private String expfuncName; // 功能名称
    /**
     * Flag for the functional code. It joins the hash in declaration order, right after
     * expfuncName.
     */
    private String expfuncCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the functional name. Its default "1" hashes to 49, the char value of '1', whenever
     * it is left unchanged.
     */
    private String expfuncNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * The expenditure use code is declared before its two flags, and its name comes after them.
	 * equals, hashCode and toString all keep this same order.
	 */
	@Column(name = "exptype_code")
    private String exptypeCode; // 支出用途代码
    /**
     * Flag for the expenditure use code. In hashCode its turn comes before exptypeName, so moving
     * fields around in only one of these methods would break no rule but would change the hash
     * values.
     */
    private String exptypeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the expenditure use name, declared ahead of the name field itself.
     */
    private String exptypeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Declared after its flags, unlike the other pairs. The later methods follow the declaration,
	 * so they check this field after both exptype flags.
	 */
	@Column(name = "exptype_name")
    private String exptypeName; // 支出用途名称
	/**
	 * Fund nature code. Compared and hashed as text.
	 */
	@Column(name = "fundtype_code")
    private String fundtypeCode; // 资金性质代码
	/**
	 * Name paired with fundtypeCode. It is set separately through its own setter.
	 */
	@Column(name = "fundtype_name")
    private String fundtypeName; // 资金性质名称
    /**
     * Flag for the fund nature code, default "1".
     */
    private String fundtypeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the fund nature name, default "1". It joins equality like every other flag.
     */
    private String fundtypeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Payment function attribute code. Stored as given, with no trimming or case folding.
	 */
	@Column(name = "paytype_code")
    private String paytypeCode; // 支付功能属性代码
	/**
	 * Name paired with paytypeCode. An empty string and null are different values for equals.
	 */
	@Column(name = "paytype_name")
    private String paytypeName; // 支付功能属性名称
    /**
     * Flag for the payment attribute code.
     */
    private String paytypeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the payment attribute name.
     */
    private String paytypeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Project library code. A separate group from depproCode further down, with its own flags.
	 */
	@Column(name = "project_code")
    private String projectCode; // 项目库代码
	/**
	 * Name paired with projectCode.
	 */
	@Column(name = "project_name")
    private String projectName; // 项目库名称
    /**
     * Flag for the project library code.
     */
    private String projectCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the project library name.
     */
    private String projectNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * First of ten generic text columns, EXT_FIELD01 to EXT_FIELD10. This class puts no meaning on
	 * them, yet every one of them joins equals, hashCode and toString.
	 */
	@Column(name = "EXT_FIELD01")
    private String extField01;	// 扩展字段1
	/**
	 * Second extension column. Like the others it is nullable and compared with String.equals.
	 */
	@Column(name = "EXT_FIELD02")
    private String extField02;	// 扩展字段2
	/**
	 * Third extension column.
	 */
	@Column(name = "EXT_FIELD03")
    private String extField03;	// 扩展字段3
	/**
	 * Fourth extension column.
	 */
	@Column(name = "EXT_FIELD04")
    private String extField04;	// 扩展字段4
	/**
	 * Fifth extension column.
	 */
	@Column(name = "EXT_FIELD05")
    private String extField05;	// 扩展字段5
	/**
	 * Sixth extension column.
	 */
	@Column(name = "EXT_FIELD06")
    private String extField06;	// 扩展字段6
	/**
	 * Seventh extension column.
	 */
	@Column(name = "EXT_FIELD07")
    private String extField07;	// 扩展字段7
	/**
	 * Eighth extension column.
	 */
	@Column(name = "EXT_FIELD08")
    private String extField08;	// 扩展字段8
	/**
	 * Ninth extension column.
	 */
	@Column(name = "EXT_FIELD09")
    private String extField09;	// 扩展字段9
	/**
	 * Tenth and last extension column. It is also the last of the ten in each of the methods
	 * below.
	 */
	@Column(name = "EXT_FIELD10")
    private String extField10;	// 扩展字段10

	/**
	 * Identifier of the person who entered the row. It has no flag partner, yet it joins equality,
	 * so the same budget data entered by two different people is not equal.
	 */
	@Column(name = "inputor_id")
    private String inputorId;
	/**
	 * Display name paired with inputorId. toString prints it, so any log line built from toString
	 * carries it.
	 */
	@Column(name = "inputor_name")
    private String inputorName;
	//导入七个字段
	@Column(name = "deppro_code")
    private String depproCode; // 项目代码
	/**
	 * Project name paired with depproCode, a group separate from projectCode and projectName.
	 */
	@Column(name = "deppro_name")
    private String depproName; // 项目名称
    /**
     * Flag for the department project code.
     */
    private String depproCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the department project name.
     */
    private String depproNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Project category code.
	 */
	@Column(name = "protype_code")
    private String protypeCode; // 项目类别代码
	/**
	 * Name paired with protypeCode.
	 */
	@Column(name = "protype_name")
    private String protypeName; // 项目类别名称
    /**
     * Flag for the project category code.
     */
    private String protypeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the project category name.
     */
    private String protypeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Fund source code. It is a different field from budsourceCode, and the two are never compared
	 * with each other.
	 */
	@Column(name = "fundsource_code")
    private String fundsourceCode; // 资金来源代码
	/**
	 * Name paired with fundsourceCode.
	 */
	@Column(name = "fundsource_name")
    private String fundsourceName; // 资金来源名称
    /**
     * Flag for the fund source code.
     */
    private String fundsourceCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the fund source name.
     */
    private String fundsourceNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Settlement method code.
	 */
	@Column(name = "setmode_code")
    private String setmodeCode; // 结算方式代码
	/**
	 * Name paired with setmodeCode.
	 */
	@Column(name = "setmode_name")
    private String setmodeName; // 结算方式名称
    /**
     * Flag for the settlement method code.
     */
    private String setmodeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the settlement method name.
     */
    private String setmodeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Income and expense code. Declared, compared and hashed as a String.
	 */
	@Column(name = "current_code")
    private String currentCode; // 收支代码
	/**
	 * Name paired with currentCode.
	 */
	@Column(name = "current_name")
    private String currentName; // 收支名称
    /**
     * Flag for the income and expense code.
     */
    private String currentCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the income and expense name.
     */
    private String currentNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Person code. Stored and compared as text.
	 */
	@Column(name = "employee_code")
    private String employeeCode; // 人员名称代码
	/**
	 * Name paired with employeeCode. toString prints it as given.
	 */
	@Column(name = "employee_name")
    private String employeeName; // 人员名称
    /**
     * Flag for the person code.
     */
    private String employeeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the person name.
     */
    private String employeeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Fixed asset code.
	 */
	@Column(name = "fatype_code")
    private String fatypeCode; // 固定资产代码
	/**
	 * Name paired with fatypeCode.
	 */
	@Column(name = "fatype_name")
    private String fatypeName; // 固定资产名称
    /**
     * Flag for the fixed asset code.
     */
    private String fatypeCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
    /**
     * Flag for the fixed asset name.
     */
    private String fatypeNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Unit name, declared far from agyCode. In the later methods it is checked near the end, not
	 * next to the code.
	 */
	@Column(name = "agy_name")
    private String agyName; // 单位名称
    /**
     * Flag for the unit name. The unit code has its own flag, agyCodeUndifind, near the top of the
     * class.
     */
    private String agyNameUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Fiscal period value held as a String, so this class checks no range or format.
	 */
	@Column(name = "fiscal")
    private String fiscal;
	/**
	 * Government economic code. Its code flag is declared before its name, and the name flag comes
	 * last.
	 */
	@Column(name = "govexpeco_code")
    private String govexpecoCode; // 政府经济代码
    /**
     * Flag for the government economic code.
     */
    private String govexpecoCodeUndifind = "1";// 导入 原表填写1  手工录入填写2
	/**
	 * Name paired with govexpecoCode.
	 */
	@Column(name = "govexpeco_name")
    private String govexpecoName; // 政府经济名称
    /**
     * Last declared field and last in each method below. A field added later must be appended to
     * equals, hashCode and toString together, or the equals and hashCode contract can fail.
     */
    private String govexpecoNameUndifind = "1";// 导入 原表填写1  手工录入填写2


    /**
     * Value equality over every instance field, with none left out. Two unsaved instances with a
     * null id and the same contents are equal, while two copies of one row stop being equal as
     * soon as any field of either changes. An instance kept in a hash-based collection must not be
     * changed while it is there, or lookups by the new hash will miss it.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal at once, with no field comparisons needed.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without throwing. Objects of
        // unrelated types are rejected here as well.
        if (!(o instanceof BudIndexTemplat)) return false;
        final BudIndexTemplat other = (BudIndexTemplat) o;
        // The check runs on the other object, not this one. That way a subclass that overrides
        // canEqual can refuse equality with a plain BudIndexTemplat, and a.equals(b) and
        // b.equals(a) stay in agreement.
        if (!other.canEqual(this)) return false;
        // Each block below uses the same null-safe test: both null counts as a match, exactly one
        // null is a mismatch, and otherwise the field's own equals decides. The first mismatch
        // returns false, so the order of checks changes only how soon a mismatch is found, never
        // the result.
        final Object this$monthBatch = this.getMonthBatch();
        final Object other$monthBatch = other.getMonthBatch();
        if (this$monthBatch == null ? other$monthBatch != null : !this$monthBatch.equals(other$monthBatch)) return false;
        // Integer.equals returns false for an Integer against any other wrapper type, but the
        // getter's declared type makes both sides Integer here.
        final Object this$createType = this.getCreateType();
        final Object other$createType = other.getCreateType();
        if (this$createType == null ? other$createType != null : !this$createType.equals(other$createType))
            return false;
        // The primary key is only one field among many here. Equal ids with any other field
        // different still give false.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        // A flag that was never set still holds its default "1", so two new instances agree here
        // even when neither caller touched the flag.
        final Object this$agyCodeUndifind = this.getAgyCodeUndifind();
        final Object other$agyCodeUndifind = other.getAgyCodeUndifind();
        if (this$agyCodeUndifind == null ? other$agyCodeUndifind != null : !this$agyCodeUndifind.equals(other$agyCodeUndifind))
            return false;
        // BigDecimal comparison is scale-sensitive: new BigDecimal("5.0") against new
        // BigDecimal("5.00") fails this check even though the amounts have the same numeric value.
        final Object this$budItemAmt = this.getBudItemAmt();
        final Object other$budItemAmt = other.getBudItemAmt();
        if (this$budItemAmt == null ? other$budItemAmt != null : !this$budItemAmt.equals(other$budItemAmt))
            return false;
        final Object this$budItemCode = this.getBudItemCode();
        final Object other$budItemCode = other.getBudItemCode();
        if (this$budItemCode == null ? other$budItemCode != null : !this$budItemCode.equals(other$budItemCode))
            return false;
        final Object this$budItemCodeUndifind = this.getBudItemCodeUndifind();
        final Object other$budItemCodeUndifind = other.getBudItemCodeUndifind();
        if (this$budItemCodeUndifind == null ? other$budItemCodeUndifind != null : !this$budItemCodeUndifind.equals(other$budItemCodeUndifind))
            return false;
        final Object this$budItemSummary = this.getBudItemSummary();
        final Object other$budItemSummary = other.getBudItemSummary();
        if (this$budItemSummary == null ? other$budItemSummary != null : !this$budItemSummary.equals(other$budItemSummary))
            return false;
        final Object this$budsourceCode = this.getBudsourceCode();
        final Object other$budsourceCode = other.getBudsourceCode();
        if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode))
            return false;
        final Object this$budsourceName = this.getBudsourceName();
        final Object other$budsourceName = other.getBudsourceName();
        if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName))
            return false;
        // Uses the accessor spelled with a capital S, matching the field name, not the
        // budsourceCode spelling.
        final Object this$budSourceCodeUndifind = this.getBudSourceCodeUndifind();
        final Object other$budSourceCodeUndifind = other.getBudSourceCodeUndifind();
        if (this$budSourceCodeUndifind == null ? other$budSourceCodeUndifind != null : !this$budSourceCodeUndifind.equals(other$budSourceCodeUndifind))
            return false;
        final Object this$budSourceNameUndifind = this.getBudSourceNameUndifind();
        final Object other$budSourceNameUndifind = other.getBudSourceNameUndifind();
        if (this$budSourceNameUndifind == null ? other$budSourceNameUndifind != null : !this$budSourceNameUndifind.equals(other$budSourceNameUndifind))
            return false;
        final Object this$createDate = this.getCreateDate();
        final Object other$createDate = other.getCreateDate();
        if (this$createDate == null ? other$createDate != null : !this$createDate.equals(other$createDate))
            return false;
        final Object this$departmentCode = this.getDepartmentCode();
        final Object other$departmentCode = other.getDepartmentCode();
        if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode))
            return false;
        final Object this$departmentName = this.getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
            return false;
        final Object this$departmentCodeUndifind = this.getDepartmentCodeUndifind();
        final Object other$departmentCodeUndifind = other.getDepartmentCodeUndifind();
        if (this$departmentCodeUndifind == null ? other$departmentCodeUndifind != null : !this$departmentCodeUndifind.equals(other$departmentCodeUndifind))
            return false;
        final Object this$departmentNameUndifind = this.getDepartmentNameUndifind();
        final Object other$departmentNameUndifind = other.getDepartmentNameUndifind();
        if (this$departmentNameUndifind == null ? other$departmentNameUndifind != null : !this$departmentNameUndifind.equals(other$departmentNameUndifind))
            return false;
        final Object this$expecoCode = this.getExpecoCode();
        final Object other$expecoCode = other.getExpecoCode();
        if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode))
            return false;
        final Object this$expecoName = this.getExpecoName();
        final Object other$expecoName = other.getExpecoName();
        if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName))
            return false;
        final Object this$expecoCodeUndifind = this.getExpecoCodeUndifind();
        final Object other$expecoCodeUndifind = other.getExpecoCodeUndifind();
        if (this$expecoCodeUndifind == null ? other$expecoCodeUndifind != null : !this$expecoCodeUndifind.equals(other$expecoCodeUndifind))
            return false;
        final Object this$expecoNameUndifind = this.getExpecoNameUndifind();
        final Object other$expecoNameUndifind = other.getExpecoNameUndifind();
        if (this$expecoNameUndifind == null ? other$expecoNameUndifind != null : !this$expecoNameUndifind.equals(other$expecoNameUndifind))
            return false;
        final Object this$expfuncCode = this.getExpfuncCode();
        final Object other$expfuncCode = other.getExpfuncCode();
        if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode))
            return false;
        final Object this$expfuncName = this.getExpfuncName();
        final Object other$expfuncName = other.getExpfuncName();
        if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName))
            return false;
        final Object this$expfuncCodeUndifind = this.getExpfuncCodeUndifind();
        final Object other$expfuncCodeUndifind = other.getExpfuncCodeUndifind();
        if (this$expfuncCodeUndifind == null ? other$expfuncCodeUndifind != null : !this$expfuncCodeUndifind.equals(other$expfuncCodeUndifind))
            return false;
        final Object this$expfuncNameUndifind = this.getExpfuncNameUndifind();
        final Object other$expfuncNameUndifind = other.getExpfuncNameUndifind();
        if (this$expfuncNameUndifind == null ? other$expfuncNameUndifind != null : !this$expfuncNameUndifind.equals(other$expfuncNameUndifind))
            return false;
        final Object this$exptypeCode = this.getExptypeCode();
        final Object other$exptypeCode = other.getExptypeCode();
        if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode))
            return false;
        // For exptype, both flags are checked before exptypeName, in declaration order. hashCode
        // uses the same order.
        final Object this$exptypeCodeUndifind = this.getExptypeCodeUndifind();
        final Object other$exptypeCodeUndifind = other.getExptypeCodeUndifind();
        if (this$exptypeCodeUndifind == null ? other$exptypeCodeUndifind != null : !this$exptypeCodeUndifind.equals(other$exptypeCodeUndifind))
            return false;
        final Object this$exptypeNameUndifind = this.getExptypeNameUndifind();
        final Object other$exptypeNameUndifind = other.getExptypeNameUndifind();
        if (this$exptypeNameUndifind == null ? other$exptypeNameUndifind != null : !this$exptypeNameUndifind.equals(other$exptypeNameUndifind))
            return false;
        final Object this$exptypeName = this.getExptypeName();
        final Object other$exptypeName = other.getExptypeName();
        if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName))
            return false;
        final Object this$fundtypeCode = this.getFundtypeCode();
        final Object other$fundtypeCode = other.getFundtypeCode();
        if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode))
            return false;
        final Object this$fundtypeName = this.getFundtypeName();
        final Object other$fundtypeName = other.getFundtypeName();
        if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName))
            return false;
        final Object this$fundtypeCodeUndifind = this.getFundtypeCodeUndifind();
        final Object other$fundtypeCodeUndifind = other.getFundtypeCodeUndifind();
        if (this$fundtypeCodeUndifind == null ? other$fundtypeCodeUndifind != null : !this$fundtypeCodeUndifind.equals(other$fundtypeCodeUndifind))
            return false;
        final Object this$fundtypeNameUndifind = this.getFundtypeNameUndifind();
        final Object other$fundtypeNameUndifind = other.getFundtypeNameUndifind();
        if (this$fundtypeNameUndifind == null ? other$fundtypeNameUndifind != null : !this$fundtypeNameUndifind.equals(other$fundtypeNameUndifind))
            return false;
        final Object this$paytypeCode = this.getPaytypeCode();
        final Object other$paytypeCode = other.getPaytypeCode();
        if (this$paytypeCode == null ? other$paytypeCode != null : !this$paytypeCode.equals(other$paytypeCode))
            return false;
        final Object this$paytypeName = this.getPaytypeName();
        final Object other$paytypeName = other.getPaytypeName();
        if (this$paytypeName == null ? other$paytypeName != null : !this$paytypeName.equals(other$paytypeName))
            return false;
        final Object this$paytypeCodeUndifind = this.getPaytypeCodeUndifind();
        final Object other$paytypeCodeUndifind = other.getPaytypeCodeUndifind();
        if (this$paytypeCodeUndifind == null ? other$paytypeCodeUndifind != null : !this$paytypeCodeUndifind.equals(other$paytypeCodeUndifind))
            return false;
        final Object this$paytypeNameUndifind = this.getPaytypeNameUndifind();
        final Object other$paytypeNameUndifind = other.getPaytypeNameUndifind();
        if (this$paytypeNameUndifind == null ? other$paytypeNameUndifind != null : !this$paytypeNameUndifind.equals(other$paytypeNameUndifind))
            return false;
        final Object this$projectCode = this.getProjectCode();
        final Object other$projectCode = other.getProjectCode();
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
            return false;
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
            return false;
        final Object this$projectCodeUndifind = this.getProjectCodeUndifind();
        final Object other$projectCodeUndifind = other.getProjectCodeUndifind();
        if (this$projectCodeUndifind == null ? other$projectCodeUndifind != null : !this$projectCodeUndifind.equals(other$projectCodeUndifind))
            return false;
        final Object this$projectNameUndifind = this.getProjectNameUndifind();
        final Object other$projectNameUndifind = other.getProjectNameUndifind();
        if (this$projectNameUndifind == null ? other$projectNameUndifind != null : !this$projectNameUndifind.equals(other$projectNameUndifind))
            return false;
        // The ten extension columns are checked in sequence. A value stored in any one of them,
        // even one used nowhere else in this class, makes two rows unequal.
        final Object this$extField01 = this.getExtField01();
        final Object other$extField01 = other.getExtField01();
        if (this$extField01 == null ? other$extField01 != null : !this$extField01.equals(other$extField01))
            return false;
        final Object this$extField02 = this.getExtField02();
        final Object other$extField02 = other.getExtField02();
        if (this$extField02 == null ? other$extField02 != null : !this$extField02.equals(other$extField02))
            return false;
        final Object this$extField03 = this.getExtField03();
        final Object other$extField03 = other.getExtField03();
        if (this$extField03 == null ? other$extField03 != null : !this$extField03.equals(other$extField03))
            return false;
        final Object this$extField04 = this.getExtField04();
        final Object other$extField04 = other.getExtField04();
        if (this$extField04 == null ? other$extField04 != null : !this$extField04.equals(other$extField04))
            return false;
        final Object this$extField05 = this.getExtField05();
        final Object other$extField05 = other.getExtField05();
        if (this$extField05 == null ? other$extField05 != null : !this$extField05.equals(other$extField05))
            return false;
        final Object this$extField06 = this.getExtField06();
        final Object other$extField06 = other.getExtField06();
        if (this$extField06 == null ? other$extField06 != null : !this$extField06.equals(other$extField06))
            return false;
        final Object this$extField07 = this.getExtField07();
        final Object other$extField07 = other.getExtField07();
        if (this$extField07 == null ? other$extField07 != null : !this$extField07.equals(other$extField07))
            return false;
        final Object this$extField08 = this.getExtField08();
        final Object other$extField08 = other.getExtField08();
        if (this$extField08 == null ? other$extField08 != null : !this$extField08.equals(other$extField08))
            return false;
        final Object this$extField09 = this.getExtField09();
        final Object other$extField09 = other.getExtField09();
        if (this$extField09 == null ? other$extField09 != null : !this$extField09.equals(other$extField09))
            return false;
        final Object this$extField10 = this.getExtField10();
        final Object other$extField10 = other.getExtField10();
        if (this$extField10 == null ? other$extField10 != null : !this$extField10.equals(other$extField10))
            return false;
        // Who entered the row also counts, so a copy saved by a different person is not equal to
        // the original.
        final Object this$inputorId = this.getInputorId();
        final Object other$inputorId = other.getInputorId();
        if (this$inputorId == null ? other$inputorId != null : !this$inputorId.equals(other$inputorId))
            return false;
        final Object this$inputorName = this.getInputorName();
        final Object other$inputorName = other.getInputorName();
        if (this$inputorName == null ? other$inputorName != null : !this$inputorName.equals(other$inputorName))
            return false;
        // Start of the seven imported dimensions (deppro, protype, fundsource, setmode, current,
        // employee, fatype), each checked as code, name, then both flags.
        final Object this$depproCode = this.getDepproCode();
        final Object other$depproCode = other.getDepproCode();
        if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode))
            return false;
        final Object this$depproName = this.getDepproName();
        final Object other$depproName = other.getDepproName();
        if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName))
            return false;
        final Object this$depproCodeUndifind = this.getDepproCodeUndifind();
        final Object other$depproCodeUndifind = other.getDepproCodeUndifind();
        if (this$depproCodeUndifind == null ? other$depproCodeUndifind != null : !this$depproCodeUndifind.equals(other$depproCodeUndifind))
            return false;
        final Object this$depproNameUndifind = this.getDepproNameUndifind();
        final Object other$depproNameUndifind = other.getDepproNameUndifind();
        if (this$depproNameUndifind == null ? other$depproNameUndifind != null : !this$depproNameUndifind.equals(other$depproNameUndifind))
            return false;
        final Object this$protypeCode = this.getProtypeCode();
        final Object other$protypeCode = other.getProtypeCode();
        if (this$protypeCode == null ? other$protypeCode != null : !this$protypeCode.equals(other$protypeCode))
            return false;
        final Object this$protypeName = this.getProtypeName();
        final Object other$protypeName = other.getProtypeName();
        if (this$protypeName == null ? other$protypeName != null : !this$protypeName.equals(other$protypeName))
            return false;
        final Object this$protypeCodeUndifind = this.getProtypeCodeUndifind();
        final Object other$protypeCodeUndifind = other.getProtypeCodeUndifind();
        if (this$protypeCodeUndifind == null ? other$protypeCodeUndifind != null : !this$protypeCodeUndifind.equals(other$protypeCodeUndifind))
            return false;
        final Object this$protypeNameUndifind = this.getProtypeNameUndifind();
        final Object other$protypeNameUndifind = other.getProtypeNameUndifind();
        if (this$protypeNameUndifind == null ? other$protypeNameUndifind != null : !this$protypeNameUndifind.equals(other$protypeNameUndifind))
            return false;
        final Object this$fundsourceCode = this.getFundsourceCode();
        final Object other$fundsourceCode = other.getFundsourceCode();
        if (this$fundsourceCode == null ? other$fundsourceCode != null : !this$fundsourceCode.equals(other$fundsourceCode))
            return false;
        final Object this$fundsourceName = this.getFundsourceName();
        final Object other$fundsourceName = other.getFundsourceName();
        if (this$fundsourceName == null ? other$fundsourceName != null : !this$fundsourceName.equals(other$fundsourceName))
            return false;
        final Object this$fundsourceCodeUndifind = this.getFundsourceCodeUndifind();
        final Object other$fundsourceCodeUndifind = other.getFundsourceCodeUndifind();
        if (this$fundsourceCodeUndifind == null ? other$fundsourceCodeUndifind != null : !this$fundsourceCodeUndifind.equals(other$fundsourceCodeUndifind))
            return false;
        final Object this$fundsourceNameUndifind = this.getFundsourceNameUndifind();
        final Object other$fundsourceNameUndifind = other.getFundsourceNameUndifind();
        if (this$fundsourceNameUndifind == null ? other$fundsourceNameUndifind != null : !this$fundsourceNameUndifind.equals(other$fundsourceNameUndifind))
            return false;
        final Object this$setmodeCode = this.getSetmodeCode();
        final Object other$setmodeCode = other.getSetmodeCode();
        if (this$setmodeCode == null ? other$setmodeCode != null : !this$setmodeCode.equals(other$setmodeCode))
            return false;
        final Object this$setmodeName = this.getSetmodeName();
        final Object other$setmodeName = other.getSetmodeName();
        if (this$setmodeName == null ? other$setmodeName != null : !this$setmodeName.equals(other$setmodeName))
            return false;
        final Object this$setmodeCodeUndifind = this.getSetmodeCodeUndifind();
        final Object other$setmodeCodeUndifind = other.getSetmodeCodeUndifind();
        if (this$setmodeCodeUndifind == null ? other$setmodeCodeUndifind != null : !this$setmodeCodeUndifind.equals(other$setmodeCodeUndifind))
            return false;
        final Object this$setmodeNameUndifind = this.getSetmodeNameUndifind();
        final Object other$setmodeNameUndifind = other.getSetmodeNameUndifind();
        if (this$setmodeNameUndifind == null ? other$setmodeNameUndifind != null : !this$setmodeNameUndifind.equals(other$setmodeNameUndifind))
            return false;
        final Object this$currentCode = this.getCurrentCode();
        final Object other$currentCode = other.getCurrentCode();
        if (this$currentCode == null ? other$currentCode != null : !this$currentCode.equals(other$currentCode))
            return false;
        final Object this$currentName = this.getCurrentName();
        final Object other$currentName = other.getCurrentName();
        if (this$currentName == null ? other$currentName != null : !this$currentName.equals(other$currentName))
            return false;
        final Object this$currentCodeUndifind = this.getCurrentCodeUndifind();
        final Object other$currentCodeUndifind = other.getCurrentCodeUndifind();
        if (this$currentCodeUndifind == null ? other$currentCodeUndifind != null : !this$currentCodeUndifind.equals(other$currentCodeUndifind))
            return false;
        final Object this$currentNameUndifind = this.getCurrentNameUndifind();
        final Object other$currentNameUndifind = other.getCurrentNameUndifind();
        if (this$currentNameUndifind == null ? other$currentNameUndifind != null : !this$currentNameUndifind.equals(other$currentNameUndifind))
            return false;
        final Object this$employeeCode = this.getEmployeeCode();
        final Object other$employeeCode = other.getEmployeeCode();
        if (this$employeeCode == null ? other$employeeCode != null : !this$employeeCode.equals(other$employeeCode))
            return false;
        final Object this$employeeName = this.getEmployeeName();
        final Object other$employeeName = other.getEmployeeName();
        if (this$employeeName == null ? other$employeeName != null : !this$employeeName.equals(other$employeeName))
            return false;
        final Object this$employeeCodeUndifind = this.getEmployeeCodeUndifind();
        final Object other$employeeCodeUndifind = other.getEmployeeCodeUndifind();
        if (this$employeeCodeUndifind == null ? other$employeeCodeUndifind != null : !this$employeeCodeUndifind.equals(other$employeeCodeUndifind))
            return false;
        final Object this$employeeNameUndifind = this.getEmployeeNameUndifind();
        final Object other$employeeNameUndifind = other.getEmployeeNameUndifind();
        if (this$employeeNameUndifind == null ? other$employeeNameUndifind != null : !this$employeeNameUndifind.equals(other$employeeNameUndifind))
            return false;
        final Object this$fatypeCode = this.getFatypeCode();
        final Object other$fatypeCode = other.getFatypeCode();
        if (this$fatypeCode == null ? other$fatypeCode != null : !this$fatypeCode.equals(other$fatypeCode))
            return false;
        final Object this$fatypeName = this.getFatypeName();
        final Object other$fatypeName = other.getFatypeName();
        if (this$fatypeName == null ? other$fatypeName != null : !this$fatypeName.equals(other$fatypeName))
            return false;
        final Object this$fatypeCodeUndifind = this.getFatypeCodeUndifind();
        final Object other$fatypeCodeUndifind = other.getFatypeCodeUndifind();
        if (this$fatypeCodeUndifind == null ? other$fatypeCodeUndifind != null : !this$fatypeCodeUndifind.equals(other$fatypeCodeUndifind))
            return false;
        final Object this$fatypeNameUndifind = this.getFatypeNameUndifind();
        final Object other$fatypeNameUndifind = other.getFatypeNameUndifind();
        if (this$fatypeNameUndifind == null ? other$fatypeNameUndifind != null : !this$fatypeNameUndifind.equals(other$fatypeNameUndifind))
            return false;
        // The unit name is compared here, well after agyCode, following the declaration order, not
        // grouped with the code.
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$agyNameUndifind = this.getAgyNameUndifind();
        final Object other$agyNameUndifind = other.getAgyNameUndifind();
        if (this$agyNameUndifind == null ? other$agyNameUndifind != null : !this$agyNameUndifind.equals(other$agyNameUndifind))
            return false;
        // The fiscal value is compared as plain text, so "2020" and " 2020" are treated as
        // different.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$govexpecoCode = this.getGovexpecoCode();
        final Object other$govexpecoCode = other.getGovexpecoCode();
        if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode))
            return false;
        final Object this$govexpecoCodeUndifind = this.getGovexpecoCodeUndifind();
        final Object other$govexpecoCodeUndifind = other.getGovexpecoCodeUndifind();
        if (this$govexpecoCodeUndifind == null ? other$govexpecoCodeUndifind != null : !this$govexpecoCodeUndifind.equals(other$govexpecoCodeUndifind))
            return false;
        final Object this$govexpecoName = this.getGovexpecoName();
        final Object other$govexpecoName = other.getGovexpecoName();
        if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName))
            return false;
        final Object this$govexpecoNameUndifind = this.getGovexpecoNameUndifind();
        final Object other$govexpecoNameUndifind = other.getGovexpecoNameUndifind();
        if (this$govexpecoNameUndifind == null ? other$govexpecoNameUndifind != null : !this$govexpecoNameUndifind.equals(other$govexpecoNameUndifind))
            return false;
        // Reached only when every field matched under the null-safe rule above.
        return true;
    }

    /**
     * Part of the symmetric equality scheme used above: it accepts any BudIndexTemplat, including
     * subclasses. A subclass with its own equals should override this method to narrow it to its
     * own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BudIndexTemplat;
    }

    /**
     * Combines the same fields that equals compares, in the same order, so equal objects always
     * produce equal hashes.
     */
    @Override
    public int hashCode() {
        // Each step computes result = result * 59 + field hash, starting from 1, and a null field
        // adds 43. Example: with monthBatch null and createType 3, the result goes 1 * 59 + 43 =
        // 102, then 102 * 59 + 3 = 6021, and the fold continues from there. int overflow wraps
        // silently, so the total can turn negative without any error.
        final int PRIME = 59;
        int result = 1;
        // Integer.hashCode returns the value itself, so a monthBatch of 7 adds exactly 7 after the
        // multiply.
        final Object $monthBatch = this.getMonthBatch();
        result = result * PRIME + ($monthBatch == null ? 43 : $monthBatch.hashCode());
        final Object $createType = this.getCreateType();
        result = result * PRIME + ($createType == null ? 43 : $createType.hashCode());
        // A null id adds 43 like any other null, so unsaved instances still get a stable hash from
        // their other fields.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        // A flag still at its default "1" adds 49, the hash of that one-character string, at its
        // step.
        final Object $agyCodeUndifind = this.getAgyCodeUndifind();
        result = result * PRIME + ($agyCodeUndifind == null ? 43 : $agyCodeUndifind.hashCode());
        // BigDecimal's hash includes the scale, which matches the scale-sensitive equals above, so
        // 5.0 and 5.00 land in different buckets.
        final Object $budItemAmt = this.getBudItemAmt();
        result = result * PRIME + ($budItemAmt == null ? 43 : $budItemAmt.hashCode());
        final Object $budItemCode = this.getBudItemCode();
        result = result * PRIME + ($budItemCode == null ? 43 : $budItemCode.hashCode());
        final Object $budItemCodeUndifind = this.getBudItemCodeUndifind();
        result = result * PRIME + ($budItemCodeUndifind == null ? 43 : $budItemCodeUndifind.hashCode());
        final Object $budItemSummary = this.getBudItemSummary();
        result = result * PRIME + ($budItemSummary == null ? 43 : $budItemSummary.hashCode());
        final Object $budsourceCode = this.getBudsourceCode();
        result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        final Object $budsourceName = this.getBudsourceName();
        result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        final Object $budSourceCodeUndifind = this.getBudSourceCodeUndifind();
        result = result * PRIME + ($budSourceCodeUndifind == null ? 43 : $budSourceCodeUndifind.hashCode());
        final Object $budSourceNameUndifind = this.getBudSourceNameUndifind();
        result = result * PRIME + ($budSourceNameUndifind == null ? 43 : $budSourceNameUndifind.hashCode());
        final Object $createDate = this.getCreateDate();
        result = result * PRIME + ($createDate == null ? 43 : $createDate.hashCode());
        final Object $departmentCode = this.getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        final Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $departmentCodeUndifind = this.getDepartmentCodeUndifind();
        result = result * PRIME + ($departmentCodeUndifind == null ? 43 : $departmentCodeUndifind.hashCode());
        final Object $departmentNameUndifind = this.getDepartmentNameUndifind();
        result = result * PRIME + ($departmentNameUndifind == null ? 43 : $departmentNameUndifind.hashCode());
        final Object $expecoCode = this.getExpecoCode();
        result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
        final Object $expecoName = this.getExpecoName();
        result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
        final Object $expecoCodeUndifind = this.getExpecoCodeUndifind();
        result = result * PRIME + ($expecoCodeUndifind == null ? 43 : $expecoCodeUndifind.hashCode());
        final Object $expecoNameUndifind = this.getExpecoNameUndifind();
        result = result * PRIME + ($expecoNameUndifind == null ? 43 : $expecoNameUndifind.hashCode());
        final Object $expfuncCode = this.getExpfuncCode();
        result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        final Object $expfuncName = this.getExpfuncName();
        result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        final Object $expfuncCodeUndifind = this.getExpfuncCodeUndifind();
        result = result * PRIME + ($expfuncCodeUndifind == null ? 43 : $expfuncCodeUndifind.hashCode());
        final Object $expfuncNameUndifind = this.getExpfuncNameUndifind();
        result = result * PRIME + ($expfuncNameUndifind == null ? 43 : $expfuncNameUndifind.hashCode());
        final Object $exptypeCode = this.getExptypeCode();
        result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        final Object $exptypeCodeUndifind = this.getExptypeCodeUndifind();
        result = result * PRIME + ($exptypeCodeUndifind == null ? 43 : $exptypeCodeUndifind.hashCode());
        final Object $exptypeNameUndifind = this.getExptypeNameUndifind();
        result = result * PRIME + ($exptypeNameUndifind == null ? 43 : $exptypeNameUndifind.hashCode());
        final Object $exptypeName = this.getExptypeName();
        result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        final Object $fundtypeCode = this.getFundtypeCode();
        result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
        final Object $fundtypeName = this.getFundtypeName();
        result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
        final Object $fundtypeCodeUndifind = this.getFundtypeCodeUndifind();
        result = result * PRIME + ($fundtypeCodeUndifind == null ? 43 : $fundtypeCodeUndifind.hashCode());
        final Object $fundtypeNameUndifind = this.getFundtypeNameUndifind();
        result = result * PRIME + ($fundtypeNameUndifind == null ? 43 : $fundtypeNameUndifind.hashCode());
        final Object $paytypeCode = this.getPaytypeCode();
        result = result * PRIME + ($paytypeCode == null ? 43 : $paytypeCode.hashCode());
        final Object $paytypeName = this.getPaytypeName();
        result = result * PRIME + ($paytypeName == null ? 43 : $paytypeName.hashCode());
        final Object $paytypeCodeUndifind = this.getPaytypeCodeUndifind();
        result = result * PRIME + ($paytypeCodeUndifind == null ? 43 : $paytypeCodeUndifind.hashCode());
        final Object $paytypeNameUndifind = this.getPaytypeNameUndifind();
        result = result * PRIME + ($paytypeNameUndifind == null ? 43 : $paytypeNameUndifind.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        final Object $projectCodeUndifind = this.getProjectCodeUndifind();
        result = result * PRIME + ($projectCodeUndifind == null ? 43 : $projectCodeUndifind.hashCode());
        final Object $projectNameUndifind = this.getProjectNameUndifind();
        result = result * PRIME + ($projectNameUndifind == null ? 43 : $projectNameUndifind.hashCode());
        // The extension columns contribute in numeric order, EXT_FIELD01 first. Swapping two
        // values between columns changes the hash.
        final Object $extField01 = this.getExtField01();
        result = result * PRIME + ($extField01 == null ? 43 : $extField01.hashCode());
        final Object $extField02 = this.getExtField02();
        result = result * PRIME + ($extField02 == null ? 43 : $extField02.hashCode());
        final Object $extField03 = this.getExtField03();
        result = result * PRIME + ($extField03 == null ? 43 : $extField03.hashCode());
        final Object $extField04 = this.getExtField04();
        result = result * PRIME + ($extField04 == null ? 43 : $extField04.hashCode());
        final Object $extField05 = this.getExtField05();
        result = result * PRIME + ($extField05 == null ? 43 : $extField05.hashCode());
        final Object $extField06 = this.getExtField06();
        result = result * PRIME + ($extField06 == null ? 43 : $extField06.hashCode());
        final Object $extField07 = this.getExtField07();
        result = result * PRIME + ($extField07 == null ? 43 : $extField07.hashCode());
        final Object $extField08 = this.getExtField08();
        result = result * PRIME + ($extField08 == null ? 43 : $extField08.hashCode());
        final Object $extField09 = this.getExtField09();
        result = result * PRIME + ($extField09 == null ? 43 : $extField09.hashCode());
        final Object $extField10 = this.getExtField10();
        result = result * PRIME + ($extField10 == null ? 43 : $extField10.hashCode());
        final Object $inputorId = this.getInputorId();
        result = result * PRIME + ($inputorId == null ? 43 : $inputorId.hashCode());
        final Object $inputorName = this.getInputorName();
        result = result * PRIME + ($inputorName == null ? 43 : $inputorName.hashCode());
        final Object $depproCode = this.getDepproCode();
        result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
        final Object $depproName = this.getDepproName();
        result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
        final Object $depproCodeUndifind = this.getDepproCodeUndifind();
        result = result * PRIME + ($depproCodeUndifind == null ? 43 : $depproCodeUndifind.hashCode());
        final Object $depproNameUndifind = this.getDepproNameUndifind();
        result = result * PRIME + ($depproNameUndifind == null ? 43 : $depproNameUndifind.hashCode());
        final Object $protypeCode = this.getProtypeCode();
        result = result * PRIME + ($protypeCode == null ? 43 : $protypeCode.hashCode());
        final Object $protypeName = this.getProtypeName();
        result = result * PRIME + ($protypeName == null ? 43 : $protypeName.hashCode());
        final Object $protypeCodeUndifind = this.getProtypeCodeUndifind();
        result = result * PRIME + ($protypeCodeUndifind == null ? 43 : $protypeCodeUndifind.hashCode());
        final Object $protypeNameUndifind = this.getProtypeNameUndifind();
        result = result * PRIME + ($protypeNameUndifind == null ? 43 : $protypeNameUndifind.hashCode());
        final Object $fundsourceCode = this.getFundsourceCode();
        result = result * PRIME + ($fundsourceCode == null ? 43 : $fundsourceCode.hashCode());
        final Object $fundsourceName = this.getFundsourceName();
        result = result * PRIME + ($fundsourceName == null ? 43 : $fundsourceName.hashCode());
        final Object $fundsourceCodeUndifind = this.getFundsourceCodeUndifind();
        result = result * PRIME + ($fundsourceCodeUndifind == null ? 43 : $fundsourceCodeUndifind.hashCode());
        final Object $fundsourceNameUndifind = this.getFundsourceNameUndifind();
        result = result * PRIME + ($fundsourceNameUndifind == null ? 43 : $fundsourceNameUndifind.hashCode());
        final Object $setmodeCode = this.getSetmodeCode();
        result = result * PRIME + ($setmodeCode == null ? 43 : $setmodeCode.hashCode());
        final Object $setmodeName = this.getSetmodeName();
        result = result * PRIME + ($setmodeName == null ? 43 : $setmodeName.hashCode());
        final Object $setmodeCodeUndifind = this.getSetmodeCodeUndifind();
        result = result * PRIME + ($setmodeCodeUndifind == null ? 43 : $setmodeCodeUndifind.hashCode());
        final Object $setmodeNameUndifind = this.getSetmodeNameUndifind();
        result = result * PRIME + ($setmodeNameUndifind == null ? 43 : $setmodeNameUndifind.hashCode());
        final Object $currentCode = this.getCurrentCode();
        result = result * PRIME + ($currentCode == null ? 43 : $currentCode.hashCode());
        final Object $currentName = this.getCurrentName();
        result = result * PRIME + ($currentName == null ? 43 : $currentName.hashCode());
        final Object $currentCodeUndifind = this.getCurrentCodeUndifind();
        result = result * PRIME + ($currentCodeUndifind == null ? 43 : $currentCodeUndifind.hashCode());
        final Object $currentNameUndifind = this.getCurrentNameUndifind();
        result = result * PRIME + ($currentNameUndifind == null ? 43 : $currentNameUndifind.hashCode());
        final Object $employeeCode = this.getEmployeeCode();
        result = result * PRIME + ($employeeCode == null ? 43 : $employeeCode.hashCode());
        final Object $employeeName = this.getEmployeeName();
        result = result * PRIME + ($employeeName == null ? 43 : $employeeName.hashCode());
        final Object $employeeCodeUndifind = this.getEmployeeCodeUndifind();
        result = result * PRIME + ($employeeCodeUndifind == null ? 43 : $employeeCodeUndifind.hashCode());
        final Object $employeeNameUndifind = this.getEmployeeNameUndifind();
        result = result * PRIME + ($employeeNameUndifind == null ? 43 : $employeeNameUndifind.hashCode());
        final Object $fatypeCode = this.getFatypeCode();
        result = result * PRIME + ($fatypeCode == null ? 43 : $fatypeCode.hashCode());
        final Object $fatypeName = this.getFatypeName();
        result = result * PRIME + ($fatypeName == null ? 43 : $fatypeName.hashCode());
        final Object $fatypeCodeUndifind = this.getFatypeCodeUndifind();
        result = result * PRIME + ($fatypeCodeUndifind == null ? 43 : $fatypeCodeUndifind.hashCode());
        final Object $fatypeNameUndifind = this.getFatypeNameUndifind();
        result = result * PRIME + ($fatypeNameUndifind == null ? 43 : $fatypeNameUndifind.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $agyNameUndifind = this.getAgyNameUndifind();
        result = result * PRIME + ($agyNameUndifind == null ? 43 : $agyNameUndifind.hashCode());
        // The fiscal string hashes with String.hashCode, which depends only on its characters.
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $govexpecoCode = this.getGovexpecoCode();
        result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
        final Object $govexpecoCodeUndifind = this.getGovexpecoCodeUndifind();
        result = result * PRIME + ($govexpecoCodeUndifind == null ? 43 : $govexpecoCodeUndifind.hashCode());
        final Object $govexpecoName = this.getGovexpecoName();
        result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
        final Object $govexpecoNameUndifind = this.getGovexpecoNameUndifind();
        result = result * PRIME + ($govexpecoNameUndifind == null ? 43 : $govexpecoNameUndifind.hashCode());
        // The result is recomputed on every call, so changing any field through its setter changes
        // the value returned next time.
        return result;
    }

    /**
     * Lists every field as name=value in declaration order, wrapped in "BudIndexTemplat(" and ")".
     */
    @Override
    public String toString() {
        // Plain string concatenation, so null fields print as the word null, BigDecimal prints
        // through its own toString, and flags print as the raw strings "1" or "2".
        return "BudIndexTemplat(" +
                "id=" + this.getId() +
                ", agyCode=" + this.getAgyCode() +
                ", agyCodeUndifind=" + this.getAgyCodeUndifind() +
                ", monthBatch=" + this.getMonthBatch() +
                ", budItemAmt=" + this.getBudItemAmt() +
                ", budItemCode=" + this.getBudItemCode() +
                ", budItemCodeUndifind=" + this.getBudItemCodeUndifind() +
                ", budItemSummary=" + this.getBudItemSummary() +
                ", budsourceCode=" + this.getBudsourceCode() +
                ", budsourceName=" + this.getBudsourceName() +
                ", budSourceCodeUndifind=" + this.getBudSourceCodeUndifind() +
                ", budSourceNameUndifind=" + this.getBudSourceNameUndifind() +
                ", createDate=" + this.getCreateDate() +
                ", createType=" + this.getCreateType() +
                ", departmentCode=" + this.getDepartmentCode() +
                ", departmentName=" + this.getDepartmentName() +
                ", departmentCodeUndifind=" + this.getDepartmentCodeUndifind() +
                ", departmentNameUndifind=" + this.getDepartmentNameUndifind() +
                ", expecoCode=" + this.getExpecoCode() +
                ", expecoName=" + this.getExpecoName() +
                ", expecoCodeUndifind=" + this.getExpecoCodeUndifind() +
                ", expecoNameUndifind=" + this.getExpecoNameUndifind() +
                ", expfuncCode=" + this.getExpfuncCode() +
                ", expfuncName=" + this.getExpfuncName() +
                ", expfuncCodeUndifind=" + this.getExpfuncCodeUndifind() +
                ", expfuncNameUndifind=" + this.getExpfuncNameUndifind() +
                ", exptypeCode=" + this.getExptypeCode() +
                ", exptypeCodeUndifind=" + this.getExptypeCodeUndifind() +
                ", exptypeNameUndifind=" + this.getExptypeNameUndifind() +
                ", exptypeName=" + this.getExptypeName() +
                ", fundtypeCode=" + this.getFundtypeCode() +
                ", fundtypeName=" + this.getFundtypeName() +
                ", fundtypeCodeUndifind=" + this.getFundtypeCodeUndifind() +
                ", fundtypeNameUndifind=" + this.getFundtypeNameUndifind() +
                ", paytypeCode=" + this.getPaytypeCode() +
                ", paytypeName=" + this.getPaytypeName() +
                ", paytypeCodeUndifind=" + this.getPaytypeCodeUndifind() +
                ", paytypeNameUndifind=" + this.getPaytypeNameUndifind() +
                ", projectCode=" + this.getProjectCode() +
                ", projectName=" + this.getProjectName() +
                ", projectCodeUndifind=" + this.getProjectCodeUndifind() +
                ", projectNameUndifind=" + this.getProjectNameUndifind() +
                ", extField01=" + this.getExtField01() +
                ", extField02=" + this.getExtField02() +
                ", extField03=" + this.getExtField03() +
                ", extField04=" + this.getExtField04() +
                ", extField05=" + this.getExtField05() +
                ", extField06=" + this.getExtField06() +
                ", extField07=" + this.getExtField07() +
                ", extField08=" + this.getExtField08() +
                ", extField09=" + this.getExtField09() +
                ", extField10=" + this.getExtField10() +
                ", inputorId=" + this.getInputorId() +
                ", inputorName=" + this.getInputorName() +
                ", depproCode=" + this.getDepproCode() +
                ", depproName=" + this.getDepproName() +
                ", depproCodeUndifind=" + this.getDepproCodeUndifind() +
                ", depproNameUndifind=" + this.getDepproNameUndifind() +
                ", protypeCode=" + this.getProtypeCode() +
                ", protypeName=" + this.getProtypeName() +
                ", protypeCodeUndifind=" + this.getProtypeCodeUndifind() +
                ", protypeNameUndifind=" + this.getProtypeNameUndifind() +
                ", fundsourceCode=" + this.getFundsourceCode() +
                ", fundsourceName=" + this.getFundsourceName() +
                ", fundsourceCodeUndifind=" + this.getFundsourceCodeUndifind() +
                ", fundsourceNameUndifind=" + this.getFundsourceNameUndifind() +
                ", setmodeCode=" + this.getSetmodeCode() +
                ", setmodeName=" + this.getSetmodeName() +
                ", setmodeCodeUndifind=" + this.getSetmodeCodeUndifind() +
                ", setmodeNameUndifind=" + this.getSetmodeNameUndifind() +
                ", currentCode=" + this.getCurrentCode() +
                ", currentName=" + this.getCurrentName() +
                ", currentCodeUndifind=" + this.getCurrentCodeUndifind() +
                ", currentNameUndifind=" + this.getCurrentNameUndifind() +
                ", employeeCode=" + this.getEmployeeCode() +
                ", employeeName=" + this.getEmployeeName() +
                ", employeeCodeUndifind=" + this.getEmployeeCodeUndifind() +
                ", employeeNameUndifind=" + this.getEmployeeNameUndifind() +
                ", fatypeCode=" + this.getFatypeCode() +
                ", fatypeName=" + this.getFatypeName() +
                ", fatypeCodeUndifind=" + this.getFatypeCodeUndifind() +
                ", fatypeNameUndifind=" + this.getFatypeNameUndifind() +
                ", agyName=" + this.getAgyName() +
                ", agyNameUndifind=" + this.getAgyNameUndifind() +
                ", fiscal=" + this.getFiscal() +
                ", govexpecoCode=" + this.getGovexpecoCode() +
                ", govexpecoCodeUndifind=" + this.getGovexpecoCodeUndifind() +
                ", govexpecoName=" + this.getGovexpecoName() +
                ", govexpecoNameUndifind=" + this.getGovexpecoNameUndifind() +
                ")";
    }
}
