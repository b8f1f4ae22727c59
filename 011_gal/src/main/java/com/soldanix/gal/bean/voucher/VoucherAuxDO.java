package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.common.anno.AuxField;
import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 凭证分录明细<br>
 * 公共字段：<br>
 * vouId 凭证ID<br>
 * detailId 分录ID<br>
 * auxId 分录明细ID<br>
 * fiscal 业务年度<br>
 * perd 会计期间<br>
 * agyCode agy_code<br>
 * acbCode 使用单位代码/帐簿代码<br>
 * vouKind 凭证分类<br>
 * vouTypeCode 凭证类型代码<br>
 * vouNo 凭证号<br>
 * detailSeq 分录序号<br>
 * seq 序号<br>
 * acoCode 会计科目代码<br>
 * acoName 会计科目名称<br>
 * drCr 借贷方向<br>
 * vouSummary 凭证摘要<br>
 * detailSummary 分录摘要 <br>
 * vouDate 凭证日期<br>
 * vouStatus 凭证状态<br>
 * curCode 币种代码<br>
 * curName 币种名称<br>
 * stadAmt 记账金额/本币金额<br>
 * curAmt 原币金额<br>
 * fxRate 汇率<br>
 * priceAmt 单价<br>
 * qty 数量<br>
 * bussDate 业务时间<br>
 * expiryDate 到期时间 <br>
 * field01 cbsCode01<br>
 * field02 归集标志<br>
 * field03 汇总标志<br>
 * field04 保留字段(经济分类方面)<br>
 * field05 异常标志：执行中的预算功能分类<br>
 * remark 签字信息/备注<br>
 * expfuncCode 预算功能分类<br>
 * expfuncName 预算功能分类名称<br>
 * govexpecoCode 经济科目代码<br>
 * govexpecoName 经济科目名称<br>
 * expecoCode 政府预算科目代码<br>
 * expecoName 政府预算科目名称<br>
 * depproCode 部门项目代码<br>
 * depproName 部门项目名称<br>
 * projectCode 项目代码<br>
 * projectName 项目名称<br>
 * protypeCode 项目类型代码<br>
 * protypeName 项目类型名称<br>
 * fundtypeCode 资金类型代码<br>
 * fundtypeName 资金类型名称<br>
 * budsourceCode 预算资金来源代码<br>
 * budsourceName 预算资金来源名称<br>
 * fundsourceCode 资金来源代码<br>
 * fundsourceName 资金来源名称<br>
 * paytypeCode 支付方式代码<br>
 * paytypeName 支付方式名称<br>
 * exptypeCode 支出类型<br>
 * exptypeName 支出类型名称<br>
 * setmodeCode 结算方式代码<br>
 * setmodeName 结算方式名称<br>
 * currentCode 收支小类代码<br>
 * currentName 收支小类名称<br>
 * departmentCode 部门代码<br>
 * departmentName 部门名称<br>
 * employeeCode 个人代码<br>
 * employeeName 个人名称<br>
 * fatypeCode 固资类型代码<br>
 * fatypeName 固资类型名称<br>
 * chargeitemCode 费用核算代码<br>
 * chargeitemName 费用核算名称<br>
 * acitem01Code 自定义辅助核算项目01代码<br>
 * acitem01Name 自定义辅助核算项目01名称<br>
 * acitem02Code 自定义辅助核算项目02代码<br>
 * acitem02Name 自定义辅助核算项目02名称<br>
 * acitem03Code 自定义辅助核算项目03代码<br>
 * acitem03Name 自定义辅助核算项目03名称<br>
 * acitem04Code 自定义辅助核算项目04代码<br>
 * acitem04Name 自定义辅助核算项目04名称<br>
 * acitem05Code 自定义辅助核算项目05代码<br>
 * acitem05Name 自定义辅助核算项目05名称<br>
 * acitem06Code 自定义辅助核算项目06代码<br>
 * acitem06Name 自定义辅助核算项目06名称<br>
 * acitem07Code 自定义辅助核算项目07代码<br>
 * acitem07Name 自定义辅助核算项目07名称<br>
 * acitem08Code 自定义辅助核算项目08代码<br>
 * acitem08Name 自定义辅助核算项目08名称<br>
 * acitem09Code 自定义辅助核算项目09代码<br>
 * acitem09Name 自定义辅助核算项目09名称<br>
 * acitem10Code 自定义辅助核算项目10代码<br>
 * acitem10Name 自定义辅助核算项目10名称<br>
 * acitem11Code 自定义辅助核算项目11代码<br>
 * acitem11Name 自定义辅助核算项目11名称<br>
 * acitem12Code 自定义辅助核算项目12代码<br>
 * acitem12Name 自定义辅助核算项目12名称<br>
 * acitem13Code 自定义辅助核算项目13代码<br>
 * acitem13Name 自定义辅助核算项目13名称<br>
 * acitem14Code 自定义辅助核算项目14代码<br>
 * acitem14Name 自定义辅助核算项目14名称<br>
 * acitem15Code 自定义辅助核算项目15代码<br>
 * acitem15Name 自定义辅助核算项目15名称<br>
 * acitem16Code 自定义辅助核算项目16代码<br>
 * acitem16Name 自定义辅助核算项目16名称<br>
 * acitem17Code 自定义辅助核算项目17代码<br>
 * acitem17Name 自定义辅助核算项目17名称<br>
 * acitem18Code 自定义辅助核算项目18代码<br>
 * acitem18Name 自定义辅助核算项目18名称<br>
 * acitem19Code 自定义辅助核算项目19代码<br>
 * acitem19Name 自定义辅助核算项目19名称<br>
 * acitem20Code 自定义辅助核算项目20代码<br>
 * acitem20Name 自定义辅助核算项目20名称<br>
 * acitem21Code 自定义辅助核算项目21代码<br>
 * acitem21Name 自定义辅助核算项目21名称<br>
 * acitem22Code 自定义辅助核算项目22代码<br>
 * acitem22Name 自定义辅助核算项目22名称<br>
 * acitem23Code 自定义辅助核算项目23代码<br>
 * acitem23Name 自定义辅助核算项目23名称<br>
 * acitem24Code 自定义辅助核算项目24代码<br>
 * acitem24Name 自定义辅助核算项目24名称<br>
 * acitem25Code 自定义辅助核算项目25代码<br>
 * acitem25Name 自定义辅助核算项目25名称<br>
 * acitem26Code 自定义辅助核算项目26代码<br>
 * acitem26Name 自定义辅助核算项目26名称<br>
 * acitem27Code 自定义辅助核算项目27代码<br>
 * acitem27Name 自定义辅助核算项目27名称<br>
 * acitem28Code 自定义辅助核算项目28代码<br>
 * acitem28Name 自定义辅助核算项目28名称<br>
 * acitem29Code 自定义辅助核算项目29代码<br>
 * acitem29Name 自定义辅助核算项目29名称<br>
 * acitem30Code 自定义辅助核算项目30代码<br>
 * acitem30Name 自定义辅助核算项目30名称<br>
 * acitem31Code 自定义辅助核算项目31代码<br>
 * acitem31Name 自定义辅助核算项目31名称<br>
 * acitem32Code 自定义辅助核算项目32代码<br>
 * acitem32Name 自定义辅助核算项目32名称<br>
 * subtuCode 子节点单位代码<br>
 * subtuName 子节点单位名称<br>
 * billNo 单据编号<br>
 * billDate 单据日期<br>
 */
@Entity
@Table(name = "GAL_VOU_AUX")
@Desc("凭证分录明细表")
public class VoucherAuxDO extends GalVO {

    /**
     * Keep this value fixed so that serialized instances stay readable while the field layout
     * remains compatible.
     */
    private static final long serialVersionUID = -3693196894736079748L;

