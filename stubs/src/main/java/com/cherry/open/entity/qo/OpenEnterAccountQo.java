/* Stand-in for the vendor e-invoice platform SDK (com.cherry): OpenEnterAccountQo, with the members the ledger uses. */
package com.cherry.open.entity.qo;

import com.cherry.pub.common.entity.PubRequestBaseEntity;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OpenEnterAccountQo extends PubRequestBaseEntity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long agyId;
    private String voucherId;
    private String voucherNo;
    private LocalDate voucherDate;
    private BigDecimal voucherAmount;
    private Integer postFiscal;
    private Integer acctPeriod;
    private String inputCode;
    private String inputName;
    private Integer businessType;
    private String businessSeq;
    private List<String> businessSeqList;
    private List<Long> invoiceIdList;
}
