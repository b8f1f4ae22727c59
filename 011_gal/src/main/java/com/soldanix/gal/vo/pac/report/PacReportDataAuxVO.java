/*
 * Extends the period-end fetch result with auxiliary accounting dimensions. It adds two sequence
 * numbers, a code/name pair for each fixed dimension from expenditure function classification to
 * sub-ledger unit, and 32 generic acitem code/name pairs. All fields are protected and carry no
 * logic, and Lombok @Data supplies the accessors. Because callSuper is true, equals and hashCode
 * also cover the PacReportDataVO fields. Codes and names are stored side by side, so a row can be
 * displayed without looking names up.
 */
package com.soldanix.gal.vo.pac.report;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 期末处理取数结果（含辅助核算项）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PacReportDataAuxVO extends PacReportDataVO {

    private static final long serialVersionUID = -4475601127783206651L;

    /**
     * Detail-level and auxiliary-level ordering numbers; they are boxed, so they stay null when
     * unset.
     */
    protected Integer detailSeq;
    protected Integer auxSeq;

    /**
     * Each fixed dimension below pairs a Code field with the Name field after it. Both are free
     * strings, and nothing here checks that they agree.
     */
    protected String expfuncCode;
    /**
     * 支出功能分类科目名称
     */
    protected String expfuncName;

    protected String govexpecoCode;
    /**
     * 支出政府经济分类科目名称
     */
    protected String govexpecoName;

    protected String expecoCode;
    /**
     * 支出经济分类科目名称
     */
    protected String expecoName;

    protected String depproCode;
    /**
     * 预算单位名称
     */
    protected String depproName;

    /**
     * Project and project classification are separate dimensions, each with its own code and name.
     */
    protected String projectCode;
    /**
     * 项目名称
     */
    protected String projectName;

    protected String protypeCode;
    /**
     * 项目分类名称
     */
    protected String protypeName;

    protected String fundtypeCode;
    /**
     * 资金性质名称
     */
    protected String fundtypeName;

    protected String budsourceCode;
    /**
     * 预算来源名称
     */
    protected String budsourceName;

    protected String fundsourceCode;
    /**
     * 资金来源科目名称
     */
    protected String fundsourceName;

    protected String paytypeCode;
    /**
     * 支付单据类别名称
     */
    protected String paytypeName;

    protected String exptypeCode;
    /**
     * 报销单据类别名称
     */
    protected String exptypeName;

    protected String setmodeCode;
    /**
     * 结算方式名称
     */
    protected String setmodeName;

    protected String currentCode;
    /**
     * 币种名称
     */
    protected String currentName;

    protected String departmentCode;
    /**
     * 部门名称
     */
    protected String departmentName;

    protected String employeeCode;
    /**
     * 人员名称
     */
    protected String employeeName;

    protected String fatypeCode;
    /**
     * 指标类型名称
     */
    protected String fatypeName;

    protected String chargeitemCode;
    /**
     * 收费项目名称
     */
    protected String chargeitemName;

    protected String subtuCode;
    /**
     * 分账单元名称
     */
    protected String subtuName;

    // 核算项
    protected String acitem01Code;
    /**
     * Generic item slots numbered 01 to 32, each a code with its name; a slot with no assigned
     * item stays null.
     */
    protected String acitem01Name;

    protected String acitem02Code;
    protected String acitem02Name;

    protected String acitem03Code;
    protected String acitem03Name;

    protected String acitem04Code;
    protected String acitem04Name;

    protected String acitem05Code;
    protected String acitem05Name;

    protected String acitem06Code;
    protected String acitem06Name;

    protected String acitem07Code;
    protected String acitem07Name;

    protected String acitem08Code;
    protected String acitem08Name;

    protected String acitem09Code;
    protected String acitem09Name;

    protected String acitem10Code;
    protected String acitem10Name;

    protected String acitem11Code;
    protected String acitem11Name;

    protected String acitem12Code;
    protected String acitem12Name;

    protected String acitem13Code;
    protected String acitem13Name;

    protected String acitem14Code;
    protected String acitem14Name;

    protected String acitem15Code;
    protected String acitem15Name;

    protected String acitem16Code;
    protected String acitem16Name;

    protected String acitem17Code;
    protected String acitem17Name;

    protected String acitem18Code;
    protected String acitem18Name;

    protected String acitem19Code;
    protected String acitem19Name;

    protected String acitem20Code;
    protected String acitem20Name;

    protected String acitem21Code;
    protected String acitem21Name;

    protected String acitem22Code;
    protected String acitem22Name;

    protected String acitem23Code;
    protected String acitem23Name;

    protected String acitem24Code;
    protected String acitem24Name;

    protected String acitem25Code;
    protected String acitem25Name;

    protected String acitem26Code;
    protected String acitem26Name;

    protected String acitem27Code;
    protected String acitem27Name;

    protected String acitem28Code;
    protected String acitem28Name;

    protected String acitem29Code;
    protected String acitem29Name;

    protected String acitem30Code;
    protected String acitem30Name;

    protected String acitem31Code;
    protected String acitem31Name;

    protected String acitem32Code;
    /**
     * Slot 32 is the last one. The class offers no indexed access, so code that walks the slots
     * must name each field.
     */
    protected String acitem32Name;
}