    @Column(name = "VOU_ID")
    @LoadValueFromMap
    protected String vouId;
    @Column(name = "DETAIL_ID")
    @LoadValueFromMap
    protected String detailId;
    @Id
    @Column(name = "AUX_ID")
    protected String auxId;
    @Column(name = "FISCAL")
    @LoadValueFromMap
    protected Integer fiscal;
    @Column(name = "PERD")
    @LoadValueFromMap
    protected Integer perd;
    @Column(name = "AGY_CODE")
    @LoadValueFromMap
    protected String agyCode;
    @Column(name = "ACB_CODE")
    @LoadValueFromMap
    protected String acbCode;
    @Column(name = "ACA_CODE")
    @LoadValueFromMap
    protected String acaCode;
    @Column(name = "VOU_KIND")
    @LoadValueFromMap
    protected String vouKind;
    @Column(name = "VOU_TYPE_CODE")
    @LoadValueFromMap
    protected String vouTypeCode;
    @Column(name = "VOU_NO")
    @LoadValueFromMap
    protected String vouNo;
    @Column(name = "DETAIL_SEQ")
    @LoadValueFromMap(key = "seq")
    protected Integer detailSeq;
    /**
     * seq is the last term of the fallback key in hashCode and equals, used whenever auxId is
     * empty.
     */
    @Column(name = "AUX_SEQ")
    protected Integer seq;
    @Column(name = "ACO_CODE")
    @LoadValueFromMap
    protected String acoCode;
    @Column(name = "ACO_NAME")
    @LoadValueFromMap
    protected String acoName;
    /**
     * drCr is an Integer; this class puts no limit on its values.
     */
    @Column(name = "DR_CR")
    @LoadValueFromMap
    protected Integer drCr;
    @Column(name = "VOU_SUMMARY")
    @LoadValueFromMap
    protected String vouSummary;
    @Column(name = "DETAIL_SUMMARY")
    @LoadValueFromMap
    protected String detailSummary;
    /**
     * Dates in this class, such as vouDate, bussDate, expiryDate and billDate, are held as String,
     * and no format is checked here.
     */
    @Column(name = "VOU_DATE")
    @LoadValueFromMap
    protected String vouDate;
    @Column(name = "VOU_STATUS")
    @LoadValueFromMap
    protected String vouStatus;
    @Column(name = "CUR_CODE")
    protected String curCode;
    @Column(name = "CUR_NAME")
    protected String curName;
    /**
     * The amount fields are BigDecimal. Nothing in this class derives one of stadAmt, curAmt or
     * fxRate from the others; each is set on its own.
     */
    @Column(name = "STAD_AMT")
    protected BigDecimal stadAmt;
    @Column(name = "CUR_AMT")
    protected BigDecimal curAmt;
    @Column(name = "FX_RATE")
    protected BigDecimal fxRate;
    @Column(name = "PRICE_AMT")
    protected BigDecimal priceAmt;
    @Column(name = "QTY")
    protected BigDecimal qty;
    @Column(name = "BUSS_DATE")
    protected String bussDate;
    @Column(name = "EXPIRY_DATE")
    protected String expiryDate;
    @Column(name = "FIELD01")
    protected String field01;
    @Column(name = "FIELD02")
    protected String field02;
    @Column(name = "FIELD03")
    protected String field03;
    @Column(name = "FIELD04")
    protected String field04;
    @Column(name = "FIELD05")
    protected String field05;
    @Column(name = "REMARK")
    protected String remark;
    @AuxField
    @Column(name = "EXPFUNC_CODE")
    protected String expfuncCode;
    @Column(name = "EXPFUNC_NAME")
    protected String expfuncName;
    @AuxField
    @Column(name = "GOVEXPECO_CODE")
    protected String govexpecoCode;
    @Column(name = "GOVEXPECO_NAME")
    protected String govexpecoName;
    @AuxField
    @Column(name = "EXPECO_CODE")
    protected String expecoCode;
    @Column(name = "EXPECO_NAME")
    protected String expecoName;
    @AuxField
    @Column(name = "DEPPRO_CODE")
    protected String depproCode;
    @Column(name = "DEPPRO_NAME")
    protected String depproName;
    @AuxField
    @Column(name = "PROJECT_CODE")
    protected String projectCode;
    @Column(name = "PROJECT_NAME")
    protected String projectName;
    @AuxField
    @Column(name = "PROTYPE_CODE")
    protected String protypeCode;
    @Column(name = "PROTYPE_NAME")
    protected String protypeName;
    @AuxField
    @Column(name = "FUNDTYPE_CODE")
    protected String fundtypeCode;
    @Column(name = "FUNDTYPE_NAME")
    protected String fundtypeName;
    @AuxField
    @Column(name = "BUDSOURCE_CODE")
    protected String budsourceCode;
    @Column(name = "BUDSOURCE_NAME")
    protected String budsourceName;
    @AuxField
    @Column(name = "FUNDSOURCE_CODE")
    protected String fundsourceCode;
    @Column(name = "FUNDSOURCE_NAME")
    protected String fundsourceName;
    @AuxField
    @Column(name = "PAYTYPE_CODE")
    protected String paytypeCode;
    @Column(name = "PAYTYPE_NAME")
    protected String paytypeName;
    @AuxField
    @Column(name = "EXPTYPE_CODE")
    protected String exptypeCode;
    @Column(name = "EXPTYPE_NAME")
    protected String exptypeName;
    @AuxField
    @Column(name = "SETMODE_CODE")
    protected String setmodeCode;
    @Column(name = "SETMODE_NAME")
    protected String setmodeName;
    @AuxField
    @Column(name = "CURRENT_CODE")
    protected String currentCode;
    @Column(name = "CURRENT_NAME")
    protected String currentName;
    @AuxField
    @Column(name = "DEPARTMENT_CODE")
    protected String departmentCode;
    @Column(name = "DEPARTMENT_NAME")
    protected String departmentName;
    @AuxField
    @Column(name = "EMPLOYEE_CODE")
    protected String employeeCode;
    @Column(name = "EMPLOYEE_NAME")
    protected String employeeName;
    @AuxField
    @Column(name = "FATYPE_CODE")
    protected String fatypeCode;
    @Column(name = "FATYPE_NAME")
    protected String fatypeName;
    @AuxField
    @Column(name = "CHARGEITEM_CODE")
    protected String chargeitemCode;
    @Column(name = "CHARGEITEM_NAME")
    protected String chargeitemName;
    @AuxField
    @Column(name = "ACITEM01_CODE")
    protected String acitem01Code;
    @Column(name = "ACITEM01_NAME")
    protected String acitem01Name;
    @AuxField
    @Column(name = "ACITEM02_CODE")
    protected String acitem02Code;
    @Column(name = "ACITEM02_NAME")
    protected String acitem02Name;
    @AuxField
    @Column(name = "ACITEM03_CODE")
    protected String acitem03Code;
    @Column(name = "ACITEM03_NAME")
    protected String acitem03Name;
    @AuxField
    @Column(name = "ACITEM04_CODE")
    protected String acitem04Code;
    @Column(name = "ACITEM04_NAME")
    protected String acitem04Name;
    @AuxField
    @Column(name = "ACITEM05_CODE")
    protected String acitem05Code;
    @Column(name = "ACITEM05_NAME")
    protected String acitem05Name;
    @AuxField
    @Column(name = "ACITEM06_CODE")
    protected String acitem06Code;
    @Column(name = "ACITEM06_NAME")
    protected String acitem06Name;
    @AuxField
    @Column(name = "ACITEM07_CODE")
    protected String acitem07Code;
    @Column(name = "ACITEM07_NAME")
    protected String acitem07Name;
    @AuxField
    @Column(name = "ACITEM08_CODE")
    protected String acitem08Code;
    @Column(name = "ACITEM08_NAME")
    protected String acitem08Name;
    @AuxField
    @Column(name = "ACITEM09_CODE")
    protected String acitem09Code;
    @Column(name = "ACITEM09_NAME")
    protected String acitem09Name;
    @AuxField
    @Column(name = "ACITEM10_CODE")
    protected String acitem10Code;
    @Column(name = "ACITEM10_NAME")
    protected String acitem10Name;
    @AuxField
    @Column(name = "ACITEM11_CODE")
    protected String acitem11Code;
    @Column(name = "ACITEM11_NAME")
    protected String acitem11Name;
    @AuxField
    @Column(name = "ACITEM12_CODE")
    protected String acitem12Code;
    @Column(name = "ACITEM12_NAME")
    protected String acitem12Name;
    @AuxField
    @Column(name = "ACITEM13_CODE")
    protected String acitem13Code;
    @Column(name = "ACITEM13_NAME")
    protected String acitem13Name;
    @AuxField
    @Column(name = "ACITEM14_CODE")
    protected String acitem14Code;
    @Column(name = "ACITEM14_NAME")
    protected String acitem14Name;
    @AuxField
    @Column(name = "ACITEM15_CODE")
    protected String acitem15Code;
    @Column(name = "ACITEM15_NAME")
    protected String acitem15Name;
    @AuxField
    @Column(name = "ACITEM16_CODE")
    protected String acitem16Code;
    @Column(name = "ACITEM16_NAME")
    protected String acitem16Name;
    @AuxField
    @Column(name = "ACITEM17_CODE")
    protected String acitem17Code;
    @Column(name = "ACITEM17_NAME")
    protected String acitem17Name;
    @AuxField
    @Column(name = "ACITEM18_CODE")
    protected String acitem18Code;
    @Column(name = "ACITEM18_NAME")
    protected String acitem18Name;
    @AuxField
    @Column(name = "ACITEM19_CODE")
    protected String acitem19Code;
    @Column(name = "ACITEM19_NAME")
    protected String acitem19Name;
    @AuxField
    @Column(name = "ACITEM20_CODE")
    protected String acitem20Code;
    @Column(name = "ACITEM20_NAME")
    protected String acitem20Name;
    @AuxField
    @Column(name = "ACITEM21_CODE")
    protected String acitem21Code;
    @Column(name = "ACITEM21_NAME")
    protected String acitem21Name;
    @AuxField
    @Column(name = "ACITEM22_CODE")
    protected String acitem22Code;
    @Column(name = "ACITEM22_NAME")
    protected String acitem22Name;
    @AuxField
    @Column(name = "ACITEM23_CODE")
    protected String acitem23Code;
    @Column(name = "ACITEM23_NAME")
    protected String acitem23Name;
    @AuxField
    @Column(name = "ACITEM24_CODE")
    protected String acitem24Code;
    @Column(name = "ACITEM24_NAME")
    protected String acitem24Name;
    @AuxField
    @Column(name = "ACITEM25_CODE")
    protected String acitem25Code;
    @Column(name = "ACITEM25_NAME")
    protected String acitem25Name;
    @AuxField
    @Column(name = "ACITEM26_CODE")
    protected String acitem26Code;
    @Column(name = "ACITEM26_NAME")
    protected String acitem26Name;
    @AuxField
    @Column(name = "ACITEM27_CODE")
    protected String acitem27Code;
    @Column(name = "ACITEM27_NAME")
    protected String acitem27Name;
    @AuxField
    @Column(name = "ACITEM28_CODE")
    protected String acitem28Code;
    @Column(name = "ACITEM28_NAME")
    protected String acitem28Name;
    @AuxField
    @Column(name = "ACITEM29_CODE")
    protected String acitem29Code;
    @Column(name = "ACITEM29_NAME")
    protected String acitem29Name;
    @AuxField
    @Column(name = "ACITEM30_CODE")
    protected String acitem30Code;
    @Column(name = "ACITEM30_NAME")
    protected String acitem30Name;
    @AuxField
    @Column(name = "ACITEM31_CODE")
    protected String acitem31Code;
    @Column(name = "ACITEM31_NAME")
    protected String acitem31Name;
    @AuxField
    @Column(name = "ACITEM32_CODE")
    protected String acitem32Code;
    @Column(name = "ACITEM32_NAME")
    protected String acitem32Name;
    @AuxField
    @Column(name = "SUBTU_CODE")
    protected String subtuCode;
    @Column(name = "SUBTU_NAME")
    protected String subtuName;
    @Column(name = "BILL_NO")
    protected String billNo;
    @Column(name = "BILL_DATE")
    protected String billDate;
    /**
     * tenantId is private, unlike the protected fields above, so subclasses must reach it through
     * getTenantId and setTenantId.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @LoadValueFromMap
    protected String balanceId;
    @LoadValueFromMap
    protected String balanceNo;
    @LoadValueFromMap
    protected BigDecimal totalAmt;
    @LoadValueFromMap
    protected BigDecimal usedAmt;
    @LoadValueFromMap
    protected BigDecimal balanceAmt;
    @LoadValueFromMap
    protected String summary;
    @LoadValueFromMap
    protected String budBalanceId;
    protected String balanceType;

    /**
     * mofDivCode is private like tenantId and is reached through the overriding accessors.
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * 获取标识符。<br>
     * 如果auxId为空，则由其余的关键字段值组合得到
     */
    @Override
    public int hashCode() {
        // When StringUtil.isEmpty reports auxId empty, the hash falls back to a combination of the
        // voucher's natural key: fiscal, perd, agyCode, acbCode, vouTypeCode, vouNo, detailSeq and
        // seq.
        if (StringUtil.isEmpty(auxId)) {
            // Null parts are allowed; Objects.hash treats a null as 0 and weighs each part by its
            // position, so swapped values give different hashes.
            return Objects.hash(fiscal, perd, agyCode, acbCode, vouTypeCode, vouNo, detailSeq, seq);
        }
        // Once auxId is set, it alone decides the hash and every other field is ignored. Calling
        // setAuxId on an instance already held in a HashSet, or used as a HashMap key, changes its
        // hash, and lookups no longer find it.
        return auxId.hashCode();
    }

