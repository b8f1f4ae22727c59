/*
 * Extends the card view object with disposal inputs: new asset quantity, disposal amount,
 * accounting period and business date, plus agyName and acbName.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class MemoFaacHandledQO extends GalMemoFaacVO implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 2576700478232752223L;
	
	/** 新资产数量 */
    private BigDecimal newFaQty;

    /** 处置资产金额 */
    private BigDecimal handleMoney;

    /** 会计期间 */
    private Integer perd;

    /** 业务日期 */
    private String bussDate;

    private Integer handleAndVou;

    private String agyName;

    private String acbName;
}
