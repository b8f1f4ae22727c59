/*
 * Holds one row of the gal_voucher_contract table as a plain mapped object. The JPA annotations
 * tie each of the seventeen fields to a column, with vouConId as the key. The getters and setters
 * only read and write those fields, with no checks or conversion. Several accessors override ones
 * declared by GalVO, so code that works through the GalVO type reads and writes the fields held
 * here. equals, hashCode and toString are all built from the same seventeen getters in the same
 * order, so equal objects always hash alike; nothing inherited from GalVO takes part in any of
 * them.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 凭证合同主体实现类
 */
@Table(name = "gal_voucher_contract")
public class GalVoucherContractDO extends GalVO implements Serializable {

    /**
     * Pins the serialization stream version instead of letting the runtime compute one from the
     * class shape. Instances serialized earlier stay readable as long as this value and a
     * compatible field layout are kept; changing it makes older serialized objects fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5393071320057548738L;
    /**
     * 主键
     */
    @Id
    @Column(name = "vou_con_id")
    private String vouConId;

    /**
     * 财政年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;

    /**
     * 账套代码
     */
    @Column(name = "acb_code")
    private String acbCode;

    /**
     * 账套名称
     */
    @Column(name = "acb_name")
    private String acbName;

    /**
     * 凭证ID
     */
    @Column(name = "vou_id")
    private String vouId;

    /**
     * 凭证状态 voucher_status
     */
    @Column(name = "vou_status")
    private String vouStatus;

    /**
     * 登录台账ID
     */
    @Column(name = "bill_id")
    private String billId;

    /**
     * 登录台账编号
     */
    @Column(name = "bill_no")
    private String billNo;

    /**
     * 用款额度
     */
    @Column(name = "input_amt")
    private BigDecimal inputAmt;

    /**
     * 实际使用额度
     */
    @Column(name = "use_amt")
    private BigDecimal useAmt;

    /**
     * 创建者
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 创建者名称
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 租户Id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 财政区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * 获得：主键
     */
    public String getVouConId() {
        // Returns the key mapped by @Id, which may still be null on an object not yet saved.
        // equals treats two null keys as a match, so two unsaved objects with the same other
        // fields compare equal.
        return this.vouConId;
    }

    /**
     * 获得：财政年度
     */
    public Integer getFiscal() {
        // The year is a boxed Integer, so an unset value comes back as null rather than 0. Callers
        // that unbox it into an int must check for null first or they get a NullPointerException.
        return this.fiscal;
    }

    /**
     * 获得：单位代码
     */
    @Override
    public String getAgyCode() {
        // Overrides the GalVO getter, so a caller holding this object as a GalVO reads this
        // class's own agyCode field rather than any state kept by the superclass.
        return this.agyCode;
    }

    /**
     * 获得：单位名称
     */
    public String getAgyName() {
        return this.agyName;
    }

    /**
     * 获得：账套代码
     */
    @Override
    public String getAcbCode() {
        return this.acbCode;
    }

    /**
     * 获得：账套名称
     */
    public String getAcbName() {
        return this.acbName;
    }

    /**
     * 获得：凭证ID
     */
    public String getVouId() {
        return this.vouId;
    }

    /**
     * 获得：凭证状态 voucher_status
     */
    public String getVouStatus() {
        return this.vouStatus;
    }

    /**
     * 获得：登录台账ID
     */
    public String getBillId() {
        return this.billId;
    }

    /**
     * 获得：登录台账编号
     */
    public String getBillNo() {
        return this.billNo;
    }

    /**
     * 获得：用款额度
     */
    public BigDecimal getInputAmt() {
        // Amounts are BigDecimal, and BigDecimal.equals compares scale as well as value. Two
        // contracts whose inputAmt differ only in scale, such as 10.0 and 10.00, are therefore
        // unequal here.
        return this.inputAmt;
    }

    /**
     * 获得：实际使用额度
     */
    public BigDecimal getUseAmt() {
        return this.useAmt;
    }

    /**
     * 获得：创建者
     */
    public String getCreator() {
        return this.creator;
    }

    /**
     * 获得：创建者名称
     */
    public String getCreatorName() {
        return this.creatorName;
    }

    /**
     * 获得：创建时间
     */
    public String getCreatedTime() {
        // The creation time is kept as text exactly as it was set. Nothing in this class parses,
        // validates or normalises its format, so two spellings of the same moment compare unequal.
        return this.createdTime;
    }

    /**
     * 获得：租户Id
     */
    @Override
    public String getTenantId() {
        // Overrides the GalVO getter, so code reading the tenant through the superclass type sees
        // this field.
        return this.tenantId;
    }

    /**
     * 获得：财政区划
     */
    @Override
    public String getMofDivCode() {
        // Overrides the GalVO getter, so code reading the division code through the superclass
        // type sees this field.
        return this.mofDivCode;
    }

