/*
 * Extends VoucherVO with two AcarecoExpDetailPair groups, acarecoInDetail and acarecoExpDetail,
 * plus a list of GalVouAcarecoVO rows, with Lombok @Data supplying the accessors.
 */
package com.soldanix.gal.vo.acareco;

import com.soldanix.gal.vo.voucher.VoucherVO;
import lombok.Data;

import java.util.List;

@Data
public class AcarecoAnalyVoucherVO extends VoucherVO {
    private static final long serialVersionUID = 9082842241224348687L;
    private AcarecoExpDetailPair acarecoInDetail;
    private AcarecoExpDetailPair acarecoExpDetail;
    private List<GalVouAcarecoVO> vouAcarecoDetail;
}
