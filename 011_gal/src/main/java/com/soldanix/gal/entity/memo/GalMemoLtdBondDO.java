/*
 * Maps one row of the GAL_MEMO_LTD_BOND table onto a JPA entity of 41 columns, keyed by the string
 * MEMO_ID, with plain getters and setters and value-based equals, hashCode and toString. Data
 * enters and leaves only through the setters and getters; the class computes nothing and checks no
 * input, so nulls, negative amounts or badly formed date text are kept exactly as given. The
 * equality, hash and text methods each read every declared field through its getter, so they stay
 * consistent: objects that compare equal also hash alike. None of them reads state inherited from
 * GalQO, and canEqual lets a subclass refuse equality with this class.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GAL_MEMO_LTD_BOND")
@Desc("长期债券投资备查簿实体对象")
public class GalMemoLtdBondDO extends GalQO implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; if it changes, bytes written under the old
     * value fail to deserialize with InvalidClassException, so keep it when fields are only added.
     */
    private static final long serialVersionUID = -7227351583542929347L;
    @Id
    @Column(name = "MEMO_ID")
    private String memoId;
    /**
     * Integer wrapper rather than int, so an unset value stays null instead of becoming 0; equals
     * counts two nulls as equal and hashCode folds a null in as 43.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;
    /**
     * Codes and their names are stored as separate columns; nothing in this class keeps a name in
     * step with its code, so a caller that changes one must set the other.
     */
    @Column(name = "AGY_CODE")
    private String agyCode;
    @Column(name = "AGY_NAME")
    private String agyName;
    @Column(name = "ACB_CODE")
    private String acbCode;
    @Column(name = "ACB_NAME")
    private String acbName;
    @Column(name = "BOND_ISSUER")
    private String bondIssuer;
    @Column(name = "BOND_NAME")
    private String bondName;
    /**
     * BigDecimal compares by value and scale in equals and hashCode, so a price of 10.5 and one of
     * 10.50 make two otherwise identical objects unequal; normalise scale before comparing if that
     * matters.
     */
    @Column(name = "PURCHASE_PRICE")
    private BigDecimal purchasePrice;
    /**
     * Quantity, price and par amount are independent fields here; no total or cross-check is
     * derived from them, so any product such as quantity times price is left to callers.
     */
    @Column(name = "PURCHASE_QTY")
    private Integer purchaseQty;
    @Column(name = "PARVALUE_AMT")
    private BigDecimal parvalueAmt;
    /**
     * No unit or scale is fixed for the rate; like the other BigDecimal fields, its scale takes
     * part in equality.
     */
    @Column(name = "COUPON_RATE")
    private BigDecimal couponRate;
    /**
     * Dates are kept as plain text with no parsing or format check, so equality is an exact string
     * match: two spellings of the same day compare unequal, and any ordering on this column is
     * lexical, not chronological.
     */
    @Column(name = "PURCHASE_DATE")
    private String purchaseDate;
    /**
     * Nothing here requires the expiry text to fall after purchaseDate or to share its format.
     */
    @Column(name = "EXPIRY_DATE")
    private String expiryDate;
    @Column(name = "PAYINT_METHOD")
    private String payintMethod;
    /**
     * Nullable Integer; no range is enforced, so zero or negative counts are stored as given.
     */
    @Column(name = "ANN_PAYINT_NUM")
    private Integer annPayintNum;
    @Column(name = "ANN_PAYINT_DATE")
    private String annPayintDate;
    @Column(name = "VOU_ID")
    private String vouId;
    @Column(name = "CASHIN_DATE")
    private String cashinDate;
    @Column(name = "CASHIN_VOU_ID")
    private String cashinVouId;
    /**
     * Held as a String rather than a number, so "1" and "01" compare unequal and arithmetic on it
     * needs a parse by the caller.
     */
    @Column(name = "ATTACH_CNT")
    private String attachCnt;
    /**
     * Free text; no set of allowed status values is enforced by this class.
     */
    @Column(name = "bond_status")
    private String bondStatus;
    @Column(name = "purchase_vou")
    private String purchaseVou;
    /**
     * Eight generic String columns, field01 to field08, each mapped, compared and printed like any
     * other field; the class gives them no further meaning.
     */
    @Column(name = "FIELD01")
    private String field01;
    @Column(name = "FIELD02")
    private String field02;
    @Column(name = "FIELD03")
    private String field03;
    @Column(name = "FIELD04")
    private String field04;
    @Column(name = "FIELD05")
    private String field05;
    @Column(name = "FIELD06")
    private String field06;
    @Column(name = "FIELD07")
    private String field07;
    @Column(name = "FIELD08")
    private String field08;
    @Column(name = "COMMENTS")
    private String comments;
    /**
     * Entry and modification details are ordinary String columns, times included; nothing in this
     * class fills them on insert or update, so callers must set them.
     */
    @Column(name = "INPUTOR")
    private String inputor;
    @Column(name = "INPUTOR_NAME")
    private String inputorName;
    @Column(name = "INPUT_TIME")
    private String inputTime;
    @Column(name = "MODIFIER")
    private String modifier;
    @Column(name = "MODIFIER_NAME")
    private String modifierName;
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;
    @Column(name = "VER")
    private Integer ver;
    /**
     * Ordinary column like the rest; this class applies no filtering by it, and it takes part in
     * equality like any other field.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


    /**
     * Each getter returns its field directly; equals, hashCode and toString read fields only
     * through these getters, so a subclass that overrides a getter also changes how those three
     * methods behave.
     */
    public String getMemoId() {
        return memoId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcbCode() {
        return acbCode;
    }

    public String getAcbName() {
        return acbName;
    }

    public String getBondIssuer() {
        return bondIssuer;
    }

    public String getBondName() {
        return bondName;
    }

    public BigDecimal getPurchasePrice() {
        return purchasePrice;
    }

    public Integer getPurchaseQty() {
        return purchaseQty;
    }

    public BigDecimal getParvalueAmt() {
        return parvalueAmt;
    }

    public BigDecimal getCouponRate() {
        return couponRate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPayintMethod() {
        return payintMethod;
    }

    public Integer getAnnPayintNum() {
        return annPayintNum;
    }

    public String getAnnPayintDate() {
        return annPayintDate;
    }

    public String getVouId() {
        return vouId;
    }

    public String getCashinDate() {
        return cashinDate;
    }

    public String getCashinVouId() {
        return cashinVouId;
    }

    public String getAttachCnt() {
        return attachCnt;
    }

    public String getBondStatus() {
        return bondStatus;
    }

    public String getPurchaseVou() {
        return purchaseVou;
    }

    public String getField01() {
        return field01;
    }

    public String getField02() {
        return field02;
    }

    public String getField03() {
        return field03;
    }

    public String getField04() {
        return field04;
    }

    public String getField05() {
        return field05;
    }

    public String getField06() {
        return field06;
    }

    public String getField07() {
        return field07;
    }

    public String getField08() {
        return field08;
    }

    public String getComments() {
        return comments;
    }

    public String getInputor() {
        return inputor;
    }

    public String getInputorName() {
        return inputorName;
    }

    public String getInputTime() {
        return inputTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public Integer getVer() {
        return ver;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Each setter stores the argument as given, with no null, range or format check. Because
     * hashCode covers every field, calling any setter on an object already held in a HashSet or
     * used as a HashMap key changes its hash and can make it unreachable there.
     */
    public void setMemoId(final String memoId) {
        this.memoId = memoId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    public void setBondIssuer(final String bondIssuer) {
        this.bondIssuer = bondIssuer;
    }

    public void setBondName(final String bondName) {
        this.bondName = bondName;
    }

    public void setPurchasePrice(final BigDecimal purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public void setPurchaseQty(final Integer purchaseQty) {
        this.purchaseQty = purchaseQty;
    }

    public void setParvalueAmt(final BigDecimal parvalueAmt) {
        this.parvalueAmt = parvalueAmt;
    }

    public void setCouponRate(final BigDecimal couponRate) {
        this.couponRate = couponRate;
    }

    public void setPurchaseDate(final String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setExpiryDate(final String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPayintMethod(final String payintMethod) {
        this.payintMethod = payintMethod;
    }

    public void setAnnPayintNum(final Integer annPayintNum) {
        this.annPayintNum = annPayintNum;
    }

    public void setAnnPayintDate(final String annPayintDate) {
        this.annPayintDate = annPayintDate;
    }

    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    public void setCashinDate(final String cashinDate) {
        this.cashinDate = cashinDate;
    }

    public void setCashinVouId(final String cashinVouId) {
        this.cashinVouId = cashinVouId;
    }

    public void setAttachCnt(final String attachCnt) {
        this.attachCnt = attachCnt;
    }

    public void setBondStatus(final String bondStatus) {
        this.bondStatus = bondStatus;
    }

    public void setPurchaseVou(final String purchaseVou) {
        this.purchaseVou = purchaseVou;
    }

    public void setField01(final String field01) {
        this.field01 = field01;
    }

    public void setField02(final String field02) {
        this.field02 = field02;
    }

    public void setField03(final String field03) {
        this.field03 = field03;
    }

    public void setField04(final String field04) {
        this.field04 = field04;
    }

    public void setField05(final String field05) {
        this.field05 = field05;
    }

    public void setField06(final String field06) {
        this.field06 = field06;
    }

    public void setField07(final String field07) {
        this.field07 = field07;
    }

    public void setField08(final String field08) {
        this.field08 = field08;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setInputor(final String inputor) {
        this.inputor = inputor;
    }

    public void setInputorName(final String inputorName) {
        this.inputorName = inputorName;
    }

    public void setInputTime(final String inputTime) {
        this.inputTime = inputTime;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Field-by-field value equality over all 41 declared fields; state inherited from GalQO is not
     * compared, and no superclass equals is called.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so a null argument returns false here without a separate
        // null check.
        if (!(o instanceof GalMemoLtdBondDO)) return false;
        final GalMemoLtdBondDO other = (GalMemoLtdBondDO) o;
        // Asking the other object whether it accepts this one keeps equality symmetric: a subclass
        // whose canEqual rejects plain GalMemoLtdBondDO instances makes the comparison false in
        // both directions.
        if (!other.canEqual(this)) return false;
        // The four Integer fields are checked first, then the String and BigDecimal fields; the
        // order changes only how early a mismatch returns, never the result.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Null-safe pattern used for every field: both null counts as a match, exactly one null is
        // a mismatch, otherwise the field's own equals decides.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$purchaseQty = this.getPurchaseQty();
        final Object other$purchaseQty = other.getPurchaseQty();
        if (this$purchaseQty == null ? other$purchaseQty != null : !this$purchaseQty.equals(other$purchaseQty))
            return false;
        final Object this$annPayintNum = this.getAnnPayintNum();
        final Object other$annPayintNum = other.getAnnPayintNum();
        if (this$annPayintNum == null ? other$annPayintNum != null : !this$annPayintNum.equals(other$annPayintNum))
            return false;
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
        final Object this$memoId = this.getMemoId();
        final Object other$memoId = other.getMemoId();
        if (this$memoId == null ? other$memoId != null : !this$memoId.equals(other$memoId)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) return false;
        final Object this$bondIssuer = this.getBondIssuer();
        final Object other$bondIssuer = other.getBondIssuer();
        if (this$bondIssuer == null ? other$bondIssuer != null : !this$bondIssuer.equals(other$bondIssuer))
            return false;
        final Object this$bondName = this.getBondName();
        final Object other$bondName = other.getBondName();
        if (this$bondName == null ? other$bondName != null : !this$bondName.equals(other$bondName)) return false;
        final Object this$purchasePrice = this.getPurchasePrice();
        final Object other$purchasePrice = other.getPurchasePrice();
        // BigDecimal.equals includes scale, so a purchasePrice of 100.0 against 100.00 returns
        // false at this step even though the amounts are numerically the same.
        if (this$purchasePrice == null ? other$purchasePrice != null : !this$purchasePrice.equals(other$purchasePrice))
            return false;
        final Object this$parvalueAmt = this.getParvalueAmt();
        final Object other$parvalueAmt = other.getParvalueAmt();
        if (this$parvalueAmt == null ? other$parvalueAmt != null : !this$parvalueAmt.equals(other$parvalueAmt))
            return false;
        final Object this$couponRate = this.getCouponRate();
        final Object other$couponRate = other.getCouponRate();
        if (this$couponRate == null ? other$couponRate != null : !this$couponRate.equals(other$couponRate))
            return false;
        final Object this$purchaseDate = this.getPurchaseDate();
        final Object other$purchaseDate = other.getPurchaseDate();
        if (this$purchaseDate == null ? other$purchaseDate != null : !this$purchaseDate.equals(other$purchaseDate))
            return false;
        final Object this$expiryDate = this.getExpiryDate();
        final Object other$expiryDate = other.getExpiryDate();
        if (this$expiryDate == null ? other$expiryDate != null : !this$expiryDate.equals(other$expiryDate))
            return false;
        final Object this$payintMethod = this.getPayintMethod();
        final Object other$payintMethod = other.getPayintMethod();
        if (this$payintMethod == null ? other$payintMethod != null : !this$payintMethod.equals(other$payintMethod))
            return false;
        final Object this$annPayintDate = this.getAnnPayintDate();
        final Object other$annPayintDate = other.getAnnPayintDate();
        if (this$annPayintDate == null ? other$annPayintDate != null : !this$annPayintDate.equals(other$annPayintDate))
            return false;
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        if (this$vouId == null ? other$vouId != null : !this$vouId.equals(other$vouId)) return false;
        final Object this$cashinDate = this.getCashinDate();
        final Object other$cashinDate = other.getCashinDate();
        if (this$cashinDate == null ? other$cashinDate != null : !this$cashinDate.equals(other$cashinDate))
            return false;
        final Object this$cashinVouId = this.getCashinVouId();
        final Object other$cashinVouId = other.getCashinVouId();
        if (this$cashinVouId == null ? other$cashinVouId != null : !this$cashinVouId.equals(other$cashinVouId))
            return false;
        final Object this$attachCnt = this.getAttachCnt();
        final Object other$attachCnt = other.getAttachCnt();
        if (this$attachCnt == null ? other$attachCnt != null : !this$attachCnt.equals(other$attachCnt)) return false;
        final Object this$bondStatus = this.getBondStatus();
        final Object other$bondStatus = other.getBondStatus();
        if (this$bondStatus == null ? other$bondStatus != null : !this$bondStatus.equals(other$bondStatus))
            return false;
        final Object this$purchaseVou = this.getPurchaseVou();
        final Object other$purchaseVou = other.getPurchaseVou();
        if (this$purchaseVou == null ? other$purchaseVou != null : !this$purchaseVou.equals(other$purchaseVou))
            return false;
        final Object this$field01 = this.getField01();
        final Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
        final Object this$field02 = this.getField02();
        final Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
        final Object this$field03 = this.getField03();
        final Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
        final Object this$field04 = this.getField04();
        final Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
        final Object this$field05 = this.getField05();
        final Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
        final Object this$field06 = this.getField06();
        final Object other$field06 = other.getField06();
        if (this$field06 == null ? other$field06 != null : !this$field06.equals(other$field06)) return false;
        final Object this$field07 = this.getField07();
        final Object other$field07 = other.getField07();
        if (this$field07 == null ? other$field07 != null : !this$field07.equals(other$field07)) return false;
        final Object this$field08 = this.getField08();
        final Object other$field08 = other.getField08();
        if (this$field08 == null ? other$field08 != null : !this$field08.equals(other$field08)) return false;
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$inputor = this.getInputor();
        final Object other$inputor = other.getInputor();
        if (this$inputor == null ? other$inputor != null : !this$inputor.equals(other$inputor)) return false;
        final Object this$inputorName = this.getInputorName();
        final Object other$inputorName = other.getInputorName();
        if (this$inputorName == null ? other$inputorName != null : !this$inputorName.equals(other$inputorName))
            return false;
        final Object this$inputTime = this.getInputTime();
        final Object other$inputTime = other.getInputTime();
        if (this$inputTime == null ? other$inputTime != null : !this$inputTime.equals(other$inputTime)) return false;
        final Object this$modifier = this.getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        final Object this$modifierName = this.getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
            return false;
        final Object this$modifiedTime = this.getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        // Reached only when every one of the 41 fields matched under the null-safe rule above.
        return true;
    }

    /**
     * Returns true for any instance of this class or a subclass; a subclass that adds fields can
     * override it to accept only its own type, which equals then enforces from both sides.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalMemoLtdBondDO;
    }

    /**
     * Combines the same 41 fields that equals compares, in the same order, so equal objects always
     * produce equal hashes; as with equals, inherited GalQO state is left out.
     */
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's hash, with 43
        // standing in for a null field, so nulls still shift the result by position.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Example: starting from 1, a fiscal of 7 gives 1 * 59 + 7 = 66, while a null fiscal gives
        // 1 * 59 + 43 = 102.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $purchaseQty = this.getPurchaseQty();
        result = result * PRIME + ($purchaseQty == null ? 43 : $purchaseQty.hashCode());
        final Object $annPayintNum = this.getAnnPayintNum();
        result = result * PRIME + ($annPayintNum == null ? 43 : $annPayintNum.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $memoId = this.getMemoId();
        result = result * PRIME + ($memoId == null ? 43 : $memoId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $bondIssuer = this.getBondIssuer();
        result = result * PRIME + ($bondIssuer == null ? 43 : $bondIssuer.hashCode());
        final Object $bondName = this.getBondName();
        result = result * PRIME + ($bondName == null ? 43 : $bondName.hashCode());
        final Object $purchasePrice = this.getPurchasePrice();
        // BigDecimal.hashCode also depends on scale, matching its equals, so 10.5 and 10.50
        // usually hash differently and the equals/hashCode contract still holds.
        result = result * PRIME + ($purchasePrice == null ? 43 : $purchasePrice.hashCode());
        final Object $parvalueAmt = this.getParvalueAmt();
        result = result * PRIME + ($parvalueAmt == null ? 43 : $parvalueAmt.hashCode());
        final Object $couponRate = this.getCouponRate();
        result = result * PRIME + ($couponRate == null ? 43 : $couponRate.hashCode());
        final Object $purchaseDate = this.getPurchaseDate();
        result = result * PRIME + ($purchaseDate == null ? 43 : $purchaseDate.hashCode());
        final Object $expiryDate = this.getExpiryDate();
        result = result * PRIME + ($expiryDate == null ? 43 : $expiryDate.hashCode());
        final Object $payintMethod = this.getPayintMethod();
        result = result * PRIME + ($payintMethod == null ? 43 : $payintMethod.hashCode());
        final Object $annPayintDate = this.getAnnPayintDate();
        result = result * PRIME + ($annPayintDate == null ? 43 : $annPayintDate.hashCode());
        final Object $vouId = this.getVouId();
        result = result * PRIME + ($vouId == null ? 43 : $vouId.hashCode());
        final Object $cashinDate = this.getCashinDate();
        result = result * PRIME + ($cashinDate == null ? 43 : $cashinDate.hashCode());
        final Object $cashinVouId = this.getCashinVouId();
        result = result * PRIME + ($cashinVouId == null ? 43 : $cashinVouId.hashCode());
        final Object $attachCnt = this.getAttachCnt();
        result = result * PRIME + ($attachCnt == null ? 43 : $attachCnt.hashCode());
        final Object $bondStatus = this.getBondStatus();
        result = result * PRIME + ($bondStatus == null ? 43 : $bondStatus.hashCode());
        final Object $purchaseVou = this.getPurchaseVou();
        result = result * PRIME + ($purchaseVou == null ? 43 : $purchaseVou.hashCode());
        final Object $field01 = this.getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = this.getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = this.getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = this.getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = this.getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        final Object $field06 = this.getField06();
        result = result * PRIME + ($field06 == null ? 43 : $field06.hashCode());
        final Object $field07 = this.getField07();
        result = result * PRIME + ($field07 == null ? 43 : $field07.hashCode());
        final Object $field08 = this.getField08();
        result = result * PRIME + ($field08 == null ? 43 : $field08.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $inputor = this.getInputor();
        result = result * PRIME + ($inputor == null ? 43 : $inputor.hashCode());
        final Object $inputorName = this.getInputorName();
        result = result * PRIME + ($inputorName == null ? 43 : $inputorName.hashCode());
        final Object $inputTime = this.getInputTime();
        result = result * PRIME + ($inputTime == null ? 43 : $inputTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // Repeated multiplication by 59 over 41 fields overflows int many times; Java wraps
        // silently, which is harmless because only consistency between equal objects matters.
        return result;
    }

    /**
     * Builds a single line naming every field in declaration order with its getter value; null
     * fields print as "null" and BigDecimal values print through their own toString, so a value
     * such as new BigDecimal("1E+3") appears as 1E+3 rather than 1000. Free-text fields such as
     * comments appear unescaped, so the output can be long and is not meant to be parsed back.
     */
    public String toString() {
        return "GalMemoLtdBondDO(memoId=" + this.getMemoId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", bondIssuer=" + this.getBondIssuer() + ", bondName=" + this.getBondName() + ", purchasePrice=" + this.getPurchasePrice() + ", purchaseQty=" + this.getPurchaseQty() + ", parvalueAmt=" + this.getParvalueAmt() + ", couponRate=" + this.getCouponRate() + ", purchaseDate=" + this.getPurchaseDate() + ", expiryDate=" + this.getExpiryDate() + ", payintMethod=" + this.getPayintMethod() + ", annPayintNum=" + this.getAnnPayintNum() + ", annPayintDate=" + this.getAnnPayintDate() + ", vouId=" + this.getVouId() + ", cashinDate=" + this.getCashinDate() + ", cashinVouId=" + this.getCashinVouId() + ", attachCnt=" + this.getAttachCnt() + ", bondStatus=" + this.getBondStatus() + ", purchaseVou=" + this.getPurchaseVou() + ", field01=" + this.getField01() + ", field02=" + this.getField02() + ", field03=" + this.getField03() + ", field04=" + this.getField04() + ", field05=" + this.getField05() + ", field06=" + this.getField06() + ", field07=" + this.getField07() + ", field08=" + this.getField08() + ", comments=" + this.getComments() + ", inputor=" + this.getInputor() + ", inputorName=" + this.getInputorName() + ", inputTime=" + this.getInputTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
