/*
 * Maps one row of GAL_TRANS_BALANCE to a Java object through JPA column annotations, with
 * transBalId as the primary key. Each column is a plain field, so the class holds state and no
 * logic; Lombok's @Data generates the accessors, equals, hashCode and toString. Because @Data does
 * not call the superclass by default, the generated equals and hashCode ignore fields inherited
 * from GalVO. Amounts use BigDecimal, while dates and times are kept as String. The year and
 * period are boxed Integers, so they can be null. curName is the only field marked with
 * LoadValueFromMap.
 */
package com.soldanix.gal.bean.transbalance;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 期初往来及期初到期日信息表
 */
@Table(name = "GAL_TRANS_BALANCE")
@Desc("期初往来及期初到期日信息表")
@Data
public class GalTransBalanceDO extends GalVO {

    /**
     * Java serialization compares this value when it reads an instance back, and a mismatch fails
     * with InvalidClassException. Keep it unchanged when columns are added or removed, unless
     * copies serialized earlier should be rejected.
     */
    private static final long serialVersionUID = -713218777648123121L;

    /**
     * 流水号
     */
    @Id
    @Column(name = "TRANS_BAL_ID")
    protected String transBalId;

    /**
     * 账务期初ID
     */
    @Column(name = "BAL_ID")
    protected String balId;

    /**
     * 入账年度
     */
    @Column(name = "FISCAL")
    protected Integer fiscal;

    /**
     * 入账期间
     */
    @Column(name = "PERD")
    protected Integer perd;

    /**
     * 人员单位代码
     */
    @Column(name = "AGY_CODE")
    protected String agyCode;

    /**
     * 人员单位名称
     */
    @Column(name = "AGY_NAME")
    protected String agyName;

    /**
     * 人员代码
     */
    @Column(name = "ACB_CODE")
    protected String acbCode;

    /**
     * 人员名称
     */
    @Column(name = "ACB_NAME")
    protected String acbName;

    /**
     * 往来单位代码
     */
    @Column(name = "ACO_CODE")
    protected String acoCode;

    /**
     * 往来单位名称
     */
    @Column(name = "ACO_NAME")
    protected String acoName;

    /**
     * 余额类型
     */
    @Column(name = "INIT_BAL_TYPE")
    protected String initBalType;

    /**
     * 余额摘要
     */
    @Column(name = "BAL_SUMMARY")
    protected String balSummary;

    /**
     * 到期日
     */
    @Column(name = "EXPIRY_DATE")
    protected String expiryDate;

    /**
     * 业务发生日期
     */
    @Column(name = "BUSS_DATE")
    protected String bussDate;

    /**
     * 币种代码
     */
    @Column(name = "CUR_CODE")
    protected String curCode;

    /**
     * 币种名称
     */
    @LoadValueFromMap
    @Column(name = "CUR_NAME")
    protected String curName;

    /**
     * 借方金额
     */
    @Column(name = "DR_AMT")
    protected BigDecimal drAmt;

    /**
     * 贷方金额
     */
    @Column(name = "CR_AMT")
    protected BigDecimal crAmt;

    /**
     * 原币借方金额
     */
    @Column(name = "CURDR_AMT")
    protected BigDecimal curDrAmt;

    /**
     * 原币贷方金额
     */
    @Column(name = "CURCR_AMT")
    protected BigDecimal curCrAmt;

    /**
     * 数量借方金额
     */
    @Column(name = "QTYDR_AMT")
    protected BigDecimal qtyDrAmt;

    /**
     * 数量贷方金额
     */
    @Column(name = "QTYCR_AMT")
    protected BigDecimal qtyCrAmt;

    /**
     * 功能分类科目代码
     */
    @Column(name = "EXPFUNC_CODE")
    protected String expfuncCode;

    /**
     * 功能分类科目名称
     */
    @Column(name = "EXPFUNC_NAME")
    protected String expfuncName;

    /**
     * 政府经济分类代码
     */
    @Column(name = "GOVEXPECO_CODE")
    protected String govexpecoCode;

    /**
     * 政府经济分类名称
     */
    @Column(name = "GOVEXPECO_NAME")
    protected String govexpecoName;

