/*
 * Carries a voucher type and a list of renumbering entries, each moving one voucher ID from an old
 * number to a new one.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import java.util.List;

import lombok.Data;

@Data
public class VoucherReOrderQO extends GalQO {

    private static final long serialVersionUID = 8235233569636793491L;

    /** 凭证类型 */
    private String vouTypeCode;
    /** 凭证更新维护数据 */
    private List<ReOrderInfo> reOrderList;

    @Override
    public boolean isValid() {
        // Only the inherited checks apply; isValidPerd runs only when isValid passes. vouTypeCode
        // and reOrderList are not checked.
        if (super.isValid() && super.isValidPerd()) {
            return true;
        }
        return false;
    }

    @Data
    public static class ReOrderInfo {
        private String vouId;
        private String newVouNo;
        private String oldVouNo;
    }
}
