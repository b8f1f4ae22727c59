/*
 * Exposes the voucher revision entity as a view object, adding only a fixed serial version of its
 * own.
 */
package com.soldanix.gal.vo.voucher;

import com.soldanix.gal.bean.voucher.VoucherRevisionDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * （VOU_VOUCHER_REVISION）记账凭证修订表(实际) - 实体类
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VoucherRevisionVO extends VoucherRevisionDO {

    private static final long serialVersionUID = 4407907687203962435L;
}
