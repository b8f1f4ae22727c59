/*
 * Holds one flat row of budget-related values as a mutable bean: two BigDecimal amounts, a fiscal
 * Integer, and otherwise Strings, most of them in code/name pairs. Values enter only through the
 * setters and leave through the getters. No method derives, validates or links one field to
 * another. Most fields carry a JPA @Column annotation naming a column, while the plain acitem01 to
 * acitem32 values and balanceId, tenantId and mofDivCode carry none. equals, hashCode and toString
 * read every field through its getter, so mapped and unmapped fields alike count toward equality
 * and appear in the text form.
 */
package com.soldanix.mad.vo;

import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled in by setters. A fresh object has checkAmt and inputAmt equal to BigDecimal.ZERO and
 * every other field null. equals and hashCode are value-based over all fields, and every field
 * stays mutable. So an instance used as a HashMap key or HashSet element must not be changed while
 * stored: a setter call alters its hash, the collection keeps it under the old bucket, and get or
 * contains then misses it.
 */
public class MadProjectBudVO {
    //检查金额
    @Column(name = "CHECK_AMT")
    private BigDecimal checkAmt = BigDecimal.ZERO;
    //入账金额
    @Column(name = "INPUT_AMT")
    private BigDecimal inputAmt = BigDecimal.ZERO;
    //入账日期
    @Column(name = "INPUT_DATE")
    private String inputDate;
    //年度
    @Desc("年度")
    @Column(name = "FISCAL")
    private Integer fiscal;
    //单位编码
    @Column(name = "AGY_CODE")
    private String agyCode;
    //单位名称
    @Column(name = "AGY_NAME")
    private String agyName;
    //功能编码
    @Column(name = "EXPFUNC_CODE")
    private String expfuncCode;
    //功能名称
    @Column(name = "EXPFUNC_NAME")
    private String expfuncName;
    //预算科目编码
    @Column(name = "GOVEXPECO_CODE")
    private String govexpecoCode;
    //预算科目名称
    @Column(name = "GOVEXPECO_NAME")
    private String govexpecoName;
    //经济科目编码
    @Column(name = "EXPECO_CODE")
    private String expecoCode;
    //经济科目名称
    @Column(name = "EXPECO_NAME")
    private String expecoName;
    //部门项目编码
    @Column(name = "DEPPRO_CODE")
    private String depproCode;
    //部门项目名称
    @Column(name = "DEPPRO_NAME")
    private String depproName;
    //预算项目编码
    @Column(name = "PROJECT_CODE")
    private String projectCode;
    //预算项目名称
    @Column(name = "PROJECT_NAME")
    private String projectName;
    //项目类别编码
    @Column(name = "PROTYPE_CODE")
    private String protypeCode;
    //项目类别名称
    @Column(name = "PROTYPE_NAME")
    private String protypeName;
    //资金分类编码
    @Column(name = "FUNDTYPE_CODE")
    private String fundtypeCode;
    //资金分类名称
    @Column(name = "FUNDTYPE_NAME")
    private String fundtypeName;
    //预算来源
    @Column(name = "BUDSOURCE_CODE")
    private String budsourceCode;
    //预算来源名称
    @Column(name = "BUDSOURCE_NAME")
    private String budsourceName;
    //资金来源编码
    @Column(name = "FUNDSOURCE_CODE")
    private String fundsourceCode;
    //资金来源名称
    @Column(name = "FUNDSOURCE_NAME")
    private String fundsourceName;
    //支付方式
    @Column(name = "PAYTYPE_CODE")
    private String paytypeCode;
    //支付方式名称
    @Column(name = "PAYTYPE_NAME")
    private String paytypeName;
    //支出类型
    @Column(name = "EXPTYPE_CODE")
    private String exptypeCode;
    //支出类型名称
    @Column(name = "EXPTYPE_NAME")
    private String exptypeName;
    //结算方式编码
    @Column(name = "SETMODE_CODE")
    private String setmodeCode;
    //结算方式名称
    @Column(name = "SETMODE_NAME")
    private String setmodeName;
    //币种编码
    @Column(name = "CURRENT_CODE")
    private String currentCode;
    //币种名称
    @Column(name = "CURRENT_NAME")
    private String currentName;
    //部门编码
    @Column(name = "DEPARTMENT_CODE")
    private String departmentCode;
    //部门名称
    @Column(name = "DEPARTMENT_NAME")
    private String departmentName;
    //工号
    @Column(name = "EMPLOYEE_CODE")
    private String employeeCode;
    //人员名称
    @Column(name = "EMPLOYEE_NAME")
    private String employeeName;
    //资产分类编码
    @Column(name = "FATYPE_CODE")
    private String fatypeCode;
    //资产分类名称
    @Column(name = "FATYPE_NAME")
    private String fatypeName;
    //辅助项01编码
    @Column(name = "ACITEM01_CODE")
    private String acitem01Code;
    //辅助项01名称
    @Column(name = "ACITEM01_NAME")
    private String acitem01Name;
    //辅助项02编码
    @Column(name = "ACITEM02_CODE")
    private String acitem02Code;
    //辅助项02名称
    @Column(name = "ACITEM02_NAME")
    private String acitem02Name;
    //辅助项03编码
    @Column(name = "ACITEM03_CODE")
    private String acitem03Code;
    //辅助项03名称
    @Column(name = "ACITEM03_NAME")
    private String acitem03Name;
    //辅助项04编码
    @Column(name = "ACITEM04_CODE")
    private String acitem04Code;
    //辅助项04名称
    @Column(name = "ACITEM04_NAME")
    private String acitem04Name;
    //辅助项05编码
    @Column(name = "ACITEM05_CODE")
    private String acitem05Code;
    //辅助项05名称
    @Column(name = "ACITEM05_NAME")
    private String acitem05Name;
    //辅助项06编码
    @Column(name = "ACITEM06_CODE")
    private String acitem06Code;
    //辅助项06名称
    @Column(name = "ACITEM06_NAME")
    private String acitem06Name;
    //辅助项07编码
    @Column(name = "ACITEM07_CODE")
    private String acitem07Code;
    //辅助项07名称
    @Column(name = "ACITEM07_NAME")
    private String acitem07Name;
    //辅助项08编码
    @Column(name = "ACITEM08_CODE")
    private String acitem08Code;
    //辅助项08名称
    @Column(name = "ACITEM08_NAME")
    private String acitem08Name;
    //辅助项09编码
    @Column(name = "ACITEM09_CODE")
    private String acitem09Code;
    //辅助项09名称
    @Column(name = "ACITEM09_NAME")
    private String acitem09Name;
    //辅助项10编码
    @Column(name = "ACITEM10_CODE")
    private String acitem10Code;
    //辅助项10名称
    @Column(name = "ACITEM10_NAME")
    private String acitem10Name;
    //辅助项11编码
    @Column(name = "ACITEM11_CODE")
    private String acitem11Code;
    //辅助项11名称
    @Column(name = "ACITEM11_NAME")
    private String acitem11Name;
    //辅助项12编码
    @Column(name = "ACITEM12_CODE")
    private String acitem12Code;
    //辅助项12名称
    @Column(name = "ACITEM12_NAME")
    private String acitem12Name;
    //辅助项13编码
    @Column(name = "ACITEM13_CODE")
    private String acitem13Code;
    //辅助项13名称
    @Column(name = "ACITEM13_NAME")
    private String acitem13Name;
    //辅助项14编码
    @Column(name = "ACITEM14_CODE")
    private String acitem14Code;
    //辅助项14名称
    @Column(name = "ACITEM14_NAME")
    private String acitem14Name;
    //辅助项15编码
    @Column(name = "ACITEM15_CODE")
    private String acitem15Code;
    //辅助项15名称
    @Column(name = "ACITEM15_NAME")
    private String acitem15Name;
    //辅助项16编码
    @Column(name = "ACITEM16_CODE")
    private String acitem16Code;
    //辅助项16名称
    @Column(name = "ACITEM16_NAME")
    private String acitem16Name;
    //辅助项17编码
    @Column(name = "ACITEM17_CODE")
    private String acitem17Code;
    //辅助项17名称
    @Column(name = "ACITEM17_NAME")
    private String acitem17Name;
    //辅助项18编码
    @Column(name = "ACITEM18_CODE")
    private String acitem18Code;
    //辅助项18名称
    @Column(name = "ACITEM18_NAME")
    private String acitem18Name;
    //辅助项19编码
    @Column(name = "ACITEM19_CODE")
    private String acitem19Code;
    //辅助项19名称
    @Column(name = "ACITEM19_NAME")
    private String acitem19Name;
    //辅助项20编码
    @Column(name = "ACITEM20_CODE")
    private String acitem20Code;
    //辅助项20名称
    @Column(name = "ACITEM20_NAME")
    private String acitem20Name;
    //辅助项21编码
    @Column(name = "ACITEM21_CODE")
    private String acitem21Code;
    //辅助项21名称
    @Column(name = "ACITEM21_NAME")
    private String acitem21Name;
    //辅助项22编码
    @Column(name = "ACITEM22_CODE")
    private String acitem22Code;
    //辅助项22名称
    @Column(name = "ACITEM22_NAME")
    private String acitem22Name;
    //辅助项23编码
    @Column(name = "ACITEM23_CODE")
    private String acitem23Code;
    //辅助项23名称
    @Column(name = "ACITEM23_NAME")
    private String acitem23Name;
    //辅助项24编码
    @Column(name = "ACITEM24_CODE")
    private String acitem24Code;
    //辅助项24名称
    @Column(name = "ACITEM24_NAME")
    private String acitem24Name;
    //辅助项25编码
    @Column(name = "ACITEM25_CODE")
    private String acitem25Code;
    //辅助项25名称
    @Column(name = "ACITEM25_NAME")
    private String acitem25Name;
    //辅助项26编码
    @Column(name = "ACITEM26_CODE")
    private String acitem26Code;
    //辅助项26名称
    @Column(name = "ACITEM26_NAME")
    private String acitem26Name;
    //辅助项27编码
    @Column(name = "ACITEM27_CODE")
    private String acitem27Code;
    //辅助项27名称
    @Column(name = "ACITEM27_NAME")
    private String acitem27Name;
    //辅助项28编码
    @Column(name = "ACITEM28_CODE")
    private String acitem28Code;
    //辅助项28名称
    @Column(name = "ACITEM28_NAME")
    private String acitem28Name;
    //辅助项29编码
    @Column(name = "ACITEM29_CODE")
    private String acitem29Code;
    //辅助项29名称
    @Column(name = "ACITEM29_NAME")
    private String acitem29Name;
    //辅助项30编码
    @Column(name = "ACITEM30_CODE")
    private String acitem30Code;
    //辅助项30名称
    @Column(name = "ACITEM30_NAME")
    private String acitem30Name;
    //辅助项31编码
    @Column(name = "ACITEM31_CODE")
    private String acitem31Code;
    //辅助项31名称
    @Column(name = "ACITEM31_NAME")
    private String acitem31Name;
    //辅助项32编码
    @Column(name = "ACITEM32_CODE")
    private String acitem32Code;
    //辅助项32名称
    @Column(name = "ACITEM32_NAME")
    private String acitem32Name;
    //摘要
    @Column(name = "SUMMARY")
    private String summary;
    /**
     * The SALFLAG and PURFLAG pairs are the only column-mapped fields with no line comment above
     * them. salflagCode and salflagName are separate Strings and no link is kept between them, so
     * setting one leaves the other as it was. equals treats a difference in either one as
     * inequality.
     */
    @Column(name = "SALFLAG_CODE")
    private String salflagCode;
    /**
     * Like every name field here, salflagName is stored as given and never looked up from
     * salflagCode. If the two must agree, whatever fills this object has to set both, because
     * nothing in this class derives one from the other.
     */
    @Column(name = "SALFLAG_NAME")
    private String salflagName;
    /**
     * The four flag fields appear in equals, hashCode and toString right after summary. Those
     * methods list fields by hand rather than discovering them. A new field declared here, for
     * example another flag pair, is ignored by equality and missing from the text form until lines
     * for it are added to all three methods.
     */
    @Column(name = "PURFLAG_CODE")
    private String purflagCode;
    /**
     * purflagName, like every String in this class, may be null. equals and hashCode treat null as
     * a value of its own: null equals only null, and a null field contributes 43 to the hash. An
     * unset name therefore differs from any set one.
     */
    @Column(name = "PURFLAG_NAME")
    private String purflagName;
    //项目经理
    @Column(name = "PROJECT_USER")
    private String projectUser;
    //项目经理名称
    @Column(name = "PROJECT_USER_NAME")
    private String projectUserName;
    //辅助项01编码值
    private String acitem01;
    //辅助项02编码值
    private String acitem02;
    //辅助项03编码值
    private String acitem03;
    //辅助项04编码值
    private String acitem04;
    //辅助项05编码值
    private String acitem05;
    //辅助项06编码值
    private String acitem06;
    //辅助项07编码值
    private String acitem07;
    //辅助项08编码值
    private String acitem08;
    //辅助项09编码值
    private String acitem09;
    //辅助项10编码值
    private String acitem10;
    //辅助项11编码值
    private String acitem11;
    //辅助项12编码值
    private String acitem12;
    //辅助项13编码值
    private String acitem13;
    //辅助项14编码值
    private String acitem14;
    //辅助项15编码值
    private String acitem15;
    //辅助项16编码值
    private String acitem16;
    //辅助项17编码值
    private String acitem17;
    //辅助项18编码值
    private String acitem18;
    //辅助项19编码值
    private String acitem19;
    //辅助项20编码值
    private String acitem20;
    //辅助项21编码值
    private String acitem21;
    //辅助项22编码值
    private String acitem22;
    //辅助项23编码值
    private String acitem23;
    //辅助项24编码值
    private String acitem24;
    //辅助项25编码值
    private String acitem25;
    //辅助项26编码值
    private String acitem26;
    //辅助项27编码值
    private String acitem27;
    //辅助项28编码值
    private String acitem28;
    //辅助项29编码值
    private String acitem29;
    //辅助项30编码值
    private String acitem30;
    //辅助项31编码值
    private String acitem31;
    //辅助项32编码值
    private String acitem32;
    //余额ID
    private String balanceId;
    //租户ID
    private String tenantId;
    //财政区划代码
    private String mofDivCode;