    /**
     * 部门经济分类代码
     */
    @Column(name = "EXPECO_CODE")
    protected String expecoCode;

    /**
     * 部门经济分类名称
     */
    @Column(name = "EXPECO_NAME")
    protected String expecoName;

    /**
     * 部门预算项目代码
     */
    @Column(name = "DEPPRO_CODE")
    protected String depproCode;

    /**
     * 部门预算项目名称
     */
    @Column(name = "DEPPRO_NAME")
    protected String depproName;

    /**
     * 政府收支分类科目代码
     */
    @Column(name = "PROJECT_CODE")
    protected String projectCode;

    /**
     * 政府收支分类科目名称
     */
    @Column(name = "PROJECT_NAME")
    protected String projectName;

    /**
     * 项目库项目类别代码
     */
    @Column(name = "PROTYPE_CODE")
    protected String protypeCode;

    /**
     * 项目库项目类别名称
     */
    @Column(name = "PROTYPE_NAME")
    protected String protypeName;

    /**
     * 资金性质代码
     */
    @Column(name = "FUNDTYPE_CODE")
    protected String fundtypeCode;

    /**
     * 资金性质名称
     */
    @Column(name = "FUNDTYPE_NAME")
    protected String fundtypeName;

    /**
     * 预算来源代码
     */
    @Column(name = "BUDSOURCE_CODE")
    protected String budsourceCode;

    /**
     * 预算来源名称
     */
    @Column(name = "BUDSOURCE_NAME")
    protected String budsourceName;

    /**
     * 收付资金来源代码
     */
    @Column(name = "FUNDSOURCE_CODE")
    protected String fundsourceCode;

    /**
     * 收付资金来源名称
     */
    @Column(name = "FUNDSOURCE_NAME")
    protected String fundsourceName;

    /**
     * 支出方式代码
     */
    @Column(name = "PAYTYPE_CODE")
    protected String paytypeCode;

    /**
     * 支出方式名称
     */
    @Column(name = "PAYTYPE_NAME")
    protected String paytypeName;

    /**
     * 支出类型代码
     */
    @Column(name = "EXPTYPE_CODE")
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
    protected String setmodeCode;

    /**
     * 结算方式名称
     */
    @Column(name = "SETMODE_NAME")
    protected String setmodeName;

    /**
     * 资金账户代码
     */
    @Column(name = "CURRENT_CODE")
    protected String currentCode;

    /**
     * 资金账户名称
     */
    @Column(name = "CURRENT_NAME")
    protected String currentName;

    /**
     * 部门代码
     */
    @Column(name = "DEPARTMENT_CODE")
    protected String departmentCode;

    /**
     * 部门名称
     */
    @Column(name = "DEPARTMENT_NAME")
    protected String departmentName;

    /**
     * 人员代码
     */
    @Column(name = "EMPLOYEE_CODE")
    protected String employeeCode;

    /**
     * 人员名称
     */
    @Column(name = "EMPLOYEE_NAME")
    protected String employeeName;

    /**
     * 人员类别代码
     */
    @Column(name = "FATYPE_CODE")
    protected String fatypeCode;

    /**
     * 人员类别名称
     */
    @Column(name = "FATYPE_NAME")
    protected String fatypeName;

    /**
     * 预算经费代码
     */
    @Column(name = "CHARGEITEM_CODE")
    protected String chargeitemCode;

    /**
     * 预算经费名称
     */
    @Column(name = "CHARGEITEM_NAME")
    protected String chargeitemName;
    /**
     * 辅助核算项01代码
     */
    @Column(name = "ACITEM01_CODE")
    protected String acitem01Code;

    /**
     * 辅助核算项01名称
     */
    @Column(name = "ACITEM01_NAME")
    protected String acitem01Name;

    /**
     * 辅助核算项02代码
     */
    @Column(name = "ACITEM02_CODE")
    protected String acitem02Code;

    /**
     * 辅助核算项02名称
     */
    @Column(name = "ACITEM02_NAME")
    protected String acitem02Name;