    /**
     * 设置：主键
     */
    public void setVouConId(final String vouConId) {
        // Every setter changes what equals and hashCode return. An instance must not be changed
        // while it sits in a HashSet or is used as a HashMap key, or it can no longer be found
        // there.
        this.vouConId = vouConId;
    }

    /**
     * 设置：财政年度
     */
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * 设置：单位代码
     */
    @Override
    public void setAgyCode(final String agyCode) {
        // Overrides the GalVO setter, so a write made through the superclass type lands in this
        // class's own field.
        this.agyCode = agyCode;
    }

    /**
     * 设置：单位名称
     */
    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    /**
     * 设置：账套代码
     */
    @Override
    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    /**
     * 设置：账套名称
     */
    public void setAcbName(final String acbName) {
        this.acbName = acbName;
    }

    /**
     * 设置：凭证ID
     */
    public void setVouId(final String vouId) {
        this.vouId = vouId;
    }

    /**
     * 设置：凭证状态 voucher_status
     */
    public void setVouStatus(final String vouStatus) {
        this.vouStatus = vouStatus;
    }

    /**
     * 设置：登录台账ID
     */
    public void setBillId(final String billId) {
        this.billId = billId;
    }

    /**
     * 设置：登录台账编号
     */
    public void setBillNo(final String billNo) {
        this.billNo = billNo;
    }

    /**
     * 设置：用款额度
     */
    public void setInputAmt(final BigDecimal inputAmt) {
        this.inputAmt = inputAmt;
    }

    /**
     * 设置：实际使用额度
     */
    public void setUseAmt(final BigDecimal useAmt) {
        this.useAmt = useAmt;
    }

    /**
     * 设置：创建者
     */
    public void setCreator(final String creator) {
        this.creator = creator;
    }

