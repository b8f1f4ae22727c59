/* Stand-in for the suite's report renderer (com.soldanix.ureport2): print data view filled by the data sources. */
package com.soldanix.ureport2.entity.vo.gal;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalFcqStatBussProgVO implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 各单位业务开展情况的行 (FcqStatBussPorgVO): 期初余额状态与 1-12 月凭证数 */
    private String acbCode;
    private String acbName;
    private String agyCode;
    private String agyName;
    private String initBalIsInput;
    private String initBalStatus;
    private String initBallIsConfirm;
    private Long voucherJanCount;
    private Long voucherFebCount;
    private Long voucherMarCount;
    private Long voucherAprCount;
    private Long voucherMayCount;
    private Long voucherJunCount;
    private Long voucherJulCount;
    private Long voucherAugCount;
    private Long voucherSepCount;
    private Long voucherOctCount;
    private Long voucherNovCount;
    private Long voucherDecCount;
}
