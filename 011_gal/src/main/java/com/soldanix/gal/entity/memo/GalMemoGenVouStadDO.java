/*
 * Holds one voucher-generation record for the fixed-asset category table in flat fields, and every
 * record is tagged with the table name "mad_fatype". When built from a VoucherGenQO, it is
 * pre-filled with the requesting user, business date, module, division, tenant and system id, plus
 * a fiscal year and period taken from that date. The asset, category, disposal, amount and account
 * fields are filled one by one through setters after construction. Several accessors override
 * GalVouEntity, so code that holds the parent type reads the values stored here. equals, hashCode
 * and toString walk every field declared in this class, so two records are equal only when all 31
 * of those fields match.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.pub.common.util.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 固定资产类别表（mad_fatype） 凭证封装实体
 */
public class GalMemoGenVouStadDO extends GalVouEntity implements Serializable {
    /**
     * Request and ledger context. The query-object constructor fills sysId, fiscal, perd,
     * mofDivCode, tenantId, userCode and userName. The agency and account-book fields stay null
     * until their setters run.
     */
    private String sysId;
    private Integer fiscal;
    private Integer perd;
    private String agyCode;
    private String mofDivCode;
    private String tenantId;
    private String agyName;
    private String acbCode;
    private String acbName;
    private String userCode;
    private String userName;

    /**
     * Both constructors set this to "mad_fatype", but setTableName can still replace it. Because
     * equals compares it, two records with different table names never match.
     */
    private String tableName;// 表名
    private String mergeBatch;// 组拼标准批次号
    private String billId;// 单据号
    /**
     * Kept as text. The query-object constructor reads it once to derive fiscal and perd, so a
     * later setBillDate call leaves those two fields unchanged.
     */
    private String billDate;// 单据日期 业务日期
    private String acoCode;// 资产科目代码
    private String faTypeCode;// 类别代码
    private String faTypeName;// 类别名称
    private String faNo;// 资产编号
    private String faName;// 资产名称
    private String bussModule;// 业务模块
    private String disposeCode;// 处置代码
    private String disposeName;// 处置名称
    /**
     * Held as BigDecimal, so the scale is kept exactly as set. That scale affects equals and
     * hashCode below.
     */
    private BigDecimal billAmt;// 总金额
    private String summary;// 摘要
    private String vouDetailRelId;// 凭证资产关系ID
    private String optTime;// 操作时间
    /**
     * Compared in equals right after fiscal and perd, and hashed third, so records that differ
     * only in ver are treated as different.
     */
    private Integer ver;// 版本号
    /**
     * Like billAmt, equality on this amount and on deprSumAmt depends on scale as well as value.
     */
    private BigDecimal networthAmt;// 净值金额
    private BigDecimal deprSumAmt;// 累计折旧数额
    private String deprAcoCode;// 折旧资产科目

    /**
     * Leaves every field except tableName null. Unlike the other constructor it sets no sysId,
     * fiscal, perd or optTime, so callers must supply them by setter when they are needed.
     */
    public GalMemoGenVouStadDO() {
        this.setTableName("mad_fatype");
    }

    /**
     * Copies the request context from the query object. A null voucherGenQO throws
     * NullPointerException at the first getter call, before any field other than tableName is set.
     */
    public GalMemoGenVouStadDO(VoucherGenQO voucherGenQO) {
        this.setTableName("mad_fatype");
        this.setUserCode(voucherGenQO.getUserCode());
        this.setUserName(voucherGenQO.getUserName());
        // The timestamp is taken when the object is built, so two records built from the same
        // query at different moments differ in optTime, and therefore in equals and hashCode.
        this.setOptTime(DateUtil.nowTime());// 当前时间
        // billDate must be set before the next two lines, because both read it back through
        // getBillDate() to get the year and month.
        this.setBillDate(voucherGenQO.getBussDate());
        this.setBussModule(voucherGenQO.getBussModule());
        // The year text from DateUtil is parsed as an int. If it is not a plain integer string,
        // Integer.parseInt throws NumberFormatException and construction fails.
        this.setFiscal(Integer.parseInt(DateUtil.getYear(this.getBillDate())));
        // The month text is parsed the same way. For example, a month string "03" gives perd 3,
        // because parseInt accepts leading zeros.
        this.setPerd(Integer.parseInt(DateUtil.getMonth(this.getBillDate())));
        this.setMofDivCode(voucherGenQO.getMofDivCode());
        this.setTenantId(voucherGenQO.getTenantId());
        // The system id is fixed to "GAL" on this path only. The no-arg constructor leaves it
        // null.
        this.setSysId("GAL");
    }