    @Override
    public boolean equals(final Object anObject) {
        // Identity short-cut; it skips both hash computations, so an object is equal to itself
        // even when its key fields are null.
        if (this == anObject) {
            return true;
        }
        // Equality follows the same two branches as hashCode. Two objects with the same auxId are
        // equal whatever their other fields hold. With auxId empty on both, every natural key field
        // must match; an object with auxId never equals one without. instanceof also admits
        // subclasses.
        if (anObject instanceof VoucherAuxDO) {
            final VoucherAuxDO other = (VoucherAuxDO) anObject;
            if (StringUtil.isEmpty(auxId) || StringUtil.isEmpty(other.auxId)) {
                return StringUtil.isEmpty(auxId) && StringUtil.isEmpty(other.auxId)
                        && Objects.equals(fiscal, other.fiscal) && Objects.equals(perd, other.perd)
                        && Objects.equals(agyCode, other.agyCode) && Objects.equals(acbCode, other.acbCode)
                        && Objects.equals(vouTypeCode, other.vouTypeCode) && Objects.equals(vouNo, other.vouNo)
                        && Objects.equals(detailSeq, other.detailSeq) && Objects.equals(seq, other.seq);
            }
            return auxId.equals(other.auxId);
        }
        // Any other type, and null, is never equal.
        return false;
    }

    /**
     * 获取vouId.
     * 
     * @return vouId
     */
    public String getVouId() {
        return vouId;
    }

    /**
     * 获取detailId.
     * 
     * @return detailId
     */
    public String getDetailId() {
        return detailId;
    }

    /**
     * 获取auxId.
     * 
     * @return auxId
     */
    public String getAuxId() {
        return auxId;
    }

    /**
     * 获取fiscal.
     * 
     * @return fiscal
     */
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * 获取perd.
     * 
     * @return perd
     */
    public Integer getPerd() {
        return perd;
    }

    /**
     * 获取agyCode.
     * 
     * @return agyCode
     */
    @Override
    public String getAgyCode() {
        // Overrides the GalVO accessor, so GalVO-level code sees this class's agyCode. agyCode is
        // also part of the fallback hash.
        return agyCode;
    }

    /**
     * 获取acbCode.
     * 
     * @return acbCode
     */
    @Override
    public String getAcbCode() {
        // Overrides the GalVO accessor. acbCode is part of the fallback hash used while auxId is
        // empty.
        return acbCode;
    }

    /**
     * 获取acaCode.
     * 
     * @return acaCode
     */
    public String getAcaCode() {
        return acaCode;
    }

    /**
     * 获取vouKind.
     * 
     * @return vouKind
     */
    public String getVouKind() {
        return vouKind;
    }

    /**
     * 获取vouTypeCode.
     * 
     * @return vouTypeCode
     */
    public String getVouTypeCode() {
        return vouTypeCode;
    }

    /**
     * 获取vouNo.
     * 
     * @return vouNo
     */
    public String getVouNo() {
        return vouNo;
    }

    /**
     * 获取detailSeq.
     * 
     * @return detailSeq
     */
    public Integer getDetailSeq() {
        return detailSeq;
    }

    /**
     * 获取seq.
     * 
     * @return seq
     */
    public Integer getSeq() {
        return seq;
    }

    /**
     * 获取acoCode.
     * 
     * @return acoCode
     */
    public String getAcoCode() {
        return acoCode;
    }

    /**
     * 获取acoName.
     * 
     * @return acoName
     */
    public String getAcoName() {
        return acoName;
    }

    /**
     * 获取drCr.
     * 
     * @return drCr
     */
    public Integer getDrCr() {
        return drCr;
    }

    /**
     * 获取vouSummary.
     * 
     * @return vouSummary
     */
    public String getVouSummary() {
        return vouSummary;
    }

    /**
     * 获取detailSummary.
     * 
     * @return detailSummary
     */
    public String getDetailSummary() {
        return detailSummary;
    }

    /**
     * 获取vouDate.
     * 
     * @return vouDate
     */
    public String getVouDate() {
        return vouDate;
    }

    /**
     * 获取vouStatus.
     * 
     * @return vouStatus
     */
    public String getVouStatus() {
        return vouStatus;
    }

    /**
     * 获取curCode.
     * 
     * @return curCode
     */
    public String getCurCode() {
        return curCode;
    }

    /**
     * 获取curName.
     * 
     * @return curName
     */
    public String getCurName() {
        return curName;
    }

    /**
     * 获取stadAmt.
     * 
     * @return stadAmt
     */
    public BigDecimal getStadAmt() {
        return stadAmt;
    }

    /**
     * 获取curAmt.
     * 
     * @return curAmt
     */
    public BigDecimal getCurAmt() {
        return curAmt;
    }

    /**
     * 获取fxRate.
     * 
     * @return fxRate
     */
    public BigDecimal getFxRate() {
        return fxRate;
    }

    /**
     * 获取priceAmt.
     * 
     * @return priceAmt
     */
    public BigDecimal getPriceAmt() {
        return priceAmt;
    }

    /**
     * 获取qty.
     * 
     * @return qty
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * 获取bussDate.
     * 
     * @return bussDate
     */
    public String getBussDate() {
        return bussDate;
    }

    /**
     * 获取expiryDate.
     * 
     * @return expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 获取field01.
     * 
     * @return field01
     */
    public String getField01() {
        return field01;
    }

    /**
     * 获取field02.
     * 
     * @return field02
     */
    public String getField02() {
        return field02;
    }

    /**
     * 获取field03.
     * 
     * @return field03
     */
    public String getField03() {
        return field03;
    }

    /**
     * 获取field04.
     * 
     * @return field04
     */
    public String getField04() {
        return field04;
    }

    /**
     * 获取field05.
     * 
     * @return field05
     */
    public String getField05() {
        return field05;
    }

    /**
     * 获取remark.
     * 
     * @return remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 获取expfuncCode.
     * 
     * @return expfuncCode
     */
    public String getExpfuncCode() {
        return expfuncCode;
    }

    /**
     * 获取expfuncName.
     * 
     * @return expfuncName
     */
    public String getExpfuncName() {
        return expfuncName;
    }

    /**
     * 获取govexpecoCode.
     * 
     * @return govexpecoCode
     */
    public String getGovexpecoCode() {
        return govexpecoCode;
    }

    /**
     * 获取govexpecoName.
     * 
     * @return govexpecoName
     */
    public String getGovexpecoName() {
        return govexpecoName;
    }

    /**
     * 获取expecoCode.
     * 
     * @return expecoCode
     */
    public String getExpecoCode() {
        return expecoCode;
    }

    /**
     * 获取expecoName.
     * 
     * @return expecoName
     */
    public String getExpecoName() {
        return expecoName;
    }

    /**
     * 获取depproCode.
     * 
     * @return depproCode
     */
    public String getDepproCode() {
        return depproCode;
    }

    /**
     * 获取depproName.
     * 
     * @return depproName
     */
    public String getDepproName() {
        return depproName;
    }

    /**
     * 获取projectCode.
     * 
     * @return projectCode
     */
    public String getProjectCode() {
        return projectCode;
    }

    /**
     * 获取projectName.
     * 
     * @return projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * 获取protypeCode.
     * 
     * @return protypeCode
     */
    public String getProtypeCode() {
        return protypeCode;
    }

    /**
     * 获取protypeName.
     * 
     * @return protypeName
     */
    public String getProtypeName() {
        return protypeName;
    }

    /**
     * 获取fundtypeCode.
     * 
     * @return fundtypeCode
     */
    public String getFundtypeCode() {
        return fundtypeCode;
    }

