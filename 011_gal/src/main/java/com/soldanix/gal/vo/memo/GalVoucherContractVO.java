/*
 * Adds a formatted voucher number and a contract source to the contract record.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalVoucherContractDO;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalVoucherContractVO extends GalVoucherContractDO implements Serializable {

    /**
     * 总账凭证号
     */
    private String formatVouNo;
    /**
     * 合同来源
     */
    private String contractSource;
}
