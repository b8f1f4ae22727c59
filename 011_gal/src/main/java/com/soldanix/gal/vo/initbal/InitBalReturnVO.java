/*
 * A plain data holder that Lombok's @Data fills with getters, setters, equals, hashCode and
 * toString; it pairs BigDecimal debit and credit amounts with nested GalBalanceVO rows and generic
 * key/value maps.
 */
package com.soldanix.gal.vo.initbal;

import com.soldanix.gal.vo.balance.GalBalanceVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * @FileName： InitBalReturnVO.java
 */
@Data
public class InitBalReturnVO {

    private String aceCode;

    private String acoCode;

    private String acoName;

    private BigDecimal drStadAmt;

    private BigDecimal crStadAmt;

    private Integer isLeaf;

    private List<Map<String, Object>> acitemType;

    private String curQtyInfo;

    private List<GalBalanceVO> auxDetail;

    private Integer perd;

    private Integer fiscal;

    private Integer drCr;

    private String acoParentCode;

    /**
     * Unlike the BigDecimal amounts above, these two amounts are kept as strings, so they must be
     * parsed before any arithmetic.
     */
    private String curDrAmt;

    private String curCrAmt;

    private String curCode;

    private String curName;

    private String tenantId;
}
