/*
 * Maps one row of the gal_voucher_balance table to a mutable bean, using JPA @Table, @Id and
 * @Column annotations to tie each field to a column. Persistence code reads and writes the row
 * through the plain getters and setters, none of which check or change their values. Two amounts
 * are held as BigDecimal, and the other fields are codes, ids and names. Equality and hashing are
 * by value over all twenty declared fields and ignore any state inherited from PtyEntity, while
 * toString prints only a subset for logging.
 */
package com.soldanix.gal.entity.balance;

import com.soldanix.pub.common.entity.PtyEntity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "gal_voucher_balance")
public class GalVoucherBalance extends PtyEntity {
    /**
     * Primary key of the row. It is compared in equals and hashed like any other field, so two
     * objects with the same key but different amounts are not equal.
     */
    @Id
    @Column(name = "vou_balance_id")
    private String vouBalanceId;

    /** 年度 */
    @Column(name = "fiscal")
    private Integer fiscal;

    /** 预算单位编码 */
    @Column(name = "agy_code")
    private String agyCode;

    /** 科目编码 */
    @Column(name = "acb_code")
    private String acbCode;

    /** 凭证ID（预算凭证） */
    @Column(name = "vou_id")
    private String vouId;

    /** 凭证明细ID */
    @Column(name = "detail_id")
    private String detailId;

    /**
     * Has no descriptive comment and no logic in this class. It is stored, compared and hashed
     * like the other string ids.
     */
    @Column(name = "aux_id")
    private String auxId;

    /** 余额ID（预算凭证的） */
    @Column(name = "balance_id")
    private String balanceId;

    /** 预算凭证余额编号 */
    @Column(name = "balance_no")
    private String balanceNo;

    /** 初始金额（预算凭证的） */
    @Column(name = "total_amt")
    private BigDecimal totalAmt;

    /** 已用金额（预算凭证的） */
    @Column(name = "used_amt")
    private BigDecimal usedAmt;

    /** 摘要 */
    @Column(name = "summary")
    private String summary;

    /** 状态 */
    @Column(name = "vou_status")
    private String vouStatus;

    /**
     * 余额类型编码
     */
    @Column(name = "balance_type_code")
    private String balanceTypeCode;

    /**
     * 余额类型名称
     */
    @Column(name = "balance_type_name")
    private String balanceTypeName;

    /**
     * 是否为总预算控制 0:否 1:是
     */
    @Column(name = "is_ctrl_balance")
    private Integer isCtrlBalance;

    /**
     * 预算余额名称
     */
    @Column(name = "balance_name")
    private String balanceName;

    /**
     * 与会计共用的年度预算余额ID，不为空时为年度预算一致
     */
    @Column(name = "bud_balance_id")
    private String budBalanceId;

    /**
     * This column name and the next are written in upper case, unlike the others. Both fields
     * still take part in equals and hashCode.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Lists only eleven fields, leaving out detailId, balanceNo, totalAmt, summary, vouStatus,
     * balanceTypeName, balanceName, tenantId and mofDivCode. usedAmt is turned into a double and
     * printed with two decimals, so 3.5 shows as "3.50", and very large or very precise amounts
     * may lose digits in the log text. A null usedAmt, fiscal or isCtrlBalance prints as "null"
     * because Formatter writes null arguments that way for %f and %d. The output ends with a
     * trailing comma.
     */
    public String toString() {
        return String.format("GalVoucherBalance(vouBalanceId:%s, fiscal:%d, agyCode:%s, acbCode:%s, vouId:%s, auxId:%s, balanceId:%s, usedAmt:%.2f, balanceTypeCode:%s, isCtrlBalance:%d, budBalanceId:%s),",
                vouBalanceId, fiscal, agyCode, acbCode, vouId, auxId, balanceId, usedAmt == null ? null : Double.valueOf(usedAmt.doubleValue()), balanceTypeCode, isCtrlBalance, budBalanceId);
    }

    /**
     * No-argument constructor that leaves every field null, so a persistence layer can create the
     * object and then fill it through the setters.
     */
    public GalVoucherBalance() {
    }

    /**
     * Sets only the voucher id and leaves every other field null. It goes through setVouId, so any
     * logic later added to that setter also runs here.
     */
    public GalVoucherBalance(String vouId) {
        this.setVouId(vouId);
    }

    /**
     * Each getter below returns its field directly, and null is a normal value for any of them
     * because no field is initialised.
     */
    public String getVouBalanceId() {
        return this.vouBalanceId;
    }

