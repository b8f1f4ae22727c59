/*
 * Holds one voucher record's context as mutable, serializable fields: organisation, accounting
 * set, fiscal year and period, voucher, entry and auxiliary identifiers, account, direction,
 * amounts and currency. Callers fill it through setters and read it back through getters; no field
 * is checked or defaulted. toString builds a short readable label from only four fields: period,
 * voucher type and number, acaCode and info. equals and hashCode, by contrast, cover every one of
 * the 29 fields, so two beans match only when all of them match.
 */
package com.soldanix.gal.service.pac.internal.bean;

import com.soldanix.gal.common.voucher.VoucherEnum;

import java.io.Serializable;
import java.math.BigDecimal;

import org.springframework.util.ObjectUtils;

/**
 * @description object of PacVoucherBizInfo
 **/
public class PacVouBizInfoBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across builds; changing it makes previously
     * serialized beans fail to deserialize.
     */
    private static final long serialVersionUID = -1164140831609940344L;

    /** 单位代码 **/
    private String agyCode;

    /** 财政机构代码**/
    private String mofDivCode;

    /** 租客ID **/
    private String tenantId;

    /** 账套编码 **/
    private String acbCode;

    /** 科目体系代码 **/
    private String acsCode;

    /** 用户代码**/
    private String userCode;

    /**
     * Not used by toString, but equals and hashCode include it like every other field.
     */
    private String userName;

    /** 会计年度**/
    private Integer fiscal;

    /** 会计期间**/
    private Integer perd;

    /** 凭证ID**/
    private String vouId;

    /** 凭证分录ID**/
    private String detailId;

    /** 辅助核算id**/
    private String auxId;

    /** 凭证对id*/
    private String vouPairId;

    /** 凭证类型代码**/
    private String vouTypeCode;

    /** 凭证号**/
    private String vouNo;

    /** 科目代码**/
    private String acoCode;

    /** 科目名称**/
    private String acoName;

    /** 凭证分录摘要**/
    private String detailSummary;

    /** 借贷方向**/
    private Integer drCr;

    /** 金额**/
    private BigDecimal stadAmt;

    /** 币种代码**/
    private String curCode;

    /** 币种名称**/
    private String curName;

    /** 币种金额**/
    private BigDecimal curAmt;

    /**
     * Set and compared like the other fields, but never shown in toString.
     */
    private String agyName;

    private String acbName;

    /**
     * Compared by equals and hashCode before the String fields, together with the other Integer
     * fields.
     */
    private Integer detailSeq;

    private Integer auxSeq;

    /**
     * Only toString interprets this value: the FAC code selects the FAC name, and any other
     * non-empty value selects the BAC name.
     */
    private String acaCode;

    /**
     * Free text that toString appends last, exactly as given and with no separator in front of it.
     */
    private String info;

    /**
     * Example: perd 3, vouTypeCode "JZ", vouNo "15", acaCode equal to the FAC code and info "x"
     * give "3 期间[JZ-03-15] 号凭证 ，" followed by the FAC name and then "x". With only perd set, the
     * result is just "3 期间".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The period is always written, even if nothing else is set; a null perd is printed as the
        // text "null" by String.format.
        sb.append(String.format("%d 期间",perd));

        // ObjectUtils.isEmpty is true for null and for "", so both skip this part; a
        // whitespace-only vouNo is still shown.
        if (!ObjectUtils.isEmpty(vouNo)) {
            // vouNo alone decides whether this part appears, so a null vouTypeCode still appears
            // here as the text "null".
            sb.append(String.format("[%s] 号凭证 ", formatVouNo()));
        }

        // The label is added only for a non-empty acaCode; it is prefixed with a full-width comma
        // and has no space after it.
        if (!ObjectUtils.isEmpty(acaCode)) {
            // The comparison is called on the enum code, and acaCode is already known to be
            // non-empty here. Any value other than the FAC code, including an unknown one, falls
            // to the BAC name.
            sb.append(String.format("，%s", VoucherEnum.AcaCode.FAC.getCode().equals(acaCode)
                    ? VoucherEnum.AcaCode.FAC.getName()
                    :VoucherEnum.AcaCode.BAC.getName()));
        }

        // Appended right after the previous part, so info should carry its own leading punctuation
        // or space if it needs one.
        if (!ObjectUtils.isEmpty(info)) {
            sb.append(String.format("%s", info));
        }

        return sb.toString();
    }

    /**
     * Joins type, period and number with hyphens, padding the period to at least two digits.
     * Example: "JZ", 3, "15" gives "JZ-03-15", and perd 12 gives "JZ-12-15". A period above 99 is
     * written in full, not cut.
     */
    private String formatVouNo() {
        return String.format("%s-%02d-%s",vouTypeCode,perd,vouNo);
    }

    /**
     * The getters and setters below only read and write their field, with no checks, conversion or
     * side effects. equals and hashCode read fields through these getters, so a subclass
     * overriding a getter changes how objects are compared.
     */
    public String getAgyCode() {
        return this.agyCode;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getAcbCode() {
        return this.acbCode;
    }

    public String getAcsCode() {
        return this.acsCode;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getUserName() {
        return this.userName;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public Integer getPerd() {
        return this.perd;
    }

    public String getVouId() {
        return this.vouId;
    }

    public String getDetailId() {
        return this.detailId;
    }

    public String getAuxId() {
        return this.auxId;
    }

    public String getVouPairId() {
        return this.vouPairId;
    }

    public String getVouTypeCode() {
        return this.vouTypeCode;
    }

    public String getVouNo() {
        return this.vouNo;
    }

    public String getAcoCode() {
        return this.acoCode;
    }

    public String getAcoName() {
        return this.acoName;
    }

    public String getDetailSummary() {
        return this.detailSummary;
    }

    public Integer getDrCr() {
        return this.drCr;
    }

    /**
     * A BigDecimal's scale is part of its value here: equals and hashCode treat 1.0 and 1.00 as
     * different amounts.
     */
    public BigDecimal getStadAmt() {
        return this.stadAmt;
    }

    public String getCurCode() {
        return this.curCode;
    }

    public String getCurName() {
        return this.curName;
    }

    public BigDecimal getCurAmt() {
        return this.curAmt;
    }

    public String getAgyName() {
        return this.agyName;
    }

    public String getAcbName() {
        return this.acbName;
    }

    public Integer getDetailSeq() {
        return this.detailSeq;
    }

    public Integer getAuxSeq() {
        return this.auxSeq;
    }

    public String getAcaCode() {
        return this.acaCode;
    }

    public String getInfo() {
        return this.info;
    }

    /**
     * Setters accept null and empty strings alike. Because every field feeds hashCode, changing
     * any field of a bean held in a HashSet or used as a HashMap key leaves it stored under its
     * old hash.
     */
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    public void setDetailId(final String detailId) {
        this.detailId = detailId;
    }

    public void setAuxId(final String auxId) {
        this.auxId = auxId;
    }

    public void setVouPairId(final String vouPairId) {
        this.vouPairId = vouPairId;
    }

    public void setVouTypeCode(final String vouTypeCode) {
        this.vouTypeCode = vouTypeCode;
    }

    public void setVouNo(final String vouNo) {
        this.vouNo = vouNo;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setAcoName(final String acoName) {
        this.acoName = acoName;
    }

    public void setDetailSummary(final String detailSummary) {
        this.detailSummary = detailSummary;
    }

    public void setDrCr(final Integer drCr) {
        this.drCr = drCr;
    }

    public void setStadAmt(final BigDecimal stadAmt) {
        this.stadAmt = stadAmt;
    }

    public void setCurCode(final String curCode) {
        this.curCode = curCode;
    }

    public void setCurName(final String curName) {
        this.curName = curName;
    }

    public void setCurAmt(final BigDecimal curAmt) {
        this.curAmt = curAmt;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setDetailSeq(final Integer detailSeq) {
        this.detailSeq = detailSeq;
    }

    public void setAuxSeq(final Integer auxSeq) {
        this.auxSeq = auxSeq;
    }

    public void setAcaCode(final String acaCode) {
        this.acaCode = acaCode;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    /**
     * Compares the five Integer fields first and then the remaining fields in declaration order,
     * returning false at the first mismatch. Every field takes part, so no single identifier on
     * its own defines equality.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof lets subclass instances through; the canEqual call below then decides whether
        // such a pair may still compare as equal.
        if (!(o instanceof PacVouBizInfoBean)) return false;
        final PacVouBizInfoBean other = (PacVouBizInfoBean)o;
        // The check is asked of the other object so that a subclass overriding canEqual can refuse
        // equality in both directions, keeping a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // The same null-safe pattern repeats for each field: two nulls match, null against
        // non-null does not, and otherwise the field's own equals decides.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) return false;
        final Object this$drCr = this.getDrCr();
        final Object other$drCr = other.getDrCr();
        if (this$drCr == null ? other$drCr != null : !this$drCr.equals(other$drCr)) return false;
        final Object this$detailSeq = this.getDetailSeq();
        final Object other$detailSeq = other.getDetailSeq();
        if (this$detailSeq == null ? other$detailSeq != null : !this$detailSeq.equals(other$detailSeq))
            return false;
        final Object this$auxSeq = this.getAuxSeq();
        final Object other$auxSeq = other.getAuxSeq();
        if (this$auxSeq == null ? other$auxSeq != null : !this$auxSeq.equals(other$auxSeq)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$acsCode = this.getAcsCode();
        final Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        if (this$detailId == null ? other$detailId != null : !this$detailId.equals(other$detailId)) return false;
        final Object this$auxId = this.getAuxId();
        final Object other$auxId = other.getAuxId();
        if (this$auxId == null ? other$auxId != null : !this$auxId.equals(other$auxId)) return false;
        final Object this$vouPairId = this.getVouPairId();
        final Object other$vouPairId = other.getVouPairId();
        if (this$vouPairId == null ? other$vouPairId != null : !this$vouPairId.equals(other$vouPairId))
            return false;
        final Object this$vouTypeCode = this.getVouTypeCode();
        final Object other$vouTypeCode = other.getVouTypeCode();
        if (this$vouTypeCode == null ? other$vouTypeCode != null : !this$vouTypeCode.equals(other$vouTypeCode))
            return false;
        final Object this$vouNo = this.getVouNo();
        final Object other$vouNo = other.getVouNo();
        if (this$vouNo == null ? other$vouNo != null : !this$vouNo.equals(other$vouNo)) return false;
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
        final Object this$acoName = this.getAcoName();
        final Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
        final Object this$detailSummary = this.getDetailSummary();
        final Object other$detailSummary = other.getDetailSummary();
        if (this$detailSummary == null ? other$detailSummary != null : !this$detailSummary.equals(other$detailSummary))
            return false;
        final Object this$stadAmt = this.getStadAmt();
        final Object other$stadAmt = other.getStadAmt();
        // BigDecimal.equals also compares scale, so amounts 5.0 and 5.00 make the beans unequal;
        // normalise the scale before comparing if that matters.
        if (this$stadAmt == null ? other$stadAmt != null : !this$stadAmt.equals(other$stadAmt)) return false;
        final Object this$curCode = this.getCurCode();
        final Object other$curCode = other.getCurCode();
        if (this$curCode == null ? other$curCode != null : !this$curCode.equals(other$curCode)) return false;
        final Object this$curName = this.getCurName();
        final Object other$curName = other.getCurName();
        if (this$curName == null ? other$curName != null : !this$curName.equals(other$curName)) return false;
        final Object this$curAmt = this.getCurAmt();
        final Object other$curAmt = other.getCurAmt();
        // The currency amount follows the same scale-sensitive rule as stadAmt above.
        if (this$curAmt == null ? other$curAmt != null : !this$curAmt.equals(other$curAmt)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$acaCode = this.getAcaCode();
        final Object other$acaCode = other.getAcaCode();
        if (this$acaCode == null ? other$acaCode != null : !this$acaCode.equals(other$acaCode)) return false;
        final Object this$info = this.getInfo();
        final Object other$info = other.getInfo();
        // info is compared as exact text, so two beans that differ only in this display note are
        // not equal.
        if (this$info == null ? other$info != null : !this$info.equals(other$info)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to test for its own type; otherwise a plain
     * bean and the subclass could compare as equal while ignoring the extra fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PacVouBizInfoBean;
    }

    /**
     * Mixes the same fields in the same order as equals, so equal beans always get equal hashes.
     * Each step multiplies by 59 and adds the field's hash, with 43 standing for null. Example:
     * with all fields null, the first two steps give 1*59+43 = 102 and then 102*59+43 = 6061. int
     * overflow simply wraps, which is expected for a hash.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * 59 + ($perd == null ? 43 : $perd.hashCode());
        final Object $drCr = this.getDrCr();
        result = result * 59 + ($drCr == null ? 43 : $drCr.hashCode());
        final Object $detailSeq = this.getDetailSeq();
        result = result * 59 + ($detailSeq == null ? 43 : $detailSeq.hashCode());
        final Object $auxSeq = this.getAuxSeq();
        result = result * 59 + ($auxSeq == null ? 43 : $auxSeq.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * 59 + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $userCode = this.getUserCode();
        result = result * 59 + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $userName = this.getUserName();
        result = result * 59 + ($userName == null ? 43 : $userName.hashCode());
        final Object $vouId = this.getVouId();
        result = result * 59 + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * 59 + ($detailId == null ? 43 : $detailId.hashCode());
        final Object $auxId = this.getAuxId();
        result = result * 59 + ($auxId == null ? 43 : $auxId.hashCode());
        final Object $vouPairId = this.getVouPairId();
        result = result * 59 + ($vouPairId == null ? 43 : $vouPairId.hashCode());
        final Object $vouTypeCode = this.getVouTypeCode();
        result = result * 59 + ($vouTypeCode == null ? 43 : $vouTypeCode.hashCode());
        final Object $vouNo = this.getVouNo();
        result = result * 59 + ($vouNo == null ? 43 : $vouNo.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * 59 + ($acoCode == null ? 43 : $acoCode.hashCode());
        final Object $acoName = this.getAcoName();
        result = result * 59 + ($acoName == null ? 43 : $acoName.hashCode());
        final Object $detailSummary = this.getDetailSummary();
        result = result * 59 + ($detailSummary == null ? 43 : $detailSummary.hashCode());
        final Object $stadAmt = this.getStadAmt();
        // BigDecimal.hashCode also depends on scale, which keeps it consistent with the
        // scale-sensitive equals above.
        result = result * 59 + ($stadAmt == null ? 43 : $stadAmt.hashCode());
        final Object $curCode = this.getCurCode();
        result = result * 59 + ($curCode == null ? 43 : $curCode.hashCode());
        final Object $curName = this.getCurName();
        result = result * 59 + ($curName == null ? 43 : $curName.hashCode());
        final Object $curAmt = this.getCurAmt();
        result = result * 59 + ($curAmt == null ? 43 : $curAmt.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * 59 + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $acaCode = this.getAcaCode();
        result = result * 59 + ($acaCode == null ? 43 : $acaCode.hashCode());
        final Object $info = this.getInfo();
        result = result * 59 + ($info == null ? 43 : $info.hashCode());
        return result;
    }
}
