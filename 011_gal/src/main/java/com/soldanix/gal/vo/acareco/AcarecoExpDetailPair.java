/*
 * Serializable holder for two VoucherDetailVO lists, fac and bac, plus a tenantId.
 */
package com.soldanix.gal.vo.acareco;

import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AcarecoExpDetailPair implements Serializable {
    /**
     * A fixed serialVersionUID keeps a compatible recompile from breaking deserialization of
     * instances written earlier.
     */
    private static final long serialVersionUID = -4915084531296128511L;
    private List<VoucherDetailVO> fac;
    private List<VoucherDetailVO> bac;
    private String tenantId;
}
