/*
 * Extends the pac type view object with its rule list, two name strings, and ratio and
 * negative-amount settings, with Lombok-generated accessors.
 */
package com.soldanix.gal.vo.pac.type;

import com.soldanix.gal.vo.pac.GalPacTypeVO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class PacTypeDefinedVO extends GalPacTypeVO {

    private List<PacRuleDefinedVO> pacRules;
    private String agyName;
    private String acbName;
    private Integer isCalcRatio;
    private BigDecimal calcRatio;
    private Integer isNegAmtReversal;

}
