/*
 * Maps one row of the GAL_AMOEXP_SCHEME table as a JPA entity. Per its own column comments, the
 * row is an amortization scheme line for a prepaid-expense ledger entry, with PLAN_ID linking it
 * to that ledger entry and SCHEME_ID as its primary key. The class holds data only: Lombok
 * generates its getters, setters, equals, hashCode and toString at compile time, and JPA fills and
 * saves the fields through the @Column mappings. Most auxiliary dimensions are stored as a code
 * column plus a name column. Amounts, rates and quantities use BigDecimal so decimal values keep
 * their exact scale.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "GAL_AMOEXP_SCHEME")
@Desc("待摊费用摊销方案表")
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class GalAmoexpSchemeDO extends GalVO implements Serializable {

    /**
     * Fixing this value keeps serialized instances readable across recompiles. Changing it makes
     * streams written with the old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 6180019435126747079L;

    // 主键
    @Id
    @Column(name = "SCHEME_ID")
    protected String schemeId;

    // 待摊费用台账id
    @Column(name = "PLAN_ID")
    protected String planId;

    // 方案序号
    @Column(name = "SCHEME_SEQ")
    protected Integer schemeSeq;

    // 摊销总期数
    @Column(name = "TOTAL_AMORTIZ_PERDS")
    protected Integer totalAmortizPerds;

    // 是否平均摊销
    @Column(name = "IS_AVG_AMORTIZ")
    protected Integer isAvgAmortiz;

    // 会计年度
    @Column(name = "FISCAL")
    protected Integer fiscal;

    // 单位代码
    @Column(name = "AGY_CODE")
    protected String agyCode;

    // 账簿代码
    @Column(name = "ACB_CODE")
    protected String acbCode;

    // 账务科目代码
    @Column(name = "ACA_CODE")
    protected String acaCode;

    // 摘要
    @Column(name = "DETAIL_SUMMARY")
    protected String detailSummary;

    // 会计科目代码
    @Column(name = "ACO_CODE")
    protected String acoCode;

    // 会计科目名称
    @Column(name = "ACO_NAME")
    protected String acoName;

    // 记账方向借贷方
    @Column(name = "DR_CR")
    protected Integer drCr;

    // 币种代码
    @Column(name = "CUR_CODE")
    protected String curCode;

    // 币种名称
    @Column(name = "CUR_NAME")
    protected String curName;

    // 记账本位币金额
    @Column(name = "STAD_AMT")
    protected BigDecimal stadAmt;

    // 记账辅币金额
    @Column(name = "CUR_AMT")
    protected BigDecimal curAmt;

    // 汇率
    @Column(name = "FX_RATE")
    protected BigDecimal fxRate;

    // 单价
    @Column(name = "PRICE_AMT")
    protected BigDecimal priceAmt;

    // 数量
    @Column(name = "QTY")
    protected BigDecimal qty;

    // 备注
    @Column(name = "REMARK")
    protected String remark;

    // 功能科目编码
    @AuxField
    @Column(name = "EXPFUNC_CODE")
    protected String expfuncCode;

    // 功能科目名称
    @Column(name = "EXPFUNC_NAME")
    protected String expfuncName;

    // 政府支出经济分类科目编码
    @AuxField
    @Column(name = "GOVEXPECO_CODE")
    protected String govexpecoCode;

    // 政府支出经济分类科目名称
    @Column(name = "GOVEXPECO_NAME")
    protected String govexpecoName;

    // 预算支出经济分类科目编码
    @AuxField
    @Column(name = "EXPECO_CODE")
    protected String expecoCode;

    // 预算支出经济分类科目名称
    @Column(name = "EXPECO_NAME")
    protected String expecoName;

    // 部门收支编码
    @AuxField
    @Column(name = "DEPPRO_CODE")
    protected String depproCode;

    // 部门收支名称
    @Column(name = "DEPPRO_NAME")
    protected String depproName;

    // 项目编码
    @AuxField
    @Column(name = "PROJECT_CODE")
    protected String projectCode;

    // 项目名称
    @Column(name = "PROJECT_NAME")
    protected String projectName;

    // 项目分类编码
    @AuxField
    @Column(name = "PROTYPE_CODE")
    protected String protypeCode;

    // 项目分类名称
    @Column(name = "PROTYPE_NAME")
    protected String protypeName;

    // 财政拨款编码
    @AuxField
    @Column(name = "FUNDTYPE_CODE")
    protected String fundtypeCode;

    // 财政拨款名称
    @Column(name = "FUNDTYPE_NAME")
    protected String fundtypeName;

    // 预算方式编码
    @AuxField
    @Column(name = "BUDSOURCE_CODE")
    protected String budsourceCode;

    // 预算方式名称
    @Column(name = "BUDSOURCE_NAME")
    protected String budsourceName;

    // 资金性质编码
    @AuxField
    @Column(name = "FUNDSOURCE_CODE")
    protected String fundsourceCode;

    // 资金性质名称
    @Column(name = "FUNDSOURCE_NAME")
    protected String fundsourceName;

    // 支付方式编码
    @AuxField
    @Column(name = "PAYTYPE_CODE")
    protected String paytypeCode;

    // 支付方式名称
    @Column(name = "PAYTYPE_NAME")
    protected String paytypeName;

    // 支出方式编码
    @AuxField
    @Column(name = "EXPTYPE_CODE")
    protected String exptypeCode;

    // 支出方式名称
    @Column(name = "EXPTYPE_NAME")
    protected String exptypeName;

    // 结算类型编码
    @AuxField
    @Column(name = "SETMODE_CODE")
    protected String setmodeCode;

    // 结算类型名称
    @Column(name = "SETMODE_NAME")
    protected String setmodeName;

    // 往来科目辅助核算编码
    @AuxField
    @Column(name = "CURRENT_CODE")
    protected String currentCode;

    // 往来科目辅助核算名称
    @Column(name = "CURRENT_NAME")
    protected String currentName;

    // 部门编码
    @AuxField
    @Column(name = "DEPARTMENT_CODE")
    protected String departmentCode;

    // 部门名称
    @Column(name = "DEPARTMENT_NAME")
    protected String departmentName;

    // 人员编码
    @AuxField
    @Column(name = "EMPLOYEE_CODE")
    protected String employeeCode;

    // 人员名称
    @Column(name = "EMPLOYEE_NAME")
    protected String employeeName;

    // 资产类别编码
    @AuxField
    @Column(name = "FATYPE_CODE")
    protected String fatypeCode;

    // 资产类别名称
    @Column(name = "FATYPE_NAME")
    protected String fatypeName;

    // 收支项目编码
    @AuxField
    @Column(name = "CHARGEITEM_CODE")
    protected String chargeitemCode;

    // 收支项目名称
    @Column(name = "CHARGEITEM_NAME")
    protected String chargeitemName;

    // 辅助项 1 名称编码
    @AuxField
    @Column(name = "ACITEM01_CODE")
    protected String acitem01Code;

    // 辅助项 1 代码名称
    @Column(name = "ACITEM01_NAME")
    protected String acitem01Name;

    // 辅助项 2 名称编码
    @AuxField
    @Column(name = "ACITEM02_CODE")
    protected String acitem02Code;

    // 辅助项 2 代码名称
    @Column(name = "ACITEM02_NAME")
    protected String acitem02Name;

    // 辅助项 3 名称编码
    @AuxField
    @Column(name = "ACITEM03_CODE")
    protected String acitem03Code;

    // 辅助项 3 代码名称
    @Column(name = "ACITEM03_NAME")
    protected String acitem03Name;

    // 辅助项 4 名称编码
    @AuxField
    @Column(name = "ACITEM04_CODE")
    protected String acitem04Code;

    // 辅助项 4 代码名称
    @Column(name = "ACITEM04_NAME")
    protected String acitem04Name;

    // 辅助项 5 名称编码
    @AuxField
    @Column(name = "ACITEM05_CODE")
    protected String acitem05Code;

    // 辅助项 5 代码名称
    @Column(name = "ACITEM05_NAME")
    protected String acitem05Name;

    // 辅助项 6 名称编码
    @AuxField
    @Column(name = "ACITEM06_CODE")
    protected String acitem06Code;

    // 辅助项 6 代码名称
    @Column(name = "ACITEM06_NAME")
    protected String acitem06Name;

    // 辅助项 7 名称编码
    @AuxField
    @Column(name = "ACITEM07_CODE")
    protected String acitem07Code;

    // 辅助项 7 代码名称
    @Column(name = "ACITEM07_NAME")
    protected String acitem07Name;

    // 辅助项 8 名称编码
    @AuxField
    @Column(name = "ACITEM08_CODE")
    protected String acitem08Code;

    // 辅助项 8 代码名称
    @Column(name = "ACITEM08_NAME")
    protected String acitem08Name;

    // 辅助项 9 名称编码
    @AuxField
    @Column(name = "ACITEM09_CODE")
    protected String acitem09Code;

    // 辅助项 9 代码名称
    @Column(name = "ACITEM09_NAME")
    protected String acitem09Name;

    // 辅助项 10 名称编码
    @AuxField
    @Column(name = "ACITEM10_CODE")
    protected String acitem10Code;

    // 辅助项 10 代码名称
    @Column(name = "ACITEM10_NAME")
    protected String acitem10Name;

    // 辅助项 11 名称编码
    @AuxField
    @Column(name = "ACITEM11_CODE")
    protected String acitem11Code;

    // 辅助项 11 代码名称
    @Column(name = "ACITEM11_NAME")
    protected String acitem11Name;

    // 辅助项 12 名称编码
    @AuxField
    @Column(name = "ACITEM12_CODE")
    protected String acitem12Code;

    // 辅助项 12 代码名称
    @Column(name = "ACITEM12_NAME")
    protected String acitem12Name;

    // 辅助项 13 名称编码
    @AuxField
    @Column(name = "ACITEM13_CODE")
    protected String acitem13Code;

    // 辅助项 13 代码名称
    @Column(name = "ACITEM13_NAME")
    protected String acitem13Name;

    // 辅助项 14 名称编码
    @AuxField
    @Column(name = "ACITEM14_CODE")
    protected String acitem14Code;

    // 辅助项 14 代码名称
    @Column(name = "ACITEM14_NAME")
    protected String acitem14Name;

    // 辅助项 15 名称编码
    @AuxField
    @Column(name = "ACITEM15_CODE")
    protected String acitem15Code;

    // 辅助项 15 代码名称
    @Column(name = "ACITEM15_NAME")
    protected String acitem15Name;

    // 辅助项 16 名称编码
    @AuxField
    @Column(name = "ACITEM16_CODE")
    protected String acitem16Code;

    // 辅助项 16 代码名称
    @Column(name = "ACITEM16_NAME")
    protected String acitem16Name;

    // 辅助项 17 名称编码
    @AuxField
    @Column(name = "ACITEM17_CODE")
    protected String acitem17Code;

    // 辅助项 17 代码名称
    @Column(name = "ACITEM17_NAME")
    protected String acitem17Name;

    // 辅助项 18 名称编码
    @AuxField
    @Column(name = "ACITEM18_CODE")
    protected String acitem18Code;

    // 辅助项 18 代码名称
    @Column(name = "ACITEM18_NAME")
    protected String acitem18Name;

    // 辅助项 19 名称编码
    @AuxField
    @Column(name = "ACITEM19_CODE")
    protected String acitem19Code;

    // 辅助项 19 代码名称
    @Column(name = "ACITEM19_NAME")
    protected String acitem19Name;

    // 辅助项 20 名称编码
    @AuxField
    @Column(name = "ACITEM20_CODE")
    protected String acitem20Code;

    // 辅助项 20 代码名称
    @Column(name = "ACITEM20_NAME")
    protected String acitem20Name;

    // 辅助项 21 名称编码
    @AuxField
    @Column(name = "ACITEM21_CODE")
    protected String acitem21Code;

    // 辅助项 21 代码名称
    @Column(name = "ACITEM21_NAME")
    protected String acitem21Name;

    // 辅助项 22 名称编码
    @AuxField
    @Column(name = "ACITEM22_CODE")
    protected String acitem22Code;

    // 辅助项 22 代码名称
    @Column(name = "ACITEM22_NAME")
    protected String acitem22Name;

    // 辅助项 23 名称编码
    @AuxField
    @Column(name = "ACITEM23_CODE")
    protected String acitem23Code;

    // 辅助项 23 代码名称
    @Column(name = "ACITEM23_NAME")
    protected String acitem23Name;

    // 辅助项 24 名称编码
    @AuxField
    @Column(name = "ACITEM24_CODE")
    protected String acitem24Code;

    // 辅助项 24 代码名称
    @Column(name = "ACITEM24_NAME")
    protected String acitem24Name;

    // 辅助项 25 名称编码
    @AuxField
    @Column(name = "ACITEM25_CODE")
    protected String acitem25Code;

    // 辅助项 25 代码名称
    @Column(name = "ACITEM25_NAME")
    protected String acitem25Name;

    // 辅助项 26 名称编码
    @AuxField
    @Column(name = "ACITEM26_CODE")
    protected String acitem26Code;

    // 辅助项 26 代码名称
    @Column(name = "ACITEM26_NAME")
    protected String acitem26Name;

    // 辅助项 27 名称编码
    @AuxField
    @Column(name = "ACITEM27_CODE")
    protected String acitem27Code;

    // 辅助项 27 代码名称
    @Column(name = "ACITEM27_NAME")
    protected String acitem27Name;

    // 辅助项 28 名称编码
    @AuxField
    @Column(name = "ACITEM28_CODE")
    protected String acitem28Code;

    // 辅助项 28 代码名称
    @Column(name = "ACITEM28_NAME")
    protected String acitem28Name;

    // 辅助项 29 名称编码
    @AuxField
    @Column(name = "ACITEM29_CODE")
    protected String acitem29Code;

    // 辅助项 29 代码名称
    @Column(name = "ACITEM29_NAME")
    protected String acitem29Name;

    // 辅助项 30 名称编码
    @AuxField
    @Column(name = "ACITEM30_CODE")
    protected String acitem30Code;

    // 辅助项 30 代码名称
    @Column(name = "ACITEM30_NAME")
    protected String acitem30Name;

    // 辅助项 31 名称编码
    @AuxField
    @Column(name = "ACITEM31_CODE")
    protected String acitem31Code;

    // 辅助项 31 代码名称
    @Column(name = "ACITEM31_NAME")
    protected String acitem31Name;

    // 辅助项 32 名称编码
    @AuxField
    @Column(name = "ACITEM32_CODE")
    protected String acitem32Code;

    // 辅助项 32 代码名称
    @Column(name = "ACITEM32_NAME")
    protected String acitem32Name;

    // 本期摊销比率
    @Column(name = "DIS_RATIO")
    protected BigDecimal disRatio;

    // 源凭证id
    @Column(name = "PRE_VOU_ID")
    protected String preVouId;

    // 源凭证分录id
    @Column(name = "PRE_DETAIL_ID")
    protected String preDetailId;

    // 凭证日期
    @Column(name = "VOU_DATE")
    protected String vouDate;


    // 租户id
    @Column(name = "TENANT_ID")
    private String tenantId;

    // 管理机构代码
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
