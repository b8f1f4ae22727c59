/*
 * Holds one defined rule: the credit account with its item conditions, grouping item, period type
 * and balance type; the debit account with its items; and a ratio flag with its value. Lombok
 * @Data generates accessors, equals, hashCode and toString for every field.
 */
package com.soldanix.gal.vo.pac.type;

import com.soldanix.gal.vo.pac.common.PacAcitemConditionVO;
import com.soldanix.gal.vo.pac.common.PacAcitemVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class PacRuleDefinedVO implements Serializable {

    private static final long serialVersionUID = -4365676422591856277L;

    /**
     * 贷方科目
     */
    private String outAcoCode;

    private String outAcoName;

    private List<PacAcitemConditionVO> outAcitemConditionList;

    private String groupAcitem;

    private String groupAcitemName;

    private String periodType;

    private String balType;


    /**
     * 借方科目
     */
    private String inAcoCode;

    private String inAcoName;
    /**
     * 借方科目
     */
    private List<PacAcitemVO> inAcitemList;

    private Integer isCalcRatio;

    private BigDecimal calcRatio;

    private String tenantId;

}
