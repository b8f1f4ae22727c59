/*
 * Adds a voucher-number comparison to the inherited free-number record.
 */
package com.soldanix.gal.vo.voucher;

import com.soldanix.gal.bean.voucher.VouFreeNumDO;

import lombok.Data;

@Data
public class VouFreeNumVO extends VouFreeNumDO {
	private static final long serialVersionUID = -4211010042098923543L;

	public boolean equalsVouNo(Integer vouNo) {
		// Zero counts as unset like null, so equalsVouNo(0) is false even when the stored number
		// is also 0.
		if (vouNo == null || vouNo == 0) {
			return false;
		}
		if (getVouNo() == null || getVouNo() == 0) {
			return false;
		}

		if (vouNo.intValue() == getVouNo().intValue()) {
			return true;
		}

		return false;
	}

}