    /**
     * 辅助核算项03代码
     */
    @Column(name = "ACITEM03_CODE")
    protected String acitem03Code;

    /**
     * 辅助核算项03名称
     */
    @Column(name = "ACITEM03_NAME")
    protected String acitem03Name;

    /**
     * 辅助核算项04代码
     */
    @Column(name = "ACITEM04_CODE")
    protected String acitem04Code;

    /**
     * 辅助核算项04名称
     */
    @Column(name = "ACITEM04_NAME")
    protected String acitem04Name;

    /**
     * 辅助核算项05代码
     */
    @Column(name = "ACITEM05_CODE")
    protected String acitem05Code;

    /**
     * 辅助核算项05名称
     */
    @Column(name = "ACITEM05_NAME")
    protected String acitem05Name;

    /**
     * 辅助核算项06代码
     */
    @Column(name = "ACITEM06_CODE")
    protected String acitem06Code;

    /**
     * 辅助核算项06名称
     */
    @Column(name = "ACITEM06_NAME")
    protected String acitem06Name;

    /**
     * 辅助核算项07代码
     */
    @Column(name = "ACITEM07_CODE")
    protected String acitem07Code;

    /**
     * 辅助核算项07名称
     */
    @Column(name = "ACITEM07_NAME")
    protected String acitem07Name;

    /**
     * 辅助核算项08代码
     */
    @Column(name = "ACITEM08_CODE")
    protected String acitem08Code;

    /**
     * 辅助核算项08名称
     */
    @Column(name = "ACITEM08_NAME")
    protected String acitem08Name;

    /**
     * 辅助核算项09代码
     */
    @Column(name = "ACITEM09_CODE")
    protected String acitem09Code;

    /**
     * 辅助核算项09名称
     */
    @Column(name = "ACITEM09_NAME")
    protected String acitem09Name;

    /**
     * 辅助核算项10代码
     */
    @Column(name = "ACITEM10_CODE")
    protected String acitem10Code;

    /**
     * 辅助核算项10名称
     */
    @Column(name = "ACITEM10_NAME")
    protected String acitem10Name;

    /**
     * 辅助核算项11代码
     */
    @Column(name = "ACITEM11_CODE")
    protected String acitem11Code;

    /**
     * 辅助核算项11名称
     */
    @Column(name = "ACITEM11_NAME")
    protected String acitem11Name;

    /**
     * 辅助核算项12代码
     */
    @Column(name = "ACITEM12_CODE")
    protected String acitem12Code;

    /**
     * 辅助核算项12名称
     */
    @Column(name = "ACITEM12_NAME")
    protected String acitem12Name;

    /**
     * 辅助核算项13代码
     */
    @Column(name = "ACITEM13_CODE")
    protected String acitem13Code;

    /**
     * 辅助核算项13名称
     */
    @Column(name = "ACITEM13_NAME")
    protected String acitem13Name;

    /**
     * 辅助核算项14代码
     */
    @Column(name = "ACITEM14_CODE")
    protected String acitem14Code;

    /**
     * 辅助核算项14名称
     */
    @Column(name = "ACITEM14_NAME")
    protected String acitem14Name;

    /**
     * 辅助核算项15代码
     */
    @Column(name = "ACITEM15_CODE")
    protected String acitem15Code;

    /**
     * 辅助核算项15名称
     */
    @Column(name = "ACITEM15_NAME")
    protected String acitem15Name;

    /**
     * 辅助核算项16代码
     */
    @Column(name = "ACITEM16_CODE")
    protected String acitem16Code;

    /**
     * 辅助核算项16名称
     */
    @Column(name = "ACITEM16_NAME")
    protected String acitem16Name;

    /**
     * 辅助核算项17代码
     */
    @Column(name = "ACITEM17_CODE")
    protected String acitem17Code;

    /**
     * 辅助核算项17名称
     */
    @Column(name = "ACITEM17_NAME")
    protected String acitem17Name;

    /**
     * 辅助核算项18代码
     */
    @Column(name = "ACITEM18_CODE")
    protected String acitem18Code;

    /**
     * 辅助核算项18名称
     */
    @Column(name = "ACITEM18_NAME")
    protected String acitem18Name;

