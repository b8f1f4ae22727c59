/*
 * Period-status subtype of PacDataVO that adds the status, the free, audited and posted voucher
 * counts, and the close date.
 */
package com.soldanix.gal.vo.pac.data;

import lombok.Data;

/**
 *  期间状态
 */
@Data
public class PacDataPerdStatusVO extends PacDataVO{
    private static final long serialVersionUID = 1537662976429080898L;
    private String perdStatus;
    private int vouNumFree; //凭证后一期的自由凭证数
    private int vouNumAudited; //凭证后一期的审核凭证数
    private int vouNumPosted; //凭证后一期的记账凭证数
    private String closeDate;

    public PacDataPerdStatusVO(){
        this.init();
    }

    private void init(){
        // The type code here is the literal string PERD_STATUS rather than a PacEnum value.
        this.pacTypeCode = "PERD_STATUS";
    }

}