    public Integer getFiscal() {
        return this.fiscal;
    }

    public String getAgyCode() {
        return this.agyCode;
    }

    public String getAcbCode() {
        return this.acbCode;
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

    public String getBalanceId() {
        return this.balanceId;
    }

    public String getBalanceNo() {
        return this.balanceNo;
    }

    public BigDecimal getTotalAmt() {
        return this.totalAmt;
    }

    public BigDecimal getUsedAmt() {
        return this.usedAmt;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getVouStatus() {
        return this.vouStatus;
    }

    public String getBalanceTypeCode() {
        return this.balanceTypeCode;
    }

    public String getBalanceTypeName() {
        return this.balanceTypeName;
    }

    public Integer getIsCtrlBalance() {
        return this.isCtrlBalance;
    }

    public String getBalanceName() {
        return this.balanceName;
    }

    public String getBudBalanceId() {
        return this.budBalanceId;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMofDivCode() {
        return this.mofDivCode;
    }

    /**
     * Each setter below stores its argument as given, with no check for null, range or format. If
     * an object sits in a hash-based collection, changing a field here changes its hashCode, so it
     * should be removed first and added again after the change.
     */
    public void setVouBalanceId(final String vouBalanceId) {
        this.vouBalanceId = vouBalanceId;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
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

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public void setVouStatus(final String vouStatus) {
        this.vouStatus = vouStatus;
    }

    public void setBalanceTypeCode(final String balanceTypeCode) {
        this.balanceTypeCode = balanceTypeCode;
    }

    public void setBalanceTypeName(final String balanceTypeName) {
        this.balanceTypeName = balanceTypeName;
    }

    public void setIsCtrlBalance(final Integer isCtrlBalance) {
        this.isCtrlBalance = isCtrlBalance;
    }

    public void setBalanceName(final String balanceName) {
        this.balanceName = balanceName;
    }

    public void setBudBalanceId(final String budBalanceId) {
        this.budBalanceId = budBalanceId;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Returns true only when the other object is a GalVoucherBalance that accepts this one through
     * canEqual and all twenty fields match pairwise. Two nulls count as a match. Fields are
     * checked in a fixed order, fiscal and isCtrlBalance first and then the rest in declaration
     * order, and the first mismatch ends the check.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GalVoucherBalance)) {
            return false;
        }
        final GalVoucherBalance other = (GalVoucherBalance) o;
        // Asking the other object whether it can equal this one keeps equality symmetric when a
        // subclass overrides canEqual to accept only its own type.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Each labeled block uses the same pattern: breaking out of the block means the pair
        // matched, and falling through to the return means it did not. If this value is null the
        // other must also be null, otherwise equals on this value decides.
        fiscalMatches:
        {
            if (this$fiscal == null) {
                if (other$fiscal == null) {
                    break fiscalMatches;
                }
            } else if (this$fiscal.equals(other$fiscal)) {
                break fiscalMatches;
            }
            return false;
        }
        final Object this$isCtrlBalance = this.getIsCtrlBalance();
        final Object other$isCtrlBalance = other.getIsCtrlBalance();
        isCtrlBalanceMatches:
        {
            if (this$isCtrlBalance == null) {
                if (other$isCtrlBalance == null) {
                    break isCtrlBalanceMatches;
                }
            } else if (this$isCtrlBalance.equals(other$isCtrlBalance)) {
                break isCtrlBalanceMatches;
            }
            return false;
        }
        final Object this$vouBalanceId = this.getVouBalanceId();
        final Object other$vouBalanceId = other.getVouBalanceId();
        vouBalanceIdMatches:
        {
            if (this$vouBalanceId == null) {
                if (other$vouBalanceId == null) {
                    break vouBalanceIdMatches;
                }
            } else if (this$vouBalanceId.equals(other$vouBalanceId)) {
                break vouBalanceIdMatches;
            }
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        agyCodeMatches:
        {
            if (this$agyCode == null) {
                if (other$agyCode == null) {
                    break agyCodeMatches;
                }
            } else if (this$agyCode.equals(other$agyCode)) {
                break agyCodeMatches;
            }
            return false;
        }
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        acbCodeMatches:
        {
            if (this$acbCode == null) {
                if (other$acbCode == null) {
                    break acbCodeMatches;
                }
            } else if (this$acbCode.equals(other$acbCode)) {
                break acbCodeMatches;
            }
            return false;
        }
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        vouIdMatches:
        {
            if (this$vouId == null) {
                if (other$vouId == null) {
                    break vouIdMatches;
                }
            } else if (this$vouId.equals(other$vouId)) {
                break vouIdMatches;
            }
            return false;
        }
        final Object this$detailId = this.getDetailId();
        final Object other$detailId = other.getDetailId();
        detailIdMatches:
        {
            if (this$detailId == null) {
                if (other$detailId == null) {
                    break detailIdMatches;
                }
            } else if (this$detailId.equals(other$detailId)) {
                break detailIdMatches;
            }
            return false;
        }
        final Object this$auxId = this.getAuxId();
        final Object other$auxId = other.getAuxId();
        auxIdMatches:
        {
            if (this$auxId == null) {
                if (other$auxId == null) {
                    break auxIdMatches;
                }
            } else if (this$auxId.equals(other$auxId)) {
                break auxIdMatches;
            }
            return false;
        }
        final Object this$balanceId = this.getBalanceId();
        final Object other$balanceId = other.getBalanceId();
        balanceIdMatches:
        {
            if (this$balanceId == null) {
                if (other$balanceId == null) {
                    break balanceIdMatches;
                }
            } else if (this$balanceId.equals(other$balanceId)) {
                break balanceIdMatches;
            }
            return false;
        }
        final Object this$balanceNo = this.getBalanceNo();
        final Object other$balanceNo = other.getBalanceNo();
        balanceNoMatches:
        {
            if (this$balanceNo == null) {
                if (other$balanceNo == null) {
                    break balanceNoMatches;
                }
            } else if (this$balanceNo.equals(other$balanceNo)) {
                break balanceNoMatches;
            }
            return false;
        }
        // BigDecimal.equals also compares scale, so a totalAmt of 1.0 does not match 1.00 and the
        // objects are unequal even though the amounts are the same. hashCode keeps the same
        // distinction.
        final Object this$totalAmt = this.getTotalAmt();
        final Object other$totalAmt = other.getTotalAmt();
        totalAmtMatches:
        {
            if (this$totalAmt == null) {
                if (other$totalAmt == null) {
                    break totalAmtMatches;
                }
            } else if (this$totalAmt.equals(other$totalAmt)) {
                break totalAmtMatches;
            }
            return false;
        }
        // usedAmt follows the same scale-sensitive rule, so an amount stored as 5 and one stored
        // as 5.00 make the objects unequal.
        final Object this$usedAmt = this.getUsedAmt();
        final Object other$usedAmt = other.getUsedAmt();
        usedAmtMatches:
        {
            if (this$usedAmt == null) {
                if (other$usedAmt == null) {
                    break usedAmtMatches;
                }
            } else if (this$usedAmt.equals(other$usedAmt)) {
                break usedAmtMatches;
            }
            return false;
        }
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        summaryMatches:
        {
            if (this$summary == null) {
                if (other$summary == null) {
                    break summaryMatches;
                }
            } else if (this$summary.equals(other$summary)) {
                break summaryMatches;
            }
            return false;
        }
        final Object this$vouStatus = this.getVouStatus();
        final Object other$vouStatus = other.getVouStatus();
        vouStatusMatches:
        {
            if (this$vouStatus == null) {
                if (other$vouStatus == null) {
                    break vouStatusMatches;
                }
            } else if (this$vouStatus.equals(other$vouStatus)) {
                break vouStatusMatches;
            }
            return false;
        }
        final Object this$balanceTypeCode = this.getBalanceTypeCode();
        final Object other$balanceTypeCode = other.getBalanceTypeCode();
        balanceTypeCodeMatches:
        {
            if (this$balanceTypeCode == null) {
                if (other$balanceTypeCode == null) {
                    break balanceTypeCodeMatches;
                }
            } else if (this$balanceTypeCode.equals(other$balanceTypeCode)) {
                break balanceTypeCodeMatches;
            }
            return false;
        }
        final Object this$balanceTypeName = this.getBalanceTypeName();
        final Object other$balanceTypeName = other.getBalanceTypeName();
        balanceTypeNameMatches:
        {
            if (this$balanceTypeName == null) {
                if (other$balanceTypeName == null) {
                    break balanceTypeNameMatches;
                }
            } else if (this$balanceTypeName.equals(other$balanceTypeName)) {
                break balanceTypeNameMatches;
            }
            return false;
        }
        final Object this$balanceName = this.getBalanceName();
        final Object other$balanceName = other.getBalanceName();
        balanceNameMatches:
        {
            if (this$balanceName == null) {
                if (other$balanceName == null) {
                    break balanceNameMatches;
                }
            } else if (this$balanceName.equals(other$balanceName)) {
                break balanceNameMatches;
            }
            return false;
        }
        final Object this$budBalanceId = this.getBudBalanceId();
        final Object other$budBalanceId = other.getBudBalanceId();
        budBalanceIdMatches:
        {
            if (this$budBalanceId == null) {
                if (other$budBalanceId == null) {
                    break budBalanceIdMatches;
                }
            } else if (this$budBalanceId.equals(other$budBalanceId)) {
                break budBalanceIdMatches;
            }
            return false;
        }
        // tenantId and mofDivCode are compared last, so objects that differ only in these fields
        // pass every earlier check before they are rejected.
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        tenantIdMatches:
        {
            if (this$tenantId == null) {
                if (other$tenantId == null) {
                    break tenantIdMatches;
                }
            } else if (this$tenantId.equals(other$tenantId)) {
                break tenantIdMatches;
            }
            return false;
        }
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        mofDivCodeMatches:
        {
            if (this$mofDivCode == null) {
                if (other$mofDivCode == null) {
                    break mofDivCodeMatches;
                }
            } else if (this$mofDivCode.equals(other$mofDivCode)) {
                break mofDivCodeMatches;
            }
            return false;
        }
        // Reached only when every labeled block above ended by breaking out, which means all
        // twenty pairs matched.
        return true;
    }

    /**
     * Accepts any GalVoucherBalance, including subclasses. A subclass that adds its own fields can
     * override this to keep plain instances from being equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalVoucherBalance;
    }

    /**
     * Combines the same twenty fields that equals compares, in the same order, so objects that are
     * equal always give the same hash. The running result starts at 1, and for each field it is
     * multiplied by 59 and then the field's hash is added, or 43 if the field is null. For
     * example, a null fiscal gives 1*59+43 = 102, and an isCtrlBalance of 1 then gives 102*59+1 =
     * 6019. The int arithmetic overflows and wraps without error, which is harmless for hashing.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Integer.hashCode returns the int value itself, so fiscal adds its year number unchanged
        // at this step.
        result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
        final Object $isCtrlBalance = this.getIsCtrlBalance();
        result = result * 59 + (($isCtrlBalance == null) ? 43 : $isCtrlBalance.hashCode());
        final Object $vouBalanceId = this.getVouBalanceId();
        result = result * 59 + (($vouBalanceId == null) ? 43 : $vouBalanceId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
        final Object $vouId = this.getVouId();
        result = result * 59 + (($vouId == null) ? 43 : $vouId.hashCode());
        final Object $detailId = this.getDetailId();
        result = result * 59 + (($detailId == null) ? 43 : $detailId.hashCode());
        final Object $auxId = this.getAuxId();
        result = result * 59 + (($auxId == null) ? 43 : $auxId.hashCode());
        final Object $balanceId = this.getBalanceId();
        result = result * 59 + (($balanceId == null) ? 43 : $balanceId.hashCode());
        final Object $balanceNo = this.getBalanceNo();
        result = result * 59 + (($balanceNo == null) ? 43 : $balanceNo.hashCode());
        final Object $totalAmt = this.getTotalAmt();
        // BigDecimal.hashCode depends on scale as well as value, which matches the scale-sensitive
        // comparison of totalAmt in equals.
        result = result * 59 + (($totalAmt == null) ? 43 : $totalAmt.hashCode());
        final Object $usedAmt = this.getUsedAmt();
        result = result * 59 + (($usedAmt == null) ? 43 : $usedAmt.hashCode());
        final Object $summary = this.getSummary();
        result = result * 59 + (($summary == null) ? 43 : $summary.hashCode());
        final Object $vouStatus = this.getVouStatus();
        result = result * 59 + (($vouStatus == null) ? 43 : $vouStatus.hashCode());
        final Object $balanceTypeCode = this.getBalanceTypeCode();
        result = result * 59 + (($balanceTypeCode == null) ? 43 : $balanceTypeCode.hashCode());
        final Object $balanceTypeName = this.getBalanceTypeName();
        result = result * 59 + (($balanceTypeName == null) ? 43 : $balanceTypeName.hashCode());
        final Object $balanceName = this.getBalanceName();
        result = result * 59 + (($balanceName == null) ? 43 : $balanceName.hashCode());
        final Object $budBalanceId = this.getBudBalanceId();
        result = result * 59 + (($budBalanceId == null) ? 43 : $budBalanceId.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
        // The result depends on every mutable field, so it is stable only while none of those
        // fields change.
        return result;
    }
}