    /**
     * 获取fundtypeName.
     * 
     * @return fundtypeName
     */
    public String getFundtypeName() {
        return fundtypeName;
    }

    /**
     * 获取budsourceCode.
     * 
     * @return budsourceCode
     */
    public String getBudsourceCode() {
        return budsourceCode;
    }

    /**
     * 获取budsourceName.
     * 
     * @return budsourceName
     */
    public String getBudsourceName() {
        return budsourceName;
    }

    /**
     * 获取fundsourceCode.
     * 
     * @return fundsourceCode
     */
    public String getFundsourceCode() {
        return fundsourceCode;
    }

    /**
     * 获取fundsourceName.
     * 
     * @return fundsourceName
     */
    public String getFundsourceName() {
        return fundsourceName;
    }

    /**
     * 获取paytypeCode.
     * 
     * @return paytypeCode
     */
    public String getPaytypeCode() {
        return paytypeCode;
    }

    /**
     * 获取paytypeName.
     * 
     * @return paytypeName
     */
    public String getPaytypeName() {
        return paytypeName;
    }

    /**
     * 获取exptypeCode.
     * 
     * @return exptypeCode
     */
    public String getExptypeCode() {
        return exptypeCode;
    }

    /**
     * 获取exptypeName.
     * 
     * @return exptypeName
     */
    public String getExptypeName() {
        return exptypeName;
    }

    /**
     * 获取setmodeCode.
     * 
     * @return setmodeCode
     */
    public String getSetmodeCode() {
        return setmodeCode;
    }

    /**
     * 获取setmodeName.
     * 
     * @return setmodeName
     */
    public String getSetmodeName() {
        return setmodeName;
    }

    /**
     * 获取currentCode.
     * 
     * @return currentCode
     */
    public String getCurrentCode() {
        return currentCode;
    }

    /**
     * 获取currentName.
     * 
     * @return currentName
     */
    public String getCurrentName() {
        return currentName;
    }

    /**
     * 获取departmentCode.
     * 
     * @return departmentCode
     */
    public String getDepartmentCode() {
        return departmentCode;
    }

    /**
     * 获取departmentName.
     * 
     * @return departmentName
     */
    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * 获取employeeCode.
     * 
     * @return employeeCode
     */
    public String getEmployeeCode() {
        return employeeCode;
    }

    /**
     * 获取employeeName.
     * 
     * @return employeeName
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * 获取fatypeCode.
     * 
     * @return fatypeCode
     */
    public String getFatypeCode() {
        return fatypeCode;
    }

    /**
     * 获取fatypeName.
     * 
     * @return fatypeName
     */
    public String getFatypeName() {
        return fatypeName;
    }

    /**
     * 获取chargeitemCode.
     * 
     * @return chargeitemCode
     */
    public String getChargeitemCode() {
        return chargeitemCode;
    }

    /**
     * 获取chargeitemName.
     * 
     * @return chargeitemName
     */
    public String getChargeitemName() {
        return chargeitemName;
    }

    /**
     * 获取acitem01Code.
     * 
     * @return acitem01Code
     */
    public String getAcitem01Code() {
        return acitem01Code;
    }

    /**
     * 获取acitem01Name.
     * 
     * @return acitem01Name
     */
    public String getAcitem01Name() {
        return acitem01Name;
    }

    /**
     * 获取acitem02Code.
     * 
     * @return acitem02Code
     */
    public String getAcitem02Code() {
        return acitem02Code;
    }

    /**
     * 获取acitem02Name.
     * 
     * @return acitem02Name
     */
    public String getAcitem02Name() {
        return acitem02Name;
    }

    /**
     * 获取acitem03Code.
     * 
     * @return acitem03Code
     */
    public String getAcitem03Code() {
        return acitem03Code;
    }

    /**
     * 获取acitem03Name.
     * 
     * @return acitem03Name
     */
    public String getAcitem03Name() {
        return acitem03Name;
    }

    /**
     * 获取acitem04Code.
     * 
     * @return acitem04Code
     */
    public String getAcitem04Code() {
        return acitem04Code;
    }

    /**
     * 获取acitem04Name.
     * 
     * @return acitem04Name
     */
    public String getAcitem04Name() {
        return acitem04Name;
    }

    /**
     * 获取acitem05Code.
     * 
     * @return acitem05Code
     */
    public String getAcitem05Code() {
        return acitem05Code;
    }

    /**
     * 获取acitem05Name.
     * 
     * @return acitem05Name
     */
    public String getAcitem05Name() {
        return acitem05Name;
    }

    /**
     * 获取acitem06Code.
     * 
     * @return acitem06Code
     */
    public String getAcitem06Code() {
        return acitem06Code;
    }

    /**
     * 获取acitem06Name.
     * 
     * @return acitem06Name
     */
    public String getAcitem06Name() {
        return acitem06Name;
    }

    /**
     * 获取acitem07Code.
     * 
     * @return acitem07Code
     */
    public String getAcitem07Code() {
        return acitem07Code;
    }

    /**
     * 获取acitem07Name.
     * 
     * @return acitem07Name
     */
    public String getAcitem07Name() {
        return acitem07Name;
    }

    /**
     * 获取acitem08Code.
     * 
     * @return acitem08Code
     */
    public String getAcitem08Code() {
        return acitem08Code;
    }

    /**
     * 获取acitem08Name.
     * 
     * @return acitem08Name
     */
    public String getAcitem08Name() {
        return acitem08Name;
    }

    /**
     * 获取acitem09Code.
     * 
     * @return acitem09Code
     */
    public String getAcitem09Code() {
        return acitem09Code;
    }

    /**
     * 获取acitem09Name.
     * 
     * @return acitem09Name
     */
    public String getAcitem09Name() {
        return acitem09Name;
    }

    /**
     * 获取acitem10Code.
     * 
     * @return acitem10Code
     */
    public String getAcitem10Code() {
        return acitem10Code;
    }

    /**
     * 获取acitem10Name.
     * 
     * @return acitem10Name
     */
    public String getAcitem10Name() {
        return acitem10Name;
    }

    /**
     * 获取acitem11Code.
     * 
     * @return acitem11Code
     */
    public String getAcitem11Code() {
        return acitem11Code;
    }

    /**
     * 获取acitem11Name.
     * 
     * @return acitem11Name
     */
    public String getAcitem11Name() {
        return acitem11Name;
    }

    /**
     * 获取acitem12Code.
     * 
     * @return acitem12Code
     */
    public String getAcitem12Code() {
        return acitem12Code;
    }

    /**
     * 获取acitem12Name.
     * 
     * @return acitem12Name
     */
    public String getAcitem12Name() {
        return acitem12Name;
    }

    /**
     * 获取acitem13Code.
     * 
     * @return acitem13Code
     */
    public String getAcitem13Code() {
        return acitem13Code;
    }

    /**
     * 获取acitem13Name.
     * 
     * @return acitem13Name
     */
    public String getAcitem13Name() {
        return acitem13Name;
    }

    /**
     * 获取acitem14Code.
     * 
     * @return acitem14Code
     */
    public String getAcitem14Code() {
        return acitem14Code;
    }

    /**
     * 获取acitem14Name.
     * 
     * @return acitem14Name
     */
    public String getAcitem14Name() {
        return acitem14Name;
    }

    /**
     * 获取acitem15Code.
     * 
     * @return acitem15Code
     */
    public String getAcitem15Code() {
        return acitem15Code;
    }

    /**
     * 获取acitem15Name.
     * 
     * @return acitem15Name
     */
    public String getAcitem15Name() {
        return acitem15Name;
    }

    /**
     * 获取acitem16Code.
     * 
     * @return acitem16Code
     */
    public String getAcitem16Code() {
        return acitem16Code;
    }

    /**
     * 获取acitem16Name.
     * 
     * @return acitem16Name
     */
    public String getAcitem16Name() {
        return acitem16Name;
    }

    /**
     * 获取acitem17Code.
     * 
     * @return acitem17Code
     */
    public String getAcitem17Code() {
        return acitem17Code;
    }

    /**
     * 获取acitem17Name.
     * 
     * @return acitem17Name
     */
    public String getAcitem17Name() {
        return acitem17Name;
    }

    /**
     * 获取acitem18Code.
     * 
     * @return acitem18Code
     */
    public String getAcitem18Code() {
        return acitem18Code;
    }

    /**
     * 获取acitem18Name.
     * 
     * @return acitem18Name
     */
    public String getAcitem18Name() {
        return acitem18Name;
    }

    /**
     * 获取acitem19Code.
     * 
     * @return acitem19Code
     */
    public String getAcitem19Code() {
        return acitem19Code;
    }

    /**
     * 获取acitem19Name.
     * 
     * @return acitem19Name
     */
    public String getAcitem19Name() {
        return acitem19Name;
    }

    /**
     * 获取acitem20Code.
     * 
     * @return acitem20Code
     */
    public String getAcitem20Code() {
        return acitem20Code;
    }

    /**
     * 获取acitem20Name.
     * 
     * @return acitem20Name
     */
    public String getAcitem20Name() {
        return acitem20Name;
    }

    /**
     * 获取acitem21Code.
     * 
     * @return acitem21Code
     */
    public String getAcitem21Code() {
        return acitem21Code;
    }

    /**
     * 获取acitem21Name.
     * 
     * @return acitem21Name
     */
    public String getAcitem21Name() {
        return acitem21Name;
    }

    /**
     * 获取acitem22Code.
     * 
     * @return acitem22Code
     */
    public String getAcitem22Code() {
        return acitem22Code;
    }

    /**
     * 获取acitem22Name.
     * 
     * @return acitem22Name
     */
    public String getAcitem22Name() {
        return acitem22Name;
    }

    /**
     * 获取acitem23Code.
     * 
     * @return acitem23Code
     */
    public String getAcitem23Code() {
        return acitem23Code;
    }