    public String getSysId() {
        return sysId;
    }

    /**
     * Overrides the parent accessor and returns the field declared in this class, so a caller that
     * holds a GalVouEntity reference sees the value set through setFiscal here.
     */
    @Override
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Same pattern as getFiscal: the period comes from this class's own field, and the
     * query-object constructor fills it from the month of billDate.
     */
    @Override
    public Integer getPerd() {
        return perd;
    }

    /**
     * Returns this class's agyCode. No constructor sets it, so it is null until setAgyCode is
     * called.
     */
    @Override
    public String getAgyCode() {
        return agyCode;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAgyName() {
        return agyName;
    }

    /**
     * Returns this class's acbCode. Like agyCode it starts as null and is filled only by its
     * setter.
     */
    @Override
    public String getAcbCode() {
        return acbCode;
    }

    public String getAcbName() {
        return acbName;
    }

    /**
     * Backed by this class's field, and filled from VoucherGenQO.getUserCode in the query-object
     * constructor.
     */
    @Override
    public String getUserCode() {
        return userCode;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getMergeBatch() {
        return mergeBatch;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getAcoCode() {
        return acoCode;
    }

    public String getFaTypeCode() {
        return faTypeCode;
    }

    public String getFaTypeName() {
        return faTypeName;
    }

    public String getFaNo() {
        return faNo;
    }

    public String getFaName() {
        return faName;
    }

    public String getBussModule() {
        return bussModule;
    }

    public String getDisposeCode() {
        return disposeCode;
    }

    public String getDisposeName() {
        return disposeName;
    }

    public BigDecimal getBillAmt() {
        return billAmt;
    }

    public String getSummary() {
        return summary;
    }

    public String getVouDetailRelId() {
        return vouDetailRelId;
    }

    public String getOptTime() {
        return optTime;
    }

    public Integer getVer() {
        return ver;
    }

    public BigDecimal getNetworthAmt() {
        return networthAmt;
    }

    public BigDecimal getDeprSumAmt() {
        return deprSumAmt;
    }

    public String getDeprAcoCode() {
        return deprAcoCode;
    }

    public void setSysId(final String sysId) {
        this.sysId = sysId;
    }

    /**
     * Writes only the fiscal field, so billDate and fiscal can drift apart if one is changed
     * without the other.
     */
    @Override
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Writes only the period field and does not check it against billDate's month.
     */
    @Override
    public void setPerd(final Integer perd) {
        this.perd = perd;
    }

    @Override
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    @Override
    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }

    @Override
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public void setMergeBatch(final String mergeBatch) {
        this.mergeBatch = mergeBatch;
    }

    public void setBillId(final String billId) {
        this.billId = billId;
    }

    /**
     * Replaces the stored date text only. fiscal and perd keep whatever the constructor derived,
     * so a caller that changes the date must set them too if they should follow.
     */
    public void setBillDate(final String billDate) {
        this.billDate = billDate;
    }

    public void setAcoCode(final String acoCode) {
        this.acoCode = acoCode;
    }

    public void setFaTypeCode(final String faTypeCode) {
        this.faTypeCode = faTypeCode;
    }

    public void setFaTypeName(final String faTypeName) {
        this.faTypeName = faTypeName;
    }

    public void setFaNo(final String faNo) {
        this.faNo = faNo;
    }

    public void setFaName(final String faName) {
        this.faName = faName;
    }

    public void setBussModule(final String bussModule) {
        this.bussModule = bussModule;
    }

    public void setDisposeCode(final String disposeCode) {
        this.disposeCode = disposeCode;
    }

    public void setDisposeName(final String disposeName) {
        this.disposeName = disposeName;
    }

    public void setBillAmt(final BigDecimal billAmt) {
        this.billAmt = billAmt;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public void setVouDetailRelId(final String vouDetailRelId) {
        this.vouDetailRelId = vouDetailRelId;
    }

    /**
     * Overwrites the timestamp set at construction. Since equals compares optTime, resetting it to
     * a shared value is what lets otherwise identical records compare equal.
     */
    public void setOptTime(final String optTime) {
        this.optTime = optTime;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setNetworthAmt(final BigDecimal networthAmt) {
        this.networthAmt = networthAmt;
    }

    public void setDeprSumAmt(final BigDecimal deprSumAmt) {
        this.deprSumAmt = deprSumAmt;
    }

    public void setDeprAcoCode(final String deprAcoCode) {
        this.deprAcoCode = deprAcoCode;
    }

    /**
     * Compares field by field through the getters and returns false at the first mismatch. The
     * three Integer fields fiscal, perd and ver go first, then the remaining fields in declaration
     * order.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is always equal, which skips all 31 comparisons.
        if (o == this)
            return true;
        // A null argument or any non-GalMemoGenVouStadDO object fails the instanceof test, so
        // equals(null) returns false without throwing.
        if (!(o instanceof GalMemoGenVouStadDO))
            return false;
        final GalMemoGenVouStadDO other = (GalMemoGenVouStadDO) o;
        // Asks the other object whether it accepts this one. A subclass whose canEqual requires
        // its own type therefore rejects a plain instance, and equality stays symmetric in both
        // directions.
        if (!other.canEqual(this))
            return false;
        // Each block uses the same null rule: two nulls match, a null and a non-null never match,
        // and otherwise the value's own equals decides. For example, fiscal 2024 against null
        // returns false here.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal))
            return false;
        final Object this$perd = this.getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd))
            return false;
        // ver is an Integer, so 1 matches 1 by value through Integer.equals, not by reference.
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver))
            return false;
        final Object this$sysId = this.getSysId();
        final Object other$sysId = other.getSysId();
        if (this$sysId == null ? other$sysId != null : !this$sysId.equals(other$sysId))
            return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode))
            return false;
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId))
            return false;
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName))
            return false;
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode))
            return false;
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName))
            return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode))
            return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName))
            return false;
        // tableName is compared like any other field, even though both constructors set it to the
        // same value.
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName))
            return false;
        final Object this$mergeBatch = this.getMergeBatch();
        final Object other$mergeBatch = other.getMergeBatch();
        if (this$mergeBatch == null ? other$mergeBatch != null : !this$mergeBatch.equals(other$mergeBatch))
            return false;
        final Object this$billId = this.getBillId();
        final Object other$billId = other.getBillId();
        if (this$billId == null ? other$billId != null : !this$billId.equals(other$billId))
            return false;
        final Object this$billDate = this.getBillDate();
        final Object other$billDate = other.getBillDate();
        if (this$billDate == null ? other$billDate != null : !this$billDate.equals(other$billDate))
            return false;
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode))
            return false;
        final Object this$faTypeCode = this.getFaTypeCode();
        final Object other$faTypeCode = other.getFaTypeCode();
        if (this$faTypeCode == null ? other$faTypeCode != null : !this$faTypeCode.equals(other$faTypeCode))
            return false;
        final Object this$faTypeName = this.getFaTypeName();
        final Object other$faTypeName = other.getFaTypeName();
        if (this$faTypeName == null ? other$faTypeName != null : !this$faTypeName.equals(other$faTypeName))
            return false;
        final Object this$faNo = this.getFaNo();
        final Object other$faNo = other.getFaNo();
        if (this$faNo == null ? other$faNo != null : !this$faNo.equals(other$faNo))
            return false;
        final Object this$faName = this.getFaName();
        final Object other$faName = other.getFaName();
        if (this$faName == null ? other$faName != null : !this$faName.equals(other$faName))
            return false;
        final Object this$bussModule = this.getBussModule();
        final Object other$bussModule = other.getBussModule();
        if (this$bussModule == null ? other$bussModule != null : !this$bussModule.equals(other$bussModule))
            return false;
        final Object this$disposeCode = this.getDisposeCode();
        final Object other$disposeCode = other.getDisposeCode();
        if (this$disposeCode == null ? other$disposeCode != null : !this$disposeCode.equals(other$disposeCode))
            return false;
        final Object this$disposeName = this.getDisposeName();
        final Object other$disposeName = other.getDisposeName();
        if (this$disposeName == null ? other$disposeName != null : !this$disposeName.equals(other$disposeName))
            return false;
        // BigDecimal.equals compares scale as well as value, so a billAmt of 100.0 and one of
        // 100.00 make the two records unequal.
        final Object this$billAmt = this.getBillAmt();
        final Object other$billAmt = other.getBillAmt();
        if (this$billAmt == null ? other$billAmt != null : !this$billAmt.equals(other$billAmt))
            return false;
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary))
            return false;
        // The condition is split over two lines, but it follows the same null rule as the other
        // fields.
        final Object this$vouDetailRelId = this.getVouDetailRelId();
        final Object other$vouDetailRelId = other.getVouDetailRelId();
        if (this$vouDetailRelId == null ? other$vouDetailRelId != null
                : !this$vouDetailRelId.equals(other$vouDetailRelId))
            return false;
        final Object this$optTime = this.getOptTime();
        final Object other$optTime = other.getOptTime();
        if (this$optTime == null ? other$optTime != null : !this$optTime.equals(other$optTime))
            return false;
        // networthAmt and deprSumAmt follow the same scale-sensitive BigDecimal rule as billAmt.
        final Object this$networthAmt = this.getNetworthAmt();
        final Object other$networthAmt = other.getNetworthAmt();
        if (this$networthAmt == null ? other$networthAmt != null : !this$networthAmt.equals(other$networthAmt))
            return false;
        final Object this$deprSumAmt = this.getDeprSumAmt();
        final Object other$deprSumAmt = other.getDeprSumAmt();
        if (this$deprSumAmt == null ? other$deprSumAmt != null : !this$deprSumAmt.equals(other$deprSumAmt))
            return false;
        final Object this$deprAcoCode = this.getDeprAcoCode();
        final Object other$deprAcoCode = other.getDeprAcoCode();
        if (this$deprAcoCode == null ? other$deprAcoCode != null : !this$deprAcoCode.equals(other$deprAcoCode))
            return false;
        // Reached only when all 31 fields declared in this class match.
        return true;
    }

    /**
     * Returns true for any instance of this class or a subclass. equals calls it on the other
     * object to keep comparisons symmetric with subclasses.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalMemoGenVouStadDO;
    }

    /**
     * Combines the same 31 fields that equals compares, in the same order, so equal records always
     * produce the same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1, and each field multiplies the running value by 59 and adds the field's
        // hash, or 43 for null. For example, fiscal 2024 gives 1*59+2024 = 2083, then a null perd
        // gives 2083*59+43 = 122940.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Integer.hashCode returns the int value itself, so fiscal 2024 adds exactly 2024 at this
        // step.
        result = result * 59 + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = this.getPerd();
        result = result * 59 + ($perd == null ? 43 : $perd.hashCode());
        final Object $ver = this.getVer();
        // A null ver adds 43, the same as any other null field, so the result depends on which
        // fields are null as well as on their values.
        result = result * 59 + ($ver == null ? 43 : $ver.hashCode());
        final Object $sysId = this.getSysId();
        result = result * 59 + ($sysId == null ? 43 : $sysId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * 59 + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * 59 + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * 59 + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $userCode = this.getUserCode();
        result = result * 59 + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $userName = this.getUserName();
        result = result * 59 + ($userName == null ? 43 : $userName.hashCode());
        final Object $tableName = this.getTableName();
        result = result * 59 + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $mergeBatch = this.getMergeBatch();
        result = result * 59 + ($mergeBatch == null ? 43 : $mergeBatch.hashCode());
        final Object $billId = this.getBillId();
        result = result * 59 + ($billId == null ? 43 : $billId.hashCode());
        final Object $billDate = this.getBillDate();
        result = result * 59 + ($billDate == null ? 43 : $billDate.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * 59 + ($acoCode == null ? 43 : $acoCode.hashCode());
        final Object $faTypeCode = this.getFaTypeCode();
        result = result * 59 + ($faTypeCode == null ? 43 : $faTypeCode.hashCode());
        final Object $faTypeName = this.getFaTypeName();
        result = result * 59 + ($faTypeName == null ? 43 : $faTypeName.hashCode());
        final Object $faNo = this.getFaNo();
        result = result * 59 + ($faNo == null ? 43 : $faNo.hashCode());
        final Object $faName = this.getFaName();
        result = result * 59 + ($faName == null ? 43 : $faName.hashCode());
        final Object $bussModule = this.getBussModule();
        result = result * 59 + ($bussModule == null ? 43 : $bussModule.hashCode());
        final Object $disposeCode = this.getDisposeCode();
        result = result * 59 + ($disposeCode == null ? 43 : $disposeCode.hashCode());
        final Object $disposeName = this.getDisposeName();
        result = result * 59 + ($disposeName == null ? 43 : $disposeName.hashCode());
        final Object $billAmt = this.getBillAmt();
        // BigDecimal.hashCode depends on scale as well as value, which matches the scale-sensitive
        // equals above. 100.0 and 100.00 therefore usually hash differently.
        result = result * 59 + ($billAmt == null ? 43 : $billAmt.hashCode());
        final Object $summary = this.getSummary();
        result = result * 59 + ($summary == null ? 43 : $summary.hashCode());
        final Object $vouDetailRelId = this.getVouDetailRelId();
        result = result * 59 + ($vouDetailRelId == null ? 43 : $vouDetailRelId.hashCode());
        final Object $optTime = this.getOptTime();
        // optTime is part of the hash, so a record's hash changes if setOptTime is called after
        // the record is put in a hash-based collection.
        result = result * 59 + ($optTime == null ? 43 : $optTime.hashCode());
        final Object $networthAmt = this.getNetworthAmt();
        result = result * 59 + ($networthAmt == null ? 43 : $networthAmt.hashCode());
        final Object $deprSumAmt = this.getDeprSumAmt();
        result = result * 59 + ($deprSumAmt == null ? 43 : $deprSumAmt.hashCode());
        final Object $deprAcoCode = this.getDeprAcoCode();
        result = result * 59 + ($deprAcoCode == null ? 43 : $deprAcoCode.hashCode());
        // The int arithmetic wraps on overflow, so with 31 fields the result is often negative,
        // and that is a valid hash.
        return result;
    }

    /**
     * Prints all 31 fields through their getters, in declaration order, and a null field shows as
     * "null". The output includes the user name, the amounts and the asset identifiers, so any log
     * line built from it contains them.
     */
    @Override
    public String toString() {
        return "GalMemoGenVouStadDO(sysId=" + this.getSysId() + ", fiscal=" + this.getFiscal() + ", perd="
                + this.getPerd() + ", agyCode=" + this.getAgyCode() + ", mofDivCode=" + this.getMofDivCode()
                + ", tenantId=" + this.getTenantId() + ", agyName=" + this.getAgyName() + ", acbCode="
                + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", userCode=" + this.getUserCode()
                + ", userName=" + this.getUserName() + ", tableName=" + this.getTableName() + ", mergeBatch="
                + this.getMergeBatch() + ", billId=" + this.getBillId() + ", billDate=" + this.getBillDate()
                + ", acoCode=" + this.getAcoCode() + ", faTypeCode=" + this.getFaTypeCode() + ", faTypeName="
                + this.getFaTypeName() + ", faNo=" + this.getFaNo() + ", faName=" + this.getFaName() + ", bussModule="
                + this.getBussModule() + ", disposeCode=" + this.getDisposeCode() + ", disposeName="
                + this.getDisposeName() + ", billAmt=" + this.getBillAmt() + ", summary=" + this.getSummary()
                + ", vouDetailRelId=" + this.getVouDetailRelId() + ", optTime=" + this.getOptTime() + ", ver="
                + this.getVer() + ", networthAmt=" + this.getNetworthAmt() + ", deprSumAmt=" + this.getDeprSumAmt()
                + ", deprAcoCode=" + this.getDeprAcoCode() + ")";
    }
}
