/*
 * Query object adding voucher id and version fields to GalQO, with Lombok-generated accessors.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import lombok.Data;

@Data
public class VoucherRevisionQO extends GalQO {
    private static final long serialVersionUID = 2274973865505277297L;
    private String            vouId;
    private String            vouVer;
}