    /**
     * 获取acitem23Name.
     * 
     * @return acitem23Name
     */
    public String getAcitem23Name() {
        return acitem23Name;
    }

    /**
     * 获取acitem24Code.
     * 
     * @return acitem24Code
     */
    public String getAcitem24Code() {
        return acitem24Code;
    }

    /**
     * 获取acitem24Name.
     * 
     * @return acitem24Name
     */
    public String getAcitem24Name() {
        return acitem24Name;
    }

    /**
     * 获取acitem25Code.
     * 
     * @return acitem25Code
     */
    public String getAcitem25Code() {
        return acitem25Code;
    }

    /**
     * 获取acitem25Name.
     * 
     * @return acitem25Name
     */
    public String getAcitem25Name() {
        return acitem25Name;
    }

    /**
     * 获取acitem26Code.
     * 
     * @return acitem26Code
     */
    public String getAcitem26Code() {
        return acitem26Code;
    }

    /**
     * 获取acitem26Name.
     * 
     * @return acitem26Name
     */
    public String getAcitem26Name() {
        return acitem26Name;
    }

    /**
     * 获取acitem27Code.
     * 
     * @return acitem27Code
     */
    public String getAcitem27Code() {
        return acitem27Code;
    }

    /**
     * 获取acitem27Name.
     * 
     * @return acitem27Name
     */
    public String getAcitem27Name() {
        return acitem27Name;
    }

    /**
     * 获取acitem28Code.
     * 
     * @return acitem28Code
     */
    public String getAcitem28Code() {
        return acitem28Code;
    }

    /**
     * 获取acitem28Name.
     * 
     * @return acitem28Name
     */
    public String getAcitem28Name() {
        return acitem28Name;
    }

    /**
     * 获取acitem29Code.
     * 
     * @return acitem29Code
     */
    public String getAcitem29Code() {
        return acitem29Code;
    }

    /**
     * 获取acitem29Name.
     * 
     * @return acitem29Name
     */
    public String getAcitem29Name() {
        return acitem29Name;
    }

    /**
     * 获取acitem30Code.
     * 
     * @return acitem30Code
     */
    public String getAcitem30Code() {
        return acitem30Code;
    }

    /**
     * 获取acitem30Name.
     * 
     * @return acitem30Name
     */
    public String getAcitem30Name() {
        return acitem30Name;
    }

    /**
     * 获取acitem31Code.
     * 
     * @return acitem31Code
     */
    public String getAcitem31Code() {
        return acitem31Code;
    }

    /**
     * 获取acitem31Name.
     * 
     * @return acitem31Name
     */
    public String getAcitem31Name() {
        return acitem31Name;
    }

    /**
     * 获取acitem32Code.
     * 
     * @return acitem32Code
     */
    public String getAcitem32Code() {
        return acitem32Code;
    }

    /**
     * 获取acitem32Name.
     * 
     * @return acitem32Name
     */
    public String getAcitem32Name() {
        return acitem32Name;
    }

    /**
     * 获取subtuCode.
     * 
     * @return subtuCode
     */
    public String getSubtuCode() {
        return subtuCode;
    }

    /**
     * 获取subtuName.
     * 
     * @return subtuName
     */
    public String getSubtuName() {
        return subtuName;
    }

    /**
     * 获取billNo.
     * 
     * @return billNo
     */
    public String getBillNo() {
        return billNo;
    }

    /**
     * 获取billDate.
     * 
     * @return billDate
     */
    public String getBillDate() {
        return billDate;
    }

