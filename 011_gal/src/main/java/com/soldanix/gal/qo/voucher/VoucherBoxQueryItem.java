/*
 * One auxiliary accounting filter: an item type plus the list of codes chosen for it, with Lombok
 * accessors.
 */
package com.soldanix.gal.qo.voucher;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 凭证箱辅助核算查询条件项：辅助核算类型及其选中的编码
 */
@Data
public class VoucherBoxQueryItem implements Serializable {

    private static final long serialVersionUID = -8317925436702186651L;

    /**
     * 辅助核算类型
     */
    private String itemType;

    /**
     * 辅助核算编码
     */
    private List<String> itemCodes;
}