    /**
     * Returns the stored reference itself, and BigDecimal is immutable, so handing it out cannot
     * let a caller change this object's amount. It starts as BigDecimal.ZERO, so a never-set
     * amount reads as zero rather than null. That holds only until setCheckAmt receives null.
     * After that this returns null, and arithmetic such as getCheckAmt().add(x) throws
     * NullPointerException.
     */
    public BigDecimal getCheckAmt() {
        return checkAmt;
    }

    /**
     * Follows the same default and sharing rules as getCheckAmt. The value keeps whatever scale it
     * was set with. An amount set from new BigDecimal("12.50") reads back with scale 2 and prints
     * as 12.50. One set from BigDecimal.valueOf(12.5) has scale 1 and prints as 12.5, and equals
     * treats those two objects as different.
     */
    public BigDecimal getInputAmt() {
        return inputAmt;
    }

    /**
     * The date is held as plain text: nothing here parses it or enforces a format, so whatever
     * string the setter received comes back unchanged. equals compares it by exact, case-sensitive
     * String.equals rather than as a date. The same day written in two different formats therefore
     * makes two otherwise identical rows unequal.
     */
    public String getInputDate() {
        return inputDate;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Returns the code half of the agy pair; agyName has its own field and getter, and a caller
     * needing both must read both. The same independent code/name layout repeats for expfunc,
     * govexpeco, expeco, deppro, project, protype, fundtype, budsource, fundsource, paytype,
     * exptype, setmode, current, department, employee and fatype.
     */
    public String getAgyCode() {
        return agyCode;
    }

    /**
     * Each getter and setter follows JavaBeans naming built from the field name. Code that binds
     * values by property name therefore sees a property called agyName. Renaming a field without
     * renaming its accessor pair changes the property name such code sees.
     */
    public String getAgyName() {
        return agyName;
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

    /**
     * expecoCode and govexpecoCode are separate fields backed by separate columns, EXPECO_CODE and
     * GOVEXPECO_CODE. Their getter names differ only by a prefix, so calling the wrong one
     * compiles and quietly returns the other value.
     */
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

    /**
     * projectCode and projectUser share a prefix but are unrelated fields, each with its own
     * column annotation and accessors. equals compares them at different points: projectCode among
     * the early code/name pairs, and projectUser right after the flag fields.
     */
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

    /**
     * fundsourceCode, fundtypeCode and budsourceCode are three distinct Strings with three
     * distinct columns. None defaults from another, and all three may be null at once on a fresh
     * object.
     */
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

    /**
     * departmentCode is stored apart from depproCode even though both sit among the code/name
     * pairs. Setting one has no effect on the other, and equals checks each on its own.
     */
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

    /**
     * acitem01Code through acitem32Code and their Name partners form thirty-two numbered pairs
     * with identical handling. Each index has its own field, getter and setter. There is no array,
     * list or index-based accessor, so code that walks all pairs must call each getter by name or
     * use reflection on the fields.
     */
    public String getAcitem01Code() {
        return acitem01Code;
    }

    /**
     * Three separate Strings share the 01 index: this Name field, its Code partner and the plain
     * acitem01 value declared further down. Any of them may be null while the others are set, and
     * no method here copies one into another.
     */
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

    /**
     * Index 32 is the last numbered pair. A 33rd would need a new field, getter and setter, plus
     * new lines in equals, hashCode and toString, because none of those methods loops over the
     * pairs.
     */
    public String getAcitem32Code() {
        return acitem32Code;
    }

    public String getAcitem32Name() {
        return acitem32Name;
    }

    /**
     * summary is free text mapped to SUMMARY. It sits between the numbered pairs and the flag
     * fields, and equals, hashCode and toString all use that same position.
     */
    public String getSummary() {
        return summary;
    }

    public String getSalflagCode() {
        return salflagCode;
    }

    public String getSalflagName() {
        return salflagName;
    }

    public String getPurflagCode() {
        return purflagCode;
    }

    public String getPurflagName() {
        return purflagName;
    }

    /**
     * projectUser and projectUserName are the last fields with a column annotation. Every field
     * declared after them, starting with acitem01, carries none.
     */
    public String getProjectUser() {
        return projectUser;
    }

    public String getProjectUserName() {
        return projectUserName;
    }

    public String getAcitem01() {
        return acitem01;
    }

    public String getAcitem02() {
        return acitem02;
    }

    public String getAcitem03() {
        return acitem03;
    }

    public String getAcitem04() {
        return acitem04;
    }

    public String getAcitem05() {
        return acitem05;
    }

    public String getAcitem06() {
        return acitem06;
    }

    public String getAcitem07() {
        return acitem07;
    }

    public String getAcitem08() {
        return acitem08;
    }

    public String getAcitem09() {
        return acitem09;
    }

    public String getAcitem10() {
        return acitem10;
    }

    public String getAcitem11() {
        return acitem11;
    }

    public String getAcitem12() {
        return acitem12;
    }

    public String getAcitem13() {
        return acitem13;
    }

    public String getAcitem14() {
        return acitem14;
    }

    public String getAcitem15() {
        return acitem15;
    }

    public String getAcitem16() {
        return acitem16;
    }

    public String getAcitem17() {
        return acitem17;
    }

    public String getAcitem18() {
        return acitem18;
    }

    public String getAcitem19() {
        return acitem19;
    }

    public String getAcitem20() {
        return acitem20;
    }

    public String getAcitem21() {
        return acitem21;
    }

    public String getAcitem22() {
        return acitem22;
    }

    public String getAcitem23() {
        return acitem23;
    }

    public String getAcitem24() {
        return acitem24;
    }

    public String getAcitem25() {
        return acitem25;
    }

    public String getAcitem26() {
        return acitem26;
    }

    public String getAcitem27() {
        return acitem27;
    }

    public String getAcitem28() {
        return acitem28;
    }

    public String getAcitem29() {
        return acitem29;
    }

    public String getAcitem30() {
        return acitem30;
    }

    public String getAcitem31() {
        return acitem31;
    }

    /**
     * This is the last of the thirty-two plain numbered values. Like the others it is unmapped,
     * and the block is followed directly by balanceId, tenantId and mofDivCode, which are also
     * unmapped.
     */
    public String getAcitem32() {
        return acitem32;
    }

    /**
     * balanceId is a String, not a number, so identifiers compare by exact text. "A1" and "a1" are
     * different values in equals and produce different hash contributions.
     */
    public String getBalanceId() {
        return balanceId;
    }

    /**
     * tenantId is unmapped but, like every field, is included in equals. Two rows identical except
     * for tenantId are unequal, so a HashSet keeps one entry for each tenant rather than merging
     * them.
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * mofDivCode is the last declared field, the last one compared in equals and the last hashed
     * in hashCode. Its hash contribution is therefore added once and never multiplied by 59
     * afterwards.
     */
    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Stores the argument as given, with no null check and no rounding or rescaling. Passing null
     * overwrites the BigDecimal.ZERO default. Passing new BigDecimal("100") in one object and new
     * BigDecimal("100.00") in another leaves two objects that equals reports as different,
     * although compareTo returns 0 for the two amounts.
     */
    public void setCheckAmt(BigDecimal checkAmt) {
        this.checkAmt = checkAmt;
    }

    /**
     * Same rule as setCheckAmt: whatever reference is passed replaces the zero default, and equals
     * sees its scale. Storing 5 in one row and 5.00 in an otherwise identical row makes them
     * unequal. new BigDecimal("5").setScale(2) yields 5.00, which would then match the second row.
     */
    public void setInputAmt(BigDecimal inputAmt) {
        this.inputAmt = inputAmt;
    }

    /**
     * Accepts any string, null included, without checking that it looks like a date. The text is
     * kept exactly and later compared character by character in equals.
     */
    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    /**
     * Takes a boxed Integer, so passing null clears the value. An int argument is auto-boxed:
     * setFiscal(7) stores Integer 7, whose later hash contribution is 7.
     */
    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Changing only the code leaves agyName untouched. After setAgyCode with a new value, agyName
     * still holds its earlier text until setAgyName is also called.
     */
    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(String agyName) {
        this.agyName = agyName;
    }

    public void setExpfuncCode(String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    public void setExpfuncName(String expfuncName) {
        this.expfuncName = expfuncName;
    }

    /**
     * Writes only govexpecoCode; expecoCode and govexpecoName keep their values. A caller filling
     * both code fields must make two separate calls.
     */
    public void setGovexpecoCode(String govexpecoCode) {
        this.govexpecoCode = govexpecoCode;
    }

    public void setGovexpecoName(String govexpecoName) {
        this.govexpecoName = govexpecoName;
    }

    public void setExpecoCode(String expecoCode) {
        this.expecoCode = expecoCode;
    }

    public void setExpecoName(String expecoName) {
        this.expecoName = expecoName;
    }

    public void setDepproCode(String depproCode) {
        this.depproCode = depproCode;
    }

    public void setDepproName(String depproName) {
        this.depproName = depproName;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProtypeCode(String protypeCode) {
        this.protypeCode = protypeCode;
    }

    public void setProtypeName(String protypeName) {
        this.protypeName = protypeName;
    }

    public void setFundtypeCode(String fundtypeCode) {
        this.fundtypeCode = fundtypeCode;
    }

    public void setFundtypeName(String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public void setBudsourceCode(String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    public void setBudsourceName(String budsourceName) {
        this.budsourceName = budsourceName;
    }

    public void setFundsourceCode(String fundsourceCode) {
        this.fundsourceCode = fundsourceCode;
    }

    public void setFundsourceName(String fundsourceName) {
        this.fundsourceName = fundsourceName;
    }

    public void setPaytypeCode(String paytypeCode) {
        this.paytypeCode = paytypeCode;
    }

    public void setPaytypeName(String paytypeName) {
        this.paytypeName = paytypeName;
    }

    public void setExptypeCode(String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    public void setExptypeName(String exptypeName) {
        this.exptypeName = exptypeName;
    }

    public void setSetmodeCode(String setmodeCode) {
        this.setmodeCode = setmodeCode;
    }

    public void setSetmodeName(String setmodeName) {
        this.setmodeName = setmodeName;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    /**
     * Sets departmentCode alone. departmentName and depproCode are unaffected, and equals will
     * notice any mismatch between rows in either field.
     */
    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setFatypeCode(String fatypeCode) {
        this.fatypeCode = fatypeCode;
    }

    public void setFatypeName(String fatypeName) {
        this.fatypeName = fatypeName;
    }

    /**
     * Writes only the Code field at index 01. The Name field and the plain acitem01 value are left
     * unchanged, so replacing everything at one index takes three setter calls when all three are
     * in use.
     */
    public void setAcitem01Code(String acitem01Code) {
        this.acitem01Code = acitem01Code;
    }

    public void setAcitem01Name(String acitem01Name) {
        this.acitem01Name = acitem01Name;
    }

    public void setAcitem02Code(String acitem02Code) {
        this.acitem02Code = acitem02Code;
    }

    public void setAcitem02Name(String acitem02Name) {
        this.acitem02Name = acitem02Name;
    }

    public void setAcitem03Code(String acitem03Code) {
        this.acitem03Code = acitem03Code;
    }

    public void setAcitem03Name(String acitem03Name) {
        this.acitem03Name = acitem03Name;
    }

    public void setAcitem04Code(String acitem04Code) {
        this.acitem04Code = acitem04Code;
    }

    public void setAcitem04Name(String acitem04Name) {
        this.acitem04Name = acitem04Name;
    }

    public void setAcitem05Code(String acitem05Code) {
        this.acitem05Code = acitem05Code;
    }

    public void setAcitem05Name(String acitem05Name) {
        this.acitem05Name = acitem05Name;
    }

    public void setAcitem06Code(String acitem06Code) {
        this.acitem06Code = acitem06Code;
    }

    public void setAcitem06Name(String acitem06Name) {
        this.acitem06Name = acitem06Name;
    }

    public void setAcitem07Code(String acitem07Code) {
        this.acitem07Code = acitem07Code;
    }

    public void setAcitem07Name(String acitem07Name) {
        this.acitem07Name = acitem07Name;
    }

    public void setAcitem08Code(String acitem08Code) {
        this.acitem08Code = acitem08Code;
    }

    public void setAcitem08Name(String acitem08Name) {
        this.acitem08Name = acitem08Name;
    }

    public void setAcitem09Code(String acitem09Code) {
        this.acitem09Code = acitem09Code;
    }

    public void setAcitem09Name(String acitem09Name) {
        this.acitem09Name = acitem09Name;
    }

    public void setAcitem10Code(String acitem10Code) {
        this.acitem10Code = acitem10Code;
    }

    public void setAcitem10Name(String acitem10Name) {
        this.acitem10Name = acitem10Name;
    }

    public void setAcitem11Code(String acitem11Code) {
        this.acitem11Code = acitem11Code;
    }

    public void setAcitem11Name(String acitem11Name) {
        this.acitem11Name = acitem11Name;
    }

    public void setAcitem12Code(String acitem12Code) {
        this.acitem12Code = acitem12Code;
    }

    public void setAcitem12Name(String acitem12Name) {
        this.acitem12Name = acitem12Name;
    }

    public void setAcitem13Code(String acitem13Code) {
        this.acitem13Code = acitem13Code;
    }

    public void setAcitem13Name(String acitem13Name) {
        this.acitem13Name = acitem13Name;
    }

    public void setAcitem14Code(String acitem14Code) {
        this.acitem14Code = acitem14Code;
    }

    public void setAcitem14Name(String acitem14Name) {
        this.acitem14Name = acitem14Name;
    }

    public void setAcitem15Code(String acitem15Code) {
        this.acitem15Code = acitem15Code;
    }

    public void setAcitem15Name(String acitem15Name) {
        this.acitem15Name = acitem15Name;
    }

    public void setAcitem16Code(String acitem16Code) {
        this.acitem16Code = acitem16Code;
    }

    public void setAcitem16Name(String acitem16Name) {
        this.acitem16Name = acitem16Name;
    }

    public void setAcitem17Code(String acitem17Code) {
        this.acitem17Code = acitem17Code;
    }

    public void setAcitem17Name(String acitem17Name) {
        this.acitem17Name = acitem17Name;
    }

    public void setAcitem18Code(String acitem18Code) {
        this.acitem18Code = acitem18Code;
    }

    public void setAcitem18Name(String acitem18Name) {
        this.acitem18Name = acitem18Name;
    }

    public void setAcitem19Code(String acitem19Code) {
        this.acitem19Code = acitem19Code;
    }

    public void setAcitem19Name(String acitem19Name) {
        this.acitem19Name = acitem19Name;
    }

    public void setAcitem20Code(String acitem20Code) {
        this.acitem20Code = acitem20Code;
    }

    public void setAcitem20Name(String acitem20Name) {
        this.acitem20Name = acitem20Name;
    }

    public void setAcitem21Code(String acitem21Code) {
        this.acitem21Code = acitem21Code;
    }

    public void setAcitem21Name(String acitem21Name) {
        this.acitem21Name = acitem21Name;
    }

    public void setAcitem22Code(String acitem22Code) {
        this.acitem22Code = acitem22Code;
    }

    public void setAcitem22Name(String acitem22Name) {
        this.acitem22Name = acitem22Name;
    }

    public void setAcitem23Code(String acitem23Code) {
        this.acitem23Code = acitem23Code;
    }

    public void setAcitem23Name(String acitem23Name) {
        this.acitem23Name = acitem23Name;
    }

    public void setAcitem24Code(String acitem24Code) {
        this.acitem24Code = acitem24Code;
    }

    public void setAcitem24Name(String acitem24Name) {
        this.acitem24Name = acitem24Name;
    }

    public void setAcitem25Code(String acitem25Code) {
        this.acitem25Code = acitem25Code;
    }

    public void setAcitem25Name(String acitem25Name) {
        this.acitem25Name = acitem25Name;
    }

    public void setAcitem26Code(String acitem26Code) {
        this.acitem26Code = acitem26Code;
    }

    public void setAcitem26Name(String acitem26Name) {
        this.acitem26Name = acitem26Name;
    }

    public void setAcitem27Code(String acitem27Code) {
        this.acitem27Code = acitem27Code;
    }

    public void setAcitem27Name(String acitem27Name) {
        this.acitem27Name = acitem27Name;
    }

    public void setAcitem28Code(String acitem28Code) {
        this.acitem28Code = acitem28Code;
    }

    public void setAcitem28Name(String acitem28Name) {
        this.acitem28Name = acitem28Name;
    }

    public void setAcitem29Code(String acitem29Code) {
        this.acitem29Code = acitem29Code;
    }

    public void setAcitem29Name(String acitem29Name) {
        this.acitem29Name = acitem29Name;
    }

    public void setAcitem30Code(String acitem30Code) {
        this.acitem30Code = acitem30Code;
    }

    public void setAcitem30Name(String acitem30Name) {
        this.acitem30Name = acitem30Name;
    }

    public void setAcitem31Code(String acitem31Code) {
        this.acitem31Code = acitem31Code;
    }

    public void setAcitem31Name(String acitem31Name) {
        this.acitem31Name = acitem31Name;
    }

    public void setAcitem32Code(String acitem32Code) {
        this.acitem32Code = acitem32Code;
    }

    public void setAcitem32Name(String acitem32Name) {
        this.acitem32Name = acitem32Name;
    }

    /**
     * No length limit or trimming is applied: any string is kept exactly as passed. The SUMMARY
     * column's own limits are not checked by this class.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Sets only the code half of the SALFLAG pair; salflagName keeps its previous value.
     */
    public void setSalflagCode(String salflagCode) {
        this.salflagCode = salflagCode;
    }

    public void setSalflagName(String salflagName) {
        this.salflagName = salflagName;
    }

    public void setPurflagCode(String purflagCode) {
        this.purflagCode = purflagCode;
    }

    public void setPurflagName(String purflagName) {
        this.purflagName = purflagName;
    }

    /**
     * Stores projectUser alone; projectUserName is not filled from it.
     */
    public void setProjectUser(String projectUser) {
        this.projectUser = projectUser;
    }

    public void setProjectUserName(String projectUserName) {
        this.projectUserName = projectUserName;
    }

    /**
     * Sets the unmapped acitem01 value alone. acitem01Code and acitem01Name are not touched, and
     * this value still counts toward equality and the hash.
     */
    public void setAcitem01(String acitem01) {
        this.acitem01 = acitem01;
    }

    public void setAcitem02(String acitem02) {
        this.acitem02 = acitem02;
    }

    public void setAcitem03(String acitem03) {
        this.acitem03 = acitem03;
    }

    public void setAcitem04(String acitem04) {
        this.acitem04 = acitem04;
    }

    public void setAcitem05(String acitem05) {
        this.acitem05 = acitem05;
    }

    public void setAcitem06(String acitem06) {
        this.acitem06 = acitem06;
    }

    public void setAcitem07(String acitem07) {
        this.acitem07 = acitem07;
    }

    public void setAcitem08(String acitem08) {
        this.acitem08 = acitem08;
    }

    public void setAcitem09(String acitem09) {
        this.acitem09 = acitem09;
    }

    public void setAcitem10(String acitem10) {
        this.acitem10 = acitem10;
    }

    public void setAcitem11(String acitem11) {
        this.acitem11 = acitem11;
    }

    public void setAcitem12(String acitem12) {
        this.acitem12 = acitem12;
    }

    public void setAcitem13(String acitem13) {
        this.acitem13 = acitem13;
    }

    public void setAcitem14(String acitem14) {
        this.acitem14 = acitem14;
    }

    public void setAcitem15(String acitem15) {
        this.acitem15 = acitem15;
    }

    public void setAcitem16(String acitem16) {
        this.acitem16 = acitem16;
    }

    public void setAcitem17(String acitem17) {
        this.acitem17 = acitem17;
    }

    public void setAcitem18(String acitem18) {
        this.acitem18 = acitem18;
    }

    public void setAcitem19(String acitem19) {
        this.acitem19 = acitem19;
    }

    public void setAcitem20(String acitem20) {
        this.acitem20 = acitem20;
    }

    public void setAcitem21(String acitem21) {
        this.acitem21 = acitem21;
    }

    public void setAcitem22(String acitem22) {
        this.acitem22 = acitem22;
    }

    public void setAcitem23(String acitem23) {
        this.acitem23 = acitem23;
    }

    public void setAcitem24(String acitem24) {
        this.acitem24 = acitem24;
    }

    public void setAcitem25(String acitem25) {
        this.acitem25 = acitem25;
    }

    public void setAcitem26(String acitem26) {
        this.acitem26 = acitem26;
    }

    public void setAcitem27(String acitem27) {
        this.acitem27 = acitem27;
    }

    public void setAcitem28(String acitem28) {
        this.acitem28 = acitem28;
    }

    public void setAcitem29(String acitem29) {
        this.acitem29 = acitem29;
    }

    public void setAcitem30(String acitem30) {
        this.acitem30 = acitem30;
    }

    public void setAcitem31(String acitem31) {
        this.acitem31 = acitem31;
    }

    public void setAcitem32(String acitem32) {
        this.acitem32 = acitem32;
    }

    /**
     * Any text is accepted, including null. Because equality covers balanceId, changing it on an
     * object already held in a hash-based collection strands that entry under its old hash.
     */
    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * mofDivCode stores text as given, with no format check. It is the final field in the equals
     * and hashCode order.
     */
    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Value equality over every field, read through the getters in a fixed order that starts with
     * fiscal rather than the declaration order. The first difference returns false at once, so
     * later getters are not called. Because comparison goes through getters, a subclass that
     * overrides one of them changes what is compared.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true without calling any getter, which keeps
        // x.equals(x) reflexive and cheap.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here instead of throwing. It
        // also rejects objects of unrelated types before the cast below.
        if (!(o instanceof MadProjectBudVO)) return false;
        // The cast cannot fail because the instanceof check passed; other may still be an instance
        // of a subclass.
        MadProjectBudVO other = (MadProjectBudVO) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // require its own type, base.equals(sub) becomes false, matching sub.equals(base), so
        // equality stays symmetric across the hierarchy. When both objects are plain
        // MadProjectBudVO instances this check always passes.
        if (!other.canEqual(this)) return false;
        // fiscal is compared first, using Integer.equals on the boxed values. Two distinct Integer
        // objects both holding 7 therefore match, which a reference comparison would not
        // guarantee.
        Object this$fiscal = this.getFiscal();
        Object other$fiscal = other.getFiscal();
        // This null-safe test is repeated for every field below. If this side is null, the fields
        // match only when the other side is also null; otherwise this side's equals decides.
        // Trace: this null and other 7 returns false; this 7 and other null gives !7.equals(null),
        // which is true, and so also returns false; both null passes.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        // checkAmt uses BigDecimal.equals, which compares both value and scale, so 0 and 0.00 are
        // unequal here although compareTo calls them equal. A fresh object holds BigDecimal.ZERO
        // with scale 0. It matches another fresh object, but not one whose amount was set to new
        // BigDecimal("0.00").
        Object this$checkAmt = this.getCheckAmt();
        Object other$checkAmt = other.getCheckAmt();
        if (this$checkAmt == null ? other$checkAmt != null : !this$checkAmt.equals(other$checkAmt)) return false;
        // inputAmt follows the same scale-sensitive rule, and neither amount is normalized before
        // comparison.
        Object this$inputAmt = this.getInputAmt();
        Object other$inputAmt = other.getInputAmt();
        if (this$inputAmt == null ? other$inputAmt != null : !this$inputAmt.equals(other$inputAmt)) return false;
        Object this$inputDate = this.getInputDate();
        Object other$inputDate = other.getInputDate();
        if (this$inputDate == null ? other$inputDate != null : !this$inputDate.equals(other$inputDate)) return false;
        // From here the code/name pairs are compared in declaration order, code before name. Each
        // field is its own check, so equal codes with different names still make the objects
        // unequal.
        Object this$agyCode = this.getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        Object this$agyName = this.getAgyName();
        Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        Object this$expfuncCode = this.getExpfuncCode();
        Object other$expfuncCode = other.getExpfuncCode();
        // Checks that break before return false work the same as the single-line ones; only the
        // layout differs.
        if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode))
            return false;
        Object this$expfuncName = this.getExpfuncName();
        Object other$expfuncName = other.getExpfuncName();
        if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName))
            return false;
        Object this$govexpecoCode = this.getGovexpecoCode();
        Object other$govexpecoCode = other.getGovexpecoCode();
        if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode))
            return false;
        Object this$govexpecoName = this.getGovexpecoName();
        Object other$govexpecoName = other.getGovexpecoName();
        if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName))
            return false;
        Object this$expecoCode = this.getExpecoCode();
        Object other$expecoCode = other.getExpecoCode();
        if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode))
            return false;
        Object this$expecoName = this.getExpecoName();
        Object other$expecoName = other.getExpecoName();
        if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName))
            return false;
        Object this$depproCode = this.getDepproCode();
        Object other$depproCode = other.getDepproCode();
        if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode))
            return false;
        Object this$depproName = this.getDepproName();
        Object other$depproName = other.getDepproName();
        if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName))
            return false;
        Object this$projectCode = this.getProjectCode();
        Object other$projectCode = other.getProjectCode();
        if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
            return false;
        Object this$projectName = this.getProjectName();
        Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
            return false;
        Object this$protypeCode = this.getProtypeCode();
        Object other$protypeCode = other.getProtypeCode();
        if (this$protypeCode == null ? other$protypeCode != null : !this$protypeCode.equals(other$protypeCode))
            return false;
        Object this$protypeName = this.getProtypeName();
        Object other$protypeName = other.getProtypeName();
        if (this$protypeName == null ? other$protypeName != null : !this$protypeName.equals(other$protypeName))
            return false;
        Object this$fundtypeCode = this.getFundtypeCode();
        Object other$fundtypeCode = other.getFundtypeCode();
        if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode))
            return false;
        Object this$fundtypeName = this.getFundtypeName();
        Object other$fundtypeName = other.getFundtypeName();
        if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName))
            return false;
        Object this$budsourceCode = this.getBudsourceCode();
        Object other$budsourceCode = other.getBudsourceCode();
        if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode))
            return false;
        Object this$budsourceName = this.getBudsourceName();
        Object other$budsourceName = other.getBudsourceName();
        if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName))
            return false;
        Object this$fundsourceCode = this.getFundsourceCode();
        Object other$fundsourceCode = other.getFundsourceCode();
        if (this$fundsourceCode == null ? other$fundsourceCode != null : !this$fundsourceCode.equals(other$fundsourceCode))
            return false;
        Object this$fundsourceName = this.getFundsourceName();
        Object other$fundsourceName = other.getFundsourceName();
        if (this$fundsourceName == null ? other$fundsourceName != null : !this$fundsourceName.equals(other$fundsourceName))
            return false;
        Object this$paytypeCode = this.getPaytypeCode();
        Object other$paytypeCode = other.getPaytypeCode();
        if (this$paytypeCode == null ? other$paytypeCode != null : !this$paytypeCode.equals(other$paytypeCode))
            return false;
        Object this$paytypeName = this.getPaytypeName();
        Object other$paytypeName = other.getPaytypeName();
        if (this$paytypeName == null ? other$paytypeName != null : !this$paytypeName.equals(other$paytypeName))
            return false;
        Object this$exptypeCode = this.getExptypeCode();
        Object other$exptypeCode = other.getExptypeCode();
        if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode))
            return false;
        Object this$exptypeName = this.getExptypeName();
        Object other$exptypeName = other.getExptypeName();
        if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName))
            return false;
        Object this$setmodeCode = this.getSetmodeCode();
        Object other$setmodeCode = other.getSetmodeCode();
        if (this$setmodeCode == null ? other$setmodeCode != null : !this$setmodeCode.equals(other$setmodeCode))
            return false;
        Object this$setmodeName = this.getSetmodeName();
        Object other$setmodeName = other.getSetmodeName();
        if (this$setmodeName == null ? other$setmodeName != null : !this$setmodeName.equals(other$setmodeName))
            return false;
        Object this$currentCode = this.getCurrentCode();
        Object other$currentCode = other.getCurrentCode();
        if (this$currentCode == null ? other$currentCode != null : !this$currentCode.equals(other$currentCode))
            return false;
        Object this$currentName = this.getCurrentName();
        Object other$currentName = other.getCurrentName();
        if (this$currentName == null ? other$currentName != null : !this$currentName.equals(other$currentName))
            return false;
        Object this$departmentCode = this.getDepartmentCode();
        Object other$departmentCode = other.getDepartmentCode();
        if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode))
            return false;
        Object this$departmentName = this.getDepartmentName();
        Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
            return false;
        Object this$employeeCode = this.getEmployeeCode();
        Object other$employeeCode = other.getEmployeeCode();
        if (this$employeeCode == null ? other$employeeCode != null : !this$employeeCode.equals(other$employeeCode))
            return false;
        Object this$employeeName = this.getEmployeeName();
        Object other$employeeName = other.getEmployeeName();
        if (this$employeeName == null ? other$employeeName != null : !this$employeeName.equals(other$employeeName))
            return false;
        Object this$fatypeCode = this.getFatypeCode();
        Object other$fatypeCode = other.getFatypeCode();
        if (this$fatypeCode == null ? other$fatypeCode != null : !this$fatypeCode.equals(other$fatypeCode))
            return false;
        Object this$fatypeName = this.getFatypeName();
        Object other$fatypeName = other.getFatypeName();
        if (this$fatypeName == null ? other$fatypeName != null : !this$fatypeName.equals(other$fatypeName))
            return false;
        // Numbered pairs 01 to 32 are compared index by index, with the code before the name at
        // each index.
        Object this$acitem01Code = this.getAcitem01Code();
        Object other$acitem01Code = other.getAcitem01Code();
        if (this$acitem01Code == null ? other$acitem01Code != null : !this$acitem01Code.equals(other$acitem01Code))
            return false;
        Object this$acitem01Name = this.getAcitem01Name();
        Object other$acitem01Name = other.getAcitem01Name();
        if (this$acitem01Name == null ? other$acitem01Name != null : !this$acitem01Name.equals(other$acitem01Name))
            return false;
        Object this$acitem02Code = this.getAcitem02Code();
        Object other$acitem02Code = other.getAcitem02Code();
        if (this$acitem02Code == null ? other$acitem02Code != null : !this$acitem02Code.equals(other$acitem02Code))
            return false;
        Object this$acitem02Name = this.getAcitem02Name();
        Object other$acitem02Name = other.getAcitem02Name();
        if (this$acitem02Name == null ? other$acitem02Name != null : !this$acitem02Name.equals(other$acitem02Name))
            return false;
        Object this$acitem03Code = this.getAcitem03Code();
        Object other$acitem03Code = other.getAcitem03Code();
        if (this$acitem03Code == null ? other$acitem03Code != null : !this$acitem03Code.equals(other$acitem03Code))
            return false;
        Object this$acitem03Name = this.getAcitem03Name();
        Object other$acitem03Name = other.getAcitem03Name();
        if (this$acitem03Name == null ? other$acitem03Name != null : !this$acitem03Name.equals(other$acitem03Name))
            return false;
        Object this$acitem04Code = this.getAcitem04Code();
        Object other$acitem04Code = other.getAcitem04Code();
        if (this$acitem04Code == null ? other$acitem04Code != null : !this$acitem04Code.equals(other$acitem04Code))
            return false;
        Object this$acitem04Name = this.getAcitem04Name();
        Object other$acitem04Name = other.getAcitem04Name();
        if (this$acitem04Name == null ? other$acitem04Name != null : !this$acitem04Name.equals(other$acitem04Name))
            return false;
        Object this$acitem05Code = this.getAcitem05Code();
        Object other$acitem05Code = other.getAcitem05Code();
        if (this$acitem05Code == null ? other$acitem05Code != null : !this$acitem05Code.equals(other$acitem05Code))
            return false;
        Object this$acitem05Name = this.getAcitem05Name();
        Object other$acitem05Name = other.getAcitem05Name();
        if (this$acitem05Name == null ? other$acitem05Name != null : !this$acitem05Name.equals(other$acitem05Name))
            return false;
        Object this$acitem06Code = this.getAcitem06Code();
        Object other$acitem06Code = other.getAcitem06Code();
        if (this$acitem06Code == null ? other$acitem06Code != null : !this$acitem06Code.equals(other$acitem06Code))
            return false;
        Object this$acitem06Name = this.getAcitem06Name();
        Object other$acitem06Name = other.getAcitem06Name();
        if (this$acitem06Name == null ? other$acitem06Name != null : !this$acitem06Name.equals(other$acitem06Name))
            return false;
        Object this$acitem07Code = this.getAcitem07Code();
        Object other$acitem07Code = other.getAcitem07Code();
        if (this$acitem07Code == null ? other$acitem07Code != null : !this$acitem07Code.equals(other$acitem07Code))
            return false;
        Object this$acitem07Name = this.getAcitem07Name();
        Object other$acitem07Name = other.getAcitem07Name();
        if (this$acitem07Name == null ? other$acitem07Name != null : !this$acitem07Name.equals(other$acitem07Name))
            return false;
        Object this$acitem08Code = this.getAcitem08Code();
        Object other$acitem08Code = other.getAcitem08Code();
        if (this$acitem08Code == null ? other$acitem08Code != null : !this$acitem08Code.equals(other$acitem08Code))
            return false;
        Object this$acitem08Name = this.getAcitem08Name();
        Object other$acitem08Name = other.getAcitem08Name();
        if (this$acitem08Name == null ? other$acitem08Name != null : !this$acitem08Name.equals(other$acitem08Name))
            return false;
        Object this$acitem09Code = this.getAcitem09Code();
        Object other$acitem09Code = other.getAcitem09Code();
        if (this$acitem09Code == null ? other$acitem09Code != null : !this$acitem09Code.equals(other$acitem09Code))
            return false;
        Object this$acitem09Name = this.getAcitem09Name();
        Object other$acitem09Name = other.getAcitem09Name();
        if (this$acitem09Name == null ? other$acitem09Name != null : !this$acitem09Name.equals(other$acitem09Name))
            return false;
        Object this$acitem10Code = this.getAcitem10Code();
        Object other$acitem10Code = other.getAcitem10Code();
        if (this$acitem10Code == null ? other$acitem10Code != null : !this$acitem10Code.equals(other$acitem10Code))
            return false;
        Object this$acitem10Name = this.getAcitem10Name();
        Object other$acitem10Name = other.getAcitem10Name();
        if (this$acitem10Name == null ? other$acitem10Name != null : !this$acitem10Name.equals(other$acitem10Name))
            return false;
        Object this$acitem11Code = this.getAcitem11Code();
        Object other$acitem11Code = other.getAcitem11Code();
        if (this$acitem11Code == null ? other$acitem11Code != null : !this$acitem11Code.equals(other$acitem11Code))
            return false;
        Object this$acitem11Name = this.getAcitem11Name();
        Object other$acitem11Name = other.getAcitem11Name();
        if (this$acitem11Name == null ? other$acitem11Name != null : !this$acitem11Name.equals(other$acitem11Name))
            return false;
        Object this$acitem12Code = this.getAcitem12Code();
        Object other$acitem12Code = other.getAcitem12Code();
        if (this$acitem12Code == null ? other$acitem12Code != null : !this$acitem12Code.equals(other$acitem12Code))
            return false;
        Object this$acitem12Name = this.getAcitem12Name();
        Object other$acitem12Name = other.getAcitem12Name();
        if (this$acitem12Name == null ? other$acitem12Name != null : !this$acitem12Name.equals(other$acitem12Name))
            return false;
        Object this$acitem13Code = this.getAcitem13Code();
        Object other$acitem13Code = other.getAcitem13Code();
        if (this$acitem13Code == null ? other$acitem13Code != null : !this$acitem13Code.equals(other$acitem13Code))
            return false;
        Object this$acitem13Name = this.getAcitem13Name();
        Object other$acitem13Name = other.getAcitem13Name();
        if (this$acitem13Name == null ? other$acitem13Name != null : !this$acitem13Name.equals(other$acitem13Name))
            return false;
        Object this$acitem14Code = this.getAcitem14Code();
        Object other$acitem14Code = other.getAcitem14Code();
        if (this$acitem14Code == null ? other$acitem14Code != null : !this$acitem14Code.equals(other$acitem14Code))
            return false;
        Object this$acitem14Name = this.getAcitem14Name();
        Object other$acitem14Name = other.getAcitem14Name();
        if (this$acitem14Name == null ? other$acitem14Name != null : !this$acitem14Name.equals(other$acitem14Name))
            return false;
        Object this$acitem15Code = this.getAcitem15Code();
        Object other$acitem15Code = other.getAcitem15Code();
        if (this$acitem15Code == null ? other$acitem15Code != null : !this$acitem15Code.equals(other$acitem15Code))
            return false;
        Object this$acitem15Name = this.getAcitem15Name();
        Object other$acitem15Name = other.getAcitem15Name();
        if (this$acitem15Name == null ? other$acitem15Name != null : !this$acitem15Name.equals(other$acitem15Name))
            return false;
        Object this$acitem16Code = this.getAcitem16Code();
        Object other$acitem16Code = other.getAcitem16Code();
        if (this$acitem16Code == null ? other$acitem16Code != null : !this$acitem16Code.equals(other$acitem16Code))
            return false;
        Object this$acitem16Name = this.getAcitem16Name();
        Object other$acitem16Name = other.getAcitem16Name();
        if (this$acitem16Name == null ? other$acitem16Name != null : !this$acitem16Name.equals(other$acitem16Name))
            return false;
        Object this$acitem17Code = this.getAcitem17Code();
        Object other$acitem17Code = other.getAcitem17Code();
        if (this$acitem17Code == null ? other$acitem17Code != null : !this$acitem17Code.equals(other$acitem17Code))
            return false;
        Object this$acitem17Name = this.getAcitem17Name();
        Object other$acitem17Name = other.getAcitem17Name();
        if (this$acitem17Name == null ? other$acitem17Name != null : !this$acitem17Name.equals(other$acitem17Name))
            return false;
        Object this$acitem18Code = this.getAcitem18Code();
        Object other$acitem18Code = other.getAcitem18Code();
        if (this$acitem18Code == null ? other$acitem18Code != null : !this$acitem18Code.equals(other$acitem18Code))
            return false;
        Object this$acitem18Name = this.getAcitem18Name();
        Object other$acitem18Name = other.getAcitem18Name();
        if (this$acitem18Name == null ? other$acitem18Name != null : !this$acitem18Name.equals(other$acitem18Name))
            return false;
        Object this$acitem19Code = this.getAcitem19Code();
        Object other$acitem19Code = other.getAcitem19Code();
        if (this$acitem19Code == null ? other$acitem19Code != null : !this$acitem19Code.equals(other$acitem19Code))
            return false;
        Object this$acitem19Name = this.getAcitem19Name();
        Object other$acitem19Name = other.getAcitem19Name();
        if (this$acitem19Name == null ? other$acitem19Name != null : !this$acitem19Name.equals(other$acitem19Name))
            return false;
        Object this$acitem20Code = this.getAcitem20Code();
        Object other$acitem20Code = other.getAcitem20Code();
        if (this$acitem20Code == null ? other$acitem20Code != null : !this$acitem20Code.equals(other$acitem20Code))
            return false;
        Object this$acitem20Name = this.getAcitem20Name();
        Object other$acitem20Name = other.getAcitem20Name();
        if (this$acitem20Name == null ? other$acitem20Name != null : !this$acitem20Name.equals(other$acitem20Name))
            return false;
        Object this$acitem21Code = this.getAcitem21Code();
        Object other$acitem21Code = other.getAcitem21Code();
        if (this$acitem21Code == null ? other$acitem21Code != null : !this$acitem21Code.equals(other$acitem21Code))
            return false;
        Object this$acitem21Name = this.getAcitem21Name();
        Object other$acitem21Name = other.getAcitem21Name();
        if (this$acitem21Name == null ? other$acitem21Name != null : !this$acitem21Name.equals(other$acitem21Name))
            return false;
        Object this$acitem22Code = this.getAcitem22Code();
        Object other$acitem22Code = other.getAcitem22Code();
        if (this$acitem22Code == null ? other$acitem22Code != null : !this$acitem22Code.equals(other$acitem22Code))
            return false;
        Object this$acitem22Name = this.getAcitem22Name();
        Object other$acitem22Name = other.getAcitem22Name();
        if (this$acitem22Name == null ? other$acitem22Name != null : !this$acitem22Name.equals(other$acitem22Name))
            return false;
        Object this$acitem23Code = this.getAcitem23Code();
        Object other$acitem23Code = other.getAcitem23Code();
        if (this$acitem23Code == null ? other$acitem23Code != null : !this$acitem23Code.equals(other$acitem23Code))
            return false;
        Object this$acitem23Name = this.getAcitem23Name();
        Object other$acitem23Name = other.getAcitem23Name();
        if (this$acitem23Name == null ? other$acitem23Name != null : !this$acitem23Name.equals(other$acitem23Name))
            return false;
        Object this$acitem24Code = this.getAcitem24Code();
        Object other$acitem24Code = other.getAcitem24Code();
        if (this$acitem24Code == null ? other$acitem24Code != null : !this$acitem24Code.equals(other$acitem24Code))
            return false;
        Object this$acitem24Name = this.getAcitem24Name();
        Object other$acitem24Name = other.getAcitem24Name();
        if (this$acitem24Name == null ? other$acitem24Name != null : !this$acitem24Name.equals(other$acitem24Name))
            return false;
        Object this$acitem25Code = this.getAcitem25Code();
        Object other$acitem25Code = other.getAcitem25Code();
        if (this$acitem25Code == null ? other$acitem25Code != null : !this$acitem25Code.equals(other$acitem25Code))
            return false;
        Object this$acitem25Name = this.getAcitem25Name();
        Object other$acitem25Name = other.getAcitem25Name();
        if (this$acitem25Name == null ? other$acitem25Name != null : !this$acitem25Name.equals(other$acitem25Name))
            return false;
        Object this$acitem26Code = this.getAcitem26Code();
        Object other$acitem26Code = other.getAcitem26Code();
        if (this$acitem26Code == null ? other$acitem26Code != null : !this$acitem26Code.equals(other$acitem26Code))
            return false;
        Object this$acitem26Name = this.getAcitem26Name();
        Object other$acitem26Name = other.getAcitem26Name();
        if (this$acitem26Name == null ? other$acitem26Name != null : !this$acitem26Name.equals(other$acitem26Name))
            return false;
        Object this$acitem27Code = this.getAcitem27Code();
        Object other$acitem27Code = other.getAcitem27Code();
        if (this$acitem27Code == null ? other$acitem27Code != null : !this$acitem27Code.equals(other$acitem27Code))
            return false;
        Object this$acitem27Name = this.getAcitem27Name();
        Object other$acitem27Name = other.getAcitem27Name();
        if (this$acitem27Name == null ? other$acitem27Name != null : !this$acitem27Name.equals(other$acitem27Name))
            return false;
        Object this$acitem28Code = this.getAcitem28Code();
        Object other$acitem28Code = other.getAcitem28Code();
        if (this$acitem28Code == null ? other$acitem28Code != null : !this$acitem28Code.equals(other$acitem28Code))
            return false;
        Object this$acitem28Name = this.getAcitem28Name();
        Object other$acitem28Name = other.getAcitem28Name();
        if (this$acitem28Name == null ? other$acitem28Name != null : !this$acitem28Name.equals(other$acitem28Name))
            return false;
        Object this$acitem29Code = this.getAcitem29Code();
        Object other$acitem29Code = other.getAcitem29Code();
        if (this$acitem29Code == null ? other$acitem29Code != null : !this$acitem29Code.equals(other$acitem29Code))
            return false;
        Object this$acitem29Name = this.getAcitem29Name();
        Object other$acitem29Name = other.getAcitem29Name();
        if (this$acitem29Name == null ? other$acitem29Name != null : !this$acitem29Name.equals(other$acitem29Name))
            return false;
        Object this$acitem30Code = this.getAcitem30Code();
        Object other$acitem30Code = other.getAcitem30Code();
        if (this$acitem30Code == null ? other$acitem30Code != null : !this$acitem30Code.equals(other$acitem30Code))
            return false;
        Object this$acitem30Name = this.getAcitem30Name();
        Object other$acitem30Name = other.getAcitem30Name();
        if (this$acitem30Name == null ? other$acitem30Name != null : !this$acitem30Name.equals(other$acitem30Name))
            return false;
        Object this$acitem31Code = this.getAcitem31Code();
        Object other$acitem31Code = other.getAcitem31Code();
        if (this$acitem31Code == null ? other$acitem31Code != null : !this$acitem31Code.equals(other$acitem31Code))
            return false;
        Object this$acitem31Name = this.getAcitem31Name();
        Object other$acitem31Name = other.getAcitem31Name();
        if (this$acitem31Name == null ? other$acitem31Name != null : !this$acitem31Name.equals(other$acitem31Name))
            return false;
        Object this$acitem32Code = this.getAcitem32Code();
        Object other$acitem32Code = other.getAcitem32Code();
        if (this$acitem32Code == null ? other$acitem32Code != null : !this$acitem32Code.equals(other$acitem32Code))
            return false;
        Object this$acitem32Name = this.getAcitem32Name();
        Object other$acitem32Name = other.getAcitem32Name();
        if (this$acitem32Name == null ? other$acitem32Name != null : !this$acitem32Name.equals(other$acitem32Name))
            return false;
        // summary comes next, then the SALFLAG, PURFLAG and projectUser pairs, in the order they
        // are declared.
        Object this$summary = this.getSummary();
        Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
        Object this$salflagCode = this.getSalflagCode();
        Object other$salflagCode = other.getSalflagCode();
        if (this$salflagCode == null ? other$salflagCode != null : !this$salflagCode.equals(other$salflagCode))
            return false;
        Object this$salflagName = this.getSalflagName();
        Object other$salflagName = other.getSalflagName();
        if (this$salflagName == null ? other$salflagName != null : !this$salflagName.equals(other$salflagName))
            return false;
        Object this$purflagCode = this.getPurflagCode();
        Object other$purflagCode = other.getPurflagCode();
        if (this$purflagCode == null ? other$purflagCode != null : !this$purflagCode.equals(other$purflagCode))
            return false;
        Object this$purflagName = this.getPurflagName();
        Object other$purflagName = other.getPurflagName();
        if (this$purflagName == null ? other$purflagName != null : !this$purflagName.equals(other$purflagName))
            return false;
        Object this$projectUser = this.getProjectUser();
        Object other$projectUser = other.getProjectUser();
        if (this$projectUser == null ? other$projectUser != null : !this$projectUser.equals(other$projectUser))
            return false;
        Object this$projectUserName = this.getProjectUserName();
        Object other$projectUserName = other.getProjectUserName();
        if (this$projectUserName == null ? other$projectUserName != null : !this$projectUserName.equals(other$projectUserName))
            return false;
        // The unmapped plain acitem values are compared exactly like mapped fields, so equality is
        // not limited to values that carry @Column annotations.
        Object this$acitem01 = this.getAcitem01();
        Object other$acitem01 = other.getAcitem01();
        if (this$acitem01 == null ? other$acitem01 != null : !this$acitem01.equals(other$acitem01)) return false;
        Object this$acitem02 = this.getAcitem02();
        Object other$acitem02 = other.getAcitem02();
        if (this$acitem02 == null ? other$acitem02 != null : !this$acitem02.equals(other$acitem02)) return false;
        Object this$acitem03 = this.getAcitem03();
        Object other$acitem03 = other.getAcitem03();
        if (this$acitem03 == null ? other$acitem03 != null : !this$acitem03.equals(other$acitem03)) return false;
        Object this$acitem04 = this.getAcitem04();
        Object other$acitem04 = other.getAcitem04();
        if (this$acitem04 == null ? other$acitem04 != null : !this$acitem04.equals(other$acitem04)) return false;
        Object this$acitem05 = this.getAcitem05();
        Object other$acitem05 = other.getAcitem05();
        if (this$acitem05 == null ? other$acitem05 != null : !this$acitem05.equals(other$acitem05)) return false;
        Object this$acitem06 = this.getAcitem06();
        Object other$acitem06 = other.getAcitem06();
        if (this$acitem06 == null ? other$acitem06 != null : !this$acitem06.equals(other$acitem06)) return false;
        Object this$acitem07 = this.getAcitem07();
        Object other$acitem07 = other.getAcitem07();
        if (this$acitem07 == null ? other$acitem07 != null : !this$acitem07.equals(other$acitem07)) return false;
        Object this$acitem08 = this.getAcitem08();
        Object other$acitem08 = other.getAcitem08();
        if (this$acitem08 == null ? other$acitem08 != null : !this$acitem08.equals(other$acitem08)) return false;
        Object this$acitem09 = this.getAcitem09();
        Object other$acitem09 = other.getAcitem09();
        if (this$acitem09 == null ? other$acitem09 != null : !this$acitem09.equals(other$acitem09)) return false;
        Object this$acitem10 = this.getAcitem10();
        Object other$acitem10 = other.getAcitem10();
        if (this$acitem10 == null ? other$acitem10 != null : !this$acitem10.equals(other$acitem10)) return false;
        Object this$acitem11 = this.getAcitem11();
        Object other$acitem11 = other.getAcitem11();
        if (this$acitem11 == null ? other$acitem11 != null : !this$acitem11.equals(other$acitem11)) return false;
        Object this$acitem12 = this.getAcitem12();
        Object other$acitem12 = other.getAcitem12();
        if (this$acitem12 == null ? other$acitem12 != null : !this$acitem12.equals(other$acitem12)) return false;
        Object this$acitem13 = this.getAcitem13();
        Object other$acitem13 = other.getAcitem13();
        if (this$acitem13 == null ? other$acitem13 != null : !this$acitem13.equals(other$acitem13)) return false;
        Object this$acitem14 = this.getAcitem14();
        Object other$acitem14 = other.getAcitem14();
        if (this$acitem14 == null ? other$acitem14 != null : !this$acitem14.equals(other$acitem14)) return false;
        Object this$acitem15 = this.getAcitem15();
        Object other$acitem15 = other.getAcitem15();
        if (this$acitem15 == null ? other$acitem15 != null : !this$acitem15.equals(other$acitem15)) return false;
        Object this$acitem16 = this.getAcitem16();
        Object other$acitem16 = other.getAcitem16();
        if (this$acitem16 == null ? other$acitem16 != null : !this$acitem16.equals(other$acitem16)) return false;
        Object this$acitem17 = this.getAcitem17();
        Object other$acitem17 = other.getAcitem17();
        if (this$acitem17 == null ? other$acitem17 != null : !this$acitem17.equals(other$acitem17)) return false;
        Object this$acitem18 = this.getAcitem18();
        Object other$acitem18 = other.getAcitem18();
        if (this$acitem18 == null ? other$acitem18 != null : !this$acitem18.equals(other$acitem18)) return false;
        Object this$acitem19 = this.getAcitem19();
        Object other$acitem19 = other.getAcitem19();
        if (this$acitem19 == null ? other$acitem19 != null : !this$acitem19.equals(other$acitem19)) return false;
        Object this$acitem20 = this.getAcitem20();
        Object other$acitem20 = other.getAcitem20();
        if (this$acitem20 == null ? other$acitem20 != null : !this$acitem20.equals(other$acitem20)) return false;
        Object this$acitem21 = this.getAcitem21();
        Object other$acitem21 = other.getAcitem21();
        if (this$acitem21 == null ? other$acitem21 != null : !this$acitem21.equals(other$acitem21)) return false;
        Object this$acitem22 = this.getAcitem22();
        Object other$acitem22 = other.getAcitem22();
        if (this$acitem22 == null ? other$acitem22 != null : !this$acitem22.equals(other$acitem22)) return false;
        Object this$acitem23 = this.getAcitem23();
        Object other$acitem23 = other.getAcitem23();
        if (this$acitem23 == null ? other$acitem23 != null : !this$acitem23.equals(other$acitem23)) return false;
        Object this$acitem24 = this.getAcitem24();
        Object other$acitem24 = other.getAcitem24();
        if (this$acitem24 == null ? other$acitem24 != null : !this$acitem24.equals(other$acitem24)) return false;
        Object this$acitem25 = this.getAcitem25();
        Object other$acitem25 = other.getAcitem25();
        if (this$acitem25 == null ? other$acitem25 != null : !this$acitem25.equals(other$acitem25)) return false;
        Object this$acitem26 = this.getAcitem26();
        Object other$acitem26 = other.getAcitem26();
        if (this$acitem26 == null ? other$acitem26 != null : !this$acitem26.equals(other$acitem26)) return false;
        Object this$acitem27 = this.getAcitem27();
        Object other$acitem27 = other.getAcitem27();
        if (this$acitem27 == null ? other$acitem27 != null : !this$acitem27.equals(other$acitem27)) return false;
        Object this$acitem28 = this.getAcitem28();
        Object other$acitem28 = other.getAcitem28();
        if (this$acitem28 == null ? other$acitem28 != null : !this$acitem28.equals(other$acitem28)) return false;
        Object this$acitem29 = this.getAcitem29();
        Object other$acitem29 = other.getAcitem29();
        if (this$acitem29 == null ? other$acitem29 != null : !this$acitem29.equals(other$acitem29)) return false;
        Object this$acitem30 = this.getAcitem30();
        Object other$acitem30 = other.getAcitem30();
        if (this$acitem30 == null ? other$acitem30 != null : !this$acitem30.equals(other$acitem30)) return false;
        Object this$acitem31 = this.getAcitem31();
        Object other$acitem31 = other.getAcitem31();
        if (this$acitem31 == null ? other$acitem31 != null : !this$acitem31.equals(other$acitem31)) return false;
        Object this$acitem32 = this.getAcitem32();
        Object other$acitem32 = other.getAcitem32();
        if (this$acitem32 == null ? other$acitem32 != null : !this$acitem32.equals(other$acitem32)) return false;
        // balanceId, tenantId and mofDivCode close the comparison. A difference in any one of
        // these unmapped Strings alone makes two rows unequal, even when every mapped column
        // matches.
        Object this$balanceId = this.getBalanceId();
        Object other$balanceId = other.getBalanceId();
        if (this$balanceId == null ? other$balanceId != null : !this$balanceId.equals(other$balanceId)) return false;
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        Object this$mofDivCode = this.getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // This is reached only when none of the checks above returned false, which means every
        // field matched.
        return true;
    }

    /**
     * Protected hook that equals calls on the other object. It returns true for any
     * MadProjectBudVO, including subclass instances, and false for null. A subclass that overrides
     * it with a test for its own type makes every plain MadProjectBudVO unequal to that subclass's
     * instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MadProjectBudVO;
    }

    /**
     * Kept consistent with equals: it hashes exactly the fields equals compares, in the same
     * order, using each field's own hashCode, so objects that equals accepts get the same result.
     * A field added to or dropped from equals must be added to or dropped from here too, or equal
     * objects could hash differently.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next field's hash, so a
        // field's position changes its weight. Swapping two fields generally changes the final
        // result even when the set of values is the same.
        final int PRIME = 59;
        // Starting at 1 means a first field hashing to 0 still moves the value: with fiscal equal
        // to Integer 0, the first step gives 1*59+0 = 59, not 0.
        int result = 1;
        Object $fiscal = this.getFiscal();
        // A null fiscal contributes 43 instead of a hash: 1*59+43 = 102. A fiscal of Integer 7
        // contributes 7, because Integer.hashCode is the int value, giving 1*59+7 = 66.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $checkAmt = this.getCheckAmt();
        // checkAmt is hashed with BigDecimal.hashCode, which, like BigDecimal.equals, depends on
        // scale. 2.0 and 2.00 generally hash differently, consistent with equals already treating
        // them as unequal.
        result = result * PRIME + ($checkAmt == null ? 43 : $checkAmt.hashCode());
        Object $inputAmt = this.getInputAmt();
        result = result * PRIME + ($inputAmt == null ? 43 : $inputAmt.hashCode());
        Object $inputDate = this.getInputDate();
        // inputDate uses String.hashCode, which is computed from the characters. For example, "AB"
        // hashes to 65*31+66 = 2081. That number is then added to the running value after it is
        // multiplied by 59.
        result = result * PRIME + ($inputDate == null ? 43 : $inputDate.hashCode());
        Object $agyCode = this.getAgyCode();
        // From agyCode onward, each code/name pair is folded in code first, then name, mirroring
        // equals.
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        Object $expfuncCode = this.getExpfuncCode();
        result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        Object $expfuncName = this.getExpfuncName();
        result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        Object $govexpecoCode = this.getGovexpecoCode();
        result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
        Object $govexpecoName = this.getGovexpecoName();
        result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
        Object $expecoCode = this.getExpecoCode();
        result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
        Object $expecoName = this.getExpecoName();
        result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
        Object $depproCode = this.getDepproCode();
        result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
        Object $depproName = this.getDepproName();
        result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
        Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        Object $protypeCode = this.getProtypeCode();
        result = result * PRIME + ($protypeCode == null ? 43 : $protypeCode.hashCode());
        Object $protypeName = this.getProtypeName();
        result = result * PRIME + ($protypeName == null ? 43 : $protypeName.hashCode());
        Object $fundtypeCode = this.getFundtypeCode();
        result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
        Object $fundtypeName = this.getFundtypeName();
        result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
        Object $budsourceCode = this.getBudsourceCode();
        result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        Object $budsourceName = this.getBudsourceName();
        result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        Object $fundsourceCode = this.getFundsourceCode();
        result = result * PRIME + ($fundsourceCode == null ? 43 : $fundsourceCode.hashCode());
        Object $fundsourceName = this.getFundsourceName();
        result = result * PRIME + ($fundsourceName == null ? 43 : $fundsourceName.hashCode());
        Object $paytypeCode = this.getPaytypeCode();
        result = result * PRIME + ($paytypeCode == null ? 43 : $paytypeCode.hashCode());
        Object $paytypeName = this.getPaytypeName();
        result = result * PRIME + ($paytypeName == null ? 43 : $paytypeName.hashCode());
        Object $exptypeCode = this.getExptypeCode();
        result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        Object $exptypeName = this.getExptypeName();
        result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        Object $setmodeCode = this.getSetmodeCode();
        result = result * PRIME + ($setmodeCode == null ? 43 : $setmodeCode.hashCode());
        Object $setmodeName = this.getSetmodeName();
        result = result * PRIME + ($setmodeName == null ? 43 : $setmodeName.hashCode());
        Object $currentCode = this.getCurrentCode();
        result = result * PRIME + ($currentCode == null ? 43 : $currentCode.hashCode());
        Object $currentName = this.getCurrentName();
        result = result * PRIME + ($currentName == null ? 43 : $currentName.hashCode());
        Object $departmentCode = this.getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        Object $employeeCode = this.getEmployeeCode();
        result = result * PRIME + ($employeeCode == null ? 43 : $employeeCode.hashCode());
        Object $employeeName = this.getEmployeeName();
        result = result * PRIME + ($employeeName == null ? 43 : $employeeName.hashCode());
        Object $fatypeCode = this.getFatypeCode();
        result = result * PRIME + ($fatypeCode == null ? 43 : $fatypeCode.hashCode());
        Object $fatypeName = this.getFatypeName();
        result = result * PRIME + ($fatypeName == null ? 43 : $fatypeName.hashCode());
        Object $acitem01Code = this.getAcitem01Code();
        // The numbered pairs 01 to 32 follow, each code before its name, in the same order equals
        // compares them.
        result = result * PRIME + ($acitem01Code == null ? 43 : $acitem01Code.hashCode());
        Object $acitem01Name = this.getAcitem01Name();
        result = result * PRIME + ($acitem01Name == null ? 43 : $acitem01Name.hashCode());
        Object $acitem02Code = this.getAcitem02Code();
        result = result * PRIME + ($acitem02Code == null ? 43 : $acitem02Code.hashCode());
        Object $acitem02Name = this.getAcitem02Name();
        result = result * PRIME + ($acitem02Name == null ? 43 : $acitem02Name.hashCode());
        Object $acitem03Code = this.getAcitem03Code();
        result = result * PRIME + ($acitem03Code == null ? 43 : $acitem03Code.hashCode());
        Object $acitem03Name = this.getAcitem03Name();
        result = result * PRIME + ($acitem03Name == null ? 43 : $acitem03Name.hashCode());
        Object $acitem04Code = this.getAcitem04Code();
        result = result * PRIME + ($acitem04Code == null ? 43 : $acitem04Code.hashCode());
        Object $acitem04Name = this.getAcitem04Name();
        result = result * PRIME + ($acitem04Name == null ? 43 : $acitem04Name.hashCode());
        Object $acitem05Code = this.getAcitem05Code();
        result = result * PRIME + ($acitem05Code == null ? 43 : $acitem05Code.hashCode());
        Object $acitem05Name = this.getAcitem05Name();
        result = result * PRIME + ($acitem05Name == null ? 43 : $acitem05Name.hashCode());
        Object $acitem06Code = this.getAcitem06Code();
        result = result * PRIME + ($acitem06Code == null ? 43 : $acitem06Code.hashCode());
        Object $acitem06Name = this.getAcitem06Name();
        result = result * PRIME + ($acitem06Name == null ? 43 : $acitem06Name.hashCode());
        Object $acitem07Code = this.getAcitem07Code();
        result = result * PRIME + ($acitem07Code == null ? 43 : $acitem07Code.hashCode());
        Object $acitem07Name = this.getAcitem07Name();
        result = result * PRIME + ($acitem07Name == null ? 43 : $acitem07Name.hashCode());
        Object $acitem08Code = this.getAcitem08Code();
        result = result * PRIME + ($acitem08Code == null ? 43 : $acitem08Code.hashCode());
        Object $acitem08Name = this.getAcitem08Name();
        result = result * PRIME + ($acitem08Name == null ? 43 : $acitem08Name.hashCode());
        Object $acitem09Code = this.getAcitem09Code();
        result = result * PRIME + ($acitem09Code == null ? 43 : $acitem09Code.hashCode());
        Object $acitem09Name = this.getAcitem09Name();
        result = result * PRIME + ($acitem09Name == null ? 43 : $acitem09Name.hashCode());
        Object $acitem10Code = this.getAcitem10Code();
        result = result * PRIME + ($acitem10Code == null ? 43 : $acitem10Code.hashCode());
        Object $acitem10Name = this.getAcitem10Name();
        result = result * PRIME + ($acitem10Name == null ? 43 : $acitem10Name.hashCode());
        Object $acitem11Code = this.getAcitem11Code();
        result = result * PRIME + ($acitem11Code == null ? 43 : $acitem11Code.hashCode());
        Object $acitem11Name = this.getAcitem11Name();
        result = result * PRIME + ($acitem11Name == null ? 43 : $acitem11Name.hashCode());
        Object $acitem12Code = this.getAcitem12Code();
        result = result * PRIME + ($acitem12Code == null ? 43 : $acitem12Code.hashCode());
        Object $acitem12Name = this.getAcitem12Name();
        result = result * PRIME + ($acitem12Name == null ? 43 : $acitem12Name.hashCode());
        Object $acitem13Code = this.getAcitem13Code();
        result = result * PRIME + ($acitem13Code == null ? 43 : $acitem13Code.hashCode());
        Object $acitem13Name = this.getAcitem13Name();
        result = result * PRIME + ($acitem13Name == null ? 43 : $acitem13Name.hashCode());
        Object $acitem14Code = this.getAcitem14Code();
        result = result * PRIME + ($acitem14Code == null ? 43 : $acitem14Code.hashCode());
        Object $acitem14Name = this.getAcitem14Name();
        result = result * PRIME + ($acitem14Name == null ? 43 : $acitem14Name.hashCode());
        Object $acitem15Code = this.getAcitem15Code();
        result = result * PRIME + ($acitem15Code == null ? 43 : $acitem15Code.hashCode());
        Object $acitem15Name = this.getAcitem15Name();
        result = result * PRIME + ($acitem15Name == null ? 43 : $acitem15Name.hashCode());
        Object $acitem16Code = this.getAcitem16Code();
        result = result * PRIME + ($acitem16Code == null ? 43 : $acitem16Code.hashCode());
        Object $acitem16Name = this.getAcitem16Name();
        result = result * PRIME + ($acitem16Name == null ? 43 : $acitem16Name.hashCode());
        Object $acitem17Code = this.getAcitem17Code();
        result = result * PRIME + ($acitem17Code == null ? 43 : $acitem17Code.hashCode());
        Object $acitem17Name = this.getAcitem17Name();
        result = result * PRIME + ($acitem17Name == null ? 43 : $acitem17Name.hashCode());
        Object $acitem18Code = this.getAcitem18Code();
        result = result * PRIME + ($acitem18Code == null ? 43 : $acitem18Code.hashCode());
        Object $acitem18Name = this.getAcitem18Name();
        result = result * PRIME + ($acitem18Name == null ? 43 : $acitem18Name.hashCode());
        Object $acitem19Code = this.getAcitem19Code();
        result = result * PRIME + ($acitem19Code == null ? 43 : $acitem19Code.hashCode());
        Object $acitem19Name = this.getAcitem19Name();
        result = result * PRIME + ($acitem19Name == null ? 43 : $acitem19Name.hashCode());
        Object $acitem20Code = this.getAcitem20Code();
        result = result * PRIME + ($acitem20Code == null ? 43 : $acitem20Code.hashCode());
        Object $acitem20Name = this.getAcitem20Name();
        result = result * PRIME + ($acitem20Name == null ? 43 : $acitem20Name.hashCode());
        Object $acitem21Code = this.getAcitem21Code();
        result = result * PRIME + ($acitem21Code == null ? 43 : $acitem21Code.hashCode());
        Object $acitem21Name = this.getAcitem21Name();
        result = result * PRIME + ($acitem21Name == null ? 43 : $acitem21Name.hashCode());
        Object $acitem22Code = this.getAcitem22Code();
        result = result * PRIME + ($acitem22Code == null ? 43 : $acitem22Code.hashCode());
        Object $acitem22Name = this.getAcitem22Name();
        result = result * PRIME + ($acitem22Name == null ? 43 : $acitem22Name.hashCode());
        Object $acitem23Code = this.getAcitem23Code();
        result = result * PRIME + ($acitem23Code == null ? 43 : $acitem23Code.hashCode());
        Object $acitem23Name = this.getAcitem23Name();
        result = result * PRIME + ($acitem23Name == null ? 43 : $acitem23Name.hashCode());
        Object $acitem24Code = this.getAcitem24Code();
        result = result * PRIME + ($acitem24Code == null ? 43 : $acitem24Code.hashCode());
        Object $acitem24Name = this.getAcitem24Name();
        result = result * PRIME + ($acitem24Name == null ? 43 : $acitem24Name.hashCode());
        Object $acitem25Code = this.getAcitem25Code();
        result = result * PRIME + ($acitem25Code == null ? 43 : $acitem25Code.hashCode());
        Object $acitem25Name = this.getAcitem25Name();
        result = result * PRIME + ($acitem25Name == null ? 43 : $acitem25Name.hashCode());
        Object $acitem26Code = this.getAcitem26Code();
        result = result * PRIME + ($acitem26Code == null ? 43 : $acitem26Code.hashCode());
        Object $acitem26Name = this.getAcitem26Name();
        result = result * PRIME + ($acitem26Name == null ? 43 : $acitem26Name.hashCode());
        Object $acitem27Code = this.getAcitem27Code();
        result = result * PRIME + ($acitem27Code == null ? 43 : $acitem27Code.hashCode());
        Object $acitem27Name = this.getAcitem27Name();
        result = result * PRIME + ($acitem27Name == null ? 43 : $acitem27Name.hashCode());
        Object $acitem28Code = this.getAcitem28Code();
        result = result * PRIME + ($acitem28Code == null ? 43 : $acitem28Code.hashCode());
        Object $acitem28Name = this.getAcitem28Name();
        result = result * PRIME + ($acitem28Name == null ? 43 : $acitem28Name.hashCode());
        Object $acitem29Code = this.getAcitem29Code();
        result = result * PRIME + ($acitem29Code == null ? 43 : $acitem29Code.hashCode());
        Object $acitem29Name = this.getAcitem29Name();
        result = result * PRIME + ($acitem29Name == null ? 43 : $acitem29Name.hashCode());
        Object $acitem30Code = this.getAcitem30Code();
        result = result * PRIME + ($acitem30Code == null ? 43 : $acitem30Code.hashCode());
        Object $acitem30Name = this.getAcitem30Name();
        result = result * PRIME + ($acitem30Name == null ? 43 : $acitem30Name.hashCode());
        Object $acitem31Code = this.getAcitem31Code();
        result = result * PRIME + ($acitem31Code == null ? 43 : $acitem31Code.hashCode());
        Object $acitem31Name = this.getAcitem31Name();
        result = result * PRIME + ($acitem31Name == null ? 43 : $acitem31Name.hashCode());
        Object $acitem32Code = this.getAcitem32Code();
        result = result * PRIME + ($acitem32Code == null ? 43 : $acitem32Code.hashCode());
        Object $acitem32Name = this.getAcitem32Name();
        result = result * PRIME + ($acitem32Name == null ? 43 : $acitem32Name.hashCode());
        Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        Object $salflagCode = this.getSalflagCode();
        result = result * PRIME + ($salflagCode == null ? 43 : $salflagCode.hashCode());
        Object $salflagName = this.getSalflagName();
        result = result * PRIME + ($salflagName == null ? 43 : $salflagName.hashCode());
        Object $purflagCode = this.getPurflagCode();
        result = result * PRIME + ($purflagCode == null ? 43 : $purflagCode.hashCode());
        Object $purflagName = this.getPurflagName();
        result = result * PRIME + ($purflagName == null ? 43 : $purflagName.hashCode());
        Object $projectUser = this.getProjectUser();
        result = result * PRIME + ($projectUser == null ? 43 : $projectUser.hashCode());
        Object $projectUserName = this.getProjectUserName();
        result = result * PRIME + ($projectUserName == null ? 43 : $projectUserName.hashCode());
        // The unmapped plain acitem values are hashed like the rest, so changing any of them
        // changes the result even though they have no column mapping.
        Object $acitem01 = this.getAcitem01();
        result = result * PRIME + ($acitem01 == null ? 43 : $acitem01.hashCode());
        Object $acitem02 = this.getAcitem02();
        result = result * PRIME + ($acitem02 == null ? 43 : $acitem02.hashCode());
        Object $acitem03 = this.getAcitem03();
        result = result * PRIME + ($acitem03 == null ? 43 : $acitem03.hashCode());
        Object $acitem04 = this.getAcitem04();
        result = result * PRIME + ($acitem04 == null ? 43 : $acitem04.hashCode());
        Object $acitem05 = this.getAcitem05();
        result = result * PRIME + ($acitem05 == null ? 43 : $acitem05.hashCode());
        Object $acitem06 = this.getAcitem06();
        result = result * PRIME + ($acitem06 == null ? 43 : $acitem06.hashCode());
        Object $acitem07 = this.getAcitem07();
        result = result * PRIME + ($acitem07 == null ? 43 : $acitem07.hashCode());
        Object $acitem08 = this.getAcitem08();
        result = result * PRIME + ($acitem08 == null ? 43 : $acitem08.hashCode());
        Object $acitem09 = this.getAcitem09();
        result = result * PRIME + ($acitem09 == null ? 43 : $acitem09.hashCode());
        Object $acitem10 = this.getAcitem10();
        result = result * PRIME + ($acitem10 == null ? 43 : $acitem10.hashCode());
        Object $acitem11 = this.getAcitem11();
        result = result * PRIME + ($acitem11 == null ? 43 : $acitem11.hashCode());
        Object $acitem12 = this.getAcitem12();
        result = result * PRIME + ($acitem12 == null ? 43 : $acitem12.hashCode());
        Object $acitem13 = this.getAcitem13();
        result = result * PRIME + ($acitem13 == null ? 43 : $acitem13.hashCode());
        Object $acitem14 = this.getAcitem14();
        result = result * PRIME + ($acitem14 == null ? 43 : $acitem14.hashCode());
        Object $acitem15 = this.getAcitem15();
        result = result * PRIME + ($acitem15 == null ? 43 : $acitem15.hashCode());
        Object $acitem16 = this.getAcitem16();
        result = result * PRIME + ($acitem16 == null ? 43 : $acitem16.hashCode());
        Object $acitem17 = this.getAcitem17();
        result = result * PRIME + ($acitem17 == null ? 43 : $acitem17.hashCode());
        Object $acitem18 = this.getAcitem18();
        result = result * PRIME + ($acitem18 == null ? 43 : $acitem18.hashCode());
        Object $acitem19 = this.getAcitem19();
        result = result * PRIME + ($acitem19 == null ? 43 : $acitem19.hashCode());
        Object $acitem20 = this.getAcitem20();
        result = result * PRIME + ($acitem20 == null ? 43 : $acitem20.hashCode());
        Object $acitem21 = this.getAcitem21();
        result = result * PRIME + ($acitem21 == null ? 43 : $acitem21.hashCode());
        Object $acitem22 = this.getAcitem22();
        result = result * PRIME + ($acitem22 == null ? 43 : $acitem22.hashCode());
        Object $acitem23 = this.getAcitem23();
        result = result * PRIME + ($acitem23 == null ? 43 : $acitem23.hashCode());
        Object $acitem24 = this.getAcitem24();
        result = result * PRIME + ($acitem24 == null ? 43 : $acitem24.hashCode());
        Object $acitem25 = this.getAcitem25();
        result = result * PRIME + ($acitem25 == null ? 43 : $acitem25.hashCode());
        Object $acitem26 = this.getAcitem26();
        result = result * PRIME + ($acitem26 == null ? 43 : $acitem26.hashCode());
        Object $acitem27 = this.getAcitem27();
        result = result * PRIME + ($acitem27 == null ? 43 : $acitem27.hashCode());
        Object $acitem28 = this.getAcitem28();
        result = result * PRIME + ($acitem28 == null ? 43 : $acitem28.hashCode());
        Object $acitem29 = this.getAcitem29();
        result = result * PRIME + ($acitem29 == null ? 43 : $acitem29.hashCode());
        Object $acitem30 = this.getAcitem30();
        result = result * PRIME + ($acitem30 == null ? 43 : $acitem30.hashCode());
        Object $acitem31 = this.getAcitem31();
        result = result * PRIME + ($acitem31 == null ? 43 : $acitem31.hashCode());
        Object $acitem32 = this.getAcitem32();
        result = result * PRIME + ($acitem32 == null ? 43 : $acitem32.hashCode());
        Object $balanceId = this.getBalanceId();
        result = result * PRIME + ($balanceId == null ? 43 : $balanceId.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = this.getMofDivCode();
        // mofDivCode is the last term and is added without a following multiply.
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Over well more than a hundred multiply-and-add steps the int wraps around many times.
        // Java int overflow is silent, so the result can be any int, negative ones included. Its
        // sign and size carry no meaning beyond use as a hash.
        return result;
    }

    /**
     * Lists every field as name=value in declaration order, starting with checkAmt. This differs
     * from equals and hashCode, which start with fiscal, so the output order says nothing about
     * the comparison order.
     */
    @Override
    public String toString() {
        // Concatenation turns null fields into the text null and uses each value's own toString.
        // BigDecimal amounts keep their scale (12.50 prints as 12.50), and the ZERO default prints
        // as 0. Name fields such as employeeName and projectUserName are included in full, so the
        // whole output goes wherever this object is printed or logged.
        return "MadProjectBudVO(checkAmt=" + this.getCheckAmt() + ", inputAmt=" + this.getInputAmt() + ", inputDate=" + this.getInputDate() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", expfuncCode=" + this.getExpfuncCode() + ", expfuncName=" + this.getExpfuncName() + ", govexpecoCode=" + this.getGovexpecoCode() + ", govexpecoName=" + this.getGovexpecoName() + ", expecoCode=" + this.getExpecoCode() + ", expecoName=" + this.getExpecoName() + ", depproCode=" + this.getDepproCode() + ", depproName=" + this.getDepproName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", protypeCode=" + this.getProtypeCode() + ", protypeName=" + this.getProtypeName() + ", fundtypeCode=" + this.getFundtypeCode() + ", fundtypeName=" + this.getFundtypeName() + ", budsourceCode=" + this.getBudsourceCode() + ", budsourceName=" + this.getBudsourceName() + ", fundsourceCode=" + this.getFundsourceCode() + ", fundsourceName=" + this.getFundsourceName() + ", paytypeCode=" + this.getPaytypeCode() + ", paytypeName=" + this.getPaytypeName() + ", exptypeCode=" + this.getExptypeCode() + ", exptypeName=" + this.getExptypeName() + ", setmodeCode=" + this.getSetmodeCode() + ", setmodeName=" + this.getSetmodeName() + ", currentCode=" + this.getCurrentCode() + ", currentName=" + this.getCurrentName() + ", departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", employeeCode=" + this.getEmployeeCode() + ", employeeName=" + this.getEmployeeName() + ", fatypeCode=" + this.getFatypeCode() + ", fatypeName=" + this.getFatypeName() + ", acitem01Code=" + this.getAcitem01Code() + ", acitem01Name=" + this.getAcitem01Name() + ", acitem02Code=" + this.getAcitem02Code() + ", acitem02Name=" + this.getAcitem02Name() + ", acitem03Code=" + this.getAcitem03Code() + ", acitem03Name=" + this.getAcitem03Name() + ", acitem04Code=" + this.getAcitem04Code() + ", acitem04Name=" + this.getAcitem04Name() + ", acitem05Code=" + this.getAcitem05Code() + ", acitem05Name=" + this.getAcitem05Name() + ", acitem06Code=" + this.getAcitem06Code() + ", acitem06Name=" + this.getAcitem06Name() + ", acitem07Code=" + this.getAcitem07Code() + ", acitem07Name=" + this.getAcitem07Name() + ", acitem08Code=" + this.getAcitem08Code() + ", acitem08Name=" + this.getAcitem08Name() + ", acitem09Code=" + this.getAcitem09Code() + ", acitem09Name=" + this.getAcitem09Name() + ", acitem10Code=" + this.getAcitem10Code() + ", acitem10Name=" + this.getAcitem10Name() + ", acitem11Code=" + this.getAcitem11Code() + ", acitem11Name=" + this.getAcitem11Name() + ", acitem12Code=" + this.getAcitem12Code() + ", acitem12Name=" + this.getAcitem12Name() + ", acitem13Code=" + this.getAcitem13Code() + ", acitem13Name=" + this.getAcitem13Name() + ", acitem14Code=" + this.getAcitem14Code() + ", acitem14Name=" + this.getAcitem14Name() + ", acitem15Code=" + this.getAcitem15Code() + ", acitem15Name=" + this.getAcitem15Name() + ", acitem16Code=" + this.getAcitem16Code() + ", acitem16Name=" + this.getAcitem16Name() + ", acitem17Code=" + this.getAcitem17Code() + ", acitem17Name=" + this.getAcitem17Name() + ", acitem18Code=" + this.getAcitem18Code() + ", acitem18Name=" + this.getAcitem18Name() + ", acitem19Code=" + this.getAcitem19Code() + ", acitem19Name=" + this.getAcitem19Name() + ", acitem20Code=" + this.getAcitem20Code() + ", acitem20Name=" + this.getAcitem20Name() + ", acitem21Code=" + this.getAcitem21Code() + ", acitem21Name=" + this.getAcitem21Name() + ", acitem22Code=" + this.getAcitem22Code() + ", acitem22Name=" + this.getAcitem22Name() + ", acitem23Code=" + this.getAcitem23Code() + ", acitem23Name=" + this.getAcitem23Name() + ", acitem24Code=" + this.getAcitem24Code() + ", acitem24Name=" + this.getAcitem24Name() + ", acitem25Code=" + this.getAcitem25Code() + ", acitem25Name=" + this.getAcitem25Name() + ", acitem26Code=" + this.getAcitem26Code() + ", acitem26Name=" + this.getAcitem26Name() + ", acitem27Code=" + this.getAcitem27Code() + ", acitem27Name=" + this.getAcitem27Name() + ", acitem28Code=" + this.getAcitem28Code() + ", acitem28Name=" + this.getAcitem28Name() + ", acitem29Code=" + this.getAcitem29Code() + ", acitem29Name=" + this.getAcitem29Name() + ", acitem30Code=" + this.getAcitem30Code() + ", acitem30Name=" + this.getAcitem30Name() + ", acitem31Code=" + this.getAcitem31Code() + ", acitem31Name=" + this.getAcitem31Name() + ", acitem32Code=" + this.getAcitem32Code() + ", acitem32Name=" + this.getAcitem32Name() + ", summary=" + this.getSummary() + ", salflagCode=" + this.getSalflagCode() + ", salflagName=" + this.getSalflagName() + ", purflagCode=" + this.getPurflagCode() + ", purflagName=" + this.getPurflagName() + ", projectUser=" + this.getProjectUser() + ", projectUserName=" + this.getProjectUserName() + ", acitem01=" + this.getAcitem01() + ", acitem02=" + this.getAcitem02() + ", acitem03=" + this.getAcitem03() + ", acitem04=" + this.getAcitem04() + ", acitem05=" + this.getAcitem05() + ", acitem06=" + this.getAcitem06() + ", acitem07=" + this.getAcitem07() + ", acitem08=" + this.getAcitem08() + ", acitem09=" + this.getAcitem09() + ", acitem10=" + this.getAcitem10() + ", acitem11=" + this.getAcitem11() + ", acitem12=" + this.getAcitem12() + ", acitem13=" + this.getAcitem13() + ", acitem14=" + this.getAcitem14() + ", acitem15=" + this.getAcitem15() + ", acitem16=" + this.getAcitem16() + ", acitem17=" + this.getAcitem17() + ", acitem18=" + this.getAcitem18() + ", acitem19=" + this.getAcitem19() + ", acitem20=" + this.getAcitem20() + ", acitem21=" + this.getAcitem21() + ", acitem22=" + this.getAcitem22() + ", acitem23=" + this.getAcitem23() + ", acitem24=" + this.getAcitem24() + ", acitem25=" + this.getAcitem25() + ", acitem26=" + this.getAcitem26() + ", acitem27=" + this.getAcitem27() + ", acitem28=" + this.getAcitem28() + ", acitem29=" + this.getAcitem29() + ", acitem30=" + this.getAcitem30() + ", acitem31=" + this.getAcitem31() + ", acitem32=" + this.getAcitem32() + ", balanceId=" + this.getBalanceId() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
