/*
 * Extends GalBalanceVO with message text and code, name strings, old item codes and a code map,
 * transfer and standard-currency amounts, and two Boolean flags.
 */
package com.soldanix.gal.vo.carryover;

import com.soldanix.gal.vo.balance.GalBalanceVO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Lombok builds accessors, toString, equals and hashCode from these fields. By default its equals
 * and hashCode ignore fields inherited from GalBalanceVO, and the Boolean flags may be null.
 */
@Data
public class GalFiscalTransVO extends GalBalanceVO {
    private String fullName;
    private String mess;
    private String messCode;
    private String acitemNames;

    private List<String> oldAcoAcitemCodes;
    private Map<String, String> oldAcoAcitemMap;
    private BigDecimal drTransAmt;
    private BigDecimal crTransAmt;
    private BigDecimal crStadAmt;
    private BigDecimal drStadAmt;
    private Boolean isHaveQty;
    private Boolean isHaveCurrency;

}