    /**
     * Overrides the GalVO accessor, so code written against GalVO reads this class's private
     * tenantId.
     */
    @Override
    public String getTenantId() {
        return tenantId;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public String getBalanceNo() {
        return balanceNo;
    }

    public BigDecimal getTotalAmt() {
        return totalAmt;
    }

    public BigDecimal getUsedAmt() {
        return usedAmt;
    }

    public BigDecimal getBalanceAmt() {
        return balanceAmt;
    }

    public String getSummary() {
        return summary;
    }

    public String getBudBalanceId() {
        return budBalanceId;
    }

    public String getBalanceType() {
        return balanceType;
    }

    /**
     * Overrides the GalVO accessor for the private mofDivCode field.
     */
    @Override
    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * 设置vouId.
     * 
     * @param vouId vouId
     */
    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    /**
     * 设置detailId.
     * 
     * @param detailId detailId
     */
    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    /**
     * 设置auxId.
     * 
     * @param auxId auxId
     */
    public void setAuxId(final String auxId) {
        // Setting auxId switches hashCode and equals from the natural key to auxId alone. Setting
        // it back to an empty value switches them back.
        this.auxId = auxId;
    }

    /**
     * 设置fiscal.
     * 
     * @param fiscal fiscal
     */
    public void setFiscal(final Integer fiscal) {
        // fiscal is part of the fallback hash and equality while auxId is empty; null is allowed.
        this.fiscal = fiscal;
    }

    /**
     * 设置perd.
     * 
     * @param perd perd
     */
    public void setPerd(final Integer perd) {
        // perd is part of the fallback hash and equality while auxId is empty; null is allowed.
        this.perd = perd;
    }

    /**
     * 设置agyCode.
     * 
     * @param agyCode agyCode
     */
    @Override
    public void setAgyCode(final String agyCode) {
        // agyCode feeds the fallback hash and equality while auxId is empty; null is allowed.
        this.agyCode = agyCode;
    }

    /**
     * 设置acbCode.
     * 
     * @param acbCode acbCode
     */
    @Override
    public void setAcbCode(final String acbCode) {
        // acbCode feeds the fallback hash and equality while auxId is empty; null is allowed.
        this.acbCode = acbCode;
    }

    /**
     * 设置acaCode.
     * 
     * @param acaCode acaCode
     */
    public void setAcaCode(final String acaCode) {
        this.acaCode = acaCode;
    }

    /**
     * 设置vouKind.
     * 
     * @param vouKind vouKind
     */
    public void setVouKind(final String vouKind) {
        this.vouKind = vouKind;
    }

    /**
     * 设置vouTypeCode.
     * 
     * @param vouTypeCode vouTypeCode
     */
    public void setVouTypeCode(final String vouTypeCode) {
        // vouTypeCode is one of the four strings in the fallback hash and equality. Null is
        // allowed.
        this.vouTypeCode = vouTypeCode;
    }

    /**
     * 设置vouNo.
     * 
     * @param vouNo vouNo
     */
    public void setVouNo(final String vouNo) {
        // vouNo is one of the four strings in the fallback hash and equality. Null is allowed.
        this.vouNo = vouNo;
    }

    /**
     * 设置detailSeq.
     * 
     * @param detailSeq detailSeq
     */
    public void setDetailSeq(final Integer detailSeq) {
        // detailSeq is part of the fallback hash and equality while auxId is empty; null is
        // allowed.
        this.detailSeq = detailSeq;
    }

    /**
     * 设置seq.
     * 
     * @param seq seq
     */
    public void setSeq(final Integer seq) {
        // seq is part of the fallback hash and equality while auxId is empty; null is allowed.
        this.seq = seq;
    }

    /**
     * 设置acoCode.
     * 
     * @param acoCode acoCode
     */
    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    /**
     * 设置acoName.
     * 
     * @param acoName acoName
     */
    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    /**
     * 设置drCr.
     * 
     * @param drCr drCr
     */
    public void setDrCr(final Integer drCr) {
        this.drCr = drCr;
    }

    /**
     * 设置vouSummary.
     * 
     * @param vouSummary vouSummary
     */
    public void setVouSummary(final String vouSummary) {
        this.vouSummary = vouSummary;
    }

    /**
     * 设置detailSummary.
     * 
     * @param detailSummary detailSummary
     */
    public void setDetailSummary(final String detailSummary) {
        this.detailSummary = detailSummary;
    }

    /**
     * 设置vouDate.
     * 
     * @param vouDate vouDate
     */
    public void setVouDate(final String vouDate) {
        this.vouDate = vouDate;
    }

    /**
     * 设置vouStatus.
     * 
     * @param vouStatus vouStatus
     */
    public void setVouStatus(final String vouStatus) {
        this.vouStatus = vouStatus;
    }

    /**
     * 设置curCode.
     * 
     * @param curCode curCode
     */
    public void setCurCode(final String curCode) {
        this.curCode = curCode;
    }

    /**
     * 设置curName.
     * 
     * @param curName curName
     */
    public void setCurName(final String curName) {
        this.curName = curName;
    }

    /**
     * 设置stadAmt.
     * 
     * @param stadAmt stadAmt
     */
    public void setStadAmt(final BigDecimal stadAmt) {
        this.stadAmt = stadAmt;
    }

    /**
     * 设置curAmt.
     * 
     * @param curAmt curAmt
     */
    public void setCurAmt(final BigDecimal curAmt) {
        this.curAmt = curAmt;
    }

    /**
     * 设置fxRate.
     * 
     * @param fxRate fxRate
     */
    public void setFxRate(final BigDecimal fxRate) {
        this.fxRate = fxRate;
    }

    /**
     * 设置priceAmt.
     * 
     * @param priceAmt priceAmt
     */
    public void setPriceAmt(final BigDecimal priceAmt) {
        this.priceAmt = priceAmt;
    }

    /**
     * 设置qty.
     * 
     * @param qty qty
     */
    public void setQty(final BigDecimal qty) {
        this.qty = qty;
    }

    /**
     * 设置bussDate.
     * 
     * @param bussDate bussDate
     */
    public void setBussDate(final String bussDate) {
        this.bussDate = bussDate;
    }

    /**
     * 设置expiryDate.
     * 
     * @param expiryDate expiryDate
     */
    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * 设置field01.
     * 
     * @param field01 field01
     */
    public void setField01(final String field01) {
        this.field01 = field01;
    }

    /**
     * 设置field02.
     * 
     * @param field02 field02
     */
    public void setField02(final String field02) {
        this.field02 = field02;
    }

    /**
     * 设置field03.
     * 
     * @param field03 field03
     */
    public void setField03(final String field03) {
        this.field03 = field03;
    }

    /**
     * 设置field04.
     * 
     * @param field04 field04
     */
    public void setField04(final String field04) {
        this.field04 = field04;
    }

    /**
     * 设置field05.
     * 
     * @param field05 field05
     */
    public void setField05(final String field05) {
        this.field05 = field05;
    }

    /**
     * 设置remark.
     * 
     * @param remark remark
     */
    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * 设置expfuncCode.
     * 
     * @param expfuncCode expfuncCode
     */
    public void setExpfuncCode(final String expfuncCode) {
        this.expfuncCode = expfuncCode;
    }

    /**
     * 设置expfuncName.
     * 
     * @param expfuncName expfuncName
     */
    public void setExpfuncName(final String expfuncName) {
        this.expfuncName = expfuncName;
    }

    /**
     * 设置govexpecoCode.
     * 
     * @param govexpecoCode govexpecoCode
     */
    public void setGovexpecoCode(final String govexpecoCode) {
        this.govexpecoCode = govexpecoCode;
    }

    /**
     * 设置govexpecoName.
     * 
     * @param govexpecoName govexpecoName
     */
    public void setGovexpecoName(final String govexpecoName) {
        this.govexpecoName = govexpecoName;
    }

    /**
     * 设置expecoCode.
     * 
     * @param expecoCode expecoCode
     */
    public void setExpecoCode(final String expecoCode) {
        this.expecoCode = expecoCode;
    }

    /**
     * 设置expecoName.
     * 
     * @param expecoName expecoName
     */
    public void setExpecoName(final String expecoName) {
        this.expecoName = expecoName;
    }

    /**
     * 设置depproCode.
     * 
     * @param depproCode depproCode
     */
    public void setDepproCode(final String depproCode) {
        this.depproCode = depproCode;
    }

    /**
     * 设置depproName.
     * 
     * @param depproName depproName
     */
    public void setDepproName(final String depproName) {
        this.depproName = depproName;
    }

    /**
     * 设置projectCode.
     * 
     * @param projectCode projectCode
     */
    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * 设置projectName.
     * 
     * @param projectName projectName
     */
    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    /**
     * 设置protypeCode.
     * 
     * @param protypeCode protypeCode
     */
    public void setProtypeCode(final String protypeCode) {
        this.protypeCode = protypeCode;
    }

    /**
     * 设置protypeName.
     * 
     * @param protypeName protypeName
     */
    public void setProtypeName(final String protypeName) {
        this.protypeName = protypeName;
    }

    /**
     * 设置fundtypeCode.
     * 
     * @param fundtypeCode fundtypeCode
     */
    public void setFundtypeCode(final String fundtypeCode) {
        this.fundtypeCode = fundtypeCode;
    }

    /**
     * 设置fundtypeName.
     * 
     * @param fundtypeName fundtypeName
     */
    public void setFundtypeName(final String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    /**
     * 设置budsourceCode.
     * 
     * @param budsourceCode budsourceCode
     */
    public void setBudsourceCode(final String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    /**
     * 设置budsourceName.
     * 
     * @param budsourceName budsourceName
     */
    public void setBudsourceName(final String budsourceName) {
        this.budsourceName = budsourceName;
    }

    /**
     * 设置fundsourceCode.
     * 
     * @param fundsourceCode fundsourceCode
     */
    public void setFundsourceCode(final String fundsourceCode) {
        this.fundsourceCode = fundsourceCode;
    }

    /**
     * 设置fundsourceName.
     * 
     * @param fundsourceName fundsourceName
     */
    public void setFundsourceName(final String fundsourceName) {
        this.fundsourceName = fundsourceName;
    }

    /**
     * 设置paytypeCode.
     * 
     * @param paytypeCode paytypeCode
     */
    public void setPaytypeCode(final String paytypeCode) {
        this.paytypeCode = paytypeCode;
    }

    /**
     * 设置paytypeName.
     * 
     * @param paytypeName paytypeName
     */
    public void setPaytypeName(final String paytypeName) {
        this.paytypeName = paytypeName;
    }

    /**
     * 设置exptypeCode.
     * 
     * @param exptypeCode exptypeCode
     */
    public void setExptypeCode(final String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    /**
     * 设置exptypeName.
     * 
     * @param exptypeName exptypeName
     */
    public void setExptypeName(final String exptypeName) {
        this.exptypeName = exptypeName;
    }

    /**
     * 设置setmodeCode.
     * 
     * @param setmodeCode setmodeCode
     */
    public void setSetmodeCode(final String setmodeCode) {
        this.setmodeCode = setmodeCode;
    }

    /**
     * 设置setmodeName.
     * 
     * @param setmodeName setmodeName
     */
    public void setSetmodeName(final String setmodeName) {
        this.setmodeName = setmodeName;
    }

    /**
     * 设置currentCode.
     * 
     * @param currentCode currentCode
     */
    public void setCurrentCode(final String currentCode) {
        this.currentCode = currentCode;
    }

    /**
     * 设置currentName.
     * 
     * @param currentName currentName
     */
    public void setCurrentName(final String currentName) {
        this.currentName = currentName;
    }

    /**
     * 设置departmentCode.
     * 
     * @param departmentCode departmentCode
     */
    public void setDepartmentCode(final String departmentCode) {
        this.departmentCode = departmentCode;
    }

    /**
     * 设置departmentName.
     * 
     * @param departmentName departmentName
     */
    public void setDepartmentName(final String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * 设置employeeCode.
     * 
     * @param employeeCode employeeCode
     */
    public void setEmployeeCode(final String employeeCode) {
        this.employeeCode = employeeCode;
    }

    /**
     * 设置employeeName.
     * 
     * @param employeeName employeeName
     */
    public void setEmployeeName(final String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * 设置fatypeCode.
     * 
     * @param fatypeCode fatypeCode
     */
    public void setFatypeCode(final String fatypeCode) {
        this.fatypeCode = fatypeCode;
    }

    /**
     * 设置fatypeName.
     * 
     * @param fatypeName fatypeName
     */
    public void setFatypeName(final String fatypeName) {
        this.fatypeName = fatypeName;
    }

    /**
     * 设置chargeitemCode.
     * 
     * @param chargeitemCode chargeitemCode
     */
    public void setChargeitemCode(final String chargeitemCode) {
        this.chargeitemCode = chargeitemCode;
    }

    /**
     * 设置chargeitemName.
     * 
     * @param chargeitemName chargeitemName
     */
    public void setChargeitemName(final String chargeitemName) {
        this.chargeitemName = chargeitemName;
    }

    /**
     * 设置acitem01Code.
     * 
     * @param acitem01Code acitem01Code
     */
    public void setAcitem01Code(final String acitem01Code) {
        this.acitem01Code = acitem01Code;
    }

    /**
     * 设置acitem01Name.
     * 
     * @param acitem01Name acitem01Name
     */
    public void setAcitem01Name(final String acitem01Name) {
        this.acitem01Name = acitem01Name;
    }

    /**
     * 设置acitem02Code.
     * 
     * @param acitem02Code acitem02Code
     */
    public void setAcitem02Code(final String acitem02Code) {
        this.acitem02Code = acitem02Code;
    }

    /**
     * 设置acitem02Name.
     * 
     * @param acitem02Name acitem02Name
     */
    public void setAcitem02Name(final String acitem02Name) {
        this.acitem02Name = acitem02Name;
    }

    /**
     * 设置acitem03Code.
     * 
     * @param acitem03Code acitem03Code
     */
    public void setAcitem03Code(final String acitem03Code) {
        this.acitem03Code = acitem03Code;
    }

    /**
     * 设置acitem03Name.
     * 
     * @param acitem03Name acitem03Name
     */
    public void setAcitem03Name(final String acitem03Name) {
        this.acitem03Name = acitem03Name;
    }

    /**
     * 设置acitem04Code.
     * 
     * @param acitem04Code acitem04Code
     */
    public void setAcitem04Code(final String acitem04Code) {
        this.acitem04Code = acitem04Code;
    }

    /**
     * 设置acitem04Name.
     * 
     * @param acitem04Name acitem04Name
     */
    public void setAcitem04Name(final String acitem04Name) {
        this.acitem04Name = acitem04Name;
    }

    /**
     * 设置acitem05Code.
     * 
     * @param acitem05Code acitem05Code
     */
    public void setAcitem05Code(final String acitem05Code) {
        this.acitem05Code = acitem05Code;
    }

    /**
     * 设置acitem05Name.
     * 
     * @param acitem05Name acitem05Name
     */
    public void setAcitem05Name(final String acitem05Name) {
        this.acitem05Name = acitem05Name;
    }

    /**
     * 设置acitem06Code.
     * 
     * @param acitem06Code acitem06Code
     */
    public void setAcitem06Code(final String acitem06Code) {
        this.acitem06Code = acitem06Code;
    }

    /**
     * 设置acitem06Name.
     * 
     * @param acitem06Name acitem06Name
     */
    public void setAcitem06Name(final String acitem06Name) {
        this.acitem06Name = acitem06Name;
    }

    /**
     * 设置acitem07Code.
     * 
     * @param acitem07Code acitem07Code
     */
    public void setAcitem07Code(final String acitem07Code) {
        this.acitem07Code = acitem07Code;
    }

    /**
     * 设置acitem07Name.
     * 
     * @param acitem07Name acitem07Name
     */
    public void setAcitem07Name(final String acitem07Name) {
        this.acitem07Name = acitem07Name;
    }

    /**
     * 设置acitem08Code.
     * 
     * @param acitem08Code acitem08Code
     */
    public void setAcitem08Code(final String acitem08Code) {
        this.acitem08Code = acitem08Code;
    }

    /**
     * 设置acitem08Name.
     * 
     * @param acitem08Name acitem08Name
     */
    public void setAcitem08Name(final String acitem08Name) {
        this.acitem08Name = acitem08Name;
    }

    /**
     * 设置acitem09Code.
     * 
     * @param acitem09Code acitem09Code
     */
    public void setAcitem09Code(final String acitem09Code) {
        this.acitem09Code = acitem09Code;
    }

    /**
     * 设置acitem09Name.
     * 
     * @param acitem09Name acitem09Name
     */
    public void setAcitem09Name(final String acitem09Name) {
        this.acitem09Name = acitem09Name;
    }

    /**
     * 设置acitem10Code.
     * 
     * @param acitem10Code acitem10Code
     */
    public void setAcitem10Code(final String acitem10Code) {
        this.acitem10Code = acitem10Code;
    }

    /**
     * 设置acitem10Name.
     * 
     * @param acitem10Name acitem10Name
     */
    public void setAcitem10Name(final String acitem10Name) {
        this.acitem10Name = acitem10Name;
    }

    /**
     * 设置acitem11Code.
     * 
     * @param acitem11Code acitem11Code
     */
    public void setAcitem11Code(final String acitem11Code) {
        this.acitem11Code = acitem11Code;
    }

    /**
     * 设置acitem11Name.
     * 
     * @param acitem11Name acitem11Name
     */
    public void setAcitem11Name(final String acitem11Name) {
        this.acitem11Name = acitem11Name;
    }

    /**
     * 设置acitem12Code.
     * 
     * @param acitem12Code acitem12Code
     */
    public void setAcitem12Code(final String acitem12Code) {
        this.acitem12Code = acitem12Code;
    }

    /**
     * 设置acitem12Name.
     * 
     * @param acitem12Name acitem12Name
     */
    public void setAcitem12Name(final String acitem12Name) {
        this.acitem12Name = acitem12Name;
    }

    /**
     * 设置acitem13Code.
     * 
     * @param acitem13Code acitem13Code
     */
    public void setAcitem13Code(final String acitem13Code) {
        this.acitem13Code = acitem13Code;
    }

    /**
     * 设置acitem13Name.
     * 
     * @param acitem13Name acitem13Name
     */
    public void setAcitem13Name(final String acitem13Name) {
        this.acitem13Name = acitem13Name;
    }

    /**
     * 设置acitem14Code.
     * 
     * @param acitem14Code acitem14Code
     */
    public void setAcitem14Code(final String acitem14Code) {
        this.acitem14Code = acitem14Code;
    }

    /**
     * 设置acitem14Name.
     * 
     * @param acitem14Name acitem14Name
     */
    public void setAcitem14Name(final String acitem14Name) {
        this.acitem14Name = acitem14Name;
    }

    /**
     * 设置acitem15Code.
     * 
     * @param acitem15Code acitem15Code
     */
    public void setAcitem15Code(final String acitem15Code) {
        this.acitem15Code = acitem15Code;
    }

    /**
     * 设置acitem15Name.
     * 
     * @param acitem15Name acitem15Name
     */
    public void setAcitem15Name(final String acitem15Name) {
        this.acitem15Name = acitem15Name;
    }

    /**
     * 设置acitem16Code.
     * 
     * @param acitem16Code acitem16Code
     */
    public void setAcitem16Code(final String acitem16Code) {
        this.acitem16Code = acitem16Code;
    }

    /**
     * 设置acitem16Name.
     * 
     * @param acitem16Name acitem16Name
     */
    public void setAcitem16Name(final String acitem16Name) {
        this.acitem16Name = acitem16Name;
    }

    /**
     * 设置acitem17Code.
     * 
     * @param acitem17Code acitem17Code
     */
    public void setAcitem17Code(final String acitem17Code) {
        this.acitem17Code = acitem17Code;
    }

    /**
     * 设置acitem17Name.
     * 
     * @param acitem17Name acitem17Name
     */
    public void setAcitem17Name(final String acitem17Name) {
        this.acitem17Name = acitem17Name;
    }

    /**
     * 设置acitem18Code.
     * 
     * @param acitem18Code acitem18Code
     */
    public void setAcitem18Code(final String acitem18Code) {
        this.acitem18Code = acitem18Code;
    }

    /**
     * 设置acitem18Name.
     * 
     * @param acitem18Name acitem18Name
     */
    public void setAcitem18Name(final String acitem18Name) {
        this.acitem18Name = acitem18Name;
    }

    /**
     * 设置acitem19Code.
     * 
     * @param acitem19Code acitem19Code
     */
    public void setAcitem19Code(final String acitem19Code) {
        this.acitem19Code = acitem19Code;
    }

    /**
     * 设置acitem19Name.
     * 
     * @param acitem19Name acitem19Name
     */
    public void setAcitem19Name(final String acitem19Name) {
        this.acitem19Name = acitem19Name;
    }

    /**
     * 设置acitem20Code.
     * 
     * @param acitem20Code acitem20Code
     */
    public void setAcitem20Code(final String acitem20Code) {
        this.acitem20Code = acitem20Code;
    }

    /**
     * 设置acitem20Name.
     * 
     * @param acitem20Name acitem20Name
     */
    public void setAcitem20Name(final String acitem20Name) {
        this.acitem20Name = acitem20Name;
    }

    /**
     * 设置acitem21Code.
     * 
     * @param acitem21Code acitem21Code
     */
    public void setAcitem21Code(final String acitem21Code) {
        this.acitem21Code = acitem21Code;
    }

    /**
     * 设置acitem21Name.
     * 
     * @param acitem21Name acitem21Name
     */
    public void setAcitem21Name(final String acitem21Name) {
        this.acitem21Name = acitem21Name;
    }

    /**
     * 设置acitem22Code.
     * 
     * @param acitem22Code acitem22Code
     */
    public void setAcitem22Code(final String acitem22Code) {
        this.acitem22Code = acitem22Code;
    }

    /**
     * 设置acitem22Name.
     * 
     * @param acitem22Name acitem22Name
     */
    public void setAcitem22Name(final String acitem22Name) {
        this.acitem22Name = acitem22Name;
    }

    /**
     * 设置acitem23Code.
     * 
     * @param acitem23Code acitem23Code
     */
    public void setAcitem23Code(final String acitem23Code) {
        this.acitem23Code = acitem23Code;
    }

    /**
     * 设置acitem23Name.
     * 
     * @param acitem23Name acitem23Name
     */
    public void setAcitem23Name(final String acitem23Name) {
        this.acitem23Name = acitem23Name;
    }

    /**
     * 设置acitem24Code.
     * 
     * @param acitem24Code acitem24Code
     */
    public void setAcitem24Code(final String acitem24Code) {
        this.acitem24Code = acitem24Code;
    }

    /**
     * 设置acitem24Name.
     * 
     * @param acitem24Name acitem24Name
     */
    public void setAcitem24Name(final String acitem24Name) {
        this.acitem24Name = acitem24Name;
    }

    /**
     * 设置acitem25Code.
     * 
     * @param acitem25Code acitem25Code
     */
    public void setAcitem25Code(final String acitem25Code) {
        this.acitem25Code = acitem25Code;
    }

    /**
     * 设置acitem25Name.
     * 
     * @param acitem25Name acitem25Name
     */
    public void setAcitem25Name(final String acitem25Name) {
        this.acitem25Name = acitem25Name;
    }

    /**
     * 设置acitem26Code.
     * 
     * @param acitem26Code acitem26Code
     */
    public void setAcitem26Code(final String acitem26Code) {
        this.acitem26Code = acitem26Code;
    }

    /**
     * 设置acitem26Name.
     * 
     * @param acitem26Name acitem26Name
     */
    public void setAcitem26Name(final String acitem26Name) {
        this.acitem26Name = acitem26Name;
    }

    /**
     * 设置acitem27Code.
     * 
     * @param acitem27Code acitem27Code
     */
    public void setAcitem27Code(final String acitem27Code) {
        this.acitem27Code = acitem27Code;
    }

    /**
     * 设置acitem27Name.
     * 
     * @param acitem27Name acitem27Name
     */
    public void setAcitem27Name(final String acitem27Name) {
        this.acitem27Name = acitem27Name;
    }

    /**
     * 设置acitem28Code.
     * 
     * @param acitem28Code acitem28Code
     */
    public void setAcitem28Code(final String acitem28Code) {
        this.acitem28Code = acitem28Code;
    }

    /**
     * 设置acitem28Name.
     * 
     * @param acitem28Name acitem28Name
     */
    public void setAcitem28Name(final String acitem28Name) {
        this.acitem28Name = acitem28Name;
    }

    /**
     * 设置acitem29Code.
     * 
     * @param acitem29Code acitem29Code
     */
    public void setAcitem29Code(final String acitem29Code) {
        this.acitem29Code = acitem29Code;
    }

    /**
     * 设置acitem29Name.
     * 
     * @param acitem29Name acitem29Name
     */
    public void setAcitem29Name(final String acitem29Name) {
        this.acitem29Name = acitem29Name;
    }

    /**
     * 设置acitem30Code.
     * 
     * @param acitem30Code acitem30Code
     */
    public void setAcitem30Code(final String acitem30Code) {
        this.acitem30Code = acitem30Code;
    }

    /**
     * 设置acitem30Name.
     * 
     * @param acitem30Name acitem30Name
     */
    public void setAcitem30Name(final String acitem30Name) {
        this.acitem30Name = acitem30Name;
    }

    /**
     * 设置acitem31Code.
     * 
     * @param acitem31Code acitem31Code
     */
    public void setAcitem31Code(final String acitem31Code) {
        this.acitem31Code = acitem31Code;
    }

    /**
     * 设置acitem31Name.
     * 
     * @param acitem31Name acitem31Name
     */
    public void setAcitem31Name(final String acitem31Name) {
        this.acitem31Name = acitem31Name;
    }

    /**
     * 设置acitem32Code.
     * 
     * @param acitem32Code acitem32Code
     */
    public void setAcitem32Code(final String acitem32Code) {
        this.acitem32Code = acitem32Code;
    }

    /**
     * 设置acitem32Name.
     * 
     * @param acitem32Name acitem32Name
     */
    public void setAcitem32Name(final String acitem32Name) {
        this.acitem32Name = acitem32Name;
    }

    /**
     * 设置subtuCode.
     * 
     * @param subtuCode subtuCode
     */
    public void setSubtuCode(final String subtuCode) {
        this.subtuCode = subtuCode;
    }

    /**
     * 设置subtuName.
     * 
     * @param subtuName subtuName
     */
    public void setSubtuName(final String subtuName) {
        this.subtuName = subtuName;
    }

    /**
     * 设置billNo.
     * 
     * @param billNo billNo
     */
    public void setBillNo(final String billNo) {
        this.billNo = billNo;
    }

    /**
     * 设置billDate.
     * 
     * @param billDate billDate
     */
    public void setBillDate(final String billDate) {
        this.billDate = billDate;
    }

    /**
     * Overrides the GalVO mutator, so GalVO-level code writes this class's private tenantId.
     */
    @Override
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setBalanceId(final String balanceId) {
        this.balanceId = balanceId;
    }

    public void setBalanceNo(final String balanceNo) {
        this.balanceNo = balanceNo;
    }

    public void setTotalAmt(final BigDecimal totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setUsedAmt(final BigDecimal usedAmt) {
        this.usedAmt = usedAmt;
    }

    public void setBalanceAmt(final BigDecimal balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public void setBudBalanceId(final String budBalanceId) {
        this.budBalanceId = budBalanceId;
    }

    public void setBalanceType(final String balanceType) {
        this.balanceType = balanceType;
    }

    /**
     * Overrides the GalVO mutator, so GalVO-level code writes this class's private mofDivCode.
     */
    @Override
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    @Override
    public String toString() {
        // Built from the getters, in field order, and covers every field, including tenantId and
        // the balance fields. Null values print as "null". A new field is not shown here unless it
        // is added by hand.
        return "VoucherAuxDO(vouId=" + getVouId() + ", detailId=" + getDetailId() + ", auxId=" + getAuxId() + ", fiscal="
                + getFiscal() + ", perd=" + getPerd() + ", agyCode=" + getAgyCode() + ", acbCode=" + getAcbCode()
                + ", acaCode=" + getAcaCode() + ", vouKind=" + getVouKind() + ", vouTypeCode=" + getVouTypeCode()
                + ", vouNo=" + getVouNo() + ", detailSeq=" + getDetailSeq() + ", seq=" + getSeq() + ", acoCode="
                + getAcoCode() + ", acoName=" + getAcoName() + ", drCr=" + getDrCr() + ", vouSummary="
                + getVouSummary() + ", detailSummary=" + getDetailSummary() + ", vouDate=" + getVouDate()
                + ", vouStatus=" + getVouStatus() + ", curCode=" + getCurCode() + ", curName=" + getCurName()
                + ", stadAmt=" + getStadAmt() + ", curAmt=" + getCurAmt() + ", fxRate=" + getFxRate() + ", priceAmt="
                + getPriceAmt() + ", qty=" + getQty() + ", bussDate=" + getBussDate() + ", expiryDate="
                + getExpiryDate() + ", field01=" + getField01() + ", field02=" + getField02() + ", field03="
                + getField03() + ", field04=" + getField04() + ", field05=" + getField05() + ", remark=" + getRemark()
                + ", expfuncCode=" + getExpfuncCode() + ", expfuncName=" + getExpfuncName() + ", govexpecoCode="
                + getGovexpecoCode() + ", govexpecoName=" + getGovexpecoName() + ", expecoCode=" + getExpecoCode()
                + ", expecoName=" + getExpecoName() + ", depproCode=" + getDepproCode() + ", depproName="
                + getDepproName() + ", projectCode=" + getProjectCode() + ", projectName=" + getProjectName()
                + ", protypeCode=" + getProtypeCode() + ", protypeName=" + getProtypeName() + ", fundtypeCode="
                + getFundtypeCode() + ", fundtypeName=" + getFundtypeName() + ", budsourceCode=" + getBudsourceCode()
                + ", budsourceName=" + getBudsourceName() + ", fundsourceCode=" + getFundsourceCode()
                + ", fundsourceName=" + getFundsourceName() + ", paytypeCode=" + getPaytypeCode() + ", paytypeName="
                + getPaytypeName() + ", exptypeCode=" + getExptypeCode() + ", exptypeName=" + getExptypeName()
                + ", setmodeCode=" + getSetmodeCode() + ", setmodeName=" + getSetmodeName() + ", currentCode="
                + getCurrentCode() + ", currentName=" + getCurrentName() + ", departmentCode=" + getDepartmentCode()
                + ", departmentName=" + getDepartmentName() + ", employeeCode=" + getEmployeeCode() + ", employeeName="
                + getEmployeeName() + ", fatypeCode=" + getFatypeCode() + ", fatypeName=" + getFatypeName()
                + ", chargeitemCode=" + getChargeitemCode() + ", chargeitemName=" + getChargeitemName()
                + ", acitem01Code=" + getAcitem01Code() + ", acitem01Name=" + getAcitem01Name() + ", acitem02Code="
                + getAcitem02Code() + ", acitem02Name=" + getAcitem02Name() + ", acitem03Code=" + getAcitem03Code()
                + ", acitem03Name=" + getAcitem03Name() + ", acitem04Code=" + getAcitem04Code() + ", acitem04Name="
                + getAcitem04Name() + ", acitem05Code=" + getAcitem05Code() + ", acitem05Name=" + getAcitem05Name()
                + ", acitem06Code=" + getAcitem06Code() + ", acitem06Name=" + getAcitem06Name() + ", acitem07Code="
                + getAcitem07Code() + ", acitem07Name=" + getAcitem07Name() + ", acitem08Code=" + getAcitem08Code()
                + ", acitem08Name=" + getAcitem08Name() + ", acitem09Code=" + getAcitem09Code() + ", acitem09Name="
                + getAcitem09Name() + ", acitem10Code=" + getAcitem10Code() + ", acitem10Name=" + getAcitem10Name()
                + ", acitem11Code=" + getAcitem11Code() + ", acitem11Name=" + getAcitem11Name() + ", acitem12Code="
                + getAcitem12Code() + ", acitem12Name=" + getAcitem12Name() + ", acitem13Code=" + getAcitem13Code()
                + ", acitem13Name=" + getAcitem13Name() + ", acitem14Code=" + getAcitem14Code() + ", acitem14Name="
                + getAcitem14Name() + ", acitem15Code=" + getAcitem15Code() + ", acitem15Name=" + getAcitem15Name()
                + ", acitem16Code=" + getAcitem16Code() + ", acitem16Name=" + getAcitem16Name() + ", acitem17Code="
                + getAcitem17Code() + ", acitem17Name=" + getAcitem17Name() + ", acitem18Code=" + getAcitem18Code()
                + ", acitem18Name=" + getAcitem18Name() + ", acitem19Code=" + getAcitem19Code() + ", acitem19Name="
                + getAcitem19Name() + ", acitem20Code=" + getAcitem20Code() + ", acitem20Name=" + getAcitem20Name()
                + ", acitem21Code=" + getAcitem21Code() + ", acitem21Name=" + getAcitem21Name() + ", acitem22Code="
                + getAcitem22Code() + ", acitem22Name=" + getAcitem22Name() + ", acitem23Code=" + getAcitem23Code()
                + ", acitem23Name=" + getAcitem23Name() + ", acitem24Code=" + getAcitem24Code() + ", acitem24Name="
                + getAcitem24Name() + ", acitem25Code=" + getAcitem25Code() + ", acitem25Name=" + getAcitem25Name()
                + ", acitem26Code=" + getAcitem26Code() + ", acitem26Name=" + getAcitem26Name() + ", acitem27Code="
                + getAcitem27Code() + ", acitem27Name=" + getAcitem27Name() + ", acitem28Code=" + getAcitem28Code()
                + ", acitem28Name=" + getAcitem28Name() + ", acitem29Code=" + getAcitem29Code() + ", acitem29Name="
                + getAcitem29Name() + ", acitem30Code=" + getAcitem30Code() + ", acitem30Name=" + getAcitem30Name()
                + ", acitem31Code=" + getAcitem31Code() + ", acitem31Name=" + getAcitem31Name() + ", acitem32Code="
                + getAcitem32Code() + ", acitem32Name=" + getAcitem32Name() + ", subtuCode=" + getSubtuCode()
                + ", subtuName=" + getSubtuName() + ", billNo=" + getBillNo() + ", billDate=" + getBillDate()
                + ", tenantId=" + getTenantId() + ", balanceId=" + getBalanceId() + ", balanceNo=" + getBalanceNo()
                + ", totalAmt=" + getTotalAmt() + ", usedAmt=" + getUsedAmt() + ", balanceAmt=" + getBalanceAmt()
                + ", summary=" + getSummary() + ", budBalanceId=" + getBudBalanceId() + ", balanceType="
                + getBalanceType() + ", mofDivCode=" + getMofDivCode() + ")";
    }
}
