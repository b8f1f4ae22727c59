/*
 * Carries the inputs for generating vouchers in a batch from depreciation data: lists of
 * GalMemoFaacDeprVO records and depreciation-to-voucher links, an asset list, a VoucherGenQO with
 * generation settings, and a tenant id. Both constructors install a new VoucherGenQO, so callers
 * can fill in its settings straight away. The asset-list constructor stores the list it is given.
 * Lists are kept as passed, not copied, so later changes to them show up here. equals and hashCode
 * follow the current contents of all five fields.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;

import java.io.Serializable;
import java.util.List;

/**
 * 备查簿 - 折旧批量生成凭证信息
 */
public class MemoFaacGenVouQO implements Serializable {

    /**
     * Pins the serialization version. Writing an instance still throws NotSerializableException if
     * any element of the held lists, or the VoucherGenQO, is not serializable.
     */
    private static final long serialVersionUID = -8376944963059304255L;

    /**
     * 折旧VO
     */
    private List<GalMemoFaacDeprVO> deprVOList;

    /**
     * 资产折旧凭证对应关系
     */
    private List<GalMemoFaacDeprVO> memoDeprVouRelList;

    /**
     * 资产信息
     */
    private List<? extends GalMemoFaacDO> memoFaacVOList;

    /**
     * 凭证生成必须的信息
     */
    private VoucherGenQO voucherGenQO;

    /**
     * 租户Id
     */
    private String tenantId;


    /**
     * Starts with a fresh VoucherGenQO, so getVoucherGenQO returns a usable object until
     * setVoucherGenQO replaces it, possibly with null.
     */
    public MemoFaacGenVouQO() {
        if (null == voucherGenQO) {
            this.setVoucherGenQO(new VoucherGenQO());
        }
    }

    /**
     * The asset list is stored as given, not copied. Because the field is typed List<? extends
     * GalMemoFaacDO>, code reading it through getMemoFaacVOList can take elements out as
     * GalMemoFaacDO but cannot add any element except null.
     */
    public MemoFaacGenVouQO(List<GalMemoFaacVO> faacVOs) {
        this.setMemoFaacVOList(faacVOs);
        if (null == voucherGenQO) {
            this.setVoucherGenQO(new VoucherGenQO());
        }
    }

    public List<GalMemoFaacDeprVO> getDeprVOList() {
        return this.deprVOList;
    }

    public List<GalMemoFaacDeprVO> getMemoDeprVouRelList() {
        return this.memoDeprVouRelList;
    }

    public List<? extends GalMemoFaacDO> getMemoFaacVOList() {
        return this.memoFaacVOList;
    }

    public VoucherGenQO getVoucherGenQO() {
        return this.voucherGenQO;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setDeprVOList(final List<GalMemoFaacDeprVO> deprVOList) {
        this.deprVOList = deprVOList;
    }

    public void setMemoDeprVouRelList(final List<GalMemoFaacDeprVO> memoDeprVouRelList) {
        this.memoDeprVouRelList = memoDeprVouRelList;
    }

    /**
     * Accepts a list of any GalMemoFaacDO subtype, such as the GalMemoFaacVO list taken by the
     * constructor, and keeps that same list reference.
     */
    public void setMemoFaacVOList(final List<? extends GalMemoFaacDO> memoFaacVOList) {
        this.memoFaacVOList = memoFaacVOList;
    }

    public void setVoucherGenQO(final VoucherGenQO voucherGenQO) {
        this.voucherGenQO = voucherGenQO;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Compares the five fields in order and stops at the first mismatch. List fields match only
     * when they hold equal elements in the same order, per List.equals, and two null fields count
     * as a match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MemoFaacGenVouQO)) {
            return false;
        }
        final MemoFaacGenVouQO other = (MemoFaacGenVouQO) o;
        // This canEqual is declared here, not inherited. A subclass can override it to stay
        // unequal to plain instances, and equals then returns false in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$deprVOList = this.getDeprVOList();
        final Object other$deprVOList = other.getDeprVOList();
        Label_0065:
        {
            if (this$deprVOList == null) {
                if (other$deprVOList == null) {
                    break Label_0065;
                }
            } else if (this$deprVOList.equals(other$deprVOList)) {
                break Label_0065;
            }
            return false;
        }
        final Object this$memoDeprVouRelList = this.getMemoDeprVouRelList();
        final Object other$memoDeprVouRelList = other.getMemoDeprVouRelList();
        Label_0102:
        {
            if (this$memoDeprVouRelList == null) {
                if (other$memoDeprVouRelList == null) {
                    break Label_0102;
                }
            } else if (this$memoDeprVouRelList.equals(other$memoDeprVouRelList)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$memoFaacVOList = this.getMemoFaacVOList();
        final Object other$memoFaacVOList = other.getMemoFaacVOList();
        Label_0139:
        {
            if (this$memoFaacVOList == null) {
                if (other$memoFaacVOList == null) {
                    break Label_0139;
                }
            } else if (this$memoFaacVOList.equals(other$memoFaacVOList)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$voucherGenQO = this.getVoucherGenQO();
        final Object other$voucherGenQO = other.getVoucherGenQO();
        Label_0176:
        {
            if (this$voucherGenQO == null) {
                if (other$voucherGenQO == null) {
                    break Label_0176;
                }
            } else if (this$voucherGenQO.equals(other$voucherGenQO)) {
                break Label_0176;
            }
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null) {
            if (other$tenantId == null) {
                return true;
            }
        } else if (this$tenantId.equals(other$tenantId)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MemoFaacGenVouQO;
    }

    /**
     * Uses the same five fields as equals, with multiplier 59 and 43 for each null. With all
     * fields null the total runs 1, 102, 6061 and onward. Since the lists are mutable, changing
     * their contents changes the hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deprVOList = this.getDeprVOList();
        result = result * 59 + (($deprVOList == null) ? 43 : $deprVOList.hashCode());
        final Object $memoDeprVouRelList = this.getMemoDeprVouRelList();
        result = result * 59 + (($memoDeprVouRelList == null) ? 43 : $memoDeprVouRelList.hashCode());
        final Object $memoFaacVOList = this.getMemoFaacVOList();
        result = result * 59 + (($memoFaacVOList == null) ? 43 : $memoFaacVOList.hashCode());
        final Object $voucherGenQO = this.getVoucherGenQO();
        result = result * 59 + (($voucherGenQO == null) ? 43 : $voucherGenQO.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every list in full through its own toString, so a large batch produces a very
        // long string.
        return "MemoFaacGenVouQO(deprVOList=" + this.getDeprVOList() + ", memoDeprVouRelList=" + this.getMemoDeprVouRelList() + ", memoFaacVOList=" + this.getMemoFaacVOList() + ", voucherGenQO=" + this.getVoucherGenQO() + ", tenantId=" + this.getTenantId() + ")";
    }
}