    /**
     * 设置：创建者名称
     */
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * 设置：创建时间
     */
    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * 设置：租户Id
     */
    @Override
    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * 设置：财政区划
     */
    @Override
    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Compares the seventeen fields one by one and returns false at the first difference, so the
     * order only affects speed, not the result. Each block counts null on both sides as a match
     * and otherwise calls equals on this side's value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so this check also rejects a null argument before any cast
        // is tried.
        if (!(o instanceof GalVoucherContractDO)) {
            return false;
        }
        final GalVoucherContractDO other = (GalVoucherContractDO) o;
        // The other object's canEqual is asked, not this one's. A subclass that overrides canEqual
        // to refuse plain GalVoucherContractDO instances then gets false in both directions, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Each labelled block ends in return false. Breaking out of it means the pair matched and
        // the next field is checked. Example: fiscal 7 on both sides breaks out; 7 against null
        // skips both breaks and returns false.
        Label_0065:
        {
            if (this$fiscal == null) {
                if (other$fiscal == null) {
                    break Label_0065;
                }
            } else if (this$fiscal.equals(other$fiscal)) {
                break Label_0065;
            }
            return false;
        }
        final Object this$vouConId = this.getVouConId();
        final Object other$vouConId = other.getVouConId();
        Label_0102:
        {
            if (this$vouConId == null) {
                if (other$vouConId == null) {
                    break Label_0102;
                }
            } else if (this$vouConId.equals(other$vouConId)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        Label_0139:
        {
            if (this$agyCode == null) {
                if (other$agyCode == null) {
                    break Label_0139;
                }
            } else if (this$agyCode.equals(other$agyCode)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        Label_0176:
        {
            if (this$agyName == null) {
                if (other$agyName == null) {
                    break Label_0176;
                }
            } else if (this$agyName.equals(other$agyName)) {
                break Label_0176;
            }
            return false;
        }
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        Label_0213:
        {
            if (this$acbCode == null) {
                if (other$acbCode == null) {
                    break Label_0213;
                }
            } else if (this$acbCode.equals(other$acbCode)) {
                break Label_0213;
            }
            return false;
        }
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        Label_0250:
        {
            if (this$acbName == null) {
                if (other$acbName == null) {
                    break Label_0250;
                }
            } else if (this$acbName.equals(other$acbName)) {
                break Label_0250;
            }
            return false;
        }
        final Object this$vouId = this.getVouId();
        final Object other$vouId = other.getVouId();
        Label_0287:
        {
            if (this$vouId == null) {
                if (other$vouId == null) {
                    break Label_0287;
                }
            } else if (this$vouId.equals(other$vouId)) {
                break Label_0287;
            }
            return false;
        }
        final Object this$vouStatus = this.getVouStatus();
        final Object other$vouStatus = other.getVouStatus();
        Label_0324:
        {
            if (this$vouStatus == null) {
                if (other$vouStatus == null) {
                    break Label_0324;
                }
            } else if (this$vouStatus.equals(other$vouStatus)) {
                break Label_0324;
            }
            return false;
        }
        final Object this$billId = this.getBillId();
        final Object other$billId = other.getBillId();
        Label_0361:
        {
            if (this$billId == null) {
                if (other$billId == null) {
                    break Label_0361;
                }
            } else if (this$billId.equals(other$billId)) {
                break Label_0361;
            }
            return false;
        }
        final Object this$billNo = this.getBillNo();
        final Object other$billNo = other.getBillNo();
        Label_0398:
        {
            if (this$billNo == null) {
                if (other$billNo == null) {
                    break Label_0398;
                }
            } else if (this$billNo.equals(other$billNo)) {
                break Label_0398;
            }
            return false;
        }
        // BigDecimal.equals also compares scale, so an inputAmt of 1.5 against 1.50 makes the
        // objects unequal even though the amounts are the same number. useAmt below follows the
        // same rule.
        final Object this$inputAmt = this.getInputAmt();
        final Object other$inputAmt = other.getInputAmt();
        Label_0435:
        {
            if (this$inputAmt == null) {
                if (other$inputAmt == null) {
                    break Label_0435;
                }
            } else if (this$inputAmt.equals(other$inputAmt)) {
                break Label_0435;
            }
            return false;
        }
        final Object this$useAmt = this.getUseAmt();
        final Object other$useAmt = other.getUseAmt();
        Label_0472:
        {
            if (this$useAmt == null) {
                if (other$useAmt == null) {
                    break Label_0472;
                }
            } else if (this$useAmt.equals(other$useAmt)) {
                break Label_0472;
            }
            return false;
        }
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        Label_0509:
        {
            if (this$creator == null) {
                if (other$creator == null) {
                    break Label_0509;
                }
            } else if (this$creator.equals(other$creator)) {
                break Label_0509;
            }
            return false;
        }
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        Label_0546:
        {
            if (this$creatorName == null) {
                if (other$creatorName == null) {
                    break Label_0546;
                }
            } else if (this$creatorName.equals(other$creatorName)) {
                break Label_0546;
            }
            return false;
        }
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        Label_0583:
        {
            if (this$createdTime == null) {
                if (other$createdTime == null) {
                    break Label_0583;
                }
            } else if (this$createdTime.equals(other$createdTime)) {
                break Label_0583;
            }
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        Label_0620:
        {
            if (this$tenantId == null) {
                if (other$tenantId == null) {
                    break Label_0620;
                }
            } else if (this$tenantId.equals(other$tenantId)) {
                break Label_0620;
            }
            return false;
        }
        // Last field: the method returns directly instead of breaking out of a block, so reaching
        // true here means all seventeen fields matched.
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null) {
            if (other$mofDivCode == null) {
                return true;
            }
        } else if (this$mofDivCode.equals(other$mofDivCode)) {
            return true;
        }
        return false;
    }

    /**
     * Overrides the GalVO version so that only instances of this class or a subclass count as
     * comparable. equals relies on this when it calls canEqual on the other object.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GalVoucherContractDO;
    }

    /**
     * Folds the same seventeen getters, in the same order as equals, so objects that are equal
     * there always give the same hash. Each step multiplies the running total by 59 and adds the
     * field's hash, or 43 when the field is null; int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // Worked step: with fiscal 7 the total becomes 1*59+7 = 66; with fiscal null it would be
        // 1*59+43 = 102. The next field then multiplies that figure by 59 again.
        result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
        final Object $vouConId = this.getVouConId();
        result = result * 59 + (($vouConId == null) ? 43 : $vouConId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * 59 + (($acbName == null) ? 43 : $acbName.hashCode());
        final Object $vouId = this.getVouId();
        result = result * 59 + (($vouId == null) ? 43 : $vouId.hashCode());
        final Object $vouStatus = this.getVouStatus();
        result = result * 59 + (($vouStatus == null) ? 43 : $vouStatus.hashCode());
        final Object $billId = this.getBillId();
        result = result * 59 + (($billId == null) ? 43 : $billId.hashCode());
        final Object $billNo = this.getBillNo();
        result = result * 59 + (($billNo == null) ? 43 : $billNo.hashCode());
        final Object $inputAmt = this.getInputAmt();
        // BigDecimal hash codes also depend on scale, which matches how equals treats the two
        // amounts, so 1.5 and 1.50 give different hashes.
        result = result * 59 + (($inputAmt == null) ? 43 : $inputAmt.hashCode());
        final Object $useAmt = this.getUseAmt();
        result = result * 59 + (($useAmt == null) ? 43 : $useAmt.hashCode());
        final Object $creator = this.getCreator();
        result = result * 59 + (($creator == null) ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * 59 + (($creatorName == null) ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * 59 + (($createdTime == null) ? 43 : $createdTime.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
        // Because every field can be changed through its setter, the returned value changes
        // whenever any one of them is set.
        return result;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order, printing null for unset ones. No field
        // is masked, so tenant and creator values appear in any log that prints the object.
        return "GalVoucherContractDO(vouConId=" + this.getVouConId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", vouId=" + this.getVouId() + ", vouStatus=" + this.getVouStatus() + ", billId=" + this.getBillId() + ", billNo=" + this.getBillNo() + ", inputAmt=" + this.getInputAmt() + ", useAmt=" + this.getUseAmt() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