    /**
     * 辅助核算项19代码
     */
    @Column(name = "ACITEM19_CODE")
    protected String acitem19Code;

    /**
     * 辅助核算项19名称
     */
    @Column(name = "ACITEM19_NAME")
    protected String acitem19Name;

    /**
     * 辅助核算项20代码
     */
    @Column(name = "ACITEM20_CODE")
    protected String acitem20Code;

    /**
     * 辅助核算项20名称
     */
    @Column(name = "ACITEM20_NAME")
    protected String acitem20Name;

    /**
     * 辅助核算项21代码
     */
    @Column(name = "ACITEM21_CODE")
    protected String acitem21Code;

    /**
     * 辅助核算项21名称
     */
    @Column(name = "ACITEM21_NAME")
    protected String acitem21Name;

    /**
     * 辅助核算项22代码
     */
    @Column(name = "ACITEM22_CODE")
    protected String acitem22Code;

    /**
     * 辅助核算项22名称
     */
    @Column(name = "ACITEM22_NAME")
    protected String acitem22Name;

    /**
     * 辅助核算项23代码
     */
    @Column(name = "ACITEM23_CODE")
    protected String acitem23Code;

    /**
     * 辅助核算项23名称
     */
    @Column(name = "ACITEM23_NAME")
    protected String acitem23Name;

    /**
     * 辅助核算项24代码
     */
    @Column(name = "ACITEM24_CODE")
    protected String acitem24Code;

    /**
     * 辅助核算项24名称
     */
    @Column(name = "ACITEM24_NAME")
    protected String acitem24Name;

    /**
     * 辅助核算项25代码
     */
    @Column(name = "ACITEM25_CODE")
    protected String acitem25Code;

    /**
     * 辅助核算项25名称
     */
    @Column(name = "ACITEM25_NAME")
    protected String acitem25Name;

    /**
     * 辅助核算项26代码
     */
    @Column(name = "ACITEM26_CODE")
    protected String acitem26Code;

    /**
     * 辅助核算项26名称
     */
    @Column(name = "ACITEM26_NAME")
    protected String acitem26Name;

    /**
     * 辅助核算项27代码
     */
    @Column(name = "ACITEM27_CODE")
    protected String acitem27Code;

    /**
     * 辅助核算项27名称
     */
    @Column(name = "ACITEM27_NAME")
    protected String acitem27Name;

    /**
     * 辅助核算项28代码
     */
    @Column(name = "ACITEM28_CODE")
    protected String acitem28Code;

    /**
     * 辅助核算项28名称
     */
    @Column(name = "ACITEM28_NAME")
    protected String acitem28Name;

    /**
     * 辅助核算项29代码
     */
    @Column(name = "ACITEM29_CODE")
    protected String acitem29Code;

    /**
     * 辅助核算项29名称
     */
    @Column(name = "ACITEM29_NAME")
    protected String acitem29Name;

    /**
     * 辅助核算项30代码
     */
    @Column(name = "ACITEM30_CODE")
    protected String acitem30Code;

    /**
     * 辅助核算项30名称
     */
    @Column(name = "ACITEM30_NAME")
    protected String acitem30Name;

    /**
     * 辅助核算项31代码
     */
    @Column(name = "ACITEM31_CODE")
    protected String acitem31Code;

    /**
     * 辅助核算项31名称
     */
    @Column(name = "ACITEM31_NAME")
    protected String acitem31Name;

    /**
     * 辅助核算项32代码
     */
    @Column(name = "ACITEM32_CODE")
    protected String acitem32Code;

    /**
     * 辅助核算项32名称
     */
    @Column(name = "ACITEM32_NAME")
    protected String acitem32Name;

    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    protected String creator;

    /**
     * 创建人名称
     */
    @Column(name = "CREATOR_NAME")
    protected String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    protected String createdTime;

    /**
     * 导入类别： 1、GAL （台帐）2、GL（总帐） 3、FUNDHANDLE（资金收付、业务列账）
     */
    @Column(name = "VOU_KIND")
    protected String vouKind;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
